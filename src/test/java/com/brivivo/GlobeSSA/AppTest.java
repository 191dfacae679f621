package com.brivivo.GlobeSSA;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.brivivo.GlobeSSA.androidkeystore.GServiceKeystoreException;
import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.models.GServicesAccessToken;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.service.LoginService;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.LoginModelResultsDeveloperInfo;
import com.elbevio.arwensdk.model.LoginRequest;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.SubscriberInfoResultsBrandDetails;

import com.brivivo.GlobeSSA.util.BackendHost;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;
import stub.device.AndroidKeyStoreStandIn;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1 (one per class loader, since
 * the app's service singletons keep their client), the host setting points the app at it, and the
 * device key store stand-in is installed, all before Robolectric creates the Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PREPAID = "09170000001";
    protected static final String POSTPAID = "09170000002";

    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        AndroidKeyStoreStandIn.install();
        if (backend == null) {
            backend = BackendStub.start(0);
        }
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl());
    }

    @Before
    public void resetBackend() {
        backend.reset();
        // Robolectric's device has no ANDROID_ID, which the app sends as its device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /**
     * Signs msisdn in through the app's own sign-in services (register, the code from the
     * stand-in's SMS, login, access token, brand) and stores the user as the profile setup does.
     */
    protected static User signIn(String msisdn) {
        Context app = RuntimeEnvironment.getApplication();
        String deviceId = OSUtil.getUniqueDeviceID(app);
        UserStatePreferences.setDeviceId(deviceId);
        RegisterModel registered = LoginService.getInstance().registerMobileNumberAsync(false, deviceId, msisdn).toBlocking().value();
        LoginRequest login = new LoginRequest();
        login.setCode(backend.lastSms(msisdn));
        login.setToken(registered.getResults().getToken());
        LoginModelResultsDeveloperInfo ids = LoginService.getInstance().verifyMobileNumberAsync(login, msisdn)
                .toBlocking().value().getResults().getDeveloperInfo();
        String accessToken = LoginService.getInstance().getAccessTokenAsync(ids.getDeveloperId(), ids.getClientId())
                .toBlocking().value().getResults().getAccessToken();
        SubscriberInfoResultsBrandDetails brand = LoginService.getInstance().getSubscriberInfoAsync(msisdn, "brand", accessToken)
                .toBlocking().value().getResults().getBrandDetails();
        try {
            GServicesAccessToken token = new GServicesAccessToken();
            token.setMobileNumber(msisdn);
            token.setDeveloperID(GServicesApplication.getAndroidKeystoreSystem().encrypt(ids.getDeveloperId()));
            token.setClientID(GServicesApplication.getAndroidKeystoreSystem().encrypt(ids.getClientId()));
            token.setAccessToken(accessToken);
            token.setTimeStamp(System.currentTimeMillis());
            token.save();
            User user = new User();
            user.setMobileNumber(msisdn);
            user.setNickName("Tester");
            user.setPhotoPath("");
            user.setPlanType(brand.getPlanType());
            user.setBrandType(brand.getBrandType());
            user.setAccessToken(token);
            user.save();
            UserSharedPrefs.setCurrentUserMsisdn(msisdn);
            UserStatePreferences.setHasMigratedToSugarOrm(true);
            return user;
        } catch (GServiceKeystoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a round, until the condition holds: for
     * delayed posts and for work that crosses Schedulers.io().
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
