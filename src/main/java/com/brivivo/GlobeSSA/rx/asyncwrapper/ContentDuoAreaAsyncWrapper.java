/*
 * Requests duo-area items from the content endpoint and returns them as a Single, through a shared
 * instance created on first use.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentDuoAreaAsyncWrapper extends RxAsyncWrapper {

    private static ContentDuoAreaAsyncWrapper contentDuoAreaAsyncWrapper;

    private ContentDuoAreaAsyncWrapper() {
    }

    /**
     * The first call creates the instance, and each later call gets that same object.
     */
    public static ContentDuoAreaAsyncWrapper getInstance() {
        if (contentDuoAreaAsyncWrapper == null) {
            contentDuoAreaAsyncWrapper = new ContentDuoAreaAsyncWrapper();
        }
        return contentDuoAreaAsyncWrapper;
    }

    public Single<List<ContentResponseResultsDuoAreasItem>> createContentDuoAreasSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsDuoAreasItem>>() {
            @Override
            public List<ContentResponseResultsDuoAreasItem> call() throws Exception {
                // Empty strings fill every argument except contentType and accessToken; the
                // blocking call happens at subscription on the io scheduler, and the result is
                // narrowed to the duo areas list.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getDuoAreas();
            }
        }).subscribeOn(Schedulers.io());
    }
}
