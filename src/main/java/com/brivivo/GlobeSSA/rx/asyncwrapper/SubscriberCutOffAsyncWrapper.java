/*
 * Returns a subscriber's cutoff details as an RxJava Single, using the account-info get with the
 * selector cutoff. A single lazily created instance holds the base-class client, and the request
 * runs on the io scheduler only when subscribed.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberCutOffAsyncWrapper extends RxAsyncWrapper {

    private static SubscriberCutOffAsyncWrapper subscriberCutOffAsyncWrapper;

    private SubscriberCutOffAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberCutOffAsyncWrapper getInstance() {
        if (subscriberCutOffAsyncWrapper == null) {
            subscriberCutOffAsyncWrapper = new SubscriberCutOffAsyncWrapper();
        }
        return subscriberCutOffAsyncWrapper;
    }

    public Single<SubscriberInfoResultsCutoffDetails> createSubscriberCutOffSingle(final String msisdn, final String accessToken) {
        return Single.fromCallable(new Callable<SubscriberInfoResultsCutoffDetails>() {
            @Override
            public SubscriberInfoResultsCutoffDetails call() throws Exception {
                // Reads only the cutoff details from the results; an exception from the call, or
                // from a results object that is absent, reaches the subscriber as an error.
                return client.v1SubscriberAccountInfoMsisdnGet(msisdn,
                        "cutoff",
                        accessToken).getResults().getCutoffDetails();
            }
        }).subscribeOn(Schedulers.io());
    }

}
