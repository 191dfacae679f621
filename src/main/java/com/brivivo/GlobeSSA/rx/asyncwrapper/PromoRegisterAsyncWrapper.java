/*
 * Posts a promo registration through the base-class client and hands the response back as an
 * RxJava Single. One instance is cached in a static field; the post itself is deferred until
 * subscription and then runs on the io scheduler, emitting the full response object unchanged.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.RegisterPromoReq;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class PromoRegisterAsyncWrapper extends RxAsyncWrapper {

    private static PromoRegisterAsyncWrapper promoRegisterAsyncWrapper;

    private PromoRegisterAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static PromoRegisterAsyncWrapper getInstance() {
        if (promoRegisterAsyncWrapper == null) {
            promoRegisterAsyncWrapper = new PromoRegisterAsyncWrapper();
        }
        return promoRegisterAsyncWrapper;
    }

    public Single<RegisterPromoResp> createRegisterPromoSingle(final RegisterPromoReq registerPromoReq,
                                                               final String accessToken) {
        // Deferred per subscription: subscribing twice registers twice, and exceptions from the
        // client surface as onError.
        return Single.fromCallable(new Callable<RegisterPromoResp>() {
            @Override
            public RegisterPromoResp call() throws Exception {
                return client.v1SubscriberPromoRegisterPost(registerPromoReq, accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }
}
