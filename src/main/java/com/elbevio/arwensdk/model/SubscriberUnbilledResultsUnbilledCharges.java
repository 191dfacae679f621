/*
 * Holds unbilled charges split into text, call, data, others and total, all strings, so no sum or
 * number check happens here.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberUnbilledResultsUnbilledCharges {

    @SerializedName("text")
    private String text = null;

    @SerializedName("call")
    private String call = null;

    @SerializedName("data")
    private String data = null;

    @SerializedName("others")
    private String others = null;

    @SerializedName("total")
    private String total = null;

}
