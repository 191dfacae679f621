/*
 * Maps one JSON store entry through Gson, pairing each snake_case key with a field that Lombok
 * gives a getter and setter; a key absent from the JSON leaves its field null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsStoresItem {

    @SerializedName("store_name")
    private String storeName = null;

    @SerializedName("address")
    private String address = null;

    @SerializedName("store_hours")
    private String storeHours = null;

    @SerializedName("latitude")
    private String latitude = null;

    @SerializedName("longitude")
    private String longitude = null;

    @SerializedName("distance")
    private BigDecimal distance = null;

}
