/*
 * Tests the roaming screens reached from the promos page's "Roaming" kind, reusing PromoJobsTest's
 * helpers to open pages, start screens and confirm dialogs. Local helpers unwrap the sticky-header
 * country list and flatten it to "#letter" headers and country names. They also click a country by
 * name and drain the started-activity queue for its newest intent. A status check leaves an SMS
 * intent, which assertSms checks by action, recipient and body. The tests cover prepaid rates and
 * activation through RoamingServicesActivity, postpaid per-country promos that survive a recreate,
 * the country filter, and the toast shown when no action is chosen.
 */
package com.brivivo.GlobeSSA;

import static com.brivivo.GlobeSSA.PromoJobsTest.confirmAndAwaitResult;
import static com.brivivo.GlobeSSA.PromoJobsTest.latestAlert;
import static com.brivivo.GlobeSSA.PromoJobsTest.message;
import static com.brivivo.GlobeSSA.PromoJobsTest.openKind;
import static com.brivivo.GlobeSSA.PromoJobsTest.openPromosPage;
import static com.brivivo.GlobeSSA.PromoJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.common.ui.indexablestickylistview.StickyListHeadersListView;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.promos.roaming.RoamingServicesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RoamingJobsTest extends AppTest {

    /** The countries list inside the sticky-headers view. */
    static ListView countries(Activity roaming) {
        StickyListHeadersListView sticky = roaming.findViewById(R.id.listview_roaming_countries);
        // The ListView is taken as the sticky wrapper's first child, and it gets its adapter only
        // after the countries load.
        ListView list = (ListView) sticky.getChildAt(0);
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** Section headers ("#J") and country names, in order. */
    static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the row that starts a letter section has a header view, so "#J" is emitted just
            // before "Japan".
            TextView header = row.findViewById(R.id.tv_roaming_country_header);
            if (header != null) {
                rows.add("#" + header.getText());
            }
            rows.add(((TextView) row.findViewById(R.id.list_item)).getText().toString());
        }
        return rows;
    }

    static void clickCountry(ListView list, String name) {
        // Headers belong to a row rather than to a position of their own, so they are dropped
        // before indexing. ["#J", "Japan", "#S", "Singapore"] becomes ["Japan", "Singapore"],
        // which puts Singapore at adapter position 1.
        int position = shown(list).stream().filter(r -> !r.startsWith("#")).toList().indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last activity the app asked to start. */
    static Intent lastStarted() {
        Intent last = null;
        // Each call pops one queued intent; draining the queue returns the newest one, or null if
        // none was queued, and leaves nothing stale for the next check.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    static void assertSms(String to, String body) {
        Intent sms = lastStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // An SMS compose intent carries the recipient in an smsto: URI and the text in the
        // sms_body extra.
        assertEquals("smsto:" + to, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    @Test
    public void prepaidCountryShowsRatesActivatesRoamingAndChecksBySms() {
        RoamingActivity roaming = (RoamingActivity) openKind(openPromosPage(PREPAID), "Roaming");
        ListView list = countries(roaming);
        assertEquals(List.of("#J", "Japan", "#S", "Singapore"), shown(list));

        clickCountry(list, "Japan");
        assertEquals("PHP 20/SMS", ((TextView) roaming.findViewById(R.id.tv_pre_outgoingsms)).getText().toString());
        assertEquals("PHP 500", ((TextView) roaming.findViewById(R.id.tv_pre_data)).getText().toString());
        click(roaming, R.id.tv_roaming_pre_subs_check);
        // Checking prepaid status sends an SMS to 2884 rather than calling the backend.
        assertSms("2884", "GROAM STATUS");

        click(roaming, R.id.tv_roaming_pre_subs_activate);
        // Activate starts the services screen through an intent, which is built here with its
        // controller kept.
        RoamingServicesActivity services = (RoamingServicesActivity) start(lastStarted());
        click(services, R.id.rb_activate);
        click(services, R.id.tv_roaming_pre_subs_subscribe_btn);
        assertEquals("Do you want to activate roaming on your number?", message(latestAlert()));
        assertEquals("Your roaming request has been sent. We will text you once it is active.", confirmAndAwaitResult());
        assertEquals(List.of("GROAM ON"), backend.keywords(PREPAID));
        // Besides the keyword, the backend's record of the number now has roaming set to true.
        assertTrue(backend.subscriber(PREPAID).get("roaming").getAsBoolean());

        // The same subscribe button follows the chosen radio: with Check status selected it sends
        // the status SMS instead of a request.
        click(services, R.id.rb_check_status);
        click(services, R.id.tv_roaming_pre_subs_subscribe_btn);
        assertSms("2884", "GROAM STATUS");
    }

    @Test
    public void postpaidCountryShowsItsPromosToActivateDeactivateAndCheck() {
        RoamingActivity roaming = (RoamingActivity) openKind(openPromosPage(POSTPAID), "Roaming");
        ListView list = countries(roaming);
        assertEquals(List.of("#J", "Japan", "#U", "United States"), shown(list));

        clickCountry(list, "Japan");
        ListView promos = roaming.findViewById(R.id.listview_roaming_post_promos);
        await(() -> promos.getAdapter() != null);
        assertEquals(2, promos.getAdapter().getCount()); // the rates header and one promo
        // Position 1 skips the rates header to reach the promo.
        View row = promos.getAdapter().getView(1, null, promos);
        assertEquals("Data Roam Japan 599", ((TextView) row.findViewById(R.id.tv_roaming_post_promo_name)).getText().toString());
        // Clicking the amount selects this promo for the activate, deactivate and check controls
        // below the list.
        row.findViewById(R.id.tv_roaming_post_promo_amount).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        click(roaming, R.id.rb_activate);
        click(roaming, R.id.tv_roaming_post_subs_promo_subscribe_btn);
        assertEquals("Do you want to activate Data Roam Japan 599?", message(latestAlert()));
        assertEquals("You are now subscribed to Data Roam Japan 599.", confirmAndAwaitResult());
        assertTrue(PromoJobsTest.hasPromo(POSTPAID, "Data Roam Japan 599"));

        click(roaming, R.id.rb_deactivate);
        click(roaming, R.id.tv_roaming_post_subs_promo_subscribe_btn);
        assertEquals("Do you want to deactivate Data Roam Japan 599?", message(latestAlert()));
        confirmAndAwaitResult();
        assertFalse(PromoJobsTest.hasPromo(POSTPAID, "Data Roam Japan 599"));
        // Deactivation reuses the promo keyword with " OFF" added.
        assertEquals(List.of("ROAM JP599", "ROAM JP599 OFF"), backend.keywords(POSTPAID));

        // After a rotation the screen still acts on the promo that was opened.
        MainScreenJobsTest.lastStarted.recreate();
        // The recreated screen is a new instance, so it is read again from the controller.
        roaming = (RoamingActivity) MainScreenJobsTest.lastStarted.get();
        click(roaming, R.id.rb_check_status);
        click(roaming, R.id.tv_roaming_post_subs_promo_subscribe_btn);
        // The status SMS body is the promo keyword plus " STATUS", which shows the selected promo
        // outlived the recreate.
        assertSms("2884", "ROAM JP599 STATUS");
    }

    @Test
    public void countryFilterIgnoresCaseAndSaysWhenNothingMatches() {
        RoamingActivity roaming = (RoamingActivity) openKind(openPromosPage(PREPAID), "Roaming");
        ListView list = countries(roaming);
        EditText search = roaming.findViewById(R.id.et_roaming_country_search);

        search.setText("SING");
        // Filtering runs after the text changes, so the count is waited on; "SING" matches
        // Singapore whatever its case.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("#S", "Singapore"), shown(list));
        search.setText("zz");
        // When nothing matches, the no-result view is shown rather than just an empty list.
        await(() -> roaming.findViewById(R.id.tv_roaming_search_noresult).getVisibility() == View.VISIBLE);
        search.setText("");
        await(() -> list.getAdapter().getCount() == 2);
        clickCountry(list, "Singapore");
        // Singapore's rate differs from Japan's PHP 20/SMS, so the click after clearing the filter
        // hit the right row.
        assertEquals("PHP 15/SMS", ((TextView) roaming.findViewById(R.id.tv_pre_outgoingsms)).getText().toString());
    }

    @Test
    public void roamingServicesAskForAnActionFirst() {
        RoamingActivity roaming = (RoamingActivity) openKind(openPromosPage(PREPAID), "Roaming");
        clickCountry(countries(roaming), "Japan");
        click(roaming, R.id.tv_roaming_pre_subs_activate);
        RoamingServicesActivity services = (RoamingServicesActivity) start(lastStarted());

        click(services, R.id.tv_roaming_pre_subs_subscribe_btn);
        // Subscribing with no radio chosen only shows this toast, and the backend receives no
        // keyword.
        assertEquals(services.getString(R.string.roaming_pre_et_no_aciton_selection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.keywords(PREPAID).isEmpty());
    }
}
