/*
 * Top-level login response whose results object Gson parses into LoginModelResults.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginModel {

    @SerializedName("results")
    private LoginModelResults results = null;

}
