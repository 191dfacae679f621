/*
 * Holds one mobile number's bill due date (epoch milliseconds) and outstanding balance, which are
 * used to schedule reminders and are cached as JSON between checks. toJsonObj writes only the
 * three keyed fields, and the JSONObject constructor restores them through parseJson, so an alarm
 * rebuilt from the cache has a null user.
 */
package com.brivivo.GlobeSSA.alarm;

import com.brivivo.GlobeSSA.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class DueDateAlarm {

    /**
     * The same key names are used by toJsonObj and parseJson, so the written and read forms of the
     * cache agree.
     */
    public static final String MOB_NO = "mobileNumber";
    public static final String DUE_DATE_TS = "dueDateTimestamp";
    public static final String OUTSTANDING_BAL = "outstandingBal";

    private String mobileNumber;
    private long dueDateTimestamp;
    private double outstandingBal;
    private User user;

    public DueDateAlarm(String mobileNumber, long dueDateTimestamp, double outstandingBal, User user) {
        this.mobileNumber = mobileNumber;
        this.dueDateTimestamp = dueDateTimestamp;
        this.outstandingBal = outstandingBal;
        this.user = user;
    }

    public DueDateAlarm(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public long getDueDateTimestamp() {
        return dueDateTimestamp;
    }

    public void setDueDateTimestamp(long dueDateTimestamp) {
        this.dueDateTimestamp = dueDateTimestamp;
    }

    public double getOutstandingBal() {
        return outstandingBal;
    }

    public void setOutstandingBal(double outstandingBal) {
        this.outstandingBal = outstandingBal;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void parseJson(JSONObject json) {
        // Missing keys do not throw: the number becomes an empty string, the timestamp becomes 0
        // and the balance becomes NaN.
        this.mobileNumber =  json.optString(MOB_NO);
        this.dueDateTimestamp = json.optLong(DUE_DATE_TS);
        this.outstandingBal = json.optDouble(OUTSTANDING_BAL);
    }

    public JSONObject toJsonObj() throws JSONException {
        // Every value, including the timestamp and balance, is written as a quoted string, for
        // example "dueDateTimestamp":"1234567890". parseJson's optLong and optDouble convert such
        // strings back to numbers. The text is built by concatenation and must parse as JSON, or
        // the constructor throws JSONException.
        String mobileNumberPair = "\""+MOB_NO+"\":\""+this.getMobileNumber()+"\", ";
        String dueDatePair = "\""+DUE_DATE_TS+"\":\""+this.getDueDateTimestamp()+"\", ";
        String outstandingBalPair = "\""+OUTSTANDING_BAL+"\":\""+this.getOutstandingBal()+"\" ";

        return new JSONObject("{"+mobileNumberPair+dueDatePair+outstandingBalPair+"}");
    }

}
