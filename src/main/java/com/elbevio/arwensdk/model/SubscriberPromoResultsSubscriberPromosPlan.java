/*
 * Holds a plan's name and category strings, each null when its key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPromoResultsSubscriberPromosPlan {

    @SerializedName("name")
    private String name = null;

    @SerializedName("category")
    private String category = null;

}
