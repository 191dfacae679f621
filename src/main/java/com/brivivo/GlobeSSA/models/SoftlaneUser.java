/*
 * Read-only Gson target: nothing in the class sets its fields, so Gson fills them by reflection
 * under the JSON keys named in @SerializedName. Any key missing from the reply leaves its getter
 * returning null.
 */
package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Subscriber part of the header-enrichment reply. The msisdn comes without the leading 0.
 */
public class SoftlaneUser implements Serializable {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * creditLimit and planType arrive and stay as strings, unparsed.
     */
    @Expose
    @SerializedName("creditLimit")
    private String creditLimit;

    @Expose
    @SerializedName("planType")
    private String planType;

    public String getMsisdn() {
        return msisdn;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getPlanType() {
        return planType;
    }

}
