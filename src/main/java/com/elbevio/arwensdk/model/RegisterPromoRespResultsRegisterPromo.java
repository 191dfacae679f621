/*
 * Holds the response_message string from a register_promo object, null if the key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegisterPromoRespResultsRegisterPromo {

    @SerializedName("response_message")
    private String responseMessage = null;

}
