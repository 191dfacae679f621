/*
 * Holds subscriber info results as four nested objects: brand, postpaid account, cutoff and
 * contract details. Gson fills each from its snake_case key, and a key missing from the JSON
 * leaves that field null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberInfoResults {

    @SerializedName("brand_details")
    private SubscriberInfoResultsBrandDetails brandDetails = null;

    @SerializedName("postpaid_account_details")
    private SubscriberInfoResultsPostpaidAccountDetails postpaidAccountDetails = null;

    @SerializedName("cutoff_details")
    private SubscriberInfoResultsCutoffDetails cutoffDetails = null;

    @SerializedName("contract_details")
    private SubscriberInfoResultsContractDetails contractDetails = null;

}
