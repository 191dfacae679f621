/*
 * Sets up the process once when the application starts. onCreate starts the crash reporting,
 * Facebook, Sugar ORM, logging, time-zone and image-loading libraries, then stores the application
 * context and default preferences in static fields. After that it moves old preference values into
 * the secured store, rebuilds the database when the stored version code is old, and records the
 * current version. The order matters: the preference copy runs before the version check, because
 * that check clears the default preferences. Finally, if a developer id and client id are stored,
 * it fetches remote settings to check for a forced update; that subscription is kept until
 * onTerminate.
 */
package com.brivivo.GlobeSSA.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.brivivo.GlobeSSA.androidkeystore.GServiceKeystoreException;
import com.brivivo.GlobeSSA.androidkeystore.GServiceKeystoreSystem_RSA;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.GServicesSharedSecuredPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.service.ContentSettingsService;
import com.brivivo.GlobeSSA.settings.util.SettingsParser;
import com.brivivo.GlobeSSA.util.BooleanUtils;
import com.brivivo.GlobeSSA.util.IntUtils;
import com.brivivo.GlobeSSA.util.LongUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsSettingsItem;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Map;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class GServicesApplication extends MultiDexApplication {

    private static final String KEY_CURR_VERSION_CODE = "KEY_CURR_VERSION_CODE";
    public static final String KEY_CURR_VERSION_NAME = "KEY_CURR_VERSION_NAME";
    private static final String KEY_IS_SHARED_PREF_ADJUSTED = "KEY_IS_SHARED_PREF_ADJUSTED";
    /**
     * Set in onCreate; the static getters below read it, so they work only after onCreate has run.
     */
    private static Context context;
    private static SharedPreferences securedPrefs;
    private static SharedPreferences normalPrefs;
    private static GServiceKeystoreSystem_RSA androidKeystoreSystem;
    /**
     * Holds the settings request so that onTerminate can unsubscribe from it.
     */
    protected CompositeSubscription subscriptions;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        context = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections or penalties, which replaces any VM policy
        // set earlier.
        StrictMode.setVmPolicy(builder.build());

        FacebookSdk.sdkInitialize(this);
        SugarContext.init(this);
        Timber.plant(new Timber.DebugTree());
        AndroidThreeTen.init(this);
        initImageLoader(this, 50);

        normalPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        androidKeystoreSystem = GServiceKeystoreSystem_RSA.getInstance(GServicesApplication.this.getApplicationContext());
        checkIfCanKeepOldRecords();
        clearCacheIfTheresAnewVersion();
        saveVersionName();
        subscriptions = new CompositeSubscription();

        // The settings call is made only when both ids are non-empty; on a first launch with no
        // stored credentials, no request is sent.
        if (!AccessTokenSharedPrefs.getDeveloperId().equals("") && !AccessTokenSharedPrefs.getClientId().equals("")){
            Subscription subscription = ContentSettingsService.getInstance().getSettings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<List<ContentResponseResultsSettingsItem>>() {
                        @Override
                        public void onSuccess(List<ContentResponseResultsSettingsItem> settings) {
                            Map<String, ContentResponseResultsSettingsItem> settingsItemMap = SettingsParser.parseSettingsList(settings);
                            // The raw list is first turned into a map, which SettingsParser then
                            // uses to decide whether an update must be forced.
                            SettingsParser.checkForceUpdate(GServicesApplication.this, settingsItemMap);
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            Timber.d("Error on Settings api call");
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Runs the preference migration only while the secured flag is false, then sets that flag so
     * the copy happens once per install.
     */
    private void checkIfCanKeepOldRecords() {
        Log.d("printf", "=======================");
        boolean isSharedPrefAdjusted = GServicesSharedSecuredPrefs.readBool(KEY_IS_SHARED_PREF_ADJUSTED);

        if (!isSharedPrefAdjusted) {
            adjustSharedPref();
            GServicesSharedSecuredPrefs.write(KEY_IS_SHARED_PREF_ADJUSTED, true);
        }
    }

    /**
     * Goes through every entry in the default preferences, decrypts its value with the keystore,
     * and writes it back under the same key in the secured store using the first type that
     * matches. The checks run boolean, then int, then long, then string, so a value accepted by
     * both the int and long checks is stored as an Integer.
     */
    private void adjustSharedPref() {
        Map<String, ?> allEntries = GServicesApplication.this.getSharedPreferences().getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            try {
                String decryptedValue = getAndroidKeystoreSystem().decrypt(entry.getValue().toString());
                if (BooleanUtils.isBoolean(decryptedValue)) {
                    GServicesSharedSecuredPrefs.write(entry.getKey(), Boolean.valueOf(decryptedValue));
                } else if (IntUtils.isInt(decryptedValue)) {
                    GServicesSharedSecuredPrefs.write(entry.getKey(), Integer.valueOf(decryptedValue));
                } else if (LongUtils.isLong(decryptedValue)) {
                    GServicesSharedSecuredPrefs.write(entry.getKey(), Long.valueOf(decryptedValue));
                } else {
                    GServicesSharedSecuredPrefs.write(entry.getKey(), decryptedValue);
                }
            } catch (GServiceKeystoreException | IllegalArgumentException e) {
                // A value that fails to decrypt (or is not Base64 at all) is skipped and only its
                // key is logged.
                Log.e("printf", entry.getKey());
            }
        }
    }

    /**
     * Writes the version name on a background thread, so onCreate does not wait for it and the
     * value may not be stored yet when the first screen reads it.
     */
    private void saveVersionName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String newVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    GServicesSharedSecuredPrefs.write(KEY_CURR_VERSION_NAME, newVersionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compares the stored version code with the fixed number 777398, not with the installed
     * version. Any stored code below it drops and recreates every Sugar table, resets location
     * access, and clears the default preferences.
     */
    private void clearCacheIfTheresAnewVersion() {
        try {
            final int newVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int oldVersionCode = GServicesSharedSecuredPrefs.readInt(KEY_CURR_VERSION_CODE);

            if (oldVersionCode < 777398) {
                // Sugar is shut down before its tables are deleted and is started again before the
                // new schema is created, so the two steps work on separate database handles.
                SugarContext.terminate();

                SchemaGenerator schemaGenerator = new SchemaGenerator(getApplicationContext());
                SugarDb oldSugarDb = new SugarDb(getApplicationContext());
                schemaGenerator.deleteTables(oldSugarDb.getDB());
                oldSugarDb.close();
                SugarContext.init(getApplicationContext());
                SugarDb newSugarDb = new SugarDb(getApplicationContext());
                schemaGenerator.createDatabase(newSugarDb.getDB());
                newSugarDb.close();

                UserStatePreferences.setLocationProviderAccess(false);

                // This runs after adjustSharedPref has already copied these entries into the
                // secured prefs; its flag is kept so that the pass runs only once.
                normalPrefs.edit().clear().putBoolean(KEY_IS_SHARED_PREF_ADJUSTED, true).apply();
            }

            // The new version code is written on a background thread after the check, so the
            // rebuild runs again only if the stored code is still below the threshold on a later
            // launch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GServicesSharedSecuredPrefs.write(KEY_CURR_VERSION_CODE, newVersionCode);
                }
            }).start();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        L.d("GServicesApplication", "onTerminate()");
        super.onTerminate();
        SugarContext.terminate();
        // Cancels the settings request if it is still running.
        subscriptions.unsubscribe();
    }

    /**
     * The disk cache size is given in megabytes; the value 50 from onCreate gives 52,428,800
     * bytes. Loader threads run two steps below normal priority, the LIFO order serves the newest
     * requests first, and the memory cache keeps only one size of each image.
     */
    public static void initImageLoader(Context context, int cacheSizeInMb) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(cacheSizeInMb * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    public static SharedPreferences getSecuredSharedPreferences() {
        return securedPrefs;
    }

    /**
     * Reads the default preferences from the static context each time it is called, so
     * adjustSharedPref sees the same store that normalPrefs refers to.
     */
    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Uses the static context, so calling it before onCreate passes null to getInstance.
     */
    public static GServiceKeystoreSystem_RSA getAndroidKeystoreSystem() {
        return GServiceKeystoreSystem_RSA.getInstance(context);
    }
}
