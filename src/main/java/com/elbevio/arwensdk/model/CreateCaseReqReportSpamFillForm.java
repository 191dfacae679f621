/*
 * Holds the form variant of a spam report for Gson: the common msisdn, email and request keys,
 * then reason and four spam_ fields for date, time, message and mobtel, all strings with Lombok
 * accessors and null defaults.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqReportSpamFillForm {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("reason")
    private String reason = null;

    @SerializedName("spam_date")
    private String spamDate = null;

    @SerializedName("spam_time")
    private String spamTime = null;

    @SerializedName("spam_message")
    private String spamMessage = null;

    @SerializedName("spam_mobtel")
    private String spamMobtel = null;

}
