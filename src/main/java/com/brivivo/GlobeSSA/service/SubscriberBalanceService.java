/*
 * Fetches a subscriber's balance and caches it locally through BalanceDao. The request uses the
 * stored access token when it is valid. Otherwise it first obtains a token from the stored
 * developer and client ids and chains the balance call with flatMap. On success the balance is
 * saved under a key derived from the msisdn before downstream subscribers receive it.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberBalanceAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberBalance;

import java.lang.reflect.Type;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberBalanceService extends Service{

    private static SubscriberBalanceService subscriberBalanceService = null;

    private SubscriberBalanceService(){

    }

    public static SubscriberBalanceService getInstance(){
        if (subscriberBalanceService == null){
            subscriberBalanceService = new SubscriberBalanceService();
        }
        return subscriberBalanceService;
    }

    public Single<SubscriberBalance> getSubscriberBalance(final String msisdn, final String type){
        // The cache key is computed once, when the method is called, and captured for the success
        // handler, so both token paths save under the same key.
        final String key = BalanceDao.getBalanceKey(msisdn);
        Single<SubscriberBalance> balanceSingle;

        if (AccessTokenSharedPrefs.isAccessTokenValid()){
            balanceSingle = SubscriberBalanceAsyncWrapper.getInstance().createSubscriberBalanceSingle(msisdn, type, AccessTokenSharedPrefs.getAccessToken());
        }
        else{
            balanceSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
                    .flatMap(new Func1<CognitoModel, Single<SubscriberBalance>>() {
                        @Override
                        public Single<SubscriberBalance> call(CognitoModel cognitoModel) {
                            return SubscriberBalanceAsyncWrapper.getInstance().createSubscriberBalanceSingle(msisdn, type, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        return balanceSingle.doOnSuccess(new Action1<SubscriberBalance>() {
            @Override
            public void call(SubscriberBalance subscriberBalance) {
                // The TypeToken supplies the Gson type for SubscriberBalance, which the DAO's save
                // receives along with the object; a failed request skips the save and leaves the
                // cached balance untouched.
                Type objectType = new TypeToken<SubscriberBalance>(){}.getType();
                BalanceDao.getInstance().save(subscriberBalance, objectType, key);
            }
        });
    }
}
