/*
 * Registers a subscriber's device and number and, on success, saves the developer and client ids
 * from the response into AccessTokenSharedPrefs. The other services pass those ids to
 * createAccessTokenSingle when the stored token is not valid, so their token refresh relies on the
 * values saved here.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.RegisterAsyncWrapper;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.RegisterModelResultsDeveloperInfo;
import com.elbevio.arwensdk.model.RegisterRequest;

import rx.Single;
import rx.functions.Action1;

public class RegisterSubscriberService extends Service{

    private static RegisterSubscriberService registerSubscriberService = null;

    private RegisterSubscriberService() {
    }

    public static RegisterSubscriberService getInstance(){
        if (registerSubscriberService == null){
            registerSubscriberService = new RegisterSubscriberService();
        }
        return registerSubscriberService;
    }

    public Single<RegisterModel> postRegisterSubscriber(final String deviceId, final String msisdn, final RegisterRequest registerRequest){

        return RegisterAsyncWrapper.getInstance().createRegisterSubscriberSingle(deviceId, msisdn, registerRequest)
                .doOnSuccess(new Action1<RegisterModel>() {
                    @Override
                    public void call(RegisterModel registerModel) {
                        // Expects a successful response to carry results and developer info; both
                        // ids are saved before subscribers see the result.
                        RegisterModelResultsDeveloperInfo developerInfo = registerModel.getResults().getDeveloperInfo();
                        AccessTokenSharedPrefs.saveClientId(developerInfo.getClientId());
                        AccessTokenSharedPrefs.saveDeveloperId(developerInfo.getDeveloperId());
                    }
                });
    }
}
