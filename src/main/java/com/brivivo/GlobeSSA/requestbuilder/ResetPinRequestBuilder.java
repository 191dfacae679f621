/*
 * Builds a content request and sets only its pin-reset block, which carries the given email
 * address without validation.
 */
package com.brivivo.GlobeSSA.requestbuilder;

import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentRequestPinReset;

public class ResetPinRequestBuilder {

    public static ContentRequest createPinResetRequest(String emailAddress) {
        ContentRequest request = new ContentRequest();
        ContentRequestPinReset pinReset = new ContentRequestPinReset();
        pinReset.setEmailAddress(emailAddress);
        request.setPinReset(pinReset);

        return request;
    }
}
