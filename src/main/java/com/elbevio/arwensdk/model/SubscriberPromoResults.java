/*
 * Holds the results of a promo query, with subscriber_promos parsed into its own type.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPromoResults {

    @SerializedName("subscriber_promos")
    private SubscriberPromoResultsSubscriberPromos subscriberPromos = null;

}
