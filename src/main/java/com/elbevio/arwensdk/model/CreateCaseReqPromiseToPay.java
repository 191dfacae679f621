/*
 * Holds a promise-to-pay case body for Gson; amount and payment date stay strings, so their format
 * is whatever the caller sets, and all start null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqPromiseToPay {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("amount")
    private String amount = null;

    @SerializedName("payment_date")
    private String paymentDate = null;

}
