/*
 * Fetches the apps list from the shared content endpoint as a Single, through one lazily created
 * instance that uses the inherited client.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentAppsAsyncWrapper extends RxAsyncWrapper {

    private static ContentAppsAsyncWrapper contentAppsAsyncWrapper;

    private ContentAppsAsyncWrapper() {
    }

    /**
     * Created on the first call, then reused.
     */
    public static ContentAppsAsyncWrapper getInstance() {
        if (contentAppsAsyncWrapper == null) {
            contentAppsAsyncWrapper = new ContentAppsAsyncWrapper();
        }
        return contentAppsAsyncWrapper;
    }

    public Single<List<ContentResponseResultsAppsItem>> createContentAppsSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsAppsItem>>() {
            @Override
            public List<ContentResponseResultsAppsItem> call() throws Exception {
                // Runs on the io scheduler only once subscribed; contentType and accessToken are
                // the only varying arguments, and only the apps part of the results is kept.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getApps();
            }
        }).subscribeOn(Schedulers.io());
    }
}
