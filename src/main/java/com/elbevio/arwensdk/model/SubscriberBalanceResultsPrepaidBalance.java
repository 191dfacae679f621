/*
 * Holds the prepaid outstanding_balance as a string, null when the key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberBalanceResultsPrepaidBalance {

    @SerializedName("outstanding_balance")
    private String outstandingBalance = null;

}
