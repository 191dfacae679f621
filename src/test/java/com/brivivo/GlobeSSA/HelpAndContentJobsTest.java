/*
 * Drives the help, featured-content and apps pages of a signed-in prepaid user under Robolectric,
 * and checks what each page shows, what it starts and what the test backend receives. Most tests
 * open a page with openPage, tap a row, and build the next activity from the intent that was
 * recorded as started, so each screen gets the same extras a real launch would carry. Lists fill
 * asynchronously, so assertions wait with await before they read an adapter. The contact-form
 * tests all fill the form through fillContactForm and read the sent request back from
 * backend.cases().
 */
package com.brivivo.GlobeSSA;

import static com.brivivo.GlobeSSA.StoreLocatorJobsTest.click;
import static com.brivivo.GlobeSSA.StoreLocatorJobsTest.confirm;
import static com.brivivo.GlobeSSA.StoreLocatorJobsTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivivo.GlobeSSA.dao.AbstractDao;
import com.brivivo.GlobeSSA.dao.WhatsNewDao;
import com.brivivo.GlobeSSA.helpandsupport.FAQDetailsActivity;
import com.brivivo.GlobeSSA.helpandsupport.FAQListActivity;
import com.brivivo.GlobeSSA.helpandsupport.TalkToGlobeActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.GServicesSharedPrefs;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpAndContentJobsTest extends AppTest {

    /** Opens the screen the help page's row starts. */
    private static <T extends android.app.Activity> T openFromHelp(MainActivity main, int row, Class<T> screen) {
        // The row click only records the launch; nothing is built until the intent is taken and
        // set up below.
        click(main.findViewById(row));
        // getNextStartedActivity removes the recorded intent from the queue, so a later call in
        // the same test sees only launches made after this one. If the row starts nothing, next is
        // null and the assertion below throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the returned screen is fully shown and
        // has read its intent's extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Collects the question text of each row in adapter order, so the whole list can be compared
     * to an expected List in one assertion. Any row that is not an FAQ item would throw
     * ClassCastException here.
     */
    private static List<String> questions(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((ContentResponseResultsFaqsItem) list.getAdapter().getItem(i)).getQuestion());
        }
        return shown;
    }

    @Test
    public void faqListShowsTheBrandAndAllAndOpensTheDetails() {
        MainActivity main = openPage(PREPAID, R.id.nav_help_support);
        FAQListActivity faqs = openFromHelp(main, R.id.faqs_container, FAQListActivity.class);
        ListView list = (ListView) faqs.findViewById(R.id.list_faq);
        // The FAQ list is filled after the content request returns, and reading it earlier would
        // see zero rows.
        await(() -> list.getAdapter().getCount() > 0);
        // The unfiltered list holds exactly these two questions, in this order. The search test
        // below reaches a third FAQ only by searching.
        assertEquals(List.of("How do I add another number?", "How do I register to GoSURF?"), questions(list));

        // Position 1 is the second question, so the details screen must carry that question
        // together with its own answer.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(faqs).getNextStartedActivity();
        // The details screen is built from the intent the list started, so its title and body come
        // from the extras that intent carries.
        FAQDetailsActivity details = Robolectric.buildActivity(FAQDetailsActivity.class, next).setup().get();
        assertEquals("How do I register to GoSURF?", ((TextView) details.findViewById(R.id.faq_title)).getText().toString());
        assertEquals("Open Promos, pick GoSURF and a variant.", ((TextView) details.findViewById(R.id.faq_body)).getText().toString());
    }

    @Test
    public void faqSearchCoversQuestionAnswerTagsAndTopicOfEveryBrand() {
        MainActivity main = openPage(PREPAID, R.id.nav_help_support);
        FAQListActivity faqs = openFromHelp(main, R.id.faqs_container, FAQListActivity.class);
        ListView list = (ListView) faqs.findViewById(R.id.list_faq);
        await(() -> list.getAdapter().getCount() > 0);

        // The search field is used only after the search icon is tapped, as a user would do it.
        click(faqs.findViewById(R.id.faq_search_icon));
        EditText search = (EditText) faqs.findViewById(R.id.faq_edit_text);
        // Each case pairs a query with the single question it must leave in the list, and the
        // trailing notes name the FAQ field the query hits. "REGISTER" is written in capitals
        // while the question is not, so matching must ignore case. "due date" and "billing" occur
        // in neither question text, so they can match only through tags and topic.
        String[][] cases = {
                {"REGISTER", "How do I register to GoSURF?"},   // question
                {"dashboard", "When is my bill due?"},         // answer, another brand
                {"due date", "When is my bill due?"},          // tags
                {"billing", "When is my bill due?"},           // topic
        };
        for (String[] c : cases) {
            // setText replaces the whole query, so each case filters from scratch rather than
            // narrowing the previous result.
            search.setText(c[0]);
            // The list must hold exactly this one question; a second match, or a wrong one, keeps
            // the wait going.
            await(() -> questions(list).equals(List.of(c[1])));
        }
        // Clearing the query must bring back the two unfiltered questions, not the FAQs of every
        // brand.
        click(faqs.findViewById(R.id.faq_clear_text));
        await(() -> list.getAdapter().getCount() == 2);
    }

    /** Fills the contact form as a user does; the birth date is picked in the date dialog. */
    private static void fillContactForm(TalkToGlobeActivity form) {
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.concern_description)).setText("No signal at home");
        ((EditText) form.findViewById(R.id.email)).setText("prepaid@example.com");
        // Tapping the birth-date field opens a date dialog. Its positive button accepts the date
        // the picker opened at, which the birth-date test pins to eighteen years ago.
        click(form.findViewById(R.id.date_of_birth));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.maiden_name)).setText("Santos");
    }

    @Test
    public void contactFormSendsTheCaseAndThanksTheUser() {
        // Opens the form from the help page, so it starts with the same intent a user's tap gives
        // it.
        MainActivity main = openPage(PREPAID, R.id.nav_help_support);
        TalkToGlobeActivity form = openFromHelp(main, R.id.contactform_container, TalkToGlobeActivity.class);
        fillContactForm(form);

        click(form.findViewById(R.id.login_submit_talk_to_globe));
        // The form finishes itself after a successful send, so waiting for isFinishing means the
        // reply has been handled before the toast and the backend are read.
        await(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you!"));
        // This is the first case the backend recorded. Its request.contact_form object holds the
        // fields the form sent.
        JsonObject sent = backend.cases().get(0).getAsJsonObject("request").getAsJsonObject("contact_form");
        // Spinner position 1, chosen in fillContactForm, is sent as the concern "Network". The
        // msisdn comes from the signed-in user, not from any form field.
        assertEquals("Network", sent.get("concern").getAsString());
        assertEquals(PREPAID, sent.get("msisdn").getAsString());
    }

    @Test
    public void contactFormChecksEachFieldInTurn() {
        // The form is built directly, without the help page, because only its field checks are
        // under test.
        signIn(PREPAID);
        TalkToGlobeActivity form = Robolectric.buildActivity(TalkToGlobeActivity.class).setup().get();
        TextView submit = (TextView) form.findViewById(R.id.login_submit_talk_to_globe);
        String[][] steps = {
                {null, "Please select what you need assistance on."},
                {"concern", "Please enter details of your concern."},
                {"details", "Please provide an email address."},
                {"bad email", "Invalid email format."},
                {"email", "Please select valid birth date."},
                {"birth date", "Please enter your mother's maiden name."},
        };
        for (String[] step : steps) {
            if ("concern".equals(step[0])) ((Spinner) form.findViewById(R.id.spinner)).setSelection(0);
            if ("details".equals(step[0])) ((EditText) form.findViewById(R.id.concern_description)).setText("x");
            if ("bad email".equals(step[0])) ((EditText) form.findViewById(R.id.email)).setText("a@b");
            if ("email".equals(step[0])) ((EditText) form.findViewById(R.id.email)).setText("a@b.com");
            if ("birth date".equals(step[0])) {
                click(form.findViewById(R.id.date_of_birth));
                click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            }
            // Each submit is checked on its own, so the toast shows which field the validation
            // stops at first.
            click(submit);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // Every submission above fails a field check, so none of them may reach the backend.
        assertTrue(backend.cases().isEmpty());
    }

    @Test
    public void birthDateLeftAsThePickerOpensIsEighteenYearsAgo() {
        signIn(PREPAID);
        TalkToGlobeActivity form = Robolectric.buildActivity(TalkToGlobeActivity.class).setup().get();
        // The date dialog is confirmed at once, without changing the picker.
        click(form.findViewById(R.id.date_of_birth));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Calendar c = Calendar.getInstance();
        // Calendar.add on YEAR keeps the month and day. If that day does not exist in the target
        // year, it uses the last day of that month.
        c.add(Calendar.YEAR, -18);
        // The expected text is month-day-year with no zero padding. Calendar.MONTH counts from 0,
        // so 1 is added: a MONTH of 0 and a day of 5 give "1-5-" followed by the year.
        String expected = (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.YEAR);
        assertEquals(expected, ((TextView) form.findViewById(R.id.date_of_birth)).getText().toString());
    }

    @Test
    public void aFailedSendKeepsTheFormAndASecondSendWithin15MinutesIsRefused() {
        signIn(PREPAID);
        TalkToGlobeActivity form = Robolectric.buildActivity(TalkToGlobeActivity.class).setup().get();
        fillContactForm(form);
        // The next call to "email-request" fails (count 1), so only the first submit is refused.
        backend.failNext("email-request", 1);
        click(form.findViewById(R.id.login_submit_talk_to_globe));
        await(() -> "There was a problem sending the request.".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed send the form stays open, with its input, so the user can retry.
        assertFalse(form.isFinishing());

        // The retry of the same filled form succeeds and finishes the form.
        click(form.findViewById(R.id.login_submit_talk_to_globe));
        await(form::isFinishing);
        // A fresh form with the same input, sent right after that success, is refused with the
        // repeat-request dialog. The failed attempt did not count as a send: the backend still
        // holds exactly one case.
        TalkToGlobeActivity again = Robolectric.buildActivity(TalkToGlobeActivity.class).setup().get();
        fillContactForm(again);
        click(again.findViewById(R.id.login_submit_talk_to_globe));
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(again.getString(R.string.error_multiple_request), shadowOf(refused).getMessage().toString());
        assertEquals(1, backend.cases().size());
    }

    @Test
    public void tweetAndHotlineRowsOpenTheirIntents() {
        MainActivity main = openPage(PREPAID, R.id.nav_help_support);
        click(main.findViewById(R.id.twitter_container));
        // The tweet row opens its link only through the confirm step. The hotline row below starts
        // its intent directly.
        Intent tweet = confirm();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=%40talk2GLOBE", tweet.getDataString());

        click(main.findViewById(R.id.hotline_container));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:211", dial.getDataString());
    }

    @Test
    public void whatsNewListsTheFeaturedContentsAndOpensALinkAfterConfirming() {
        MainActivity main = openPage(PREPAID, R.id.nav_featured_content);
        ListView list = (ListView) main.findViewById(R.id.listview_whatsnew);
        // Waits for exactly the two featured items before they are read.
        await(() -> list.getAdapter().getCount() == 2);
        // Under Robolectric a ListView has no child views until populateItems lays out its rows.
        // Without it, getChildAt(0) would be null.
        shadowOf(list).populateItems();
        assertEquals("Double data weekend", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());

        // The second item carries a web link, and it is opened only after the confirm step.
        shadowOf(list).performItemClick(1);
        Intent link = confirm();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/stores", link.getDataString());
    }

    @Test
    public void failedRefreshOfStaleContentKeepsTheCacheAndStopsTheSpinner() {
        // The first visit fills the content cache and stamps its time.
        MainActivity first = openPage(PREPAID, R.id.nav_featured_content);
        await(() -> ((ListView) first.findViewById(R.id.listview_whatsnew)).getAdapter().getCount() == 2);
        // Moves the cache stamp back by one day and one minute, so the next visit treats the
        // content as stale and asks for it again.
        GServicesSharedPrefs.write(WhatsNewDao.KEY_WHATS_NEW + AbstractDao.KEY_TIMESTAMP,
                System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 60_000L);
        // That refresh request fails once.
        backend.failNext("featured_contents", 1);

        // A new main screen is opened on the featured page through its drawer menu, which starts
        // the stale refresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_featured_content, 0);
        // The progress bar must hide even though the refresh failed, and the list must still show
        // the two cached items.
        await(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(2, ((ListView) main.findViewById(R.id.listview_whatsnew)).getAdapter().getCount());
    }

    /**
     * Reads an app row's call-to-action text. It reads Install while the app's package is absent
     * and Open once it is present, as the last test shows.
     */
    private static String action(ListView list, int position) {
        return ((ContentResponseResultsAppsItem) list.getAdapter().getItem(position)).getCallToAction();
    }

    @Test
    public void appsPageListsBothTabsAndOpensTheSiteOrTheStorePage() {
        MainActivity main = openPage(PREPAID, R.id.nav_apps);
        // The two tab lists exist only after the page has loaded its tabs, so the test waits for
        // both views before casting them.
        await(() -> main.findViewById(R.id.listview_featured_apps) != null && main.findViewById(R.id.listview_globe_apps) != null);
        ListView featured = (ListView) main.findViewById(R.id.listview_featured_apps);
        ListView globe = (ListView) main.findViewById(R.id.listview_globe_apps);
        await(() -> featured.getAdapter().getCount() == 1 && globe.getAdapter().getCount() == 1);
        assertEquals("Install Wallet now!", action(featured, 0));
        assertEquals("Install Music now!", action(globe, 0));

        // With nothing installed, the featured item opens its web address and the other tab's item
        // opens a market: store page, each after confirming.
        shadowOf(featured).performItemClick(0);
        assertEquals("https://wallet.example.com", confirm().getDataString());
        shadowOf(globe).performItemClick(0);
        assertEquals("market://details?id=com.example.music", confirm().getDataString());
    }

    @Test
    public void anInstalledAppReadsOpenAndIsLaunched() {
        // Registers the package together with an activity that has a MAIN/LAUNCHER filter. This is
        // the launch entry the row must find to offer Open.
        PackageInfo music = new PackageInfo();
        music.packageName = "com.example.music";
        music.applicationInfo = new ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        music.applicationInfo.enabled = true;
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(music);
        ComponentName launcher = new ComponentName("com.example.music", "com.example.music.Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        MainActivity main = openPage(PREPAID, R.id.nav_apps);
        await(() -> main.findViewById(R.id.listview_globe_apps) != null);
        ListView globe = (ListView) main.findViewById(R.id.listview_globe_apps);
        await(() -> globe.getAdapter().getCount() == 1);
        // The installed package turns the same item's text from Install to Open.
        assertEquals("Open Music now!", action(globe, 0));

        shadowOf(globe).performItemClick(0);
        // The click now launches the registered launcher component instead of opening a store
        // page.
        assertEquals(launcher, confirm().getComponent());
    }
}
