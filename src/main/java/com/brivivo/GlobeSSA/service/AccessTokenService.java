/*
 * Fetches an access token and hands it to a caller's listener on the Android main thread.
 * callAccessToken reads the developer and client ids from AccessTokenSharedPrefs and builds a
 * deferred Single that runs the blocking client call on the io scheduler. It then subscribes with
 * the subscriber from createAccessSubscriber, which reports the token and stores it with a
 * timestamp. A single shared instance is reached through getInstance.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.elbevio.arwensdk.model.CognitoModel;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Service for getting the access token.
 */

public class AccessTokenService extends  Service {

    /**
     * Shared instance; getInstance creates it on the first call and returns the same object
     * afterwards.
     */
    private static AccessTokenService accessTokenService;

    private AccessTokenService() {}

    public static AccessTokenService getInstance() {
        if (accessTokenService == null) {
            accessTokenService = new AccessTokenService();
        }
        return accessTokenService;
    }

    /**
     * Returns at once; the listener is called later on the main thread, with either the token or a
     * failure.
     */
    public void callAccessToken (final AccessTokenResponseListener listener) {

        String developerId = AccessTokenSharedPrefs.getDeveloperId();
        String clientId = AccessTokenSharedPrefs.getClientId();

        createGetAccessTokenSingle(developerId, clientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createAccessSubscriber(listener));

    }

    public SingleSubscriber<CognitoModel> createAccessSubscriber(final AccessTokenResponseListener listener){
        return new SingleSubscriber<CognitoModel>() {
            @Override
            public void onSuccess(CognitoModel value) {
                // The listener is notified before the token and its timestamp are written to
                // preferences, so code run inside onSuccess still sees the old stored values.
                listener.onSuccess(value.getResults().getAccessToken());
                AccessTokenSharedPrefs.saveAccessToken(value.getResults().getAccessToken());
                AccessTokenSharedPrefs.saveAccessTokenTimestamp(System.currentTimeMillis());
            }

            @Override
            public void onError(Throwable error) {
                // No details reach the listener, and nothing is stored on failure.
                error.printStackTrace();
                listener.onFail();
            }
        };
    }

    public Single<CognitoModel> createGetAccessTokenSingle(final String developerId, final String clientId) {

        // defer delays the blocking v1AccesstokenGet call until subscription, so it runs on the io
        // thread; Single.just alone would evaluate its argument right away on the calling thread.
        return Single.defer(new Func0<Single<CognitoModel>>() {
            @Override public Single<CognitoModel> call() {
                return Single.just(client.v1AccesstokenGet(developerId,clientId));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Listener for responding to success or fail case after doing an API call.
     */
    public interface AccessTokenResponseListener {

        void onSuccess (String token);

        void onFail ();

    }

}
