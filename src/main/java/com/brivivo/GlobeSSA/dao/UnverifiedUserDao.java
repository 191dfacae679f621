package com.brivivo.GlobeSSA.dao;

import com.brivivo.GlobeSSA.models.UnverifiedUser;

import java.util.List;

public class UnverifiedUserDao {

    /**
     * Number of verification code requests allowed per window. The sixth request inside one window
     * is refused.
     */
    private static final int MAX_RESEND_COUNT = 5;
    /**
     * Window length: 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long RESEND_THRESHOLD = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static UnverifiedUserDao unverifiedUserDao;

    private UnverifiedUserDao() {
    }

    public static UnverifiedUserDao getInstance() {
        if (unverifiedUserDao == null) {
            unverifiedUserDao = new UnverifiedUserDao();
        }
        return unverifiedUserDao;
    }

    /**
     * Fetch unverified user with given msisdn
     * @param msisdn
     * @return
     */
    public static UnverifiedUser findUserByMsisdn(String msisdn) {
        List temp = UnverifiedUser.find(UnverifiedUser.class, "msisdn = ?", msisdn);
        UnverifiedUser user = null;
        try {
            // An empty result throws IndexOutOfBoundsException, which is caught, so null means not
            // found. When rows repeat, the first one is used.
            user = (UnverifiedUser) temp.get(0);
        } catch (IndexOutOfBoundsException ioobe) {
            ioobe.printStackTrace();
        }
        return user;
    }

    /**
     * Determine if msisdn exceeded remaining resend count.
     * @param msisdn
     * @return
     */
    public static boolean isMsisdnExceedResendCount(String msisdn) {
        boolean hasExceeded;
        UnverifiedUser unverifiedUser = findUserByMsisdn(msisdn);

        // The first request for a number is stored with a count of 1 and is always allowed.
        if (unverifiedUser == null) {
            // save new user
            unverifiedUser = new UnverifiedUser();
            unverifiedUser.setMsisdn(msisdn);
            unverifiedUser.setResendCount(1);
            unverifiedUser.setLastRequestTime(System.currentTimeMillis());
            unverifiedUser.save();
            hasExceeded = false;
        } else {
            // check if greater than resend threshold time
            if (System.currentTimeMillis() - unverifiedUser.getLastRequestTime() > RESEND_THRESHOLD) {
                // reset resend count
                unverifiedUser.setResendCount(0);
                // The window start moves only here or on first save. So the window is fixed from
                // its first request rather than sliding, and a gap of exactly 24 hours does not
                // reset it.
                unverifiedUser.setLastRequestTime(System.currentTimeMillis());
            }

            // increase resend count
            int resendCount = unverifiedUser.getResendCount() + 1;
            // The count rises even when a request is refused. Calls 1 to 5 in a window return
            // false, and the 6th and later return true until a reset.
            unverifiedUser.setResendCount(resendCount);

            // check if msisdn can still request verification code
            if (resendCount > MAX_RESEND_COUNT) {
                // can not request code anymore
                hasExceeded = true;
            } else {
                // can still request verification code
                hasExceeded = false;
            }

            // Saved in both outcomes so the count and window start persist between calls.
            unverifiedUser.save();
        }
        return hasExceeded;
    }

}
