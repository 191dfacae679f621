/*
 * Holds register results: a token string, expires_in as an Integer that stays null if absent, and
 * a nested developer info object.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegisterModelResults {

    @SerializedName("token")
    private String token = null;

    @SerializedName("expires_in")
    private Integer expiresIn = null;

    @SerializedName("developer_info")
    private RegisterModelResultsDeveloperInfo developerInfo = null;

}
