/*
 * Groups two disconnection case bodies as nested objects under lost_phone_sim and going_abroad,
 * each mapped by Gson and null until set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqTemporaryDisconnectLine {

    @SerializedName("lost_phone_sim")
    private CreateCaseReqTemporaryDisconnectLineLostPhoneSim lostPhoneSim = null;

    @SerializedName("going_abroad")
    private CreateCaseReqTemporaryDisconnectLineGoingAbroad goingAbroad = null;

}
