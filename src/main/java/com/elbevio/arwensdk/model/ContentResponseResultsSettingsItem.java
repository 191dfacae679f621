/*
 * One setting given as a display name and its value, both strings that Gson reads.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsSettingsItem {

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("value")
    private String value = null;

}
