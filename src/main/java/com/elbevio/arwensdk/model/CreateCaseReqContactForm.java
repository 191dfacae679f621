/*
 * Carries a contact-form case with the subscriber's msisdn, email, request, concern and its
 * details, plus a birthday and mother's maiden name.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqContactForm {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("concern")
    private String concern = null;

    @SerializedName("concern_details")
    private String concernDetails = null;

    /**
     * birthday is a free String, and this class checks no format before it is sent.
     */
    @SerializedName("birthday")
    private String birthday = null;

    @SerializedName("mother_maiden_name")
    private String motherMaidenName = null;

}
