/*
 * Fetches the store list from the content service as an RxJava Single and saves each successful
 * result through StoresDao under the fixed key "stores". getInstance creates one instance lazily.
 * getStores uses the stored access token when it is valid, or first requests a new token; it then
 * adds the save step, so both paths store and return the list the same way.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.StoresDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentStoresAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentStoresService extends Service {

    private static ContentStoresService contentStoresService;

    private ContentStoresService() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContentStoresService getInstance() {
        if (contentStoresService == null) {
            contentStoresService = new ContentStoresService();
        }

        return contentStoresService;
    }

    public Single<List<ContentResponseResultsStoresItem>> getStores() {
        Single<List<ContentResponseResultsStoresItem>> storesSingle;

        // Checked when getStores is called, so a Single kept and subscribed later still follows
        // the branch picked here.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            storesSingle = ContentStoresAsyncWrapper.getInstance()
                    .createContentStoresSingle("stores", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // Get New AccessToken, before doing Desired Service Call
            storesSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<List<ContentResponseResultsStoresItem>>>() {
                @Override
                public Single<List<ContentResponseResultsStoresItem>> call(CognitoModel cognitoModel) {

                    // Runs only once the token request succeeds; if that fails, the Single ends
                    // with its error and no stores request is sent.
                    return ContentStoresAsyncWrapper.getInstance()
                            .createContentStoresSingle("stores", cognitoModel.getResults().getAccessToken());
                }
            });
        }

        // The save runs only on success and before the subscriber sees the list; an error leaves
        // stored data untouched.
        return storesSingle.doOnSuccess(new Action1<List<ContentResponseResultsStoresItem>>() {
            @Override
            public void call(List<ContentResponseResultsStoresItem> stores) {
                // TypeToken keeps the List<ContentResponseResultsStoresItem> type that erasure
                // would drop, so the DAO gets the element type along with the list.
                Type listType = new TypeToken<List<ContentResponseResultsStoresItem>>() {}.getType();

                StoresDao.getInstance().save(stores, listType, "stores");
            }
        });
    }
}
