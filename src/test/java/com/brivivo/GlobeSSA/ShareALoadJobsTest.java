/*
 * Exercises the Share-a-load screen. Each test signs in, opens the screen from the drawer and
 * fills the number, amount and PIN fields before pressing Share. A valid request starts an SMS
 * composer intent whose recipient and body are asserted; without a PIN a confirmation dialog comes
 * first; invalid fields produce a toast and start nothing. A nested ContentProvider serves one
 * phone row to the contact picker, and the picker's result fills the number field.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.brivivo.GlobeSSA.dao.PrefixDao;
import com.brivivo.GlobeSSA.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareALoadJobsTest extends AppTest {

    /**
     * Set by open() and used by share(), so every test must call open() first.
     */
    private MainActivity main;

    /** Signs in and opens Share-a-load from the drawer, once its prefixes have come. */
    private void open() {
        signIn(PREPAID);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_shareaload, 0);
        // The number check depends on the prefix list, so the screen is used only once the cache
        // is non-null.
        await(() -> PrefixDao.getInstance().getCachedPrefixes() != null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills all three fields, then presses Share and idles so any toast, dialog or intent exists
     * before the caller checks.
     */
    private void share(String number, String amount, String pin) {
        ((EditText) main.findViewById(R.id.et_mobtel)).setText(number);
        ((EditText) main.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) main.findViewById(R.id.et_pin)).setText(pin);
        main.findViewById(R.id.tv_share).performClick();
        idle();
    }

    /**
     * Returns null when Share started no activity.
     */
    private Intent composer() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareALoadOpensTheSmsComposer() {
        open();
        share("09171234567", "50", "1234");
        Intent sms = composer();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Worked example: 09171234567 becomes smsto:29171234567, with the leading 0 replaced by 2,
        // and the body joins the amount and PIN with a space.
        assertEquals("smsto:29171234567", sms.getData().toString());
        assertEquals("50 1234", sms.getStringExtra("sms_body"));
    }

    @Test
    public void withoutAPinTheUserConfirmsFirst() {
        open();
        share("09051234567", "20", "");
        // With the PIN empty, nothing starts until the dialog is confirmed.
        assertNull(composer());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent sms = composer();
        assertEquals("smsto:29051234567", sms.getData().toString());
        // Without a PIN the body is the amount alone.
        assertEquals("20", sms.getStringExtra("sms_body"));
    }

    @Test
    public void wrongInputIsRefusedWithItsMessage() {
        open();
        // Ten digits, one short, is refused for its length.
        share("0917123456", "50", "1234");
        assertEquals("Please enter an 11-digit Globe mobile number.", ShadowToast.getTextOfLatestToast());
        // 918 is not among the stand-in's prefixes.
        share("09181234567", "50", "1234");
        assertEquals("Please enter a valid Globe/TM mobile number.", ShadowToast.getTextOfLatestToast());
        // An amount with a leading zero is refused.
        share("09171234567", "05", "1234");
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
        // A two-digit PIN is refused.
        share("09171234567", "50", "12");
        assertEquals("Please enter a 4-digit PIN.", ShadowToast.getTextOfLatestToast());
        // None of the four refused requests may have started the composer.
        assertNull(composer());
    }

    /** The device's contacts: one phone row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same single row whatever the URI, projection or selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Row id 7 matches the "7" the test appends to the picked URI.
            cursor.addRow(new Object[]{7, "+63 917-765-4321"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedContactFillsTheNumber() {
        open();
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to this
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        main.findViewById(R.id.iv_phonebook).performClick();
        idle();
        // The phonebook icon must start a pick for a result, which the test answers below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        idle();
        // Worked example: "+63 917-765-4321" becomes 09177654321, with the spaces and dash dropped
        // and +63 replaced by 0.
        assertEquals("09177654321", ((EditText) main.findViewById(R.id.et_mobtel)).getText().toString());
    }
}
