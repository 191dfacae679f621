/*
 * Loads the boosters content list and caches it per subscriber number. getBoosters derives a cache
 * key from the msisdn through BoostersDao.getBoostersKey. It then fetches the list with the stored
 * access token when that token is valid, or first requests a new token and chains the boosters
 * call onto it. On success the list is saved under that key before subscribers receive it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.BoostersDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentBoostersAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the boosters.
 */

public class ContentBoostersService extends Service {

    private static ContentBoostersService contentBoostersService;

    private ContentBoostersService() {}

    public static ContentBoostersService getInstance() {
        if (contentBoostersService == null) {
            contentBoostersService = new ContentBoostersService();
        }
        return contentBoostersService;
    }

    public Single<List<ContentResponseResultsBoostersItem>> getBoosters (final String msisdn) {

        Single<List<ContentResponseResultsBoostersItem>> contentBoostersSingle;
        // The msisdn only shapes the cache key; the boosters request itself is the same for every
        // number.
        final String key = BoostersDao.getBoostersKey(msisdn);

        // The branch is fixed when getBoosters is called; subscribing later does not recheck the
        // token's validity.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentBoostersSingle = ContentBoostersAsyncWrapper.getInstance().createContentBoostersSingle("boosters", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // With no valid stored token, the boosters call runs only after the token call
            // succeeds, using the token taken from its response.
            contentBoostersSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsBoostersItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsBoostersItem>> call(CognitoModel cognitoModel) {
                            return ContentBoostersAsyncWrapper.getInstance().createContentBoostersSingle("boosters",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // Saving happens in doOnSuccess, so a failed request leaves the cached entry for this key
        // untouched.
        return contentBoostersSingle.doOnSuccess( new Action1<List<ContentResponseResultsBoostersItem>>() {
            @Override
            public void call(List<ContentResponseResultsBoostersItem> contentResponseResultsBoostersItem) {
                // The TypeToken captures the full generic list type for the DAO, since erasure
                // leaves only List at runtime.
                Type type = new TypeToken<List<ContentResponseResultsBoostersItem>>(){}.getType();
                BoostersDao.getInstance().save(contentResponseResultsBoostersItem, type, key);
            }
        });

    }
}
