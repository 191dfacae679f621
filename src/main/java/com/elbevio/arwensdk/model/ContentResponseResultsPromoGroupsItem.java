/*
 * A named group of promos with a promo type. Its promos list holds
 * ContentResponseResultsPromoGroupsItemPromosItem entries and stays null when the response omits
 * it.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsPromoGroupsItem {

    @SerializedName("group_name")
    private String groupName = null;

    @SerializedName("promo_type")
    private String promoType = null;

    @SerializedName("promos")
    private List<ContentResponseResultsPromoGroupsItemPromosItem> promos = null;

}
