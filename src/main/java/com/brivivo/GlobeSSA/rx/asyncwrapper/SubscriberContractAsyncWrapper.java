/*
 * Reads contract details for a subscriber by calling the account-info get with the fixed selector
 * contract and taking the contract details from the results. The call is wrapped in a deferred
 * Single on the io scheduler, and the wrapper is handed out through one lazily built instance.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.SubscriberInfoResultsContractDetails;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class SubscriberContractAsyncWrapper extends RxAsyncWrapper {

    private static SubscriberContractAsyncWrapper subscriberContractAsyncWrapper;

    private SubscriberContractAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static SubscriberContractAsyncWrapper getInstance() {
        if (subscriberContractAsyncWrapper == null) {
            subscriberContractAsyncWrapper = new SubscriberContractAsyncWrapper();
        }
        return subscriberContractAsyncWrapper;
    }

    public Single<SubscriberInfoResultsContractDetails> createSubscriberContractSingle(final String msisdn,
                                                                                       final String accessToken) {
        return Single.fromCallable(new Callable<SubscriberInfoResultsContractDetails>() {
            @Override
            public SubscriberInfoResultsContractDetails call() throws Exception {
                // The same account-info call serves the cutoff and details wrappers with other
                // selectors; here only the contract details are read, so the other parts of the
                // results are dropped.
                return client.v1SubscriberAccountInfoMsisdnGet(msisdn,
                        "contract",
                        accessToken).getResults().getContractDetails();
            }
        }).subscribeOn(Schedulers.io());
    }

}
