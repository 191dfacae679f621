/*
 * Turns a subscriber pin-reset post into an RxJava Single, handing out one wrapper instance and
 * the client its base constructor sets up. The post runs on the io scheduler when subscribed, and
 * only the pin-reset part of the response results is emitted.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentResponseResultsPinReset;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class PinResetAsyncWrapper extends RxAsyncWrapper {

    private static PinResetAsyncWrapper pinResetAsyncWrapper;

    private PinResetAsyncWrapper() {
        super();
    }

    public static PinResetAsyncWrapper getInstance() {
        // Built on the first call only; the same instance and client serve every later caller.
        if (pinResetAsyncWrapper == null) {
            pinResetAsyncWrapper = new PinResetAsyncWrapper();
        }
        return pinResetAsyncWrapper;
    }

    public Single<ContentResponseResultsPinReset> createResetPinSingle(final String function,
                                                                       final String msisdn,
                                                                       final ContentRequest contentRequest,
                                                                       final String accessToken) {
        // Each subscription posts again, since fromCallable defers the work; a failure in the post
        // or in reading the results reaches subscribers as an error.
        return Single.fromCallable(new Callable<ContentResponseResultsPinReset>() {
            @Override
            public ContentResponseResultsPinReset call() throws Exception {
                return client.v1SubscriberFunctionMsisdnPost(function,
                        msisdn,
                        contentRequest,
                        accessToken).getResults().getPinReset();
            }
        }).subscribeOn(Schedulers.io());
    }
}
