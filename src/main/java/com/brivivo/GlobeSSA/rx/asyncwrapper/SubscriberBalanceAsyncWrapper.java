/*
 * Fetches a subscriber's account balance by msisdn and plan type and offers it as an RxJava
 * Single. One cached instance supplies the base-class client; the blocking get is deferred until
 * subscription, runs on io, and the balance object is emitted as returned.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberBalance;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberBalanceAsyncWrapper extends RxAsyncWrapper {

    private static SubscriberBalanceAsyncWrapper subscriberBalanceAsyncWrapper;

    private SubscriberBalanceAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberBalanceAsyncWrapper getInstance() {
        // Lazy creation: the wrapper and its client exist only after the first call.
        if (subscriberBalanceAsyncWrapper == null) {
            subscriberBalanceAsyncWrapper = new SubscriberBalanceAsyncWrapper();
        }
        return subscriberBalanceAsyncWrapper;
    }

    public Single<SubscriberBalance> createSubscriberBalanceSingle(final String msisdn,
                                                                   final String planType,
                                                                   final String accessToken) {
        // Every subscription repeats the request; client exceptions arrive as onError.
        return Single.fromCallable(new Callable<SubscriberBalance>() {

            @Override
            public SubscriberBalance call() throws Exception {
                return client.v1SubscriberAccountBalanceMsisdnGet(msisdn, planType, accessToken);
            }

        }).subscribeOn(Schedulers.io());
    }
}
