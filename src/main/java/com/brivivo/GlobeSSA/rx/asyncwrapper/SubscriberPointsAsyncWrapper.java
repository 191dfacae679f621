/*
 * Looks up a subscriber's points by msisdn and returns them as a deferred RxJava Single. One
 * cached instance supplies the client; the get runs on io after subscription, and errors from it
 * reach subscribers through onError.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberPoints;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberPointsAsyncWrapper extends RxAsyncWrapper{

    private static SubscriberPointsAsyncWrapper subscriberPointsAsyncWrapper;

    private SubscriberPointsAsyncWrapper(){
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberPointsAsyncWrapper getInstance(){
        // Created once here; its constructor reads the stored version name only at that moment.
        if (subscriberPointsAsyncWrapper == null){
            subscriberPointsAsyncWrapper = new SubscriberPointsAsyncWrapper();
        }
        return subscriberPointsAsyncWrapper;
    }

    public Single<SubscriberPoints> createSubscriberPointsSingle(final String msisdn, final String accessToken){
        return Single.fromCallable(new Callable<SubscriberPoints>() {
            @Override
            public SubscriberPoints call() throws Exception {
                return client.v1SubscriberPointsMsisdnGet(msisdn, accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }
}
