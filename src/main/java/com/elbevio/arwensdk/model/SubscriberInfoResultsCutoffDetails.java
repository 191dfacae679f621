/*
 * Holds the cutoff_date string from a cutoff_details object, null if absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberInfoResultsCutoffDetails {

    @SerializedName("cutoff_date")
    private String cutoffDate = null;

}
