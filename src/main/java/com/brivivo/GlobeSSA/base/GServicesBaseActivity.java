/*
 * Base screen that subclasses inherit for a no-connection banner, an inactivity lock countdown and
 * a rate-the-app prompt, all driven from the lifecycle callbacks. Between onStart and onStop a
 * connectivity receiver calls back into displayNoNetworkView and hideNoNetworkView, and
 * onPostResume reads the current connection once so the banner is right on return. The lock
 * countdown starts in onResume, restarts on user interaction and is cancelled in onPause. Visit
 * counts in shared preferences grow when the app leaves the foreground, and onResume shows the
 * rating dialog when the count reaches a threshold that depends on how many times the user has
 * declined.
 */
package com.brivivo.GlobeSSA.base;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.notification.NotifBroadcastReceiver;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.settings.pin.PinInputActivity;
import com.brivivo.GlobeSSA.settings.pin.util.LockCountdownTimer;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.network.NetworkCroutonView;
import com.brivivo.GlobeSSA.util.network.NetworkStateReceiver;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

public abstract class GServicesBaseActivity extends AppCompatActivity implements
        NetworkCroutonView {

    /**
     * Five minutes. This is used when the stored lock timeout is 0 or negative.
     */
    private static final long FIVE_MIN_LOCK = 5 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * Created in onCreate and pointed back at this activity; it is registered only between onStart
     * and onStop.
     */
    private NetworkStateReceiver networkStateReceiver;
    private Crouton noInternetCrouton;
    /**
     * Keeps a second banner from being shown on top of one already visible; only hideNoNetworkView
     * resets it.
     */
    private boolean isCroutonVisible;

    private NotifBroadcastReceiver notifBroadcastReceiver;

    /**
     * Protected so subclasses can reach the running countdown; startLockTimer replaces it with a
     * fresh instance each time.
     */
    protected LockCountdownTimer lockCountdownTimer;

    /**
     * Recorded visit count at which the rating dialog appears: 3 by default, 2 once the user has
     * declined once or twice.
     */
    private int maxRetriesBeforeShowingRateAlert = 3;
    /**
     * Label for the dialog's negative button, kept in step with the stored decline count.
     */
    private String rateAlertNegativeSpiel = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.setNetworkCroutonView(this);

        // Example: a stored decline count of 2 gives a threshold of 2 visits and the thanks label,
        // while 0 or 3 keeps 3 visits and the remind label.
        int passesOnRate = RateSharedPrefs.getPassesOnRate();
        if (passesOnRate == 1 || passesOnRate == 2) {
            maxRetriesBeforeShowingRateAlert = 2;
        }
        rateAlertNegativeSpiel = getResources().getString(passesOnRate == 2
                ? R.string.rate_alert_negative_thanks : R.string.rate_alert_negative_remind);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown starts before the rating check; startLockTimer itself skips
        // PinInputActivity.
        startLockTimer();
        showRateAppDialog();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        applyTheme();
        // The receiver only hears changes, so the current state is read here once to set the
        // banner after returning to the screen.
        checkNetworkState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filters = new IntentFilter();
        filters.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filters.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onStop, so network broadcasts reach this screen only while
        // it is started.
        registerReceiver(networkStateReceiver, filters);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkStateReceiver);
        // A visit is counted only when the top task belongs to another package, so moving between
        // this app's own screens does not add one.
        if (isApplicationSentToBackground(this)) {
            int currNumberOfVisits = RateSharedPrefs.getNumberOfVisits() + 1;
            RateSharedPrefs.setNumberOfVisits(currNumberOfVisits);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while paused so the lock cannot fire in the background; onResume
        // starts a new one.
        if (lockCountdownTimer != null) {
            lockCountdownTimer.cancel();
        }
        hideNoNetworkView();
        // The message receiver is removed on every pause, so a subclass that wants messages has to
        // register it again when it comes back.
        unRegisterNotifyReceiver();

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key press restarts the countdown from full, so the lock fires only after a
        // whole timeout of inactivity; the stopped flag in settings blocks the restart.
        if (lockCountdownTimer != null) {
            lockCountdownTimer.cancel();
        }
        if (!SettingsSharedPrefs.isTimerStopped()) {
            startLockTimer();
        }
    }

    protected void applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag is needed for setStatusBarColor to take effect; the colour is the hex
            // string of the theme chosen in settings.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        }
    }

    @Override
    public void displayNoNetworkView() {
        if (!isCroutonVisible) {
            View view = getLayoutInflater().inflate(R.layout.view_crouton, null);
            // Infinite duration keeps the banner up until hideNoNetworkView cancels it.
            noInternetCrouton =
                    Crouton.make(this, view).setConfiguration(new Configuration
                            .Builder()
                            .setDuration(Configuration.DURATION_INFINITE).build());
            noInternetCrouton.show();
            isCroutonVisible = true;
        }
    }

    @Override
    public void hideNoNetworkView() {
        if (isCroutonVisible) {
            if (noInternetCrouton != null) {
                noInternetCrouton.cancel();
                // Also clears any other croutons queued for display, not only this banner.
                Crouton.cancelAllCroutons();
                isCroutonVisible = false;
            }
        }
    }

    /**
     * True only when a running process named exactly like the package has foreground importance; a
     * null process list gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return isOnForeground;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

    /**
     * Looks at the single most recent task and returns true when its top activity belongs to
     * another package; an empty task list gives false.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Display crouton view when there is no internet connection.
     */
    private void checkNetworkState() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so the banner is not shown
        // during setup; no active network shows it.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            hideNoNetworkView();
        } else {
            displayNoNetworkView();
        }
    }

    /**
     * Start lock timer
     */
    private void startLockTimer() {
        // The PIN entry screen runs no countdown of its own.
        if (!(this instanceof PinInputActivity)) {
            // check if timer object is already instantiated
            if (lockCountdownTimer != null) {
                lockCountdownTimer.cancel();
            }
            // Clears the stopped flag so onUserInteraction keeps restarting this timer.
            SettingsSharedPrefs.setTimerStopped(false);
            long lockTimeoutVal = SettingsSharedPrefs.getLockTimeout();
            // Uses the timeout from settings, falling back to five minutes when it is zero or
            // negative, and ticks once per second.
            lockCountdownTimer =
                    new LockCountdownTimer(lockTimeoutVal > 0 ? lockTimeoutVal : FIVE_MIN_LOCK,
                            DateUtils.SECOND_IN_MILLIS, this);

            lockCountdownTimer.start();
        }
    }

    /**
     * Keeps a reference so that unRegisterNotifyReceiver, called from onPause, can remove the same
     * receiver.
     */
    protected void registerNotifyReceiver(NotifBroadcastReceiver mNotifBroadcastReceiver) {
        notifBroadcastReceiver = mNotifBroadcastReceiver;
        IntentFilter notifyNewMsgIF = new IntentFilter();
        notifyNewMsgIF.addAction("com.brivivo.GlobeSSA.NEW_MESSAGE");
        registerReceiver(mNotifBroadcastReceiver, notifyNewMsgIF);
    }

    protected void unRegisterNotifyReceiver() {
        if (notifBroadcastReceiver != null) {
            unregisterReceiver(notifBroadcastReceiver);
        }
    }

    private void showRateAppDialog() {
        // Shows only when the visit count equals the threshold exactly, the alert is not disabled
        // for this build and a mobile number is stored; a count that has passed the threshold does
        // not trigger it.
        if (RateSharedPrefs.getNumberOfVisits() == maxRetriesBeforeShowingRateAlert
                && !RateSharedPrefs.getShouldKillRateAlertForThisBuild()
                && !UserSharedPrefs.getCurrentUserMsisdn().equals("")) {

            GServicesAlertBuilder.create(this,
                    "Do you love GServices? \n\nRate and tell us what you think on " +
                            "Google Play!", "Rate Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rating disables the dialog for this build and resets the visit count
                            // before the store opens.
                            RateSharedPrefs.setNumberOfVisits(0);
                            RateSharedPrefs.setShouldKillAlertForThisBuild(true);
                            // Tries the store app link first and falls back to the web page when
                            // no activity can handle the market link.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.brivivo.GlobeSSA")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" +
                                                "com.brivivo.GlobeSSA")));
                            }

                            // With the count reset to 0 above, this stores -1.
                            RateSharedPrefs.setNumberOfVisits(
                                    RateSharedPrefs.getNumberOfVisits() - 1);
                        }
                    }, rateAlertNegativeSpiel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Declines are counted across sessions: the first sets the threshold
                            // to 2 with the remind label, the second keeps 2 with the thanks
                            // label, and the third disables the dialog for this build and restores
                            // 3.
                            int currentCount = RateSharedPrefs.getPassesOnRate();
                            currentCount += 1;
                            RateSharedPrefs.setPassesOnRate(currentCount);

                            int newCount = RateSharedPrefs.getPassesOnRate();
                            if (newCount == 3) {
                                RateSharedPrefs.setShouldKillAlertForThisBuild(true);
                                maxRetriesBeforeShowingRateAlert = 3;
                            }

                            // Resetting the count means the next prompt needs a fresh run of
                            // visits up to the threshold.
                            RateSharedPrefs.setNumberOfVisits(0);

                            if (newCount == 1) {
                                maxRetriesBeforeShowingRateAlert = 2;
                            }

                            if (newCount == 2) {
                                rateAlertNegativeSpiel =
                                        getResources().getString(R.string.rate_alert_negative_thanks);
                            } else {
                                rateAlertNegativeSpiel =
                                        getResources().getString(R.string.rate_alert_negative_remind);
                            }
                        }
                    }).show();
        }
    }
}
