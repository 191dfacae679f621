/*
 * Gson model for three string attributes, read from and written to capitalized JSON keys through
 * plain getters and setters.
 */
package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoftlaneBrandAttrs implements Serializable {

    @Expose
    @SerializedName("Gcash")
    private String gcash;

    @Expose
    @SerializedName("Amax")
    private String amax;

    @Expose
    @SerializedName("Tattoo")
    private String tattoo;

    public String getGcash() {
        return gcash;
    }

    public void setGcash(String gcash) {
        this.gcash = gcash;
    }

    public String getAmax() {
        return amax;
    }

    public void setAmax(String amax) {
        this.amax = amax;
    }

    public String getTattoo() {
        return tattoo;
    }

    public void setTattoo(String tattoo) {
        this.tattoo = tattoo;
    }

}
