/*
 * Loads the prefixes content list and caches it locally. getPrefixes requests "prefixes" with the
 * stored access token when it is valid. Otherwise it first obtains a new token from the stored
 * developer and client ids and flatMaps into the prefixes request. On success the list is saved
 * through PrefixDao under "prefixes" before subscribers receive it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.PrefixDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentPrefixesAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the prefixes.
 */

public class ContentPrefixesService extends Service {

    private static ContentPrefixesService contentPrefixesService;

    private ContentPrefixesService() {}

    public static ContentPrefixesService getInstance() {
        if (contentPrefixesService == null) {
            contentPrefixesService = new ContentPrefixesService();
        }
        return contentPrefixesService;
    }

    public Single<List<ContentResponseResultsPrefixesItem>> getPrefixes () {

        Single<List<ContentResponseResultsPrefixesItem>> contentPrefixesSingle;

        // The choice between the stored token and a fresh one is made when getPrefixes is called;
        // the returned Single keeps that choice however late it is subscribed.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentPrefixesSingle = ContentPrefixesAsyncWrapper.getInstance().createContentPrefixesSingle("prefixes", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The prefixes request waits on this token call and uses the token from its response;
            // a failed token call skips the prefixes request.
            contentPrefixesSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsPrefixesItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsPrefixesItem>> call(CognitoModel cognitoModel) {
                            return ContentPrefixesAsyncWrapper.getInstance().createContentPrefixesSingle("prefixes",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // Only successful results are cached, and the write happens before the value reaches the
        // subscriber.
        return contentPrefixesSingle.doOnSuccess( new Action1<List<ContentResponseResultsPrefixesItem>>() {
            @Override
            public void call(List<ContentResponseResultsPrefixesItem> contentResponseResultsPrefixesItems) {
                // The TypeToken gives the DAO the full List of prefix items type, which erasure
                // would otherwise lose.
                Type type = new TypeToken<List<ContentResponseResultsPrefixesItem>>(){}.getType();
                PrefixDao.getInstance().save(contentResponseResultsPrefixesItems, type,"prefixes");
            }
        });
    }
}
