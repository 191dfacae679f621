/*
 * Holds the accepted array from ses_create_case as a list of strings, null if the key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseRespResultsSesCreateCase {

    @SerializedName("accepted")
    private List<String> accepted = null;

}
