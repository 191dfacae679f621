/*
 * Packs an image upload into an ordered string map of four form fields: the number, a fixed PNG
 * content type, the image data and the file name.
 */
package com.brivivo.GlobeSSA.requestbuilder;

import java.util.LinkedHashMap;

public class FileUploadRequestBuilder {

    private static final String PARAM_MSISDN = "msisdn";
    private static final String PARAM_CONTENT_TYPE = "contentType";
    private static final String PARAM_IMAGE = "image";
    private static final String PARAM_FILE_NAME ="filename";

    /**
     * The LinkedHashMap keeps the fields in insertion order, and null arguments are stored as they
     * are because LinkedHashMap accepts null values.
     */
    public static LinkedHashMap<String, String> createFileUpload(String msisdn, String imageUploaded, String fileName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(PARAM_MSISDN, msisdn);
        // The content type is always image/png, whatever data imageUploaded holds.
        params.put(PARAM_CONTENT_TYPE, "image/png");
        params.put(PARAM_IMAGE, imageUploaded);
        params.put(PARAM_FILE_NAME, fileName);
        return params;
    }
}
