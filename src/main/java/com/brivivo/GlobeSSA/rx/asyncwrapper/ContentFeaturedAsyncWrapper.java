/*
 * Provides the featured-contents list from the content endpoint as a Single, through one lazily
 * created wrapper sharing the inherited client.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentFeaturedAsyncWrapper extends RxAsyncWrapper {

    private static ContentFeaturedAsyncWrapper contentFeaturedAsyncWrapper;

    private ContentFeaturedAsyncWrapper() {
    }

    /**
     * Creates the wrapper on the first request and returns the same one after that.
     */
    public static ContentFeaturedAsyncWrapper getInstance() {
        if (contentFeaturedAsyncWrapper == null) {
            contentFeaturedAsyncWrapper = new ContentFeaturedAsyncWrapper();
        }
        return contentFeaturedAsyncWrapper;
    }

    public Single<List<ContentResponseResultsFeaturedContentsItem>> createContentFeaturedContentSingle(final String contentType, final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsFeaturedContentsItem>>() {
            @Override
            public List<ContentResponseResultsFeaturedContentsItem> call() throws Exception {
                // Executed on an io thread once the Single is subscribed; contentType and
                // accessToken go in their positions with empty strings elsewhere, and only
                // featuredContents is returned.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", "", "", accessToken).getResults().getFeaturedContents();
            }
        }).subscribeOn(Schedulers.io());
    }
}
