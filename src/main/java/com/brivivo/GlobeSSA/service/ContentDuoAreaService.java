/*
 * Loads the duo-areas content list and caches it locally. getDuoAreas requests "duo-areas" with
 * the stored access token when AccessTokenSharedPrefs says it is valid. Otherwise it first obtains
 * a new token and chains the request onto it with flatMap. On success the list is saved through
 * DuoAreasDao before subscribers receive it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.DuoAreasDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentDuoAreaAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the content duo areas.
 */

public class ContentDuoAreaService extends Service {

    private static ContentDuoAreaService contentDuoAreaService;

    private ContentDuoAreaService() {}

    public static ContentDuoAreaService getInstance() {
        if (contentDuoAreaService == null) {
            contentDuoAreaService = new ContentDuoAreaService();
        }
        return contentDuoAreaService;
    }

    public Single<List<ContentResponseResultsDuoAreasItem>> getDuoAreas () {

        Single<List<ContentResponseResultsDuoAreasItem>> contentDuoAreasSingle;

        // Which request path is used is decided here, when getDuoAreas is called, and stays fixed
        // for the returned Single.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentDuoAreasSingle = ContentDuoAreaAsyncWrapper.getInstance().createContentDuoAreasSingle("duo-areas", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The wildcard return type in the flatMap function is accepted by flatMap and still
            // yields a Single of the list type.
            contentDuoAreasSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<? extends List<ContentResponseResultsDuoAreasItem>>>() {
                        @Override
                        public Single<? extends List<ContentResponseResultsDuoAreasItem>> call(CognitoModel cognitoModel) {
                            // The fresh token from the response goes straight into the request;
                            // this method does not write it to preferences.
                            return ContentDuoAreaAsyncWrapper.getInstance().createContentDuoAreasSingle("duo-areas",cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // Only a successful result is cached; an error reaches the subscriber without touching
        // storage.
        return contentDuoAreasSingle.doOnSuccess( new Action1<List<ContentResponseResultsDuoAreasItem>>() {
            @Override
            public void call(List<ContentResponseResultsDuoAreasItem> contentResponseResultsDuoAreasItems) {
                Type type = new TypeToken<List<ContentResponseResultsDuoAreasItem>>(){}.getType();
                // The storage key uses an underscore ("duo_areas"), while the request name uses a
                // hyphen ("duo-areas"); code reading the cache needs the storage key.
                DuoAreasDao.getInstance().save(contentResponseResultsDuoAreasItems, type,"duo_areas");
            }
        });

    }

}
