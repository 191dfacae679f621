/*
 * One area entry that pairs a display name with its keyword, both read from snake_case keys.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsDuoAreasItem {

    @SerializedName("area_name")
    private String areaName = null;

    @SerializedName("area_keyword")
    private String areaKeyword = null;

}
