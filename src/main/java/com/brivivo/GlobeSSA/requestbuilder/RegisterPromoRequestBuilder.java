/*
 * Copies the four promo-registration arguments directly into a new RegisterPromoReq, with no
 * checks or conversion, and returns it.
 */
package com.brivivo.GlobeSSA.requestbuilder;

import com.elbevio.arwensdk.model.RegisterPromoReq;

public class RegisterPromoRequestBuilder {

    public static RegisterPromoReq createRegisterPromoRequest(String optInKeyword, String planType, String msisdn, String type) {
        RegisterPromoReq request = new RegisterPromoReq();
        request.setKeyword(optInKeyword);
        request.setMsisdn(msisdn);
        request.setPlanType(planType);
        request.setType(type);
        return request;
    }
}
