/*
 * Maps one prefix entry from JSON, with its numeric id, the prefix string and an active flag, each
 * null when its key is missing.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsPrefixesItem {

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("prefix_value")
    private String prefixValue = null;

    @SerializedName("is_active")
    private Boolean isActive = null;

}
