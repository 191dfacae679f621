/*
 * Fetches the promos on a subscriber account, keyed by msisdn and plan type, and emits the
 * client's response object through a Single. The request is deferred until subscription and
 * scheduled on io, and a single lazily made instance is reused.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberPromo;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberPromosAsyncWrapper extends RxAsyncWrapper{

    private static SubscriberPromosAsyncWrapper subscriberPromosAsyncWrapper;

    private SubscriberPromosAsyncWrapper(){
        super();
    }

    public static SubscriberPromosAsyncWrapper getInstance(){
        if (subscriberPromosAsyncWrapper == null){
            subscriberPromosAsyncWrapper = new SubscriberPromosAsyncWrapper();
        }
        return subscriberPromosAsyncWrapper;
    }

    public Single<SubscriberPromo> createSubscriberPromosSingle(final String msisdn,
                                                                final String planType,
                                                                final String accessToken){
        // Each subscribe triggers a fresh get; nothing is cached between subscriptions.
        return Single.fromCallable(new Callable<SubscriberPromo>() {
            @Override
            public SubscriberPromo call() throws Exception {
                return client.v1SubscriberAccountPromoMsisdnGet(msisdn, planType, accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }
}
