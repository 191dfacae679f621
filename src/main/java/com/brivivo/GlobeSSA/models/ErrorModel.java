/*
 * Gson error payload holding a timestamp, a developer-facing message and a numeric code. The
 * snake_case field names are used as the JSON keys as they stand, since no @SerializedName is
 * given.
 */
package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ErrorModel implements Serializable {

    @Expose
    private String timestamp;

    /**
     * Static, so Gson never writes it into an instance's JSON; it is a fixed message constant.
     */
    public static final String CORPORATE_ERROR_DEV_MSG = "Sorry, this number is not yet supported.";

    @Expose
    private String developer_error_message;

    /**
     * Stays 0 when the parsed JSON has no such key.
     */
    @Expose
    private int error_code;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeveloper_error_message() {
        return developer_error_message;
    }

    public void setDeveloper_error_message(String developer_error_message) {
        this.developer_error_message = developer_error_message;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
