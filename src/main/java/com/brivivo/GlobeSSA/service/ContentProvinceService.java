/*
 * Fetches the province list from the content service as an RxJava Single and saves each successful
 * result through ProvinceDao under the fixed key "provinces". getInstance creates one instance
 * lazily. getProvinces uses the stored access token when it is valid; otherwise it first requests
 * a new token. Either way it then adds the save step, so the caller receives the same list from
 * both paths.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.ProvinceDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentProvinceAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsProvincesItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentProvinceService extends Service {

    private static ContentProvinceService contentProvinceService;

    private ContentProvinceService() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContentProvinceService getInstance() {
        if (contentProvinceService == null) {
            contentProvinceService = new ContentProvinceService();
        }

        return contentProvinceService;
    }

    public Single<List<ContentResponseResultsProvincesItem>> getProvinces() {
        Single<List<ContentResponseResultsProvincesItem>> provincesSingle;

        // The token check runs when getProvinces is called, not when the returned Single is
        // subscribed, so a Single kept for later still uses the branch chosen here.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            provincesSingle = ContentProvinceAsyncWrapper.getInstance()
                    .createContentProvincesSingle("provinces", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // Get New AccessToken, before doing Desired Service Call
            provincesSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<List<ContentResponseResultsProvincesItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsProvincesItem>> call(CognitoModel cognitoModel) {

                            // Runs only after the token request succeeds; if that request fails,
                            // the Single ends with its error and no provinces request is made.
                            return ContentProvinceAsyncWrapper.getInstance()
                                    .createContentProvincesSingle("provinces", cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // The save runs only on success and before the subscriber receives the list; on error
        // nothing is written.
        return provincesSingle.doOnSuccess(new Action1<List<ContentResponseResultsProvincesItem>>() {
            @Override
            public void call(List<ContentResponseResultsProvincesItem> provinces) {
                // The anonymous TypeToken subclass keeps the element type that erasure would drop
                // from a plain List class, so the DAO gets the full
                // List<ContentResponseResultsProvincesItem> type.
                Type listType = new TypeToken<List<ContentResponseResultsProvincesItem>>() {}.getType();

                ProvinceDao.getInstance().save(provinces, listType, "provinces");
            }
        });
    }
}
