/*
 * Holds the developer_id and client_id strings that Gson parses from a login developer_info
 * object.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginModelResultsDeveloperInfo {

    @SerializedName("developer_id")
    private String developerId = null;

    @SerializedName("client_id")
    private String clientId = null;

}
