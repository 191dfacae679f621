/*
 * One app entry from a content response: name, description, icon, background image, call-to-action
 * text, and store and website links. Gson reads each field from its @SerializedName key, and
 * Lombok adds accessors.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsAppsItem {

    @SerializedName("app_name")
    private String appName = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("icon")
    private String icon = null;

    @SerializedName("background_image")
    private String backgroundImage = null;

    @SerializedName("call_to_action")
    private String callToAction = null;

    @SerializedName("playstore_url")
    private String playstoreUrl = null;

    @SerializedName("website_url")
    private String websiteUrl = null;

    /**
     * Boxed Boolean, so it stays null when the key is absent.
     */
    @SerializedName("is_featured")
    private Boolean isFeatured = null;

}
