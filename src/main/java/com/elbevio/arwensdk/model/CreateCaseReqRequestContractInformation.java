/*
 * Holds a contract-information case body for Gson with Lombok accessors; besides the common
 * msisdn, email and request keys it carries separate mobtel_input, account_number and email_input
 * strings, all null until set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqRequestContractInformation {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("mobtel_input")
    private String mobtelInput = null;

    @SerializedName("account_number")
    private String accountNumber = null;

    @SerializedName("email_input")
    private String emailInput = null;

}
