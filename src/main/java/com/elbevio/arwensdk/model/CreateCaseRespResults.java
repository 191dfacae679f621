/*
 * Holds the results object of a case-creation response, with create_case and ses_create_case
 * parsed into separate nested types.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseRespResults {

    @SerializedName("create_case")
    private CreateCaseRespResultsCreateCase createCase = null;

    @SerializedName("ses_create_case")
    private CreateCaseRespResultsSesCreateCase sesCreateCase = null;

}
