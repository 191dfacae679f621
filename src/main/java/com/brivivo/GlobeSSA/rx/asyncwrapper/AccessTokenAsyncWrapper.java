/*
 * Supplies an access token as an RxJava Single, and registers the subscriber first when no client
 * id or developer id is stored. createAccessTokenSingle chooses the ids and hands them to
 * createAccessTokenSingleWrapper. That method shares one cached token request among callers while
 * a fetch is running or a valid token exists. The static onAsync flag is set when a request is
 * built and cleared by the success or error hook, and the success hook writes the token and its
 * time to shared preferences.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.requestbuilder.RegisterSubscriberRequestBuilder;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.RegisterModel;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccessTokenAsyncWrapper extends RxAsyncWrapper {

    private static AccessTokenAsyncWrapper accessTokenAsyncWrapper;
    /**
     * Last built token request; cache() makes it run once and replay its result to every later
     * subscriber.
     */
    private static Observable<CognitoModel> cachedObservable;

    /**
     * True from the moment a request is built until its success or error hook runs; volatile so
     * that a reset on the io thread is seen by callers on other threads.
     */
    private static volatile boolean onAsync = false;

    private AccessTokenAsyncWrapper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AccessTokenAsyncWrapper getInstance() {
        if (accessTokenAsyncWrapper == null) {
            accessTokenAsyncWrapper = new AccessTokenAsyncWrapper();
        }
        return accessTokenAsyncWrapper;
    }

    /**
     * The arguments are used only when both stored ids are non-empty; otherwise the ids come from
     * a fresh registration.
     */
    public Single<CognitoModel> createAccessTokenSingle(final String developerId, final String clientId) {
        Single<CognitoModel> accessTokenSingle;
        // An empty stored client id or developer id triggers registration with withSms 0 and dev
        // 1, then chains into the token request using the ids from the registration response.
        if (AccessTokenSharedPrefs.getClientId().equals("") || AccessTokenSharedPrefs.getDeveloperId().equals("")) {
            accessTokenSingle = RegisterAsyncWrapper.getInstance()
                    .createRegisterSubscriberSingle(
                            UserStatePreferences.getDeviceId(),
                            UserSharedPrefs.getCurrentUserMsisdn(),
                            RegisterSubscriberRequestBuilder.createRegisterSubscriberRequest(
                                    false,
                                    true))
                    .flatMap(new Func1<RegisterModel, Single<? extends CognitoModel>>() {
                                 @Override
                                 public Single<? extends CognitoModel> call(RegisterModel registerModel) {
                                     // Runs after registration succeeds, so the cache check in
                                     // createAccessTokenSingleWrapper happens at that point, not
                                     // when createAccessTokenSingle is called.
                                     return createAccessTokenSingleWrapper(registerModel.getResults().getDeveloperInfo().getDeveloperId(),
                                             registerModel.getResults().getDeveloperInfo().getClientId());
                                 }
                             }
                    ).subscribeOn(Schedulers.io());
        } else {
            // In this branch the cache check runs at once on the calling thread, while the request
            // itself waits for subscription.
            accessTokenSingle = createAccessTokenSingleWrapper(developerId, clientId)
                    .subscribeOn(Schedulers.io());
        }
        // The hooks are attached to each returned Single, so every subscriber runs them, including
        // subscribers that receive a replayed cached result.
        return accessTokenSingle
                .doOnSuccess(new Action1<CognitoModel>() {
                    @Override
                    public void call(CognitoModel cognitoModel) {
                        AccessTokenSharedPrefs.saveAccessToken(cognitoModel.getResults().getAccessToken());
                        // The saved time is taken when the result reaches this hook.
                        AccessTokenSharedPrefs.saveAccessTokenTimestamp(System.currentTimeMillis());
                        onAsync = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag on error lets a later call build a fresh request when
                        // the stored token is not valid; without it, every later call would get
                        // the cached failure.
                        onAsync = false;
                    }
                });
    }

    /**
     * Synchronized on the one instance, so the check and the assignments to cachedObservable and
     * onAsync happen together for concurrent callers.
     */
    private synchronized Single<CognitoModel> createAccessTokenSingleWrapper(final String developerId, final String clientId) {
        // A new request is built only when the stored token is not valid or nothing is cached yet,
        // and no fetch is running. Otherwise the last cachedObservable is returned and replays its result.
        if ((!AccessTokenSharedPrefs.isAccessTokenValid() || cachedObservable == null) && !onAsync) {
            cachedObservable = Observable.defer(
                    new Func0<Observable<CognitoModel>>() {
                        @Override
                        public Observable<CognitoModel> call() {
                            // defer delays the blocking client call until the first subscription,
                            // and an exception thrown by the call reaches subscribers as an error.
                            return Observable.just(client.v1AccesstokenGet(developerId, clientId));
                        }
                    }).cache();
            // Set only after cachedObservable is assigned, so whenever onAsync is true a cached
            // request exists to return.
            onAsync = true;
        }
        // Example: two calls arrive before the first fetch finishes; the second sees onAsync true,
        // skips building, and shares the same cached request, so one network call serves both.
        return cachedObservable.toSingle();
    }
}
