/*
 * Holds a paperless-billing case body for Gson: msisdn, email, request and a separate email_input
 * string, each null until set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqSignupPaperlessBilling {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("email_input")
    private String emailInput = null;

}
