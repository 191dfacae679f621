/*
 * Loads the combos content list and caches it per subscriber number. getCombos builds a cache key
 * from the msisdn through CombosDao.getCombosKey. It then requests "combos" either with the stored
 * access token, if valid, or after fetching a new token and chaining on it with flatMap. The list
 * is saved under the key before it reaches subscribers.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.CombosDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentCombosAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the combos.
 */

public class ContentCombosService extends Service {

    private static ContentCombosService contentCombosService;

    private ContentCombosService() {}

    public static ContentCombosService getInstance() {
        if (contentCombosService == null) {
            contentCombosService = new ContentCombosService();
        }
        return contentCombosService;
    }

    public Single<List<ContentResponseResultsCombosItem>> getCombos (final String msisdn) {

        Single<List<ContentResponseResultsCombosItem>> contentCombosSingle;
        // The key is computed up front and captured as final so the success callback can use it
        // later on whatever thread it runs.
        final String key = CombosDao.getCombosKey(msisdn);

        // Token validity is checked once, when getCombos is called, not each time the Single is
        // subscribed.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentCombosSingle = ContentCombosAsyncWrapper.getInstance().createContentCombosSingle("combos", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // If the token request fails, the combos call is never made and the error goes to the
            // subscriber.
            contentCombosSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsCombosItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsCombosItem>> call(CognitoModel cognitoModel) {
                            return ContentCombosAsyncWrapper.getInstance().createContentCombosSingle("combos",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }


        // The cache write happens only on success and before the subscriber's own onSuccess.
        return contentCombosSingle.doOnSuccess( new Action1<List<ContentResponseResultsCombosItem>>() {
            @Override
            public void call(List<ContentResponseResultsCombosItem> contentResponseResultsCombosItem) {
                // The TypeToken gives the DAO the complete list type, which erasure would
                // otherwise lose.
                Type type = new TypeToken<List<ContentResponseResultsCombosItem>>(){}.getType();
                CombosDao.getInstance().save(contentResponseResultsCombosItem, type, key);
            }
        });

    }


}
