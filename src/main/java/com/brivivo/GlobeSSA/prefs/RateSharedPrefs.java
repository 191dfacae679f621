/*
 * Persists rating-prompt state under four GServicesSharedPrefs keys: a kill flag, a visit count, a
 * count of passes, and whether the user has rated. Nothing is combined or derived here, and a key
 * never written reads as 0 or false.
 */
package com.brivivo.GlobeSSA.prefs;

public class RateSharedPrefs {

    private static final String SHOW_RATE_FLAG =      "show_rate_flag";
    private static final String RATE_ON_VISIT  =      "rateMeOnXLaunch";
    private static final String MAX_PASS_ON_RATE =    "max_pass_on_rate";
    private static final String HAS_RATED =           "rate";

    public static boolean getShouldKillRateAlertForThisBuild() {
        return GServicesSharedPrefs.readBool(SHOW_RATE_FLAG);
    }

    public static void setShouldKillAlertForThisBuild(boolean b) {
        GServicesSharedPrefs.write(SHOW_RATE_FLAG, b);
    }

    /**
     * Counters have no increment. Callers read, add and write back; e.g. reading 2 leads to
     * setNumberOfVisits(3).
     */
    public static int getNumberOfVisits() {
        return GServicesSharedPrefs.readInt(RATE_ON_VISIT);
    }

    public static void setNumberOfVisits(int i) {
        GServicesSharedPrefs.write(RATE_ON_VISIT, i);
    }

    public static int getPassesOnRate() {
        return GServicesSharedPrefs.readInt(MAX_PASS_ON_RATE);
    }

    public static void setPassesOnRate(int i) {
        GServicesSharedPrefs.write(MAX_PASS_ON_RATE, i);
    }

    public static boolean getHasRated() {
        return GServicesSharedPrefs.readBool(HAS_RATED);
    }

    public static void setHasRated(boolean b) {
        GServicesSharedPrefs.write(HAS_RATED, b);
    }
}
