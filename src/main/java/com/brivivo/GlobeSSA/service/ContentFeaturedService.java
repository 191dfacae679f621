/*
 * Loads the featured-contents list and stores it through WhatsNewDao. getFeaturedContents requests
 * "featured_contents" with the stored access token if AccessTokenSharedPrefs reports it valid.
 * Otherwise it fetches a new token first and chains the content request onto it with flatMap. Each
 * successful list is saved before it reaches subscribers.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.WhatsNewDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentFeaturedAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the featured contents.
 */

public class ContentFeaturedService extends Service{

    private static ContentFeaturedService contentFeaturedService;

    private ContentFeaturedService() {}

    public static ContentFeaturedService getInstance() {
        if (contentFeaturedService == null) {
            contentFeaturedService = new ContentFeaturedService();
        }
        return contentFeaturedService;
    }

    public Single<List<ContentResponseResultsFeaturedContentsItem>> getFeaturedContents () {

        Single<List<ContentResponseResultsFeaturedContentsItem>> contentFeaturedSingle;

        // The valid-token check happens once, when getFeaturedContents runs, not at subscription
        // time.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentFeaturedSingle = ContentFeaturedAsyncWrapper.getInstance().createContentFeaturedContentSingle("featured_contents", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The content request runs only after the token call succeeds, using the token from
            // its response; a token failure ends the chain with an error.
            contentFeaturedSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsFeaturedContentsItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsFeaturedContentsItem>> call(CognitoModel cognitoModel) {
                            return ContentFeaturedAsyncWrapper.getInstance().createContentFeaturedContentSingle("featured_contents",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // doOnSuccess writes the list to storage before the subscriber's onSuccess, and does
        // nothing on error.
        return contentFeaturedSingle.doOnSuccess( new Action1<List<ContentResponseResultsFeaturedContentsItem>>() {
            @Override
            public void call(List<ContentResponseResultsFeaturedContentsItem> contentResponseResultsFeaturedContentsItems) {
                Type type = new TypeToken<List<ContentResponseResultsFeaturedContentsItem>>(){}.getType();
                // Stored under "featured-content", which differs from the request name
                // "featured_contents"; code reading this data from WhatsNewDao must use the
                // storage key. The TypeToken above supplies the full generic list type that
                // erasure would drop.
                WhatsNewDao.getInstance().save(contentResponseResultsFeaturedContentsItems, type,"featured-content");
            }
        });

    }
}
