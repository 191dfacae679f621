/*
 * Names one combo promo and how many to add; count is a String, so 2 is sent as "2".
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqChangePlanComboItem {

    @SerializedName("promo_name")
    private String promoName = null;

    @SerializedName("count")
    private String count = null;

}
