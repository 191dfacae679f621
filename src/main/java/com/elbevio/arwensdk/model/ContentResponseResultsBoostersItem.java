/*
 * One booster entry with a title, a description and a quantity, each read by Gson from its
 * matching key.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsBoostersItem {

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Boxed Integer, so null when the response leaves it out.
     */
    @SerializedName("quantity")
    private Integer quantity = null;

}
