/*
 * Top-level promo response; Gson parses results into SubscriberPromoResults.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPromo {

    @SerializedName("results")
    private SubscriberPromoResults results = null;

}
