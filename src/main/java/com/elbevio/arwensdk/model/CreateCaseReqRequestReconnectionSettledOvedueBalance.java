/*
 * Holds a reconnection case body with payment details, bound by Gson to snake_case keys with
 * Lombok accessors. After msisdn, email, request and reason come amount, payment channel, mode,
 * date and transaction_ref, all plain strings with no format check, and each starts null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqRequestReconnectionSettledOvedueBalance {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("reason")
    private String reason = null;

    @SerializedName("amount")
    private String amount = null;

    @SerializedName("payment_channel")
    private String paymentChannel = null;

    @SerializedName("payment_mode")
    private String paymentMode = null;

    @SerializedName("payment_date")
    private String paymentDate = null;

    @SerializedName("transaction_ref")
    private String transactionRef = null;

}
