/*
 * Base for caches that store objects as Gson JSON, either in plain shared preferences or through
 * GServicesSharedSecuredPrefs, and that record the save time under the data key plus "_timestamp".
 * Subclasses supply createCachingSingle to read a key lazily. Callers save, then check freshness
 * with isDataValid against a duration before trusting a read. The timestamp is always kept in
 * GServicesSharedPrefs, even for data stored through the secured prefs.
 */
package com.brivivo.GlobeSSA.dao;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.prefs.GServicesSharedPrefs;
import com.brivivo.GlobeSSA.prefs.GServicesSharedSecuredPrefs;

import java.lang.reflect.Type;

import rx.Single;

public abstract class AbstractDao<T> {

    public static final String KEY_TIMESTAMP = "_timestamp";

    /**
     * One Gson instance per DAO, reused for every read and write.
     */
    private Gson gson;

    public AbstractDao() {
        gson = new Gson();
    }

    public abstract Single<T> createCachingSingle(String key);

    /**
     * A missing key yields the default empty string, which Gson parses to null, so the caller gets
     * null; malformed JSON makes Gson throw instead.
     */
    public T getPrefDataByKey(String key, Type type) {
        SharedPreferences sharedPreferences = GServicesApplication.getSharedPreferences();
        String json = sharedPreferences.getString(key, "");
        return gson.fromJson(json, type);
    }

    /**
     * Encrypted counterpart of getPrefDataByKey; what a missing key returns depends on
     * GServicesSharedSecuredPrefs.readString, and the parse to T is the same.
     */
    public T getEncryptedPrefDataByKey(String key, Type type) {
        String json = GServicesSharedSecuredPrefs.readString(key);
        return gson.fromJson(json, type);
    }

    public void save(T data, Type type, String dataKey) {
        String json = gson.toJson(data, type);

        SharedPreferences sharedPreferences = GServicesApplication.getSharedPreferences();
        sharedPreferences.edit().putString(dataKey, json).apply();

        /** Save time stamp */
        String timeStampKey = dataKey + KEY_TIMESTAMP;
        // The timestamp goes under a separate key, so "apps" becomes "apps_timestamp", which
        // isDataValid reads back. It is written after the data, so a reader that finds it fresh
        // also finds the data.
        saveDateTimestamp(timeStampKey);
    }

    public void saveWithEncryption(T data, Type type, String dataKey) {
        String json = gson.toJson(data, type);
        /** Save time stamp */
        String timeStampKey = dataKey + KEY_TIMESTAMP;
        // Here the timestamp is written first and the encrypted data second, the reverse of the
        // order in save.
        saveDateTimestamp(timeStampKey);

        GServicesSharedSecuredPrefs.write(dataKey, json);
    }

    public void saveDateTimestamp(String dataTimestampKey) {
        long currTimestamp = System.currentTimeMillis();
        GServicesSharedPrefs.write(dataTimestampKey, currTimestamp);
    }

    public boolean isDataValid(String storedDataKey, long cacheDuration) {
        // Example: data saved at time t with cacheDuration 900000 (15 minutes) stays valid through
        // t + 900000 ms inclusive, because the check uses >=.
        long expirationTime = getDateSavedTimestamp(storedDataKey) + cacheDuration;
        long currentTime = System.currentTimeMillis();
        return expirationTime >= currentTime;
    }

    public long getDateSavedTimestamp(String dataSavedKey) {
        String timeStampKey = dataSavedKey + KEY_TIMESTAMP;
        return GServicesSharedPrefs.readLong(timeStampKey);
    }

    /**
     * Empties the secured value and sets its timestamp to 0, so isDataValid computes 0 +
     * cacheDuration, far below the current clock for a 24-hour duration, and reports the data
     * stale.
     */
    public static void clearUserDashboardData(String dashboardDataKey) {
        GServicesSharedSecuredPrefs.write(dashboardDataKey, "");
        GServicesSharedPrefs.write(dashboardDataKey + KEY_TIMESTAMP, 0L);
    }
}
