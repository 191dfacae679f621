/*
 * Covers the main screen's jobs: the drawer header and menu pages, the inbox and account-info
 * links, back handling, adding and switching numbers, the device-info post after an update, and
 * the offline banner. Screens are chained as the system would chain them. launch builds the
 * splash, next waits for the intent it starts, and start builds whichever activity that intent
 * names, keeping its controller in lastStarted. After each start or click the main looper is
 * idled, so posted work has run before the assertions. shownPage finds the single visible
 * MainFragment by its identifier.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.inbox.InboxActivity;
import com.brivivo.GlobeSSA.login.LoginActivity;
import com.brivivo.GlobeSSA.login.ProfileSetupActivity;
import com.brivivo.GlobeSSA.login.VerificationActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.splashscreen.SplashScreenActivity;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Main screen jobs. */
@Config(qualifiers = "w360dp-h1600dp")
public class MainScreenJobsTest extends AppTest {

    /** Starts the app from its launcher and opens the main screen with the intent the splash builds. */
    static MainActivity startMain() {
        Intent next = launch();
        // Fails if the splash started any screen other than the main one.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next);
    }

    static Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        Intent next = next(RuntimeEnvironment.getApplication());
        // The splash finishes itself; the system then stops and destroys it.
        assertTrue(splash.get().isFinishing());
        // The splash is taken through pause, stop and destroy, so it does not stay resumed next to
        // the screen it started.
        splash.pause().stop().destroy();
        return next;
    }

    static Intent next(Context from) {
        Intent[] next = new Intent[1];
        // Reads the application-wide record, so it catches a launch made by any activity. The
        // one-element array carries the value out of the lambda.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The controller of the screen start() opened last. */
    static ActivityController<? extends Activity> lastStarted;

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Builds the activity class named in the intent, using that same intent, and keeps its
            // controller for later lifecycle calls.
            lastStarted = Robolectric.buildActivity(screen, intent).setup();
            Activity activity = lastStarted.get();
            // Idling runs the work posted during setup, so the screen is settled when it is
            // returned.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an AssertionError, so start needs no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // performClick runs the listener at once, and the idle then runs whatever the listener
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String shownPage(MainActivity main) {
        String shown = null;
        // Each fragment the screen holds is checked. A second visible MainFragment fails the test,
        // and null means no page is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && !f.isHidden()) {
                assertNull("two pages shown", shown);
                shown = ((MainFragment) f).getIdentifier();
            }
        }
        return shown;
    }

    @Test
    public void drawerHeaderInboxBackAndCoach() {
        signIn(PREPAID);
        // One unread notification for the signed-in number makes the badge read 1.
        Notification unread = new Notification();
        unread.setMessage("Your bill is due");
        unread.setMobileNumber(PREPAID);
        unread.setTimestamp(new Date());
        unread.save();
        MainActivity main = startMain();

        // The coach overlay for the drawer shows on this first start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.coach_v6_nav).getVisibility());
        assertEquals(PREPAID, text(main, R.id.tv_drawer_accnt_num));
        assertEquals("Tester", text(main, R.id.tv_dashboard_header_prof_name));
        assertEquals("1", text(main, R.id.tv_notif_counter));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // items and pages are parallel arrays: each menu id must leave the page at the same index
        // shown, ending back on the dashboard.
        int[] items = {R.id.nav_accountservices, R.id.nav_promos, R.id.nav_store_locator, R.id.nav_shareaload,
                R.id.nav_apps, R.id.nav_featured_content, R.id.nav_help_support, R.id.nav_settings, R.id.nav_home};
        String[] pages = {"SELFSERVICE_FRAG", "PROMOS_FRAG", "STORE_LOCATOR_FRAG", "SHAREALOAD_FRAG",
                "APPS_FRAG", "WHATSNEW_FRAG", "HELP_SUPPORT_FRAG", "SETTINGS_FRAG", "DASHBOARD_FRAG"};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the item's action was handled.
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownPage(main));
        }

        click(main, R.id.iv_notif);
        assertEquals(InboxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.dashboard_header_info_container);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), info.getComponent().getClassName());
        // The account-info screen receives the current user as a serializable "user" extra.
        assertEquals(PREPAID, ((User) info.getSerializableExtra("user")).getMobileNumber());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation sets the drawer fully open at once, so the back press must
        // close it rather than leave the screen.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // The drawer slides shut on draw passes, which Robolectric doesn't run: scroll it here.
        await(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // From the promos page, back must return to the dashboard instead of closing the app.
        nav.getMenu().performIdentifierAction(R.id.nav_promos, 0);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DASHBOARD_FRAG", shownPage(main));
        // On the dashboard, back asks first: a dialog shows and the activity keeps running.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void addAnotherNumberAndSwitchBetweenNumbers() {
        signIn(PREPAID);
        MainActivity main = startMain();
        click(main, R.id.iv_drawer_accnt_toggle);
        click(main, R.id.iv_drawer_accnt_toggle);
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_accntlist_container).getVisibility());
        click(main, R.id.tv_drawer_add_accnt);

        // Adding a number runs login, SMS code and profile setup for the postpaid number, each
        // screen built from the intent the one before it recorded.
        Activity login = start(shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.login_mobtel)).setText(POSTPAID);
        click(login, R.id.login_submit_mobtel);
        Activity verification = start(next(login));
        assertEquals(VerificationActivity.class, verification.getClass());
        ((me.philio.pinentry.PinEntryView) verification.findViewById(R.id.pin_entry)).setText(backend.lastSms(POSTPAID));
        Activity profile = start(next(verification));
        assertEquals(ProfileSetupActivity.class, profile.getClass());
        ((EditText) profile.findViewById(R.id.et_profile_name)).setText("Second");
        ((EditText) profile.findViewById(R.id.et_profile_alias)).setText("Work");
        ((EditText) profile.findViewById(R.id.et_profile_email)).setText("second@example.com");
        click(profile, R.id.tv_profile_done);
        Intent back = next(profile);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The main screen it returns to shows the new postpaid number as current, and its
        // dashboard has an outstanding-balance view.
        MainActivity main2 = (MainActivity) start(back);
        assertEquals(POSTPAID, text(main2, R.id.tv_drawer_accnt_num));
        await(() -> main2.findViewById(R.id.tv_outstanding) != null);
        ListView accounts = main2.findViewById(R.id.listview_drawer_accounts);
        // The drawer list holds only the other account, the prepaid number.
        assertEquals(1, accounts.getAdapter().getCount());
        // ListView.performItemClick needs a row view, so getView builds one for position 0.
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PREPAID, text(main2, R.id.tv_drawer_accnt_num));
        // Switching back loads the prepaid dashboard: a remaining-balance view appears and the
        // outstanding one is gone.
        await(() -> main2.findViewById(R.id.tv_remaining) != null && main2.findViewById(R.id.tv_outstanding) == null);
    }

    @Test
    public void deviceInfoPostedForFlaggedNumbersAfterAnUpdate() {
        signIn(PREPAID);
        // An ACTION_MY_PACKAGE_REPLACED broadcast limited to this app, as after an update, flags
        // the signed-in user for a device-info post.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserDao.getInstance().findUserByNumber(PREPAID).isNeedUpdateDeviceInfo());

        startMain();
        // Starting the main screen posts the device info and stores the customer type from the
        // reply. The flag is cleared afterwards.
        await(() -> !backend.deviceInfos().isEmpty()
                && "REGULAR".equals(UserDao.getInstance().findUserByNumber(PREPAID).getCustomerType()));
        await(() -> !UserDao.getInstance().findUserByNumber(PREPAID).isNeedUpdateDeviceInfo());
    }

    @Test
    public void offlineBannerWhileTheNetworkIsDown() {
        signIn(PREPAID);
        MainActivity main = startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network so it can be restored later.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        assertNull(banner(main));

        // A disconnected Wi-Fi network stands as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Changing the shadow network notifies no one, so the broadcast is sent to make receivers
        // react.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> banner(main) != null);

        shadowOf(cm).setActiveNetworkInfo(connected);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> banner(main) == null);
    }

    /** The offline banner's view in the screen, or null. */
    static View banner(Activity screen) {
        // The banner is found by its text alone, anywhere under the decor view.
        return find((ViewGroup) screen.getWindow().getDecorView(), "No internet connection");
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A match must be a TextView with exactly this text, and isShown also requires every
            // ancestor to be visible, so a hidden banner counts as absent.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()) && child.isShown()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                // The search goes depth-first, and the first match found is returned.
                View found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
