/*
 * Posts a content request to a subscriber function endpoint and emits the whole content response
 * through a Single. The function name is supplied by the caller, the wrapper is one lazily made
 * instance, and the post runs on the io scheduler once subscribed.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentResponse;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class UpdateDeviceAsyncWrapper extends RxAsyncWrapper {

    private static UpdateDeviceAsyncWrapper updateDeviceAsyncWrapper;

    private UpdateDeviceAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static UpdateDeviceAsyncWrapper getInstance() {
        if (updateDeviceAsyncWrapper == null) {
            updateDeviceAsyncWrapper = new UpdateDeviceAsyncWrapper();
        }
        return updateDeviceAsyncWrapper;
    }

    public Single<ContentResponse> createUpdateDeviceSingle(final String function,
                                                            final ContentRequest contentRequest,
                                                            final String accessToken) {
        // Unlike the pin-reset wrapper, no msisdn is sent and the response is not narrowed to one
        // part of its results.
        return Single.fromCallable(new Callable<ContentResponse>() {
            @Override
            public ContentResponse call() throws Exception {
                return client.v1SubscriberFunctionPost(function,
                        contentRequest,
                        accessToken);
            }
        }).subscribeOn(Schedulers.io());
    }
}
