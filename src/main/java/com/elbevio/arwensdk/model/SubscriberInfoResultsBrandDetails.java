/*
 * Holds the plan_type and brand_type strings that Gson reads from a brand_details object.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberInfoResultsBrandDetails {

    @SerializedName("plan_type")
    private String planType = null;

    @SerializedName("brand_type")
    private String brandType = null;

}
