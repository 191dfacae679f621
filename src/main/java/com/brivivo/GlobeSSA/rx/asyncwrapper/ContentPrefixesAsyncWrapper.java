/*
 * Gets prefix items from the content endpoint wrapped in a Single, through a single instance made
 * on first use.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentPrefixesAsyncWrapper extends RxAsyncWrapper {

    private static ContentPrefixesAsyncWrapper contentPrefixesAsyncWrapper;

    private ContentPrefixesAsyncWrapper() {
    }

    /**
     * Created lazily on the first call; the same instance is returned afterwards.
     */
    public static ContentPrefixesAsyncWrapper getInstance() {
        if (contentPrefixesAsyncWrapper == null) {
            contentPrefixesAsyncWrapper = new ContentPrefixesAsyncWrapper();
        }
        return contentPrefixesAsyncWrapper;
    }

    /**
     * Each subscription triggers a new blocking call on the io scheduler, because fromCallable
     * runs once per subscriber; the prefixes list is returned and exceptions become errors.
     */
    public Single<List<ContentResponseResultsPrefixesItem>> createContentPrefixesSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsPrefixesItem>>() {
            @Override
            public List<ContentResponseResultsPrefixesItem> call() throws Exception {
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getPrefixes();
            }
        }).subscribeOn(Schedulers.io());
    }
}
