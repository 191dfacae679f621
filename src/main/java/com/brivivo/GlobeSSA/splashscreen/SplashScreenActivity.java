/*
 * Shows a gradient splash screen, then sends the user to the main screen or the walkthrough, first
 * moving legacy user records into the new store when needed. onCreate picks one of three paths
 * from preference flags. If already migrated or freshly installed, it waits 500 ms and calls
 * goToNextPage. Otherwise performMigration runs on the spot, the device id is stored, and
 * SplashScreenPresenter registers the subscriber; its success and failure callbacks both lead to
 * goToNextPage. goToNextPage picks the destination by whether a current MSISDN is stored, then
 * finishes this activity.
 */
package com.brivivo.GlobeSSA.splashscreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.legacy.User;
import com.brivivo.GlobeSSA.legacy.UserRealmDatabase;
import com.brivivo.GlobeSSA.legacy.migration.UserMigrationHelper;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.walkthrough.WalkThroughActivity;

import java.util.List;

public class SplashScreenActivity extends GServicesBaseActivity implements SplashScreenView {

    @BindView(R.id.view_splash_bg)
    View splashBg;

    private SplashScreenPresenter presenter;

    @Override
    protected void applyTheme() {
        // The status bar colour is set only from Lollipop on, where setStatusBarColor exists; the
        // system-bar flag must be added for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1769b3"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        this.presenter = new SplashScreenPresenter(this);

        // When the launcher starts the app again while a task already exists below, this extra
        // instance finishes and returns before any layout, migration or navigation work.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Prepare layout
        ButterKnife.bind(this);
        // Top-to-bottom two-colour gradient with square corners, used as the splash background.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff1a67aa, 0xff164869});
        gd.setCornerRadius(0f);

        // setBackground exists only from Jelly Bean on, so older versions fall back to
        // setBackgroundDrawable.
        if (OSUtil.getCurrentOsVersion() < Build.VERSION_CODES.JELLY_BEAN) {
            splashBg.setBackgroundDrawable(gd);
        } else {
            splashBg.setBackground(gd);
        }

        // Perform database migration
        if (UserStatePreferences.hasMigratedToSugarOrm()) {
            // no need to migrate anymore
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNextPage();
                }
            }, 500);

        } else if (OSUtil.isFreshInstall(SplashScreenActivity.this)){
            // fresh install
            UserStatePreferences.setHasMigratedToSugarOrm(true);
            // A fresh install has no legacy data, so the flag is set without calling
            // performMigration, and later launches take the first branch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNextPage();
                }
            }, 500);
        } else {
            // start migration
            performMigration();

            // On this path there is no 500 ms delay; navigation waits for the registration
            // callback instead.
            UserStatePreferences.setDeviceId(OSUtil.getUniqueDeviceID(SplashScreenActivity.this));

            // call arwen-service registerSubscriber
            presenter.registerSubscriber(OSUtil.getUniqueDeviceID(SplashScreenActivity.this), UserSharedPrefs.getCurrentUserMsisdn());
        }
    }

    /**
     * Copies every user from the legacy database into the new model and settles the current
     * MSISDN. A non-empty selected mobtel becomes the current MSISDN first. Otherwise the first
     * user handled while it is still empty sets it with a leading 0, e.g. phonenum 9171234567
     * gives 09171234567. The migrated flag is set last, so if an earlier step throws, the next
     * launch takes the migration branch again.
     */
    private void performMigration() {
        // add check for selected mobtel
        if (!(UserSharedPrefs.getSelectedMobTel() == null || UserSharedPrefs.getSelectedMobTel().equals(""))) {
            UserSharedPrefs.setCurrentUserMsisdn(UserSharedPrefs.getSelectedMobTel());
        }

        // get the users from the legacy database
        List<User> users = UserRealmDatabase.getUsers(this);
        for (User user : users) {
            // PROCESS USER //
            com.brivivo.GlobeSSA.models.User sugarUser = UserMigrationHelper.migrateUserData(user);
            sugarUser.save();

            // UPDATE PREF //
            if (UserSharedPrefs.getCurrentUserMsisdn().equals("")) {
                UserSharedPrefs.setCurrentUserMsisdn("0" + user.getPhonenum());
            }
        }

        // final verification
        UserMigrationHelper.verifySelectedMobtel();
        UserStatePreferences.setHasMigratedToSugarOrm(true);
    }

    /**
     * An empty current MSISDN means no user is known, so the walkthrough opens; any other value
     * opens MainActivity.
     */
    private void goToNextPage() {
        if (!UserSharedPrefs.getCurrentUserMsisdn().equals("")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean isFromNotification = extras.getBoolean("fromNotification");

                if (isFromNotification) {
                }
            }
            Intent goToMainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(goToMainActivity);

        } else {
            WalkThroughActivity.startActivity(SplashScreenActivity.this);
        }

        // Finishing in both branches keeps the splash off the back stack.
        finish();
    }

    @Override
    public void onSuccessRegisterUser() {
        goToNextPage();
    }

    /**
     * A failed registration does not block the user; it continues exactly like a success.
     */
    @Override
    public void onFailRegisterUser() {
        goToNextPage();
    }
}
