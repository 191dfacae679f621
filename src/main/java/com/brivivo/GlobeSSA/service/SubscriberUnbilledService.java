/*
 * Fetches a subscriber's unbilled charges as a Single and, on success, stores the result encrypted
 * under a key derived from the number. A valid stored access token is used directly; otherwise a
 * new token is requested first and the unbilled request is chained onto it. The cache write runs
 * before the value reaches subscribers.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.UnbilledDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberUnbilledAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberUnbilled;

import java.lang.reflect.Type;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberUnbilledService extends Service {

  private static SubscriberUnbilledService subscriberUnbilledService;

  public static SubscriberUnbilledService getInstance() {
    if (subscriberUnbilledService == null) {
      subscriberUnbilledService = new SubscriberUnbilledService();
    }
    return subscriberUnbilledService;
  }

  private SubscriberUnbilledService() {}

  public Single<SubscriberUnbilled> getSubscriberUnbilled(final String msisdn) {
    // Derived before the request and captured by the callback, so the stored entry always matches
    // the msisdn passed to this call.
    final String key = UnbilledDao.getUnbilledKey(msisdn);
    Single<SubscriberUnbilled> subscriberUnbilledResponse = null;

    // Token validity is read when this method is called, not when the Single is subscribed.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      subscriberUnbilledResponse = SubscriberUnbilledAsyncWrapper.getInstance()
          .createSubscriberUnbilledSingle(msisdn, AccessTokenSharedPrefs.getAccessToken());
    } else {
      subscriberUnbilledResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<SubscriberUnbilled>>() {
            @Override
            public Single<SubscriberUnbilled> call(CognitoModel cognitoModel) {
              return SubscriberUnbilledAsyncWrapper.getInstance()
                  .createSubscriberUnbilledSingle(msisdn, cognitoModel.getResults().getAccessToken());
            }
          });
    }

    return subscriberUnbilledResponse
        .doOnSuccess(new Action1<SubscriberUnbilled>() {
          @Override
          public void call(SubscriberUnbilled subscriberUnbilled) {
            // TypeToken captures SubscriberUnbilled as a runtime Type for Gson, which the DAO uses
            // to serialize the value before encrypting it.
            Type type = new TypeToken<SubscriberUnbilled>() {}.getType();
            UnbilledDao.getInstance().saveWithEncryption(subscriberUnbilled, type, key);
          }
        });
  }
}
