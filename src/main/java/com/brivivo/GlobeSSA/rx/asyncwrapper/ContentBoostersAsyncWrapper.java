/*
 * Wraps the content endpoint call that returns boosters in a Single, exposed through a single
 * lazily built instance.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentBoostersAsyncWrapper extends RxAsyncWrapper {

    private static ContentBoostersAsyncWrapper contentBoostersAsyncWrapper;

    private ContentBoostersAsyncWrapper() {
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static ContentBoostersAsyncWrapper getInstance() {
        if (contentBoostersAsyncWrapper == null) {
            contentBoostersAsyncWrapper = new ContentBoostersAsyncWrapper();
        }
        return contentBoostersAsyncWrapper;
    }

    /**
     * fromCallable defers the blocking call until subscription and subscribeOn puts it on the io
     * scheduler; an exception thrown there, such as from a null results object, arrives as the
     * Single's error.
     */
    public Single<List<ContentResponseResultsBoostersItem>> createContentBoostersSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsBoostersItem>>() {
            @Override
            public List<ContentResponseResultsBoostersItem> call() throws Exception {
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getBoosters();
            }
        }).subscribeOn(Schedulers.io());
    }
}
