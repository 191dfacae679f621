/*
 * Sugar ORM record that keeps, for each msisdn, a resend count and the time of the last request.
 * SugarRecord supplies persistence for a table built from these fields.
 */
package com.brivivo.GlobeSSA.models;

import com.orm.SugarRecord;

public class UnverifiedUser extends SugarRecord {

    private String msisdn;
    private int resendCount;
    /**
     * A long, so it can hold millisecond time values; it is 0 until set.
     */
    private long lastRequestTime;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
