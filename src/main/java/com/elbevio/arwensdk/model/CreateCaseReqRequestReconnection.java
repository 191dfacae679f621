/*
 * Groups three reconnection case bodies as nested objects under settled_ovedue_balance,
 * found_sim_phone and back_from_abroad; Gson maps each through its own type, and any left unset
 * stays null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqRequestReconnection {

    @SerializedName("settled_ovedue_balance")
    private CreateCaseReqRequestReconnectionSettledOvedueBalance settledOvedueBalance = null;

    @SerializedName("found_sim_phone")
    private CreateCaseReqRequestReconnectionFoundSimPhone foundSimPhone = null;

    @SerializedName("back_from_abroad")
    private CreateCaseReqRequestReconnectionBackFromAbroad backFromAbroad = null;

}
