/*
 * Maps one roaming promo from JSON, linked to a country through roamingCountryId and carrying the
 * keywords for opting in, asking for info or status, and opting out.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsRoamingPromosItem implements Serializable {

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("roaming_country_id")
    private Integer roamingCountryId = null;

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("description")
    private String description = null;

    /**
     * denomination and duration are Integers, unlike the string rates of roaming countries, and
     * null means the key was absent.
     */
    @SerializedName("denomination")
    private Integer denomination = null;

    @SerializedName("duration")
    private Integer duration = null;

    @SerializedName("opt_in_keyword")
    private String optInKeyword = null;

    @SerializedName("info_keyword")
    private String infoKeyword = null;

    @SerializedName("status_keyword")
    private String statusKeyword = null;

    @SerializedName("opt_out_keyword")
    private String optOutKeyword = null;

    @SerializedName("promo_type")
    private String promoType = null;

    @SerializedName("is_active")
    private Boolean isActive = null;

}
