/*
 * Holds one promo item as parsed by Gson, with Lombok accessors for each field. Text fields stay
 * strings, quotas, multiplier and warning level use Integer, and utilized_quota and
 * used_percentage use BigDecimal, so fractional values keep their exact decimal digits. Every
 * field, the numeric ones included, is an object type that stays null when its key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberPromoResultsSubscriberPromosPromosItem {

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("promo_type")
    private String promoType = null;

    @SerializedName("flag")
    private String flag = null;

    @SerializedName("uom")
    private String uom = null;

    @SerializedName("max_quota")
    private Integer maxQuota = null;

    @SerializedName("utilized_quota")
    private BigDecimal utilizedQuota = null;

    @SerializedName("used_percentage")
    private BigDecimal usedPercentage = null;

    @SerializedName("multiplier")
    private Integer multiplier = null;

    @SerializedName("warning_level")
    private Integer warningLevel = null;

    @SerializedName("expiry_date")
    private String expiryDate = null;

    @SerializedName("opt_out_keyword")
    private String optOutKeyword = null;

}
