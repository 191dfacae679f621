/*
 * Holds a credit-limit case request body that Gson maps to the snake_case keys on the annotations,
 * with Lombok accessors. The limits and the effectivity date are plain strings, so no number or
 * date format is checked here, and every field starts null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqIncreaseDecreaseCreditLimit {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("curr_credit_limit")
    private String currCreditLimit = null;

    @SerializedName("pref_credit_limit")
    private String prefCreditLimit = null;

    @SerializedName("date_effectivity")
    private String dateEffectivity = null;

    @SerializedName("file_url")
    private String fileUrl = null;

}
