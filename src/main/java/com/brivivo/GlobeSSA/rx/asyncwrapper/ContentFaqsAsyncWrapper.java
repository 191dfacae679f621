/*
 * Retrieves FAQ items from the content endpoint as a Single, through a lazily built singleton on
 * the inherited client.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentFaqsAsyncWrapper extends RxAsyncWrapper {

    private static ContentFaqsAsyncWrapper contentFaqsAsyncWrapper;

    private ContentFaqsAsyncWrapper() {
    }

    /**
     * Returns the cached instance, creating it the first time.
     */
    public static ContentFaqsAsyncWrapper getInstance() {
        if (contentFaqsAsyncWrapper == null) {
            contentFaqsAsyncWrapper = new ContentFaqsAsyncWrapper();
        }
        return contentFaqsAsyncWrapper;
    }

    /**
     * Nothing is sent until subscription; then the call runs on the io scheduler and yields only
     * the faqs list, and any thrown exception surfaces as the Single's error.
     */
    public Single<List<ContentResponseResultsFaqsItem>> createContentFaqsSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsFaqsItem>>() {
            @Override
            public List<ContentResponseResultsFaqsItem> call() throws Exception {
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getFaqs();
            }
        }).subscribeOn(Schedulers.io());
    }
}
