/*
 * Gson fills user and brand from the reply's "user" and "brand" objects. Either stays null when
 * the reply lacks it, so callers must check before reading through them.
 */
package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson target for the header-enrichment reply.
 */
public class SoftlaneModel implements Serializable {

    @Expose
    @SerializedName("user")
    private SoftlaneUser user;

    @Expose
    @SerializedName("brand")
    private SoftlaneBrand brand;

    public SoftlaneUser getUser() {
        return user;
    }

    public SoftlaneBrand getBrand() {
        return brand;
    }

}
