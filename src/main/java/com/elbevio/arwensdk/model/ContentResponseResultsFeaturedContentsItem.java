/*
 * One featured content card: title, description, call-to-action text, category name, background
 * image and link URL. Each is a string that Gson reads from its snake_case key, and Lombok
 * generates the accessors.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsFeaturedContentsItem {

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("call_to_action")
    private String callToAction = null;

    @SerializedName("category_name")
    private String categoryName = null;

    @SerializedName("background_image")
    private String backgroundImage = null;

    @SerializedName("link_url")
    private String linkUrl = null;

}
