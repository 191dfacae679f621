/*
 * Holds contract_duration and contract_expiry as strings, so neither is parsed as a number or date
 * here.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberInfoResultsContractDetails {

    @SerializedName("contract_duration")
    private String contractDuration = null;

    @SerializedName("contract_expiry")
    private String contractExpiry = null;

}
