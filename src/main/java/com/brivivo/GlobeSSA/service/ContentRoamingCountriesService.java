/*
 * Fetches the roaming countries for one plan type as an RxJava Single and saves each successful
 * list through RoamingCountriesDao. One lazily created instance serves all callers.
 * getRoamingCountries gets the storage key from the DAO for planType and picks between the stored
 * access token and a newly requested one. It sends planType with the content request on either
 * path, then adds the save step.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.RoamingCountriesDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentRoamingCountriesAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentRoamingCountriesService extends Service {

    private static ContentRoamingCountriesService contentRoamingCountriesService;

    private ContentRoamingCountriesService() {}

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ContentRoamingCountriesService getInstance() {
        if (contentRoamingCountriesService == null) {
            contentRoamingCountriesService = new ContentRoamingCountriesService();
        }

        return contentRoamingCountriesService;
    }

    public Single<List<ContentResponseResultsRoamingCountriesItem>> getRoamingCountries(final String planType) {
        Single<List<ContentResponseResultsRoamingCountriesItem>> roamingCountriesSingle;
        // Computed once before the branch, so the save uses the same key whichever token path
        // runs; it is final so the inner Action1 can read it.
        final String key = RoamingCountriesDao.getRoamingCountriesKey(planType);

        // Checked when this method is called, so the token path is fixed before anyone subscribes
        // to the returned Single.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            roamingCountriesSingle = ContentRoamingCountriesAsyncWrapper.getInstance()
                    .createContentRoamingCountriesSingle("roaming-countries", planType, AccessTokenSharedPrefs.getAccessToken());
        } else {
            // Get New AccessToken, before doing Desired Service Call
            roamingCountriesSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<List<ContentResponseResultsRoamingCountriesItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsRoamingCountriesItem>> call(CognitoModel cognitoModel) {

                            // Reached only after the token request succeeds; a failed token
                            // request ends the Single with its error and no countries request is
                            // sent. The new token comes from the results of the Cognito model.
                            return ContentRoamingCountriesAsyncWrapper.getInstance()
                                    .createContentRoamingCountriesSingle("roaming-countries", planType, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // The save happens only when the request succeeds, and before the list reaches the
        // subscriber; an error skips it.
        return roamingCountriesSingle.doOnSuccess(new Action1<List<ContentResponseResultsRoamingCountriesItem>>() {
            @Override
            public void call(List<ContentResponseResultsRoamingCountriesItem> roamingCountries) {
                // TypeToken keeps the full List<ContentResponseResultsRoamingCountriesItem> type
                // that erasure would lose, so the DAO can store the list with its element type.
                Type listType = new TypeToken<List<ContentResponseResultsRoamingCountriesItem>>() {}.getType();

                RoamingCountriesDao.getInstance().save(roamingCountries, listType, key);
            }
        });
    }
}
