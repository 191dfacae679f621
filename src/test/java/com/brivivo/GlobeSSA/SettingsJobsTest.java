/*
 * Drives the app's settings features end to end under Robolectric: the PIN lock with its
 * inactivity timeout and reset, theme choice, the About page links, social sharing, and the rating
 * offer shown on returning to the app. The static helpers are shared by every test. next() takes
 * the next activity intent the app started. click and press perform a click and then drain the
 * main looper. idleFor moves the main looper clock forward so timed callbacks fire. Each screen is
 * built by hand from the intent the previous one started, so a test follows the app's own
 * navigation one screen at a time.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.settings.AboutActivity;
import com.brivivo.GlobeSSA.settings.ThemesActivity;
import com.brivivo.GlobeSSA.settings.pin.PinInputActivity;
import com.brivivo.GlobeSSA.settings.pin.SetPinActivity;
import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsJobsTest extends AppTest {

    /**
     * Removes and returns the oldest started intent not yet taken, or null when the app started
     * nothing since the last call; assertNull(next()) relies on that.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Idling after the click lets work the click posted to the main thread run before the test
     * inspects the outcome.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on screen. */
    private static void press(int button) {
        // Always targets the newest alert dialog, so the dialog being answered must be the last
        // one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs everything scheduled on the main looper within ms of virtual time, so the minute-long
     * lock timeouts below pass instantly.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signs in and opens the main screen's Settings page from the drawer. */
    static ActivityController<MainActivity> openSettings() {
        // MainActivity goes through setup() (create, start, resume) before the drawer item is
        // triggered, and the idle afterwards lets the switch to Settings finish before its views
        // are looked up.
        InboxAndAlarmJobsTest.signInWithProfile(PREPAID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = main.get().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void enterPin(Activity lock, String pin) {
        // Indexed by digit value, so c - '0' turns '4' into index 4 and the click lands on
        // R.id.btn_4.
        int[] buttons = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : pin.toCharArray()) {
            click(lock, buttons[c - '0']);
        }
        // Gives any delayed handling of the last digit time to run before callers check
        // isFinishing().
        idleFor(200);
    }

    /**
     * The switch opens SetPin (PIN twice, 10 minutes, email); after 10 minutes idle the lock
     * screen opens; a wrong PIN keeps it, the right one unlocks; "Forgot PIN?" mails a new one that works.
     */
    @Test
    public void pinLocksAfterTheTimeoutAndUnlocksWithTheRightOrResetPin() {
        ActivityController<MainActivity> main = openSettings();
        Switch pinSwitch = main.get().findViewById(R.id.pin_switch);
        // Turning the switch on starts SetPinActivity, whose intent next() picks up below.
        pinSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<SetPinActivity> setPin = Robolectric.buildActivity(SetPinActivity.class, next()).setup();
        ((EditText) setPin.get().findViewById(R.id.et_pin_enter)).setText("1234");
        ((EditText) setPin.get().findViewById(R.id.et_pin_verify)).setText("1234");
        // One press of the increment is what the later timing expects: no lock at 9 minutes, a
        // lock by 10 minutes 1 second.
        click(setPin.get(), R.id.iv_stepper_inc);
        click(setPin.get(), R.id.tv_savepin);
        assertTrue(setPin.get().isFinishing());
        // SetPin is torn down so that main is the only live screen when the timeout runs.
        setPin.pause().stop().destroy();

        // Pausing and resuming main stands in for coming back from SetPin, so the switch and the
        // lock label are checked in their refreshed state.
        main.pause().resume();
        assertTrue(pinSwitch.isChecked());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_lock_app).getVisibility());

        // 9 minutes is still under the 10-minute timeout, so no lock screen may have been started
        // yet.
        idleFor(9 * 60_000);
        assertNull(next());
        // 9 min + 61 s = 10 min 1 s, just past the timeout.
        idleFor(61_000);
        Intent lockIntent = next();
        assertEquals(PinInputActivity.class.getName(), lockIntent.getComponent().getClassName());

        ActivityController<PinInputActivity> lock = Robolectric.buildActivity(PinInputActivity.class, lockIntent).setup();
        // A wrong PIN must leave the lock screen open.
        enterPin(lock.get(), "4321");
        assertFalse(lock.get().isFinishing());
        enterPin(lock.get(), "1234");
        assertTrue(lock.get().isFinishing());

        // A fresh lock screen from the same intent exercises the reset path separately from the
        // first unlock.
        lock = Robolectric.buildActivity(PinInputActivity.class, lockIntent).setup();
        click(lock.get(), R.id.tv_reset_pin);
        press(DialogInterface.BUTTON_POSITIVE);
        // The reset goes through the backend, so the test waits until its confirmation toast
        // appears instead of checking once.
        await(() -> "A new pin has been sent to juan@example.com.".equals(ShadowToast.getTextOfLatestToast()));
        // The new PIN is read back from what the test backend recorded as mailed to that address.
        enterPin(lock.get(), backend.lastMail("juan@example.com"));
        assertTrue(lock.get().isFinishing());
    }

    /** Rule: with the PIN on, the lock waits the default 5 minutes of inactivity; a touch restarts the wait. */
    @Test
    public void lockWaitsFiveIdleMinutesByDefaultAndATouchRestartsTheWait() {
        InboxAndAlarmJobsTest.signInWithProfile(PREPAID);
        // The preferences are set directly instead of through SetPin, so no timeout is chosen and
        // the default applies.
        SettingsSharedPrefs.setPin("1234");
        SettingsSharedPrefs.setHasPin(true);
        SettingsSharedPrefs.setPinOn(true);
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // Trace: 4 min idle, touch, 4 more min is 4 min since the touch, so no lock; then 61 s
        // more makes 5 min 1 s since the touch, which starts the lock.
        idleFor(4 * 60_000);
        about.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(4 * 60_000);
        assertNull(next());
        idleFor(61_000);
        assertEquals(PinInputActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The chosen colour is saved, applied to the main screen and marked when Themes is opened again. */
    @Test
    public void chosenThemeIsAppliedAndShownAsChosen() {
        ActivityController<MainActivity> main = openSettings();
        click(main.get(), R.id.theme_container);
        ActivityController<ThemesActivity> themes = Robolectric.buildActivity(ThemesActivity.class, next()).setup();
        GridView grid = themes.get().findViewById(R.id.grid_themes);
        // Picks the first colour in the grid, at position 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(themes.get(), R.id.tv_done);
        assertTrue(themes.get().isFinishing());
        themes.pause().stop().destroy();

        main.pause().resume();
        Toolbar toolbar = main.get().findViewById(R.id.toolbar);
        // The toolbar must now carry the first theme's colour.
        assertEquals(Color.parseColor("#898989"), ((ColorDrawable) toolbar.getBackground()).getColor());

        click(main.get(), R.id.theme_container);
        grid = Robolectric.buildActivity(ThemesActivity.class, next()).setup().get().findViewById(R.id.grid_themes);
        ImageView chosen = grid.getChildAt(0).findViewById(R.id.iv_color_select);
        ImageView other = grid.getChildAt(3).findViewById(R.id.iv_color_select);
        // Only the chosen cell's marker shows a GradientDrawable; cell 3 stands for any colour
        // that was not chosen.
        assertTrue(chosen.getDrawable().getCurrent() instanceof GradientDrawable);
        assertFalse(other.getDrawable().getCurrent() instanceof GradientDrawable);
    }

    /** About shows the version; Rate opens the store page; Visit confirms, then opens the site. */
    @Test
    public void aboutShowsTheVersionAndOpensRateAndVisit() {
        ActivityController<MainActivity> main = openSettings();
        click(main.get(), R.id.tv_about_page);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
        assertEquals("Version 7.7.7", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        click(about, R.id.tv_rate_us);
        // Rate opens the store's market URI for the app's package.
        assertEquals("market://details?id=com.brivivo.GlobeSSA", next().getDataString());

        click(about, R.id.tv_visit_globe);
        // Visit shows a confirmation first, and the site opens only after the positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://www.telco.example", next().getDataString());
    }

    /** Facebook and Twitter sharing each confirm first, then open the share screen. */
    @Test
    public void shareOnFacebookAndTwitterAfterConfirming() {
        // A device grants INTERNET at install; Robolectric grants nothing by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ActivityController<MainActivity> main = openSettings();
        click(main.get(), R.id.iv_fb);
        // Facebook sharing also waits for confirmation before starting FacebookActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent facebook = next();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The user closes Facebook's share screen: its cancel result reaches the share callback.
        shadowOf(main.get()).receiveResult(facebook, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(facebook, null, new FacebookOperationCanceledException()));
        // The cancel result is expected to surface as this toast.
        assertEquals("Request cancelled", ShadowToast.getTextOfLatestToast());

        click(main.get(), R.id.iv_tw);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent twitter = next();
        // Only the prefix is checked, since the text parameter that follows is built by the app.
        assertTrue(twitter.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
    }

    /**
     * Reporting a launcher task at the top while main stops makes a running-tasks lookup during
     * the stop see another app in front, as after pressing Home. The list is emptied again before
     * main comes back through restart up to postResume, so the return looks like re-entering the
     * app.
     */
    private static void leaveAndReturn(ActivityController<MainActivity> main) {
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        ShadowActivityManager am = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class));
        am.setTasks(Collections.singletonList(launcher));
        main.pause().stop();
        am.setTasks(Collections.emptyList());
        main.restart().start().resume().postResume();
    }

    /** The third return to the app asks for a rating; Rate Now opens the store page. */
    @Test
    public void rateOfferAfterThreeVisitsOpensTheStore() {
        InboxAndAlarmJobsTest.signInWithProfile(PREPAID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        leaveAndReturn(main);
        leaveAndReturn(main);
        // Two returns are not enough for the offer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        leaveAndReturn(main);

        // The third return must have shown the offer.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.brivivo.GlobeSSA", next().getDataString());
    }

    /** Rule: after a decline the offer returns after 2 visits; the third decline ends it for this build. */
    @Test
    public void declinedRateOfferComesBackAfterTwoVisitsUntilTheThirdDecline() {
        InboxAndAlarmJobsTest.signInWithProfile(PREPAID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first offer needs 3 returns and each later one needs 2. Trace: declines happen after
        // returns 3, 5 and 7.
        for (int decline = 1; decline <= 3; decline++) {
            int visits = decline == 1 ? 3 : 2;
            for (int i = 0; i < visits; i++) {
                // Clearing before every return means the check below sees only a dialog from the
                // last return of each round.
                ShadowAlertDialog.reset();
                leaveAndReturn(main);
            }
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue("offer " + decline, rate != null && rate.isShowing());
            press(DialogInterface.BUTTON_NEGATIVE);
        }
        // After the third decline, three more returns, more than the 2-return gap, must bring no
        // offer.
        ShadowAlertDialog.reset();
        leaveAndReturn(main);
        leaveAndReturn(main);
        leaveAndReturn(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
