/*
 * Submits a create-case request body through the email-request post and returns the response as a
 * Single. The single wrapper instance is built on first use; the post waits for a subscriber and
 * runs on the io scheduler.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseResp;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberEmailRequestAsyncWrapper extends RxAsyncWrapper{

    private static SubscriberEmailRequestAsyncWrapper subscriberEmailRequestAsyncWrapper;

    private SubscriberEmailRequestAsyncWrapper(){
        super();
    }

    public static SubscriberEmailRequestAsyncWrapper getInstance(){
        if (subscriberEmailRequestAsyncWrapper == null){
            subscriberEmailRequestAsyncWrapper = new SubscriberEmailRequestAsyncWrapper();
        }

        return subscriberEmailRequestAsyncWrapper;
    }

    public Single<CreateCaseResp> createSubscriberEmailReqSingle(final CreateCaseReq body, final String accessToken){
        // Subscribing more than once sends the case more than once, since the callable is run per
        // subscription.
        return Single.fromCallable(new Callable<CreateCaseResp>() {
            @Override
            public CreateCaseResp call() throws Exception {
                return client.v1SubscriberEmailRequestPost(body, accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }

}
