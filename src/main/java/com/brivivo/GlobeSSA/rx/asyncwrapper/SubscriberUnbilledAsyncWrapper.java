/*
 * Returns the unbilled account data for a msisdn as an RxJava Single built on the base-class
 * client. The wrapper is kept as one static instance; the get runs on the io scheduler only once
 * something subscribes, and failures become the Single's error.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberUnbilled;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberUnbilledAsyncWrapper extends RxAsyncWrapper {

    private static SubscriberUnbilledAsyncWrapper subscriberUnbilledAsyncWrapper;

    private SubscriberUnbilledAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberUnbilledAsyncWrapper getInstance() {
        // The first call constructs the wrapper and its client; every later call gets that object.
        if (subscriberUnbilledAsyncWrapper == null) {
            subscriberUnbilledAsyncWrapper = new SubscriberUnbilledAsyncWrapper();
        }
        return subscriberUnbilledAsyncWrapper;
    }

    public Single<SubscriberUnbilled> createSubscriberUnbilledSingle(final String msisdn,
                                                                     final String accessToken) {
        return Single.fromCallable(new Callable<SubscriberUnbilled>() {
            @Override
            public SubscriberUnbilled call() throws Exception {
                return client.v1SubscriberAccountUnbilledMsisdnGet(msisdn, accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }
}
