package com.brivivo.GlobeSSA.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Device, OS and package helpers.
 */
public class OSUtil {

    /**
     * File the legacy Realm database lives in; see legacy.UserRealmDatabase.
     */
    private static final String LEGACY_REALM_FILE = "default.realm";

    public static int getCurrentOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when no legacy Realm database exists, so there is nothing to migrate.
     */
    public static boolean isFreshInstall(Context context) {
        return !new File(context.getFilesDir(), LEGACY_REALM_FILE).exists();
    }

    public static String getUniqueDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the active connection is a connected mobile data network.
     */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                && activeNetwork.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInputKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the SMS app with the number and message filled in; the user still sends it.
     */
    public static void launchSmsComposer(Context context, String to, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /**
     * Appends the data-charge notice when on mobile data, as StringUtil.appendDataChargeSpielOn3G.
     */
    public static String getSpielUsingNetworkTypeName(Context context, String spiel) {
        return StringUtil.appendDataChargeSpielOn3G(context, spiel);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-G960F"; the model alone when it already names the
     * manufacturer.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A build_version of digits only is compared with the version code, anything else with the
     * version name part by part ("7.7.7" is older than "7.10.0").
     */
    public static boolean isCurrentBuildVersionOutdated(Context context, String buildVersion) {
        try {
            if (buildVersion.trim().matches("\\d+")) {
                int currentCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                return currentCode < Long.parseLong(buildVersion.trim());
            }
            return compareVersionNames(getAppVersionName(context), buildVersion) < 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int compareVersionNames(String first, String second) {
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            long a = i < firstParts.length ? versionPart(firstParts[i]) : 0;
            long b = i < secondParts.length ? versionPart(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The leading digits of a version part, so "3-beta" counts as 3; no digits count as 0.
     */
    private static long versionPart(String part) {
        String digits = part.trim().replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
