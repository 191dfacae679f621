/*
 * Fetches a subscriber's contract details and writes them into the locally stored User for that
 * number. Token handling matches the other services: the stored access token when valid, otherwise
 * a fresh token from the stored developer and client ids, with the contract call chained via
 * flatMap. On success the user's contract expiry and duration are updated and saved, and a success
 * timestamp for that number is recorded in UserSharedPrefs.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberContractAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberInfoResultsContractDetails;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberContractService extends Service {

    private static SubscriberContractService subscriberContractService = null;
    private SubscriberContractService(){

    }

    public static SubscriberContractService getInstance(){
        if (subscriberContractService == null){
            subscriberContractService = new SubscriberContractService();
        }
        return subscriberContractService;
    }

    public Single<SubscriberInfoResultsContractDetails> getContractDetails(final String msisdn){
        Single<SubscriberInfoResultsContractDetails> contractDetailsSingle;
        // Validity is checked once, at call time; the fresh-token branch does not read the stored
        // token at all.
        if (AccessTokenSharedPrefs.isAccessTokenValid()){
            contractDetailsSingle = SubscriberContractAsyncWrapper.getInstance().createSubscriberContractSingle(msisdn, AccessTokenSharedPrefs.getAccessToken());
        }
        else{
            contractDetailsSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
                    .flatMap(new Func1<CognitoModel, Single<SubscriberInfoResultsContractDetails>>() {
                        @Override
                        public Single<SubscriberInfoResultsContractDetails> call(CognitoModel cognitoModel) {
                            return SubscriberContractAsyncWrapper.getInstance().createSubscriberContractSingle(msisdn, cognitoModel.getResults().getAccessToken());

                        }
                    });
        }
        return contractDetailsSingle.doOnSuccess(new Action1<SubscriberInfoResultsContractDetails>() {
            @Override
            public void call(SubscriberInfoResultsContractDetails subscriberInfoResultsContractDetails) {
                // Expects a User for msisdn to be stored already, since the lookup result is used
                // directly.
                User user = UserDao.getInstance().findUserByNumber(msisdn);
                user.setContractExpiry(subscriberInfoResultsContractDetails.getContractExpiry());
                user.setContractDuration(subscriberInfoResultsContractDetails.getContractDuration());
                user.save();
                // Recorded only after user.save() returns, so if any earlier step throws, the
                // timestamp keeps its previous value; the value is in epoch milliseconds.
                UserSharedPrefs.setContractSuccessTimestamp(msisdn,System.currentTimeMillis());
            }
        });
    }
}
