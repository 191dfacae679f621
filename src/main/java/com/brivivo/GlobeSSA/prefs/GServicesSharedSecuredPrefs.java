/*
 * Provides the same typed wrappers as GServicesSharedPrefs, over the same
 * GServicesApplication.getSharedPreferences() call with the same defaults. Both classes therefore
 * share one key space, and a key name must not be reused across them for different values. Values
 * are stored as given. AccessTokenSharedPrefs encrypts the developer and client IDs itself before
 * writing them here.
 */
package com.brivivo.GlobeSSA.prefs;

import com.brivivo.GlobeSSA.base.GServicesApplication;

public abstract class GServicesSharedSecuredPrefs {

    public static void write(String attribute, String value) {
        GServicesApplication.getSharedPreferences().edit().putString(attribute, value).apply();
    }
    public static void write(String attribute, boolean value) {
        GServicesApplication.getSharedPreferences().edit().putBoolean(attribute, value).apply();
    }
    public static void write(String attribute, long value) {
        GServicesApplication.getSharedPreferences().edit().putLong(attribute, value).apply();
    }
    public static void write(String attribute, int value) {
        GServicesApplication.getSharedPreferences().edit().putInt(attribute, value).apply();
    }

    public static String readString(String attribute) {
        return GServicesApplication.getSharedPreferences().getString(attribute, "");
    }

    public static boolean readBool(String attribute) {
        return GServicesApplication.getSharedPreferences().getBoolean(attribute, false);
    }

    public static long readLong(String attribute) {
        return GServicesApplication.getSharedPreferences().getLong(attribute, 0);
    }

    public static int readInt(String attribute) {
        return GServicesApplication.getSharedPreferences().getInt(attribute, 0);
    }
}
