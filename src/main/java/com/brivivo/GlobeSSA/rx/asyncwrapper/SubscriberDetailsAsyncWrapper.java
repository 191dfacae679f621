/*
 * Provides postpaid account details for a msisdn as a deferred RxJava Single. It calls the
 * account-info get with the selector details and emits the postpaid account details part of the
 * results; the work runs on io after subscription, and one static instance with its own client
 * serves every caller.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberInfoResultsPostpaidAccountDetails;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberDetailsAsyncWrapper extends RxAsyncWrapper {

    private static SubscriberDetailsAsyncWrapper subscriberDetailsAsyncWrapper;

    private SubscriberDetailsAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberDetailsAsyncWrapper getInstance() {
        if (subscriberDetailsAsyncWrapper == null) {
            subscriberDetailsAsyncWrapper = new SubscriberDetailsAsyncWrapper();
        }
        return subscriberDetailsAsyncWrapper;
    }

    public Single<SubscriberInfoResultsPostpaidAccountDetails> createSubscriberDetailsSingle(final String msisdn,
                                                                                             final String accessToken) {
        return Single.fromCallable(new Callable<SubscriberInfoResultsPostpaidAccountDetails>() {
            @Override
            public SubscriberInfoResultsPostpaidAccountDetails call() throws Exception {
                // The selector is details but the field read is the postpaid account details, so
                // the two names differ.
                return client.v1SubscriberAccountInfoMsisdnGet(msisdn,
                        "details",
                        accessToken).getResults().getPostpaidAccountDetails();
            }
        }).subscribeOn(Schedulers.io());
    }
}
