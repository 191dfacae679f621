/*
 * Exercises the account-service request forms. openService signs in, opens Account Services from
 * the drawer, finds the visible service list and clicks a row; openForm then clicks a link, and
 * next builds the screen from the started intent. Forms are driven by visible text rather than
 * ids. all walks the view tree; click, type and choose find a label by prefix, then act on its
 * clickable ancestor or on the field or dropdown beside it. Each test fills a form, submits and
 * reads the JSON request in the backend's recorded cases, or checks the refusal toast and that
 * nothing was sent. pickPhoto stages a PNG and a gallery provider for the photo upload flow.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestItemActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceRequestJobsTest extends AppTest {

    /** Signs in, opens Account Services from the drawer, taps the service row and returns its screen. */
    private static Activity openService(String msisdn, int row) {
        // As the profile setup leaves them.
        signIn(msisdn);
        UserSharedPrefs.setPrimaryEmail("me@example.com");
        // Built without an explicit intent, so the screen opens for the number signIn just set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accountservices, 0);
        idle();
        ListView list = null;
        // Only a shown list with this id qualifies, which skips same-id lists on hidden pages; if
        // several are shown, the last one in tree order wins.
        for (View v : all(main.findViewById(R.id.content))) {
            if (v instanceof ListView && v.getId() == R.id.listView && v.isShown()) {
                list = (ListView) v;
            }
        }
        assertNotNull(list);
        // The row picks the service screen: in these tests row 0 holds the billing forms, row 1
        // the line and contract forms, and row 2 the roaming actions.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next();
    }

    /** Opens a form from a services screen by its link's label. */
    private static Activity openForm(String msisdn, int row, String link) {
        click(openService(msisdn, row), link);
        return next();
    }

    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Whatever component the intent names, it is built as ServicesRequestItemActivity with
        // that intent's extras, so service screens and forms both run in it.
        return Robolectric.buildActivity(ServicesRequestItemActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean textShown(Activity a, String text) {
        // Uses contains rather than equals, so a prefix such as "Current cut-off: Every " matches
        // the full line.
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pre-order traversal, root first and then each child's subtree, so searches meet views in
     * layout order.
     */
    private static java.util.List<View> all(View root) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** Taps the shown view whose text starts with label (a button, a radio, a link row's text). */
    private static void click(Activity a, String label) {
        for (View v : all(a.getWindow().getDecorView())) {
            // The first shown TextView whose text starts with the label wins, so "Submit" matches
            // a button even if its text runs longer.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(label)) {
                View target = v;
                // Labels inside link rows are often not clickable themselves, so the walk climbs
                // to the first clickable ancestor and stops at the top of the view tree.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view " + label);
    }

    /** Types into the field under the title that starts with title. */
    private static void type(Activity a, String title, String text) {
        for (View v : all(a.getWindow().getDecorView())) {
            // A field is a group whose first child is its title and whose second child is the
            // FluxEditText.
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() >= 2 && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().startsWith(title)
                    && ((ViewGroup) v).getChildAt(1) instanceof FluxEditText) {
                ((FluxEditText) ((ViewGroup) v).getChildAt(1)).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + title);
    }

    /** Picks item index of the dropdown under the title that starts with title. */
    private static void choose(Activity a, String title, int index) {
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() >= 2 && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().startsWith(title)
                    && ((ViewGroup) v).getChildAt(1) instanceof Spinner) {
                ((Spinner) ((ViewGroup) v).getChildAt(1)).setSelection(index);
                // Idling lets the spinner's selection listener run before the form is read.
                idle();
                return;
            }
        }
        throw new AssertionError("no dropdown " + title);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static JsonObject awaitCase() {
        // The send is asynchronous, so this waits for the backend to record a case and returns the
        // first case's request object.
        await(() -> !backend.cases().isEmpty());
        return backend.cases().get(0).getAsJsonObject("request");
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    @Test
    public void billingStatementRequestIsSent() {
        Activity form = openForm(POSTPAID, 0, "Request a billing statement");
        // The month is typed as month and year and sent as month_year.
        type(form, "Bill month", "03-2024");
        type(form, "Send it to", "bills@example.com");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("request_billing_statement");
        assertEquals("03-2024", str(sent, "month_year"));
        assertEquals("bills@example.com", str(sent, "email_input"));
        assertEquals(POSTPAID, str(sent, "msisdn"));
        // email comes from the primary email set at sign-in, separate from the typed email_input.
        assertEquals("me@example.com", str(sent, "email"));
        awaitToast("Your billing statement request has been sent.");
        // After a successful send the form closes itself.
        assertTrue(form.isFinishing());
    }

    @Test
    public void paperlessBillingGoesToThePrefilledEmail() {
        Activity form = openForm(POSTPAID, 0, "Sign up for paperless billing");
        click(form, "Submit");
        // Nothing is typed, so email_input can only hold the prefilled primary email.
        assertEquals("me@example.com", str(awaitCase().getAsJsonObject("signup_paperless_billing"), "email_input"));
        awaitToast("You will now get your bills by email.");
    }

    @Test
    public void cutOffChangeShowsTheCurrentCutOffAndSendsTheNewOne() {
        Activity form = openForm(POSTPAID, 0, "Change my bill cut-off date");
        // The current cut-off loads in the background, so the test waits for it before choosing.
        await(() -> textShown(form, "Current cut-off: Every "));
        // Index 1 of the new cut-off list is sent as "Every 13th of the month".
        choose(form, "New cut-off", 1);
        click(form, "Submit");
        assertEquals("Every 13th of the month", str(awaitCase().getAsJsonObject("change_bill_cutoff_date"), "cut_off"));
    }

    @Test
    public void promiseToPayIsSent() {
        Activity form = openForm(POSTPAID, 0, "Promise to pay");
        type(form, "Amount", "1250");
        type(form, "I will pay on", "05-20-2030");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("promise_to_pay");
        assertEquals("1250", str(sent, "amount"));
        assertEquals("05-20-2030", str(sent, "payment_date"));
    }

    @Test
    public void billingAddressChangeIsSent() {
        Activity form = openForm(POSTPAID, 0, "Change my billing address");
        type(form, "House number", "12");
        type(form, "Building", "Tower 1");
        type(form, "Street", "Ayala Ave");
        type(form, "Town/City", "Makati");
        // Province index 0 is sent as "Metro Manila".
        choose(form, "Province", 0);
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("change_billing_address");
        assertEquals("12", str(sent, "house_number"));
        assertEquals("Tower 1", str(sent, "bldg_name"));
        assertEquals("Metro Manila", str(sent, "province"));
    }

    @Test
    public void contractInformationIsAcceptedBySes() {
        Activity form = openForm(POSTPAID, 1, "Contract information");
        // The mobile number field is prefilled with the signed-in number, which is then sent as
        // mobtel_input.
        assertTrue(textShown(form, POSTPAID));
        click(form, "Submit");
        assertEquals(POSTPAID, str(awaitCase().getAsJsonObject("request_contract_information"), "mobtel_input"));
        awaitToast("Your contract information will be sent to your email.");
    }

    @Test
    public void iddServiceDeactivationSendsFalse() {
        Activity form = openForm(POSTPAID, 1, "IDD service");
        click(form, "Deactivate IDD service");
        click(form, "Submit");
        // Choosing Deactivate sends idd_service as a boolean false, not as text.
        assertEquals(false, awaitCase().getAsJsonObject("activate_deactivate_idd_service").get("idd_service").getAsBoolean());
    }

    @Test
    public void reconnectionAfterPayingSendsThePayment() {
        Activity form = openForm(POSTPAID, 1, "Reconnect my line");
        click(form, "I have settled my overdue balance");
        type(form, "Amount paid", "251");
        type(form, "Payment date", "01-02-2024");
        click(form, "Submit");
        // The request nests its fields under a key named for the chosen reason.
        JsonObject sent = awaitCase().getAsJsonObject("request_reconnection").getAsJsonObject("settled_ovedue_balance");
        assertEquals("251", str(sent, "amount"));
        assertEquals("01-02-2024", str(sent, "payment_date"));
    }

    @Test
    public void reconnectionWithAFoundSimSendsItsSerial() {
        Activity form = openForm(POSTPAID, 1, "Reconnect my line");
        click(form, "I have found my phone/SIM");
        type(form, "SIM serial number", "8963");
        click(form, "Submit");
        assertEquals("8963", str(awaitCase().getAsJsonObject("request_reconnection").getAsJsonObject("found_sim_phone"), "serial_num"));
    }

    @Test
    public void temporaryDisconnectionWhileAbroadSendsTheDates() {
        Activity form = openForm(POSTPAID, 1, "Temporarily disconnect my line");
        click(form, "I am going abroad");
        type(form, "From", "06-01-2030");
        type(form, "To", "06-30-2030");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("temporary_disconnect_line").getAsJsonObject("going_abroad");
        assertEquals("06-01-2030", str(sent, "from"));
        assertEquals("06-30-2030", str(sent, "to"));
    }

    @Test
    public void spamReportByFormIsSent() {
        Activity form = openForm(POSTPAID, 1, "Report spam");
        click(form, "Fill form");
        type(form, "Date received", "01-02-2024");
        type(form, "Sender", "09051234567");
        type(form, "Message", "You won!");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("report_spam").getAsJsonObject("fill_form");
        assertEquals("You won!", str(sent, "spam_message"));
        assertEquals("Fill form", str(sent, "reason"));
    }

    @Test
    public void surfAlertIsSetForAPrepaidNumber() {
        Activity form = openForm(PREPAID, 1, "Surf alert");
        click(form, "At every 50 MB");
        click(form, "Save");
        // A surf alert is stored on the number's record as surf_alert rather than sent as a case.
        await(() -> backend.subscriber(PREPAID).has("surf_alert"));
        assertEquals("50", str(backend.subscriber(PREPAID), "surf_alert"));
        awaitToast("You will be alerted at every 50 MB.");
    }

    @Test
    public void roamingIsActivatedFromAccountServices() {
        // Row 2 is the roaming screen; activation needs Proceed and then the confirm dialog.
        Activity screen = openService(PREPAID, 2);
        click(screen, "Activate roaming");
        click(screen, "Proceed");
        confirm();
        await(() -> backend.subscriber(PREPAID).get("roaming").getAsBoolean());
    }

    /** The device's gallery: one picture, at the path its DATA column gives. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because the provider instance is built by Robolectric; pickPhoto sets the path
         * before the picker result is delivered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the upload button, grants storage, picks the gallery's picture. */
    private static void pickPhoto(Activity form, String button) throws Exception {
        File picture = File.createTempFile("photo", ".png");
        // A real 40 by 30 PNG is written so the upload flow has an image it can decode and resize;
        // PNG ignores the quality argument.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("gallery.test");
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();

        click(form, button);
        // The button first asks for storage permission, which Robolectric records as a
        // started-for-result intent with request code 100.
        assertEquals(100, shadowOf(form).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the grant is made and the callback
        // is delivered by hand.
        form.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picker an OK result whose URI points at the staged gallery row.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        idle();
    }

    @Test
    public void creditLimitRequestUploadsThePhotoAndSendsItsUrl() throws Exception {
        Activity form = openForm(POSTPAID, 1, "Change my credit limit");
        type(form, "Preferred credit limit", "5000");
        click(form, "Submit");
        // Submitting before a photo is attached is refused with this toast.
        assertEquals("Please upload a photo of a valid ID.", ShadowToast.getTextOfLatestToast());
        pickPhoto(form, "Upload a valid ID");
        // The attached file is named after the number, with "_resized_gallery.png" added.
        assertTrue(textShown(form, "File: " + POSTPAID + "_resized_gallery.png"));
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("increase_decrease_credit_limit");
        assertEquals("5000", str(sent, "pref_credit_limit"));
        // file_url has to resolve to a file the backend actually received.
        assertNotNull(backend.uploadedFile(str(sent, "file_url")));
        awaitToast("Your credit limit request has been sent.");
    }

    @Test
    public void spamReportByScreenshotUploadsIt() throws Exception {
        Activity form = openForm(POSTPAID, 1, "Report spam");
        click(form, "Upload file");
        pickPhoto(form, "Upload a screenshot");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("report_spam").getAsJsonObject("upload_file");
        assertEquals("Upload file", str(sent, "reason"));
        assertNotNull(backend.uploadedFile(str(sent, "file_url")));
    }

    @Test
    public void changePlanFromPlanDetailsSendsTheChosenAddOns() {
        User user = signIn(POSTPAID);
        UserSharedPrefs.setPrimaryEmail("me@example.com");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("user", user)).setup().get();
        // Tab 1 is the plan tab.
        AccountJobsTest.selectTab(info, 1);
        // Nothing is cached yet, so the plan tab offers to try again.
        info.findViewById(R.id.tv_try_again).performClick();
        await(() -> ((TextView) info.findViewById(R.id.tv_myplan)).getText().toString().equals("myLifestyle Plan 999"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_manage_plan).getVisibility());
        info.findViewById(R.id.tv_manage_plan).performClick();
        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity form = Robolectric.buildActivity(ServicesRequestItemActivity.class, started[0]).setup().get();
        await(() -> textShown(form, "Combo 99") && textShown(form, "Surf Booster 1GB"));
        click(form, "Combo 99");
        click(form, "Surf Booster 1GB");
        click(form, "Review");
        // The total is 149 above the 999 plan, which is what the two chosen add-ons add.
        assertTrue(textShown(form, "PHP 1148.00"));
        // Each add-on is listed under its own kind.
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.combos)).getChildCount());
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.boosters)).getChildCount());
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("change_plan");
        // Combo entries are sent as objects with a promo_name, while booster entries are plain
        // strings.
        assertEquals("Combo 99", sent.getAsJsonArray("combo").get(0).getAsJsonObject().get("promo_name").getAsString());
        assertEquals("Surf Booster 1GB", sent.getAsJsonArray("booster").get(0).getAsString());
    }

    // ---- The checks the requests rest on ----

    @Test
    public void aMissingRequiredFieldShowsItsMessageAndSendsNothing() {
        Activity form = openForm(POSTPAID, 0, "Request a billing statement");
        type(form, "Send it to", "bills@example.com");
        click(form, "Submit");
        // The month is checked first; with it missing, the email is not yet reported.
        assertEquals("Please choose the bill's month.", ShadowToast.getTextOfLatestToast());
        type(form, "Bill month", "03-2024");
        // An address without "@" fails the email check even though every field is filled.
        type(form, "Send it to", "bills.example.com");
        click(form, "Submit");
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.cases().isEmpty());
    }

    @Test
    public void aRequiredChoiceAndItsNestedFieldsAreChecked() {
        Activity form = openForm(POSTPAID, 1, "Reconnect my line");
        click(form, "Submit");
        // With no reason chosen, the check stops before any reason's own fields are looked at.
        assertEquals("Please choose a reason.", ShadowToast.getTextOfLatestToast());
        click(form, "I have found my phone/SIM");
        click(form, "Submit");
        assertEquals("Please enter the SIM serial number.", ShadowToast.getTextOfLatestToast());
        // The fields of another choice are neither checked nor sent.
        click(form, "I am back from abroad");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("request_reconnection");
        assertEquals("I am back from abroad", str(sent.getAsJsonObject("back_from_abroad"), "reason"));
        // Only the chosen reason's object is sent, so the request holds exactly one key.
        assertEquals(1, sent.size());
    }

    @Test
    public void aWrongMobileNumberIsRefused() {
        Activity form = openForm(POSTPAID, 1, "Contract information");
        // Ten digits is refused: the number has to have 11.
        type(form, "Mobile number", "0817000000");
        click(form, "Submit");
        assertEquals("Please enter an 11-digit mobile number.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.cases().isEmpty());
    }

    @Test
    public void aSecondRequestWithinFifteenMinutesIsRefused() {
        Activity form = openForm(POSTPAID, 0, "Sign up for paperless billing");
        click(form, "Submit");
        awaitCase();
        Activity again = openForm(POSTPAID, 0, "Sign up for paperless billing");
        click(again, "Submit");
        // The repeat is refused with a dialog rather than a toast.
        assertEquals(again.getString(R.string.error_multiple_request),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Only the first request reached the backend.
        assertEquals(1, backend.cases().size());
    }

    @Test
    public void aFailedSendShowsTheBackendsMessageAndCanBeRetried() {
        // Makes the next email-request call fail, so the first Submit shows the backend's error
        // and records no case.
        backend.failNext("email-request", 1);
        Activity form = openForm(POSTPAID, 0, "Sign up for paperless billing");
        click(form, "Submit");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(backend.cases().isEmpty());
        // The form stays usable after the failure, so a second Submit goes through.
        click(form, "Submit");
        awaitCase();
    }
}
