/*
 * Gson request body that carries an msisdn, an image string and a content type.
 */
package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FileUploadRequestBody implements Serializable {

    @Expose
    private String msisdn;

    @Expose
    private String image;

    @Expose
    private String contentType;

    public FileUploadRequestBody(String msisdn, String image) {
        this.msisdn = msisdn;
        this.image = image;
        // The content type is always image/png, whatever image string is passed in.
        this.contentType = "image/png";
    }

}
