/*
 * Promo registration request body with keyword, msisdn, plan_type and type strings for Gson, each
 * null until set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegisterPromoReq {

    @SerializedName("keyword")
    private String keyword = null;

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("plan_type")
    private String planType = null;

    @SerializedName("type")
    private String type = null;

}
