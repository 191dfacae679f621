/*
 * Fetches the roaming promos for one roaming country as an RxJava Single and saves each successful
 * list through RoamingPromosDao. One lazily created instance serves all callers. getRoamingPromos
 * gets the storage key from the DAO for roamingCountryId and uses the stored access token or a
 * newly requested one. It passes roamingCountryId to the content request on both paths, then adds
 * the save step.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.RoamingPromosDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentRoamingPromosAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentRoamingPromoService extends Service {

    private static ContentRoamingPromoService contentRoamingPromoService;

    private ContentRoamingPromoService() {}

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ContentRoamingPromoService getInstance() {
        if (contentRoamingPromoService == null) {
            contentRoamingPromoService = new ContentRoamingPromoService();
        }

        return contentRoamingPromoService;
    }

    public Single<List<ContentResponseResultsRoamingPromosItem>> getRoamingPromos(final String roamingCountryId) {
        Single<List<ContentResponseResultsRoamingPromosItem>> roamingPromosSingle;
        // Worked out once before the branch and made final, so the inner save step sees the same
        // key on either token path.
        final String key = RoamingPromosDao.getRoamingPromosKey(roamingCountryId);

        // Evaluated when getRoamingPromos runs, not on subscription, so the branch is fixed at
        // call time.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            roamingPromosSingle = ContentRoamingPromosAsyncWrapper.getInstance()
                    .createContentRoamingPromosSingle("roaming-promos", roamingCountryId, AccessTokenSharedPrefs.getAccessToken());
        } else {
            // Get New AccessToken, before doing Desired Service Call
            roamingPromosSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<List<ContentResponseResultsRoamingPromosItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsRoamingPromosItem>> call(CognitoModel cognitoModel) {

                            // Called only after the token request succeeds; if it fails, the
                            // Single ends with that error and no promos request is made.
                            return ContentRoamingPromosAsyncWrapper.getInstance()
                                    .createContentRoamingPromosSingle("roaming-promos", roamingCountryId, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // The list is saved only on success, and before the subscriber gets it; nothing is written
        // on error.
        return roamingPromosSingle.doOnSuccess(new Action1<List<ContentResponseResultsRoamingPromosItem>>() {
            @Override
            public void call(List<ContentResponseResultsRoamingPromosItem> roamingPromos) {
                // The anonymous TypeToken subclass carries the full
                // List<ContentResponseResultsRoamingPromosItem> type, which a plain List class
                // could not carry after erasure.
                Type listType = new TypeToken<List<ContentResponseResultsRoamingPromosItem>>() {}.getType();

                RoamingPromosDao.getInstance().save(roamingPromos, listType, key);
            }
        });
    }
}
