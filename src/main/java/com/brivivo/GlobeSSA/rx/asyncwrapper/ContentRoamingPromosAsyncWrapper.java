/*
 * Gives callers one reused object that turns a roaming-promos content lookup into a deferred
 * RxJava Single. The client inherited from the base class does the blocking request inside the
 * callable, and subscribeOn moves that work to the io scheduler, so nothing is sent until someone
 * subscribes.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentRoamingPromosAsyncWrapper extends RxAsyncWrapper{

    private static ContentRoamingPromosAsyncWrapper contentRoamingPromosAsyncWrapper;

    private ContentRoamingPromosAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static ContentRoamingPromosAsyncWrapper getInstance(){
        // The object, and the client its constructor builds, is created on the first call and
        // reused after that.
        if (contentRoamingPromosAsyncWrapper == null){
            contentRoamingPromosAsyncWrapper = new ContentRoamingPromosAsyncWrapper();
        }
        return contentRoamingPromosAsyncWrapper;
    }

    public Single<List<ContentResponseResultsRoamingPromosItem>> createContentRoamingPromosSingle(
            final String contentType, final String roamingId,
            final String accessToken){
        // fromCallable defers the request, so each subscription sends it again; an exception
        // thrown by the client or while reading the results reaches the subscriber as an error.
        return Single.fromCallable(new Callable<List<ContentResponseResultsRoamingPromosItem>>() {
            @Override
            public List<ContentResponseResultsRoamingPromosItem> call() throws Exception {
                // Only contentType, roamingId and accessToken come from the caller; the other
                // positions get fixed literals, and the roaming promos list is pulled out of the
                // response results.
                return client.v1ContentFunctionGet("",
                        contentType,
                        "",
                        roamingId,
                        "",
                        "",
                        "", accessToken).getResults().getRoamingPromos();
            }
        }).subscribeOn(Schedulers.io());
    }
}
