/*
 * Drives the sign-in screens end to end under Robolectric: splash, walkthrough, login, code
 * verification, profile and PIN setup through to the main screen, plus the rules and error paths
 * on each screen. The helpers chain together. Each one acts on a screen, and next() then waits for
 * the intent the app started and builds that activity from it, so every test reads as the user's
 * path. The @Before method puts each test on Wi-Fi. The mobile-data tests switch the network
 * before building their first screen. The backend's recorded SMS, settings and injected failures
 * shape each case.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.dao.UnverifiedUserDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.login.CorporateCrossSellActivity;
import com.brivivo.GlobeSSA.login.LoginActivity;
import com.brivivo.GlobeSSA.login.ProfileSetupActivity;
import com.brivivo.GlobeSSA.login.VerificationActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.UnverifiedUser;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.service.ContentSettingsService;
import com.brivivo.GlobeSSA.settings.ForceUpdateActivity;
import com.brivivo.GlobeSSA.settings.pin.SetPinActivity;
import com.brivivo.GlobeSSA.settings.util.SettingsParser;
import com.brivivo.GlobeSSA.splashscreen.SplashScreenActivity;
import com.brivivo.GlobeSSA.walkthrough.WalkThroughActivity;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import me.philio.pinentry.PinEntryView;
import mateuszklimek.framevideoview.FrameVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SignInJobsTest extends AppTest {

    /**
     * The line the header-enrichment tests expect on mobile data.
     * onMobileDataAnUnknownLineStaysOnLoginForATypedNumber turns its mark off with setMobileData
     * to get the unknown-line case.
     */
    private static final String MOBILE_DATA = "09170000003";
    /**
     * A number that login is expected to route to the business-app offer instead of the code
     * screen.
     */
    private static final String UNSERVED = "09990000001";

    /**
     * Runs before every test, so each test starts on Wi-Fi unless it calls setNetwork again before
     * building its first screen.
     */
    @Before
    public void onWifi() {
        // Robolectric's default active network is mobile data, which takes the header-enrichment path.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    private static void setNetwork(int type) {
        // The shadow of the application's ConnectivityManager holds the active network that the
        // app reads.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a connected network of the given type, TYPE_WIFI or TYPE_MOBILE, as the active
        // one. It must be set before the screen that reads it is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    // ---- Driving the screens ----

    /** Waits for the next screen the app starts and opens it with the app's own intent. */
    private static <T extends Activity> T next(Class<T> screen) {
        // setup() runs create, start, resume and visible, so the returned screen is laid out and
        // its views are clickable.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private static Intent started(Class<? extends Activity> screen) {
        // A one-element array lets the lambda store the intent it found, since locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Each call therefore consumes one
        // start, and a second next() for the same screen waits for a new one.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails when the app started a different screen first, for example the offer instead of
        // verification.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void click(View view) {
        // performClick returns false when no click listener is set, so this catches a button that
        // was never wired.
        assertTrue(view.performClick());
        // Runs the tasks the click posted to the main looper, such as handlers, dialogs and
        // activity starts, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Waits until the latest toast shows the text of this resource.
     */
    private static void awaitToast(int message) {
        await(() -> string(message).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast record. Without this, a second awaitToast for the same message would
        // match the old toast at once instead of waiting for a new one.
        ShadowToast.reset();
    }

    /** Launcher → splash → walkthrough. */
    private static WalkThroughActivity walkthrough() {
        // Built like the home-screen launcher's intent, ACTION_MAIN with CATEGORY_LAUNCHER, and
        // aimed at the splash.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // The splash activity itself is not kept. Only the walkthrough it starts is returned.
        return next(WalkThroughActivity.class);
    }

    private static LoginActivity login() {
        // View.performClick does not check visibility, so the button is clicked here even while it
        // is still hidden on the first page.
        click(walkthrough().findViewById(R.id.get_started));
        return next(LoginActivity.class);
    }

    private static void submit(LoginActivity login, String number) {
        type(login, R.id.login_mobtel, number);
        // Depending on the number, the result is a toast, a dialog or a started screen, and the
        // caller checks which.
        click(login.findViewById(R.id.login_submit_mobtel));
    }

    private static VerificationActivity verification(String number) {
        LoginActivity login = login();
        submit(login, number);
        return next(VerificationActivity.class);
    }

    private static void enterCode(VerificationActivity verification, String code) {
        ((PinEntryView) verification.findViewById(R.id.pin_entry)).setText(code);
        // The screen reacts to the full code without a button press. Idling is what lets its check
        // and any resulting start run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Profile with a name and email → first number's PIN setup, skipped → main screen. */
    private static MainActivity finishProfile(ProfileSetupActivity profile) {
        // Any non-empty name and well-formed email pass the checks that
        // profileNeedsANameAndAWellFormedEmail exercises.
        type(profile, R.id.et_profile_name, "Juan Dela Cruz");
        type(profile, R.id.et_profile_email, "juan@example.com");
        click(profile.findViewById(R.id.tv_profile_done));
        // Builds the PIN setup screen that the profile started and skips it. The main screen is
        // started next.
        click(next(SetPinActivity.class).findViewById(R.id.tv_skip_step));
        return next(MainActivity.class);
    }

    // ---- Jobs ----

    @Test
    public void walkthroughPagesLeadToLogin() {
        WalkThroughActivity walkthrough = walkthrough();
        ViewPager pager = walkthrough.findViewById(R.id.parallaxSlider);
        View getStarted = walkthrough.findViewById(R.id.get_started);
        // Five pages, with the get-started button hidden until a later page.
        assertEquals(5, pager.getAdapter().getCount());
        // The FrameVideoView's first child is the VideoView. Its URI must name the raw video
        // resource inside this package.
        VideoView video = (VideoView) ((FrameVideoView) pager.findViewById(R.id.splash_framevideoview)).getChildAt(0);
        assertEquals("android.resource://" + walkthrough.getPackageName() + "/" + R.raw.walkthrough_video,
                shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, getStarted.getVisibility());

        // Jumps straight to page index 2 without smooth scrolling, which is enough for the button
        // to become visible.
        pager.setCurrentItem(2, false);

        assertEquals("View your balance with just a few taps", text(walkthrough, R.id.walkthroughspiel));
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        click(getStarted);
        next(LoginActivity.class);
    }

    @Test
    public void signInByNumberGoesThroughCodeProfileAndPinToTheMainScreen() {
        VerificationActivity verification = verification(PREPAID);
        // The code is read back as the last SMS the backend recorded for the number.
        enterCode(verification, backend.lastSms(PREPAID));

        MainActivity main = finishProfile(next(ProfileSetupActivity.class));

        assertEquals(PREPAID, text(main, R.id.tv_toolbar_subtitle));
        // Both the toolbar subtitle and the stored current MSISDN must hold the signed-in number.
        assertEquals(PREPAID, UserSharedPrefs.getCurrentUserMsisdn());
    }

    @Test
    public void resendGivesANewCodeAndTheOldOneNoLongerWorks() {
        VerificationActivity verification = verification(PREPAID);
        String old = backend.lastSms(PREPAID);
        // Resends until the last SMS differs from the first. A resend may repeat the same code, so
        // a single resend could leave the two equal and the stale-code check below would prove
        // nothing.
        do {
            click(verification.findViewById(R.id.resend_verif));
            awaitToast(R.string.verification_resend_success);
        } while (old.equals(backend.lastSms(PREPAID)));

        // The first code is now stale and must be refused with a toast before the current one is
        // accepted.
        enterCode(verification, old);
        awaitToast(R.string.verification_invalid);
        enterCode(verification, backend.lastSms(PREPAID));

        next(ProfileSetupActivity.class);
    }

    @Test
    public void headerEnrichmentOnMobileDataSignsTheLineIn() {
        // Switches to mobile data before any screen exists, so the sign-in path is chosen with
        // that network.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // No number is typed and no code is entered. The backend's header-enrichment reply names
        // the line, and profile setup follows directly.
        login();

        MainActivity main = finishProfile(next(ProfileSetupActivity.class));

        assertEquals(MOBILE_DATA, text(main, R.id.tv_toolbar_subtitle));
    }

    @Test
    public void onMobileDataAnUnknownLineStaysOnLoginForATypedNumber() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Clears the mobile-data mark for the line, so the enrichment lookup finds no line.
        backend.setMobileData(MOBILE_DATA, false);
        LoginActivity login = login();
        // Waits until the latest dialog, shown during the lookup, is dismissed, so typing does not
        // race it.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        submit(login, PREPAID);

        // A typed number still falls back to the code path, as it does on Wi-Fi.
        next(VerificationActivity.class);
    }

    @Test
    public void onMobileDataAFailedLookupStaysOnLoginForATypedNumber() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The next request whose path contains loginWithHeaders answers with status 500, once.
        backend.failNext("loginWithHeaders", 1);
        LoginActivity login = login();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        submit(login, PREPAID);

        next(VerificationActivity.class);
    }

    @Test
    public void unservedNumberLeadsToTheBusinessAppOffer() {
        submit(login(), UNSERVED);

        CorporateCrossSellActivity offer = next(CorporateCrossSellActivity.class);
        assertEquals("Install Globe Business now!", text(offer, R.id.app_action));
        click(offer.findViewById(R.id.view_corporate));
        // Confirms the offer dialog. Its positive button is expected to open the store listing for
        // the business app.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ph.com.globe.nui", store.getDataString());
    }

    @Test
    public void forcedUpdateShowsTheSettingsMessageAndButton() {
        signIn(PREPAID);
        // The update flag, plus a build version the app must treat as newer than itself.
        backend.setSetting("force_update", "1");
        backend.setSetting("build_version", "7.7.8");

        ((GServicesApplication) RuntimeEnvironment.getApplication()).onCreate();

        // Calling onCreate again on the application reruns its start-up work, which is expected to
        // fetch the settings and start the update screen.
        ForceUpdateActivity update = next(ForceUpdateActivity.class);
        assertEquals("A new version of the app is available. Please update to continue.", text(update, R.id.tv_force_update_spiel));
        assertEquals("Update", text(update, R.id.tv_redirect));
    }

    @Test
    public void legacyUsersBecomeSugarUsersAndTheNextStartWorks() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // createNewFile returns false if the file already existed, so this also proves that no
        // database was left behind before the legacy rows are written.
        assertTrue(new File(app.getFilesDir(), "default.realm").createNewFile());
        // Opens Realm with the application context, as the legacy code did, and adds both rows in
        // one transaction.
        Realm realm = Realm.getInstance(app);
        realm.beginTransaction();
        legacyUser(realm, "9170000001", "PREPAID", 1);
        legacyUser(realm, "9170000002", "POSTPAID", 3);
        realm.commitTransaction();
        realm.close();
        // Selects the postpaid line in prefs. After migration it must become the current MSISDN.
        UserSharedPrefs.setSelectedMobTel(POSTPAID);

        AppStartTest.launch();

        // The first launch migrates the data: two users come out of the two legacy rows, and the
        // legacy account number is kept.
        assertEquals(2, UserDao.getInstance().getAllUsers().size());
        assertEquals("1000000002", UserDao.getInstance().findUserByNumber(POSTPAID).getAccountNumber());
        assertEquals(POSTPAID, UserSharedPrefs.getCurrentUserMsisdn());
        ((GServicesApplication) app).onCreate();
        // A second launch, after the application is created again, must reach the main screen.
        assertEquals(MainActivity.class.getName(), AppStartTest.launch());
    }

    private static void legacyUser(Realm realm, String phonenum, String planType, int brandId) {
        // createObject must run inside the caller's open transaction. Realm throws outside one.
        com.brivivo.GlobeSSA.legacy.User user = realm.createObject(com.brivivo.GlobeSSA.legacy.User.class);
        user.setPhonenum(phonenum);
        user.setName("Legacy " + phonenum);
        user.setAlias("Old");
        user.setPlanType(planType);
        user.setBrandId(brandId);
        // Every legacy row gets the same account number. The test reads it back for the postpaid
        // user only.
        user.setAccountnumber("1000000002");
    }

    // ---- Rules and error paths ----

    @Test
    public void loginRefusesEmptyShortNon09AndStoredNumbers() {
        // A stored POSTPAID user makes that number a duplicate in the add-number flow opened
        // below.
        signIn(POSTPAID);
        // As the drawer's add-number entry opens it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra(LoginActivity.EXTRA_ADD_MOBTEL, "")).setup().get();

        // An empty input and a ten-digit input both give the short-number toast.
        submit(login, "");
        awaitToast(R.string.login_short_number);
        submit(login, "0917000000");
        awaitToast(R.string.login_short_number);
        // Eleven digits that do not start with 09 give the invalid-number toast, so length is
        // checked before the prefix.
        submit(login, "19170000001");
        awaitToast(R.string.login_invalid_number);
        submit(login, POSTPAID);

        // A number already stored shows a dialog rather than a toast.
        assertEquals(string(R.string.login_existing_number),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Advances the main looper by one second so that any delayed start would have run. None
        // may have.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileNeedsANameAndAWellFormedEmail() {
        // Opens profile setup directly, with a prepaid user model as its extra.
        User user = new User(PREPAID);
        user.setPlanType("PREPAID");
        ProfileSetupActivity profile = Robolectric.buildActivity(ProfileSetupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileSetupActivity.class).putExtra(ProfileSetupActivity.EXTRA_USER_MODEL, user)).setup().get();
        View done = profile.findViewById(R.id.tv_profile_done);

        // First a missing name, then an email of spaces only, which counts as empty. Each gets the
        // required-fields toast.
        type(profile, R.id.et_profile_email, "juan@example.com");
        click(done);
        awaitToast(R.string.profile_required_fields);
        type(profile, R.id.et_profile_name, "Juan");
        type(profile, R.id.et_profile_email, "  ");
        click(done);
        awaitToast(R.string.profile_required_fields);
        // An email whose domain has no dot gets the format toast.
        type(profile, R.id.et_profile_email, "juan@example");
        click(done);
        awaitToast(R.string.profile_email_format);

        // A refused form may neither save a user nor start a screen.
        assertTrue(UserDao.getInstance().getAllUsers().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefusedAndAnExpiredCodeClosesTheScreen() throws InterruptedException {
        submit(login(), PREPAID);
        // Takes the verification intent by hand instead of using next(), so the intent can be
        // reused below with a changed expiry.
        Intent intent = started(VerificationActivity.class);
        String code = backend.lastSms(PREPAID);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();

        // Changes only the first digit, 1 to 2 and anything else to 1, so the wrong code keeps its
        // length but differs. For example, 1234 becomes 2234 and 5678 becomes 1678.
        enterCode(verification, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        awaitToast(R.string.verification_invalid);
        // The pin field is emptied after a refusal.
        assertEquals(0, ((PinEntryView) verification.findViewById(R.id.pin_entry)).getText().length());

        // The same screen for a code whose expiry (0 s) has passed when it is entered.
        VerificationActivity late = Robolectric.buildActivity(VerificationActivity.class,
                intent.putExtra(VerificationActivity.EXTRA_EXPIRY, 0)).setup().get();
        // Sleeps briefly so that time has passed since the late screen was built with its
        // zero-second expiry.
        Thread.sleep(5);
        enterCode(late, code);
        awaitToast(R.string.verification_expired);
        // An expired code finishes the screen instead of leaving it open for a retry.
        assertTrue(late.isFinishing());
    }

    @Test
    public void sixthResendWithin24HoursIsRefusedUntilTheWindowEnds() {
        VerificationActivity verification = verification(PREPAID);
        View resend = verification.findViewById(R.id.resend_verif);
        // Five resends succeed inside the window. The sixth is the one that is refused.
        for (int i = 0; i < 5; i++) {
            click(resend);
            awaitToast(R.string.verification_resend_success);
        }
        String fifth = backend.lastSms(PREPAID);

        // The refusal is a dialog, and no new SMS goes out, so the fifth code is still the last
        // one sent.
        click(resend);

        assertEquals(string(R.string.verification_resend_exceed_limit_spiel),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(fifth, backend.lastSms(PREPAID));
        UnverifiedUser record = UnverifiedUserDao.findUserByMsisdn(PREPAID);
        // Moves the record's last request time back 24 hours plus 1 ms, just outside the window:
        // 24*60*60*1000 is 86,400,000 ms.
        record.setLastRequestTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000L - 1);
        record.save();
        // Once the window has passed, a resend succeeds again.
        click(resend);
        awaitToast(R.string.verification_resend_success);
    }

    @Test
    public void settingsForceAnUpdateOnlyWithTheFlagAndANewerBuild() {
        signIn(PREPAID);
        // 7.10.0 must count as newer although it sorts before 7.7.7 as text, so versions are
        // compared part by part as numbers.
        assertTrue(forcesUpdate("1", "7.10.0"));
        assertFalse(forcesUpdate("1", "7.7.7"));
        // With the flag at 0, even a much newer build forces nothing.
        assertFalse(forcesUpdate("0", "8.0.0"));
    }

    private static boolean forcesUpdate(String flag, String buildVersion) {
        backend.setSetting("force_update", flag);
        backend.setSetting("build_version", buildVersion);
        // Fetches the settings through ContentSettingsService, blocking for the single result,
        // then parses them and runs the check as the app does.
        SettingsParser.checkForceUpdate(RuntimeEnvironment.getApplication(),
                SettingsParser.parseSettingsList(ContentSettingsService.getInstance().getSettings().toBlocking().value()));
        // A started activity means the update was forced. Reading it consumes the start, so the
        // next call begins clean.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null;
    }
}
