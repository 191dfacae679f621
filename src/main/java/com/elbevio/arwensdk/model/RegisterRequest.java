/*
 * Register request body whose dev and with_sms values are Integers, so an unset one stays null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegisterRequest {

    @SerializedName("dev")
    private Integer dev = null;

    @SerializedName("with_sms")
    private Integer withSms = null;

}
