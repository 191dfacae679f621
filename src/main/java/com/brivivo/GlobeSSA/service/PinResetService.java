/*
 * Posts a PIN reset request and stores the returned PIN in settings. postPinReset uses the stored
 * access token when AccessTokenSharedPrefs reports it valid. Otherwise it first requests a token
 * with the stored developer and client ids and chains the reset call onto it with flatMap. The PIN
 * is saved only when the reset succeeds.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.PinResetAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentResponseResultsPinReset;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class PinResetService extends Service{

    private static PinResetService pinResetService = null;

    private PinResetService(){

    }

    public static PinResetService getInstance(){
        if (pinResetService == null){
            pinResetService = new PinResetService();
        }
        return pinResetService;
    }

    public Single<ContentResponseResultsPinReset>postPinReset(final ContentRequest contentRequest, final String msisdn){
        Single<ContentResponseResultsPinReset> pinResetSingle;
        // Token validity is checked when postPinReset is called, not when the Single is
        // subscribed, so a Single kept for later still follows the path chosen at creation.
        if (AccessTokenSharedPrefs.isAccessTokenValid()){
            pinResetSingle = PinResetAsyncWrapper.getInstance()
                    .createResetPinSingle(ENDPOINT_RESET_PIN, msisdn, contentRequest, AccessTokenSharedPrefs.getAccessToken());
        }
        else {
            pinResetSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
                    .flatMap(new Func1<CognitoModel, Single<ContentResponseResultsPinReset>>() {
                        @Override
                        public Single<ContentResponseResultsPinReset> call(CognitoModel cognitoModel) {
                            return PinResetAsyncWrapper.getInstance().createResetPinSingle(ENDPOINT_RESET_PIN, msisdn, contentRequest, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        return pinResetSingle.doOnSuccess(new Action1<ContentResponseResultsPinReset>() {
            @Override
            public void call(ContentResponseResultsPinReset contentResponseResultsPinReset) {
                // Runs before downstream subscribers see the success, so the saved PIN is already
                // current when they receive the result; on error nothing is saved.
                SettingsSharedPrefs.setPin(contentResponseResultsPinReset.getPin());
            }
        });
    }
}
