package com.brivivo.GlobeSSA.prefs;

public class DynamicFormsSharedPrefs {

    // Key prefix for storing the last request time in shared preferences
    private static final String KEY_REQUEST_TIME = "lastRequestTime";

    // Check Threshold: Currently set at 15 minutes
    private static final int REFRESH_THRESHOLD_15_MINUTES = 900000;

    /**
     * Saves the time of the last request of the given kind for the current user
     * @param lastRequestTime The time of the last request
     */
    public static void saveLastRequestTime(long lastRequestTime, String mRequest) {
        // Joins prefix, current MSISDN and request name, giving each user and request kind its own
        // timestamp.
        String agg_KEY = KEY_REQUEST_TIME + UserSharedPrefs.getCurrentUserMsisdn() + mRequest;
        GServicesSharedSecuredPrefs.write(agg_KEY, lastRequestTime);
    }

    /**
     * Reads the time of the last request of the given kind for the current user
     * @return The time of the last request
     */
    public static long getLastRequestTime(String mRequest) {
        String agg_KEY = KEY_REQUEST_TIME + UserSharedPrefs.getCurrentUserMsisdn() + mRequest;
        // Returns 0 for a request never recorded.
        return GServicesSharedSecuredPrefs.readLong(agg_KEY);
    }

    /**
     * This method is used to check if the request can be sent again (i.e. when more than 15 minutes have passed since the last request)
     * @return Boolean value signifying if the request can be sent or not
     */
    public static boolean canSendRequest(String mRequest) {
        // A never-recorded request reads 0, so it is always allowed. At exactly 900,000 ms the
        // request is still refused.
        return (System.currentTimeMillis() - getLastRequestTime(mRequest)) > REFRESH_THRESHOLD_15_MINUTES;
    }
}
