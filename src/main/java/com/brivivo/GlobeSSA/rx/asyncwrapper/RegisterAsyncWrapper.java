/*
 * Registers a device for a subscriber by posting through the client from the base class, wrapped
 * as a Single. The wrapper is a lazily created single instance, and unlike the other client-backed
 * wrappers here, the request takes no access token, only the device id, msisdn and request body.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.RegisterRequest;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class RegisterAsyncWrapper extends RxAsyncWrapper {

    private static RegisterAsyncWrapper registerAsyncWrapper;

    private RegisterAsyncWrapper() {
        super();
    }

    public static RegisterAsyncWrapper getInstance() {
        // The constructor, and so client creation, runs only on this first call.
        if (registerAsyncWrapper == null) {
            registerAsyncWrapper = new RegisterAsyncWrapper();
        }
        return registerAsyncWrapper;
    }

    /**
     * deviceId and msisdn keep the client method's order. The full RegisterModel is emitted, and
     * each subscription posts again on the io scheduler.
     */
    public Single<RegisterModel> createRegisterSubscriberSingle(final String deviceId,
                                                                final String msisdn,
                                                                final RegisterRequest registerRequest) {

        // Exceptions thrown by the client are delivered as the Single's error rather than thrown
        // to the caller of this method.
        return Single.fromCallable(new Callable<RegisterModel>() {
            @Override
            public RegisterModel call() throws Exception {

                return client.v1RegisterMsisdnDeviceIdPost(deviceId, msisdn, registerRequest);
            }
        }).subscribeOn(Schedulers.io());
    }

}
