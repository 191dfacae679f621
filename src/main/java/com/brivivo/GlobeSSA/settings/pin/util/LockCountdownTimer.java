package com.brivivo.GlobeSSA.settings.pin.util;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.settings.pin.PinInputActivity;

/**
 * Inactivity timer of GServicesBaseActivity. When it runs out while the PIN lock is on, it marks
 * the timer stopped (so user interaction no longer restarts it) and shows the PIN screen. The next
 * resume starts a fresh timer.
 */
public class LockCountdownTimer extends CountDownTimer {

    private Activity activity;

    public LockCountdownTimer(long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (SettingsSharedPrefs.isPinOn() && SettingsSharedPrefs.hasPin()) {
            SettingsSharedPrefs.setTimerStopped(true);
            activity.startActivity(new Intent(activity, PinInputActivity.class));
        }
    }
}
