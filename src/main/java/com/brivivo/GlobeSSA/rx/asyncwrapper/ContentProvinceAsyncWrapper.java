/*
 * Loads province items from the content endpoint as a Single, through one lazily created instance
 * that holds the inherited client.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsProvincesItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentProvinceAsyncWrapper extends RxAsyncWrapper {

    private static ContentProvinceAsyncWrapper contentProvinceAsyncWrapper;

    private ContentProvinceAsyncWrapper() {
    }

    /**
     * Returns the existing instance, or builds it on the first call.
     */
    public static ContentProvinceAsyncWrapper getInstance() {
        if (contentProvinceAsyncWrapper == null) {
            contentProvinceAsyncWrapper = new ContentProvinceAsyncWrapper();
        }
        return contentProvinceAsyncWrapper;
    }

    public Single<List<ContentResponseResultsProvincesItem>> createContentProvincesSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsProvincesItem>>() {
            @Override
            public List<ContentResponseResultsProvincesItem> call() throws Exception {
                // A blocking call made on the io scheduler when the Single is subscribed; a thrown
                // exception, including one from a null results object, is delivered as onError,
                // and only provinces are returned.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getProvinces();
            }
        }).subscribeOn(Schedulers.io());
    }
}
