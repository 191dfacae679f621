/*
 * Fetches promo groups from the content endpoint as a Single, passing a brand alongside the
 * content type, through a lazily created shared instance.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentPromoAsyncWrapper extends RxAsyncWrapper {

    private static ContentPromoAsyncWrapper contentPromoAsyncWrapper;

    private ContentPromoAsyncWrapper() {
    }

    /**
     * Built on the first call and reused on every later one.
     */
    public static ContentPromoAsyncWrapper getInstance() {
        if (contentPromoAsyncWrapper == null) {
            contentPromoAsyncWrapper = new ContentPromoAsyncWrapper();
        }
        return contentPromoAsyncWrapper;
    }

    public Single<List<ContentResponseResultsPromoGroupsItem>> createContentPromosSingle(final String contentType, final String brand, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsPromoGroupsItem>>() {
            @Override
            public List<ContentResponseResultsPromoGroupsItem> call() throws Exception {
                // brand goes in the fifth argument position; the call runs at subscription on the
                // io scheduler, and only the promo groups are returned.
                return client.v1ContentFunctionGet("", contentType, "", "", brand, "", "", accessToken).getResults().getPromoGroups();
            }
        }).subscribeOn(Schedulers.io());
    }
}
