/*
 * Holds subscriber_points as a string, so the value is not parsed numerically here.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPointsResults {

    @SerializedName("subscriber_points")
    private String subscriberPoints = null;

}
