/*
 * Loads the FAQ content list and caches it locally. getFaqs fetches "faqs" with the stored access
 * token when it is valid. Otherwise it requests a new token from the developer and client ids and
 * flatMaps into the FAQ request. The result passes through doOnSuccess, which saves it via FAQDao
 * under the key "faqs" before subscribers see it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.FAQDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentFaqsAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the FAQs.
 */

public class ContentFaqsService extends Service{

    private static ContentFaqsService contentFaqsService;

    private ContentFaqsService() {}

    public static ContentFaqsService getInstance() {
        if (contentFaqsService == null) {
            contentFaqsService = new ContentFaqsService();
        }
        return contentFaqsService;
    }

    public Single<List<ContentResponseResultsFaqsItem>> getFaqs () {

        Single<List<ContentResponseResultsFaqsItem>> contentFaqsSingle;

        // The token state is read at call time, so a Single created now but subscribed later still
        // follows this branch.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentFaqsSingle = ContentFaqsAsyncWrapper.getInstance().createContentFaqsSingle("faqs", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The FAQ request depends on this token call; if the token call fails, the FAQ request
            // never runs and the error reaches the subscriber.
            contentFaqsSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<? extends List<ContentResponseResultsFaqsItem>>>() {
                        @Override
                        public Single<? extends List<ContentResponseResultsFaqsItem>> call(CognitoModel cognitoModel) {
                            return ContentFaqsAsyncWrapper.getInstance().createContentFaqsSingle("faqs",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // Caching sits in doOnSuccess, so a failure leaves the cached FAQ data as it was.
        return contentFaqsSingle.doOnSuccess( new Action1<List<ContentResponseResultsFaqsItem>>() {
            @Override
            public void call(List<ContentResponseResultsFaqsItem> contentResponseResultsFaqsItems) {
                // The TypeToken carries the full List of FAQ items type, which erasure would
                // otherwise drop.
                Type type = new TypeToken<List<ContentResponseResultsFaqsItem>>(){}.getType();
                FAQDao.getInstance().save(contentResponseResultsFaqsItems, type,"faqs");
            }
        });

    }


}
