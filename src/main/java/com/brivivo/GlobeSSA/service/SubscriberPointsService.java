/*
 * Fetches a subscriber's points as a Single and, on success, stores the result encrypted in the
 * rewards store. The entry is keyed by a value derived from the number. A valid stored access
 * token is used directly; otherwise a token request runs first and the points request is chained
 * onto it. The cache write happens before subscribers receive the value.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.RewardsDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberPointsAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberPoints;

import java.lang.reflect.Type;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberPointsService extends Service {

    private static SubscriberPointsService subscriberPointsService;

    public static SubscriberPointsService getInstance() {
        if (subscriberPointsService == null) {
            subscriberPointsService = new SubscriberPointsService();
        }
        return subscriberPointsService;
    }

    private SubscriberPointsService() {}

    public Single<SubscriberPoints> getSubscriberPoints(final String msisdn) {
        // The storage key is computed up front and captured by the success callback, so the entry
        // is stored under the key for the msisdn passed to this method.
        final String key = RewardsDao.getRewardsKey(msisdn);
        Single<SubscriberPoints> subscriberPointsResponse = null;

        // Evaluated once per call; a Single created now and subscribed later keeps this choice.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            subscriberPointsResponse = SubscriberPointsAsyncWrapper.getInstance()
                    .createSubscriberPointsSingle(msisdn, AccessTokenSharedPrefs.getAccessToken());
        } else {
            subscriberPointsResponse = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),AccessTokenSharedPrefs.getClientId())
                    .flatMap(new Func1<CognitoModel, Single<SubscriberPoints>>() {
                        @Override
                        public Single<SubscriberPoints> call(CognitoModel cognitoModel) {
                            return SubscriberPointsAsyncWrapper.getInstance()
                                    .createSubscriberPointsSingle(msisdn, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        return subscriberPointsResponse
                .doOnSuccess(new Action1<SubscriberPoints>() {
                    @Override
                    public void call(SubscriberPoints subscriberPoints) {
                        // The anonymous TypeToken subclass gives Gson the full runtime Type of
                        // SubscriberPoints for serializing the value before it is encrypted and
                        // stored.
                        Type type = new TypeToken<SubscriberPoints>() {}.getType();
                        RewardsDao.getInstance().saveWithEncryption(subscriberPoints, type, key);
                    }
                });
    }
}
