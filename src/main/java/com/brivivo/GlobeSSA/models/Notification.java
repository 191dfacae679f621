package com.brivivo.GlobeSSA.models;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Stored through Sugar ORM; mobileNumber and timestamp are queried as the columns mobile_number
 * and timestamp.
 */
public class Notification extends SugarRecord {

    public enum Type {
        DD
    }

    public enum InAppNotifType {
        DueDate
    }

    private int notifId;
    private String message;
    private String mobileNumber;
    private Date timestamp;
    private boolean read;

    /**
     * Sugar ORM needs this no-argument constructor to build records when it loads rows.
     */
    public Notification() {
    }

    /**
     * Reads the "message" of an alert payload; the entry is stamped now and starts unread.
     */
    public Notification(JSONObject json) throws JSONException {
        this.message = json.getString("message");
        this.timestamp = new Date();
        this.read = false;
    }

    public int getNotifId() {
        return notifId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
