/*
 * Turns two booleans into the 0/1 integer flags of a registration request: isDev sets dev and
 * hasSms sets withSms, with 1 for true and 0 for false.
 */
package com.brivivo.GlobeSSA.requestbuilder;

import com.elbevio.arwensdk.model.RegisterRequest;

public class RegisterSubscriberRequestBuilder {

    /**
     * Example: the token flow calls this with (false, true), which gives withSms 0 and dev 1.
     */
    public static RegisterRequest createRegisterSubscriberRequest(boolean hasSms, boolean isDev) {
        RegisterRequest request = new RegisterRequest();
        if (isDev) {
            request.setDev(1);
        } else {
            request.setDev(0);
        }
        if (hasSms) {
            request.setWithSms(1);
        } else {
            request.setWithSms(0);
        }
        return request;
    }
}
