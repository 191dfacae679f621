/*
 * One variant of a promo: its display name, its price as a string and its opt-in keyword, each
 * read by Gson from a snake_case key.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsPromoGroupsItemPromosItemVariantsItem {

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("price")
    private String price = null;

    @SerializedName("opt_in_keyword")
    private String optInKeyword = null;

}
