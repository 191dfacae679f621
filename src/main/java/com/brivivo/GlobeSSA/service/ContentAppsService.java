/*
 * Loads the apps content list and caches it locally. getApps uses the stored access token when
 * AccessTokenSharedPrefs reports it valid. Otherwise it chains a token request into the apps
 * request through flatMap. Either way, the resulting list is saved through AppsDao under the key
 * "apps" before subscribers receive it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.AppsDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentAppsAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the apps.
 */

public class ContentAppsService extends Service{

    private static ContentAppsService contentAppsService;

    private ContentAppsService() {}

    public static ContentAppsService getInstance() {
        if (contentAppsService == null) {
            contentAppsService = new ContentAppsService();
        }
        return contentAppsService;
    }

    public Single<List<ContentResponseResultsAppsItem>> getApps () {

        Single<List<ContentResponseResultsAppsItem>> contentAppsSingle;

        // The token check runs when getApps is called, not when the returned Single is subscribed,
        // so a Single held for later keeps the branch chosen here.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentAppsSingle = ContentAppsAsyncWrapper.getInstance().createContentAppsSingle("apps", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The token from the response is passed straight into the apps request, so the content
            // call waits for the token call to succeed; a token failure skips it and surfaces as
            // the Single's error.
            contentAppsSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsAppsItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsAppsItem>> call(CognitoModel cognitoModel) {
                            return ContentAppsAsyncWrapper.getInstance().createContentAppsSingle("apps",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // doOnSuccess caches the list before it reaches the subscriber; on error nothing is saved.
        return contentAppsSingle.doOnSuccess( new Action1<List<ContentResponseResultsAppsItem>>() {
            @Override
            public void call(List<ContentResponseResultsAppsItem> contentResponseResultsAppsItems) {
                // The TypeToken keeps the generic element type that erasure would drop, so the DAO
                // knows the full list type.
                Type type = new TypeToken<List<ContentResponseResultsAppsItem>>(){}.getType();
                AppsDao.getInstance().save(contentResponseResultsAppsItems, type,"apps");
            }
        });

    }

}
