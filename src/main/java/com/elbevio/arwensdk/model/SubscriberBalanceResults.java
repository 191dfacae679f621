/*
 * Holds balance results with separate prepaid_balance and postpaid_balance objects; one absent
 * from the JSON leaves its field null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberBalanceResults {

    @SerializedName("prepaid_balance")
    private SubscriberBalanceResultsPrepaidBalance prepaidBalance = null;

    @SerializedName("postpaid_balance")
    private SubscriberBalanceResultsPostpaidBalance postpaidBalance = null;

}
