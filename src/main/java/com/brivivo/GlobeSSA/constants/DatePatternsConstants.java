/*
 * Date and time pattern strings in SimpleDateFormat letter syntax for card timestamps, due dates,
 * notification due dates, contract cutoffs and promo expiry.
 */
package com.brivivo.GlobeSSA.constants;

public class DatePatternsConstants {

    public static final String CARDS_AS_OF_ = "MMM. dd, yyyy, h:mm a";
    /**
     * Same as CARDS_AS_OF_ but with no period after the month abbreviation; CARDS_DUE_DATE_MAY
     * differs from CARDS_DUE_DATE in the same way.
     */
    public static final String CARDS_AS_OF_MAY = "MMM dd, yyyy, h:mm a";
    public static final String CARDS_AS_OF_TODAY = "h:mm a";
    public static final String CARDS_DUE_DATE = "MMM. dd, yyyy";
    public static final String CARDS_DUE_DATE_MAY = "MMM dd, yyyy";
    public static final String NOTIF_DUE_DATE = "EEEE, MMMM dd, yyyy";
    public static final String CONTRACT_CUTOFF = "MMMM dd, yyyy";
    public static final String MY_PROMOS_EXPIRY = "MMMM dd, yyyy, h:mm a";
}
