/*
 * Device and subscriber details for a request body, each field written by Gson under the
 * snake_case key in its @SerializedName. Lombok generates getters and setters, and every field
 * starts null until a caller sets it.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentRequestDeviceInfo {

    @SerializedName("mobile_number")
    private String mobileNumber = null;

    @SerializedName("os_version")
    private String osVersion = null;

    @SerializedName("plan_type")
    private String planType = null;

    @SerializedName("app_version")
    private String appVersion = null;

    @SerializedName("device_id")
    private String deviceId = null;

    @SerializedName("device_model")
    private String deviceModel = null;

    @SerializedName("device_name")
    private String deviceName = null;

}
