/*
 * One promo with an id, display name, description, category, price, duration, and call, sms, data
 * and international values, plus an opt-in keyword and a view tag. Gson reads each field from its
 * @SerializedName key, and Lombok adds accessors. Price stays a string, while id and duration are
 * boxed Integers that remain null when absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsPromoGroupsItemPromosItem {

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("category")
    private String category = null;

    @SerializedName("price")
    private String price = null;

    @SerializedName("duration")
    private Integer duration = null;

    @SerializedName("call")
    private String call = null;

    @SerializedName("sms")
    private String sms = null;

    @SerializedName("data")
    private String data = null;

    @SerializedName("international")
    private String international = null;

    @SerializedName("opt_in_keyword")
    private String optInKeyword = null;

    @SerializedName("view_tag")
    private String viewTag = null;

    /**
     * Other versions of this promo, each with its own name, price and opt-in keyword; null when
     * the key is missing.
     */
    @SerializedName("variants")
    private List<ContentResponseResultsPromoGroupsItemPromosItemVariantsItem> variants = null;

}
