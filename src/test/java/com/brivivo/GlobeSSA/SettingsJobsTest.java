package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.settings.pin.PinInputActivity;
import com.brivivo.GlobeSSA.settings.pin.SetPinActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsJobsTest extends AppTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signs in and opens the main screen's Settings page from the drawer. */
    static ActivityController<MainActivity> openSettings() {
        InboxAndAlarmJobsTest.signInWithProfile(PREPAID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = main.get().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void enterPin(Activity lock, String pin) {
        int[] buttons = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : pin.toCharArray()) {
            click(lock, buttons[c - '0']);
        }
        idleFor(200);
    }

    /**
     * J42: the switch opens SetPin (PIN twice, 10 minutes, email); after 10 minutes idle the lock
     * screen opens; a wrong PIN keeps it, the right one unlocks; "Forgot PIN?" mails a new one that works.
     */
    @Test
    public void pinLocksAfterTheTimeoutAndUnlocksWithTheRightOrResetPin() {
        ActivityController<MainActivity> main = openSettings();
        Switch pinSwitch = main.get().findViewById(R.id.pin_switch);
        pinSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<SetPinActivity> setPin = Robolectric.buildActivity(SetPinActivity.class, next()).setup();
        ((EditText) setPin.get().findViewById(R.id.et_pin_enter)).setText("1234");
        ((EditText) setPin.get().findViewById(R.id.et_pin_verify)).setText("1234");
        click(setPin.get(), R.id.iv_stepper_inc);
        click(setPin.get(), R.id.tv_savepin);
        assertTrue(setPin.get().isFinishing());
        setPin.pause().stop().destroy();

        main.pause().resume();
        assertTrue(pinSwitch.isChecked());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_lock_app).getVisibility());

        idleFor(9 * 60_000);
        assertNull(next());
        idleFor(61_000);
        Intent lockIntent = next();
        assertEquals(PinInputActivity.class.getName(), lockIntent.getComponent().getClassName());

        ActivityController<PinInputActivity> lock = Robolectric.buildActivity(PinInputActivity.class, lockIntent).setup();
        enterPin(lock.get(), "4321");
        assertFalse(lock.get().isFinishing());
        enterPin(lock.get(), "1234");
        assertTrue(lock.get().isFinishing());

        lock = Robolectric.buildActivity(PinInputActivity.class, lockIntent).setup();
        click(lock.get(), R.id.tv_reset_pin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> backend.lastMail("juan@example.com") != null);
        await(() -> SettingsSharedPrefs.getPin().equals(backend.lastMail("juan@example.com")));
        enterPin(lock.get(), backend.lastMail("juan@example.com"));
        assertTrue(lock.get().isFinishing());
    }
}
