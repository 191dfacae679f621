/*
 * Maps one roaming country entry from JSON, carrying its destination, two ISO codes, the call, SMS
 * and data rates, and a plan type.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsRoamingCountriesItem {

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("roaming_destination")
    private String roamingDestination = null;

    @SerializedName("iso_code")
    private String isoCode = null;

    @SerializedName("iso_code2")
    private String isoCode2 = null;

    /**
     * Rates stay as the strings the JSON sends, so any numeric parsing falls to the caller.
     */
    @SerializedName("incoming_call_rate")
    private String incomingCallRate = null;

    @SerializedName("outgoing_call_rate")
    private String outgoingCallRate = null;

    @SerializedName("receiving_sms_rate")
    private String receivingSmsRate = null;

    @SerializedName("sending_sms_rate")
    private String sendingSmsRate = null;

    @SerializedName("data_rate")
    private String dataRate = null;

    @SerializedName("plan_type")
    private String planType = null;

    /**
     * A boxed Boolean keeps a missing is_active as null, which is distinct from false.
     */
    @SerializedName("is_active")
    private Boolean isActive = null;

}
