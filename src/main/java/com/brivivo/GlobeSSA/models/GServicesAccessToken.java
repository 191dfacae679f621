package com.brivivo.GlobeSSA.models;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Stored through Sugar ORM and referenced from User, so it is Serializable too. The developer and
 * client ids are kept as given (callers store them encrypted).
 */
public class GServicesAccessToken extends SugarRecord implements Serializable {

    private String mobileNumber;
    private String accessToken;
    private String developerID;
    private String clientID;
    private long timeStamp;

    public GServicesAccessToken() {
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeveloperID() {
        return developerID;
    }

    public void setDeveloperID(String developerID) {
        this.developerID = developerID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
