/*
 * Stores per-user values under string keys, delegating to GServicesSharedPrefs, or to
 * GServicesSharedSecuredPrefs for the current MSISDN and the promo FUP flag. Per-number keys are a
 * fixed prefix followed by the mobile number, so each number keeps its own entries. The cutoff and
 * contract timestamps work as a set of setters plus validity checks. A success time written by a
 * setter counts as fresh for 24 hours in isCutOffValid or isContractDetailsValid. clearUserData
 * resets the stamps to 0 so those checks fail.
 */
package com.brivivo.GlobeSSA.prefs;

import android.util.Log;

public class UserSharedPrefs {

    /**
     * Read and written only through the secured store; SELECTED_MOB_TEL holds the same text but
     * goes through GServicesSharedPrefs instead.
     */
    private static final String KEY_CURRENT_USER_MSISDN = "selected_mobtel";
    /**
     * Prefixes ending in an underscore are completed with a mobile number, e.g. "cutoff_ts_" plus
     * the number gives that number's cutoff key.
     */
    private static final String KEY_CUTOFF_CONTRACT_TIMESTAMP = "cutoff_contract_ts_";
    private static final String KEY_CONTRACT_TIMESTAMP = "contract_ts_";
    private static final String KEY_CUTOFF_TIMESTAMP = "cutoff_ts_";
    private static final String KEY_PRIMARY_EMAIL = "primary_email";
    private static final String KEY_PROMO_FUP_ALERT = "promo_fup_alert_";
    private static final String KEY_REFRESH_DASHBOARD = "refresh_dashboard_";
    private static final String KEY_CARD_FAILED = "card_failed_";

    /**
     * Same key text as KEY_CURRENT_USER_MSISDN, but used with the plain GServicesSharedPrefs store
     * rather than the secured one.
     */
    private static final String SELECTED_MOB_TEL = "selected_mobtel";
    /**
     * Equals 86,400,000 ms; the int product fits in int range before it is widened to long.
     */
    public static final long MILLIS_24HRS = 24 * 60 * 60 * 1000;

    /******************* MSISDN *****************************/
    public static void setCurrentUserMsisdn(String mobileNumber) {
        Log.d("printf", "public static void setCurrentUserMsisdn(String msisdn) " + mobileNumber);
        GServicesSharedSecuredPrefs.write(KEY_CURRENT_USER_MSISDN, mobileNumber);
    }

    public static String getCurrentUserMsisdn() {
        return GServicesSharedSecuredPrefs.readString(KEY_CURRENT_USER_MSISDN);
    }

    /******************* PRIMARY EMAIL **********************/
    public static void setPrimaryEmail(String email) {
        GServicesSharedPrefs.write(KEY_PRIMARY_EMAIL, email);
    }

    public static String getPrimaryEmail() {
        return GServicesSharedPrefs.readString(KEY_PRIMARY_EMAIL);
    }

    /***************** USER RELATED TIMESTAMP ********************/
    public static void setCutOffContractSuccessTimestamp(String mobileNumber, long timestamp) {
        GServicesSharedPrefs.write(KEY_CUTOFF_CONTRACT_TIMESTAMP + mobileNumber, timestamp);
    }

    public static long getCutOffContractSuccessTimestamp(String mobileNumber) {
        return GServicesSharedPrefs.readLong(KEY_CUTOFF_CONTRACT_TIMESTAMP + mobileNumber);
    }

    public static void setContractSuccessTimestamp(String mobileNumber, long timestamp) {
        GServicesSharedPrefs.write(KEY_CONTRACT_TIMESTAMP + mobileNumber, timestamp);
    }

    public static long getContractSuccessTimestamp(String mobileNumber) {
        return GServicesSharedPrefs.readLong(KEY_CONTRACT_TIMESTAMP + mobileNumber);
    }

    public static void setCutOffSuccessTimestamp(String mobileNumber, long timestamp) {
        GServicesSharedPrefs.write(KEY_CUTOFF_TIMESTAMP + mobileNumber, timestamp);
    }

    public static long getCutOffSuccessTimestamp(String mobileNumber) {
        return GServicesSharedPrefs.readLong(KEY_CUTOFF_TIMESTAMP + mobileNumber);
    }

    /**
     * Writes 0 rather than removing the keys; the validity checks then see 0 plus 24 hours, a
     * moment long past, and return false.
     */
    public static void clearUserData(String mobileNumber) {
        //set timestamps of cutoff and contract to 0 null is not supported in sharedprefs
        GServicesSharedPrefs.write(KEY_CUTOFF_CONTRACT_TIMESTAMP + mobileNumber, 0L);
        GServicesSharedPrefs.write(KEY_CONTRACT_TIMESTAMP + mobileNumber, 0L);
        GServicesSharedPrefs.write(KEY_CUTOFF_TIMESTAMP + mobileNumber, 0L);
    }

    /**
     * Adds 24 hours to the stored cutoff success time and compares it with the clock. A stamp of
     * 1,000 ms stays valid until the clock passes 86,401,000 ms, the boundary itself included.
     */
    public static boolean isCutOffValid(String mobileNumber) {
        long cutOffStampMillis = GServicesSharedPrefs.readLong(KEY_CUTOFF_TIMESTAMP + mobileNumber) + MILLIS_24HRS;
        return cutOffStampMillis >= System.currentTimeMillis();
    }

    /**
     * Same 24-hour window as isCutOffValid, applied to the contract success time; the
     * cutoff-contract stamp is not consulted here.
     */
    public static boolean isContractDetailsValid(String mobileNumber) {
        long contractSuccessStampMillis = GServicesSharedPrefs.readLong(KEY_CONTRACT_TIMESTAMP + mobileNumber) + MILLIS_24HRS;
        return contractSuccessStampMillis >= System.currentTimeMillis();
    }

    /******************** PROMO FUP ALERT **************************/
    public static void setFupShownFlag(String mobNum, boolean bool) {
        GServicesSharedSecuredPrefs.write(KEY_PROMO_FUP_ALERT + mobNum, bool);
    }

    /**
     * Reads the per-number flag from the secured store, the same store and key that
     * setFupShownFlag writes.
     */
    public static boolean getFupShownFlag(String mobNum) {
        return GServicesSharedSecuredPrefs.readBool(KEY_PROMO_FUP_ALERT + mobNum);
    }

    /******************** SELECTED MOBILE TEL ****************************/
    public static void setSelectedMobTel(String mobTel) {
        GServicesSharedPrefs.write(SELECTED_MOB_TEL, mobTel);
    }

    public static String getSelectedMobTel() {
        return GServicesSharedPrefs.readString(SELECTED_MOB_TEL);
    }

    /******************** CARD FAILED ****************************/
    public static void setHasCardFailed(String identifier, String brandType, boolean hasCardFailed) {
        // Key is the prefix, identifier and brand type joined with no separator, so the flag is
        // tracked per identifier and brand pair.
        GServicesSharedPrefs.write(KEY_CARD_FAILED + identifier + brandType, hasCardFailed);
    }

    public static boolean getHasCardFailed(String identifier, String brandType) {
        return GServicesSharedPrefs.readBool(KEY_CARD_FAILED + identifier + brandType);
    }
}
