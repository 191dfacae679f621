/*
 * Top-level case-creation response; Gson reads its results object into the nested type.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseResp {

    @SerializedName("results")
    private CreateCaseRespResults results = null;

}
