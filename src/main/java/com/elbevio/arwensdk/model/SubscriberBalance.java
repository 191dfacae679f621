/*
 * Top-level balance response; Gson parses its results object into SubscriberBalanceResults.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberBalance {

    @SerializedName("results")
    private SubscriberBalanceResults results = null;

}
