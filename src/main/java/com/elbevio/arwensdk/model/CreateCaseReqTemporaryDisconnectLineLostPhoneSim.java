/*
 * Holds a disconnection case body for Gson made of the common msisdn, email, request and reason
 * strings, each null until set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqTemporaryDisconnectLineLostPhoneSim {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("reason")
    private String reason = null;

}
