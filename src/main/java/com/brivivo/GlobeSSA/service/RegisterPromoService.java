/*
 * Registers a promo and returns the server response as a Single, with no local side effects. The
 * stored access token is used while it is still valid. Otherwise a new token is fetched from the
 * stored developer and client ids, and the promo call is chained onto it.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.PromoRegisterAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.RegisterPromoReq;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import rx.Single;
import rx.functions.Func1;

public class RegisterPromoService extends Service{

    private static RegisterPromoService registerPromoService = null;

    private RegisterPromoService(){

    }

    public static RegisterPromoService getInstance(){
        if (registerPromoService == null){
            registerPromoService = new RegisterPromoService();
        }
        return registerPromoService;
    }

    public Single<RegisterPromoResp> postRegisterPromo(final RegisterPromoReq registerPromoReq){
        Single<RegisterPromoResp> registerPromoSingle;
        // The branch is fixed at call time, and the request object is passed through unchanged on
        // both paths.
        if (AccessTokenSharedPrefs.isAccessTokenValid()){
            registerPromoSingle = PromoRegisterAsyncWrapper.getInstance().createRegisterPromoSingle(registerPromoReq, AccessTokenSharedPrefs.getAccessToken());
        }
        else{
            registerPromoSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
                    .flatMap(new Func1<CognitoModel, Single<RegisterPromoResp>>() {
                        @Override
                        public Single<RegisterPromoResp> call(CognitoModel cognitoModel) {
                            // The freshly fetched token comes from the cognitoModel results and,
                            // in this method, is used only for this one call.
                            return PromoRegisterAsyncWrapper.getInstance().createRegisterPromoSingle(registerPromoReq, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        return registerPromoSingle;
    }
}
