/*
 * Groups two spam-report bodies as nested objects under fill_form and upload_file, each null until
 * set.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqReportSpam {

    @SerializedName("fill_form")
    private CreateCaseReqReportSpamFillForm fillForm = null;

    @SerializedName("upload_file")
    private CreateCaseReqReportSpamUploadFile uploadFile = null;

}
