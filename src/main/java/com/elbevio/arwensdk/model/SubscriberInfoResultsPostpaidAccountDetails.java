/*
 * Holds postpaid account details parsed by Gson: account number, name, billing address, credit
 * limit and customer type, all strings, so the credit limit is not parsed as a number; each starts
 * null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberInfoResultsPostpaidAccountDetails {

    @SerializedName("account_number")
    private String accountNumber = null;

    @SerializedName("account_name")
    private String accountName = null;

    @SerializedName("billing_address")
    private String billingAddress = null;

    @SerializedName("credit_limit")
    private String creditLimit = null;

    @SerializedName("customer_type")
    private String customerType = null;

}
