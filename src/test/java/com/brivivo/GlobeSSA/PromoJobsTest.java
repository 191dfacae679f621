/*
 * Drives the promo screens end to end under Robolectric. The static helpers open the main screen
 * for a number, switch the drawer to promos, click a promo kind and start the screen its intent
 * names, then read and click rows in the expandable promo list. A test chains these helpers,
 * clicks a price and checks the confirmation text. It confirms through confirmAndAwaitResult, then
 * checks the keywords and promos in the shared backend object. After a click the main looper is
 * idled, so posted work and dialogs exist before the next assertion. Lists filled in the
 * background are waited on with await.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.service.SubscriberPromoService;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PromoJobsTest extends AppTest {

    /**
     * Opens the main screen for msisdn (signed in unless stored), goes to the drawer's promos item
     * and returns the main activity.
     */
    static MainActivity openPromosPage(String msisdn) {
        // A stored user is reused rather than signed in again, so flags a test set beforehand
        // survive. For example, the throttled test saves a throttled user and then calls this
        // method, and the stored branch keeps that flag.
        User stored = UserDao.getInstance().findUserByNumber(msisdn);
        User user = stored != null ? stored : signIn(msisdn);
        // Saved whichever branch supplied the user, so the store holds it before the activity is
        // built.
        user.save();
        // The current number has to be set before setup(), because setup() runs the activity's
        // create, start and resume at once.
        UserSharedPrefs.setCurrentUserMsisdn(msisdn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the promos menu item's action as a tap would, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_promos, 0);
        // Runs what the item selection posted to the main looper, so the promos page's views exist
        // before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the promo kind labelled label on the promos page and starts the screen it asks for. */
    static Activity openKind(MainActivity main, String label) {
        ListView kinds = main.findViewById(R.id.listview_promostype);
        // The position comes from the displayed label order, so clicking "Surf" on a prepaid
        // number picks index 3 of the kinds list.
        int position = kinds(main).indexOf(label);
        // The row view, the position and an id equal to the position are passed, as a real tap
        // would pass them to the item click listener.
        kinds.performItemClick(kinds.getAdapter().getView(position, null, kinds), position, position);
        // The click only asks for an activity; the shadow application queues the intent, and this
        // pops it so it can be built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(next);
    }

    /** Starts the screen the intent names, with that intent; its controller is MainScreenJobsTest.lastStarted. */
    static Activity start(Intent intent) {
        // Delegates so MainScreenJobsTest keeps the controller of the newest screen, which the
        // roaming rotation test recreates.
        return MainScreenJobsTest.start(intent);
    }

    /**
     * Lists every kind label in adapter order by inflating each row in turn.
     */
    static List<String> kinds(MainActivity main) {
        List<String> kinds = new ArrayList<>();
        ListView list = main.findViewById(R.id.listview_promostype);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            kinds.add(labelAt(list, i));
        }
        return kinds;
    }

    static String labelAt(ListView list, int i) {
        // getView with a null convertView inflates a fresh row, so labels can be read whether or
        // not the row is on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_promo_group_name)).getText().toString();
    }

    /** Group headers and promo names shown in an expandable promo list, in order: "#group", "promo". */
    static List<String> shown(ExpandableListView list) {
        // Group headers get a "#" prefix so they stay distinct from promo names in one flat list,
        // as in ["#Call & Text", "UnliCallText20"].
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            rows.add("#" + list.getExpandableListAdapter().getGroup(g));
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                rows.add(((TextView) row.findViewById(R.id.tv_promo_item_name)).getText().toString());
            }
        }
        return rows;
    }

    /** Clicks the price of the promo named name in the list. */
    static void clickPrice(ExpandableListView list, String name) {
        // Every child of every group is checked, so a promo is found whichever group it sits in.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.tv_promo_item_name)).getText().toString())) {
                    // The amount view, not the whole row, is clicked, because that view is what
                    // starts the subscription.
                    row.findViewById(R.id.tv_promo_item_amount).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // The failure lists what the list does show, so a missing promo can be told apart from a
        // renamed one.
        throw new AssertionError("no promo " + name + " in " + shown(list));
    }

    static AlertDialog latestAlert() {
        // ProgressDialog extends AlertDialog, so this cast also accepts a loading dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        // android.R.id.message is the framework TextView that holds an AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Confirms the open dialog and waits for the result dialog that replaces it. */
    static String confirmAndAwaitResult() {
        // The confirm dialog is kept so the wait can tell the result dialog from it by identity.
        AlertDialog confirm = latestAlert();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A ProgressDialog is also an AlertDialog, so it is excluded by hand; without that, the
        // wait would stop at the spinner shown while the request runs.
        await(() -> latestAlert() != confirm && latestAlert() instanceof AlertDialog && latestAlert().isShowing()
                && !(latestAlert() instanceof android.app.ProgressDialog));
        return message(latestAlert());
    }

    static boolean hasPromo(String msisdn, String name) {
        // Reads the backend's own record of the number, not the app, and matches promos by their
        // display_name.
        for (JsonElement p : backend.subscriber(msisdn).getAsJsonArray("promos")) {
            if (name.equals(p.getAsJsonObject().get("display_name").getAsString())) {
                return true;
            }
        }
        return false;
    }

    static PromosActivity openList(MainActivity main, String kind) {
        PromosActivity promos = (PromosActivity) openKind(main, kind);
        ExpandableListView list = promos.findViewById(R.id.expandable_listview_promos);
        // The adapter stays null until the promo list has loaded, so reading it at once would
        // fail.
        await(() -> list.getExpandableListAdapter() != null);
        return promos;
    }

    static ExpandableListView listOf(Activity activity) {
        return activity.findViewById(R.id.expandable_listview_promos);
    }

    @Test
    public void promoKindListsItsGroupsAndAPriceSubscribes() {
        MainActivity main = openPromosPage(PREPAID);
        ExpandableListView list = listOf(openList(main, "Call"));
        assertEquals(List.of("#Call & Text", "UnliCallText20"), shown(list));

        clickPrice(list, "UnliCallText20");
        assertEquals("You are about to subscribe to UnliCallText20 for PHP 20.", message(latestAlert()));
        assertEquals("You are now subscribed to UnliCallText20.", confirmAndAwaitResult());

        // The keyword the backend received for a 20-peso promo is "UCT20".
        assertEquals(List.of("UCT20"), backend.keywords(PREPAID));
        List<String> usages = new ArrayList<>();
        // The app's own promo service is asked as well, blocking on its result, so the new promo
        // is seen through the app's fetch and not only in the backend record.
        SubscriberPromoService.getInstance().getSubscriberPromos(PREPAID, "PREPAID").toBlocking().value()
                .getResults().getSubscriberPromos().getPromos().forEach(p -> usages.add(p.getDisplayName()));
        assertTrue(usages.toString(), usages.contains("UnliCallText20"));
    }

    @Test
    public void toolbarSearchFiltersByNameIgnoringCaseAndSpacesAndSubscribes() {
        MainActivity main = openPromosPage(PREPAID);
        main.findViewById(R.id.iv_promo_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = main.findViewById(R.id.et_promo_search);
        // Case and spaces are ignored, so "text 1" compares as "text1", which "Text10" contains,
        // while "UnliCallText20" does not.
        search.setText("text 1");
        ExpandableListView list = main.findViewById(R.id.expandable_listview_promos);
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals(List.of("#Text", "Text10"), shown(list));

        clickPrice(list, "Text10");
        assertEquals("You are now subscribed to Text10.", confirmAndAwaitResult());
        assertEquals(List.of("TEXT10"), backend.keywords(PREPAID));
    }

    @Test
    public void goSurfPromoOpensItsVariantsAndRegistersTheChosenOne() {
        MainActivity main = openPromosPage(POSTPAID);
        PromosActivity promos = openList(main, "Surf");
        clickPrice(listOf(promos), "GoSURF");
        RadioGroup variants = promos.findViewById(R.id.radio_group_variant);
        assertEquals(4, variants.getChildCount()); // a radio and its caption per variant

        // With two children per variant, index 2 is the first view of the second variant; its
        // trimmed text is the amount 299, and clicking it selects that variant.
        assertEquals("299", ((TextView) variants.getChildAt(2)).getText().toString().trim());
        variants.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        promos.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the single-price message, the variant message has no currency and no closing
        // period.
        assertEquals("You are about to subscribe to GoSURF for 299", message(latestAlert()));
        assertEquals("You are now subscribed to GoSURF.", confirmAndAwaitResult());
        // The keyword joins the promo name and the chosen amount: GoSURF at 299 gives "GOSURF299".
        assertEquals(List.of("GOSURF299"), backend.keywords(POSTPAID));
    }

    @Test
    public void duoPromoOpensTheAreasAndRegistersTheChosenAreasKeyword() {
        MainActivity main = openPromosPage(PREPAID);
        PromosActivity promos = openList(main, "Call & Text");
        clickPrice(listOf(promos), "Duo");
        Spinner areas = promos.findViewById(R.id.spin_duoselect_desc);
        // The area names load in the background, so the spinner has no adapter at first.
        await(() -> areas.getAdapter() != null);
        assertEquals("Cebu", areas.getAdapter().getItem(1));

        areas.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        promos.findViewById(R.id.tv_duoselect_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are now subscribed to Duo.", confirmAndAwaitResult());
        // Picking Cebu at index 1 sends the area's code after the promo keyword, as "DUO CEB".
        assertEquals(List.of("DUO CEB"), backend.keywords(PREPAID));

        // Back returns to the list the promo was picked from.
        promos.onBackPressed();
        await(() -> listOf(promos) != null && listOf(promos).getExpandableListAdapter() != null);
        // The screen is not finishing, so Back was handled inside the screen rather than by
        // closing it.
        assertFalse(promos.isFinishing());
    }

    @Test
    public void duoAreasThatFailToLoadSayWhy() {
        // Makes the next single duo-areas call fail, so the first area load hits the error path.
        backend.failNext("duo-areas", 1);
        PromosActivity promos = openList(openPromosPage(PREPAID), "Call & Text");
        clickPrice(listOf(promos), "Duo");
        await(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("Something went wrong. Please try again.", message(latestAlert()));
        // The progress bar has to be gone after the failure, not merely covered by the alert.
        assertEquals(View.GONE, promos.findViewById(R.id.progbar_duoselect).getVisibility());
    }

    @Test
    public void kindsAndTheAllViewFollowTheBrand() {
        MainActivity main = openPromosPage(PREPAID);
        assertEquals(List.of("Call", "Text", "Call & Text", "Surf", "Roaming", "International", "View all"), kinds(main));
        assertEquals(List.of("#Call & Text", "UnliCallText20", "#Text", "Text10", "#Combo", "Duo", "#Surf", "GoSURF",
                "#International", "IDD30"), shown(listOf(openList(main, "View all"))));

        // This number's brand gets five kinds, with no Roaming or International, and its all-view
        // swaps the International group for a group of its own.
        MainActivity tm = openPromosPage("09170000003");
        assertEquals(List.of("Call", "Text", "Call & Text", "Surf", "View all"), kinds(tm));
        assertEquals(List.of("#Call & Text", "UnliCallText20", "#Text", "Text10", "#Combo", "Duo", "#Surf", "GoSURF",
                "#TM Easy Surf", "EasySurf10"), shown(listOf(openList(tm, "View all"))));
    }

    @Test
    public void throttledNumberSeesSpeedRefreshFirstInListsAndInSearch() {
        // Sets usage data for the number; the throttled flag the promo lists follow is set on the
        // stored user just below.
        backend.setUsage(PREPAID, "UNLIDATA", 1024);
        User user = signIn(PREPAID);
        user.setThrottled(true); // as the last start's usage fetch stored it
        user.save();
        MainActivity main = openPromosPage(PREPAID);

        // Speed Refresh is put ahead of the kind's own group, here before Surf.
        assertEquals(List.of("#SPEED REFRESH", "Speed Refresh 30", "#Surf", "GoSURF"), shown(listOf(openList(main, "Surf"))));
        assertEquals("#SPEED REFRESH", shown(listOf(openList(main, "View all"))).get(0));
        main.findViewById(R.id.iv_promo_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.et_promo_search)).setText("speed");
        ExpandableListView list = main.findViewById(R.id.expandable_listview_promos);
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals(List.of("#SPEED REFRESH", "Speed Refresh 30"), shown(list));
    }

    @Test
    public void refusedKeywordOrFailedCallShowsTheError() {
        MainActivity main = openPromosPage(PREPAID); // GoSURF50 is already active
        PromosActivity promos = openList(main, "Surf");
        clickPrice(listOf(promos), "GoSURF");
        ((RadioGroup) promos.findViewById(R.id.radio_group_variant)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        promos.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("We couldn't process your request. Please try again.", confirmAndAwaitResult());

        // The retry fails at the call itself rather than by refusal, yet the user sees the same
        // message.
        backend.failNext("/promo/register", 1);
        // The error dialog is dismissed before Subscribe is tapped again.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        promos.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("We couldn't process your request. Please try again.", confirmAndAwaitResult());
        // GOSURF50 is listed once, so the failed call added no second keyword.
        assertEquals(List.of("GOSURF50"), backend.keywords(PREPAID));
    }
}
