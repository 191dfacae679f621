/*
 * Holds a case-creation request body of fourteen string fields, each bound by Gson to the
 * snake_case key on its annotation and given Lombok accessors. The opening msisdn, email and
 * request keys also head every other flat CreateCaseReq body, and here they are followed by the
 * account and address fields. Every field starts null until a setter fills it.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReqChangeBillingAddress {

    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("request")
    private String request = null;

    @SerializedName("account_number")
    private String accountNumber = null;

    @SerializedName("plan")
    private String plan = null;

    @SerializedName("current_address")
    private String currentAddress = null;

    @SerializedName("house_number")
    private String houseNumber = null;

    @SerializedName("bldg_name")
    private String bldgName = null;

    @SerializedName("street_name")
    private String streetName = null;

    @SerializedName("town_city")
    private String townCity = null;

    @SerializedName("province")
    private String province = null;

    @SerializedName("postal_code")
    private String postalCode = null;

    @SerializedName("other_mobtel")
    private String otherMobtel = null;

    @SerializedName("landmark")
    private String landmark = null;

}
