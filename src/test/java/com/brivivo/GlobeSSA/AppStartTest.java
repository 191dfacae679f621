/*
 * Checks which screen the launcher opens for each stored sign-in state, and that ids kept in the
 * preferences survive a second Application start. launch drives the splash screen through setup,
 * then polls the shadow application with await until the splash screen starts its next activity.
 * await keeps running the main looper between checks, so a start that comes late is still seen.
 * The backend and device id setup from AppTest run before each test.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.GServicesSharedSecuredPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.splashscreen.SplashScreenActivity;
import com.brivivo.GlobeSSA.walkthrough.WalkThroughActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class AppStartTest extends AppTest {

    /** Starts the launcher activity as the launcher icon does and returns the next screen's class. */
    static String launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so the value seen when the condition turns true must be
        // kept, not fetched again.
        await(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void freshInstallStartsOnTheWalkthrough() {
        // No sign-in comes before this launch, so nothing marks the number as known.
        assertEquals(WalkThroughActivity.class.getName(), launch());
    }

    /** A line without a token record (header enrichment, migration) keeps its ids in the preferences. */
    @Test
    public void idsKeptInThePreferencesStillReadBackOnTheSecondStart() {
        // Only the current msisdn and the two ids are written here. No sign-in runs, so no token
        // record exists for this line.
        UserSharedPrefs.setCurrentUserMsisdn(PREPAID);
        AccessTokenSharedPrefs.saveDeveloperId("dev-1");
        AccessTokenSharedPrefs.saveClientId("client-1");
        // Waits until the first start has written a nonzero KEY_CURR_VERSION_CODE, so the onCreate
        // call below runs as a second start.
        await(() -> GServicesSharedSecuredPrefs.readInt("KEY_CURR_VERSION_CODE") != 0);

        ((GServicesApplication) RuntimeEnvironment.getApplication()).onCreate();

        // Both ids must read back unchanged after onCreate runs again over the same preferences.
        assertEquals("dev-1", AccessTokenSharedPrefs.getDeveloperId());
        assertEquals("client-1", AccessTokenSharedPrefs.getClientId());
    }

    @Test
    public void storedNumberStartsOnTheMainScreen() {
        // signIn saves the token record and user, and sets the current msisdn, so the launch is
        // expected to skip the walkthrough.
        signIn(PREPAID);
        assertEquals(MainActivity.class.getName(), launch());
    }
}
