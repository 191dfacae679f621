package com.brivivo.GlobeSSA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Brand part of the header-enrichment reply: 1 GHP, 2 TM, 3 POSTPAID.
 */
public class SoftlaneBrand implements Serializable {

    @Expose
    @SerializedName("brandId")
    private int brandId;

    public int getBrandId() {
        return brandId;
    }

}
