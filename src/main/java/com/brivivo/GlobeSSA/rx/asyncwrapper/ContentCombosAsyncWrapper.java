/*
 * Loads combo items from the content endpoint on demand and delivers them as a Single, through a
 * lazily created shared instance.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentCombosAsyncWrapper extends RxAsyncWrapper {

    private static ContentCombosAsyncWrapper contentCombosAsyncWrapper;

    private ContentCombosAsyncWrapper() {
    }

    /**
     * Lazily builds the one instance; later calls return it unchanged.
     */
    public static ContentCombosAsyncWrapper getInstance() {
        if (contentCombosAsyncWrapper == null) {
            contentCombosAsyncWrapper = new ContentCombosAsyncWrapper();
        }
        return contentCombosAsyncWrapper;
    }

    public Single<List<ContentResponseResultsCombosItem>> createContentCombosSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsCombosItem>>() {
            @Override
            public List<ContentResponseResultsCombosItem> call() throws Exception {
                // The request fires on an io thread when the Single is subscribed; only the combos
                // list from the results is passed on, and errors from the call become the Single's
                // error.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getCombos();
            }
        }).subscribeOn(Schedulers.io());
    }
}
