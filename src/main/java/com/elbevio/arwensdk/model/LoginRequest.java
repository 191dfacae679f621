/*
 * Login request body with code and token strings that Gson writes under matching keys.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginRequest {

    @SerializedName("code")
    private String code = null;

    @SerializedName("token")
    private String token = null;

}
