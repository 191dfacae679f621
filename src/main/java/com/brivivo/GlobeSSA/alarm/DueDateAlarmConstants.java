/*
 * Offsets in milliseconds that are subtracted from a due date to time the 14, 5, 2 and 1 day
 * reminders. When SPOOF_ALARM is true, each getter returns minutes instead of days, for example
 * 60000 × 14 = 840000 instead of 86400000 × 14 = 1209600000. The reminders then land within
 * minutes of the due date.
 */
package com.brivivo.GlobeSSA.alarm;

public class DueDateAlarmConstants {

    // timestamp difference for difference alarm notifications
    // 24 * 60 * 60 * 1000 = 86400000
    private static final long TS_DIFFERENCE_14DAY = 86400000 * 14;
    private static final long TS_DIFFERENCE_5DAY = 86400000 * 5;
    private static final long TS_DIFFERENCE_2DAY = 86400000 * 2;
    private static final long TS_DIFFERENCE_1DAY = 86400000 * 1;

    // for spoofing
    public static final boolean SPOOF_ALARM = false;
    private static final long SPOOF_TS_DIFFERENCE_14DAY = 60000 * 14;
    private static final long SPOOF_TS_DIFFERENCE_5DAY = 60000 * 5;
    private static final long SPOOF_TS_DIFFERENCE_2DAY = 60000 * 2;
    private static final long SPOOF_TS_DIFFERENCE_1DAY = 60000 * 1;
    public static final long SPOOF_OFFSET = 60000 * 20; // 20 minutes

    /**
     * Each getter chooses between the two sets when called. With SPOOF_ALARM set to false, the day
     * values are returned.
     */
    public static long get1DayDiffTimestamp() {
        return SPOOF_ALARM ? SPOOF_TS_DIFFERENCE_1DAY : TS_DIFFERENCE_1DAY;
    }

    public static long get2DayDiffTimestamp() {
        return SPOOF_ALARM ? SPOOF_TS_DIFFERENCE_2DAY : TS_DIFFERENCE_2DAY;
    }

    public static long get5DayDiffTimestamp() {
        return SPOOF_ALARM ? SPOOF_TS_DIFFERENCE_5DAY : TS_DIFFERENCE_5DAY;
    }

    public static long get14DayDiffTimestamp() {
        return SPOOF_ALARM ? SPOOF_TS_DIFFERENCE_14DAY : TS_DIFFERENCE_14DAY;
    }

}
