/*
 * Holds one plan object and a list of promo items; Gson builds the list element by element, and it
 * stays null if the key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPromoResultsSubscriberPromos {

    @SerializedName("plan")
    private SubscriberPromoResultsSubscriberPromosPlan plan = null;

    @SerializedName("promos")
    private List<SubscriberPromoResultsSubscriberPromosPromosItem> promos = null;

}
