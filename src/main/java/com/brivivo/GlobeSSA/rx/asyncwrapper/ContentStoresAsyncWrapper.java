/*
 * Exposes a stores content lookup as an RxJava Single built around the client from the base class.
 * One instance is kept in a static field, and each subscription issues the blocking call on the io
 * scheduler and emits the stores list from the results.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentStoresAsyncWrapper extends RxAsyncWrapper{

    private static ContentStoresAsyncWrapper contentStoresWrapper;

    private ContentStoresAsyncWrapper() {
        super();
    }

    public static ContentStoresAsyncWrapper getInstance(){
        // The first call constructs the wrapper and its client; later calls return that same
        // object.
        if (contentStoresWrapper == null){
            contentStoresWrapper = new ContentStoresAsyncWrapper();
        }
        return contentStoresWrapper;
    }

    public Single<List<ContentResponseResultsStoresItem>> createContentStoresSingle(final String contentType, final String accessToken){
        // The callable is deferred: the request goes out only when subscribed, once per
        // subscriber, on an io thread.
        return Single.fromCallable(new Callable<List<ContentResponseResultsStoresItem>>() {
            @Override
            public List<ContentResponseResultsStoresItem> call() throws Exception {
                return client.v1ContentFunctionGet("",
                        contentType,
                        "",
                        "",
                        "",
                        "",
                        "",
                        accessToken).getResults().getStores();
            }
        }).subscribeOn(Schedulers.io());
    }
}
