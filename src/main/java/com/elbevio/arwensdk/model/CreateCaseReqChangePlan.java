/*
 * Carries a change-plan case: the subscriber's msisdn and email, the request text, an optional
 * preset plan, and lists of combos, boosters and packs.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqChangePlan {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("preset_plan")
    private String presetPlan = null;

    @SerializedName("combo")
    private List<CreateCaseReqChangePlanComboItem> combo = null;

    /**
     * Boosters are sent as plain strings, while combos and packs are objects with a promo name and
     * a count.
     */
    @SerializedName("booster")
    private List<String> booster = null;

    @SerializedName("pack")
    private List<CreateCaseReqChangePlanPackItem> pack = null;

}
