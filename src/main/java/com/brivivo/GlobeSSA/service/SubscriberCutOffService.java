/*
 * Fetches a subscriber's cut-off details as an RxJava Single and, on success, copies the cut-off
 * date into that subscriber's stored User and records when the fetch succeeded. A stored access
 * token is used when valid; otherwise a new token is requested first and the cut-off request is
 * chained onto it.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberCutOffAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberCutOffService extends Service {

  private static SubscriberCutOffService subscriberCutOffService;

  /**
   * Creates the instance on the first call and returns that same object afterwards; the private
   * constructor leaves this as the only way to get one.
   */
  public static SubscriberCutOffService getInstance() {
    if (subscriberCutOffService == null) {
      subscriberCutOffService = new SubscriberCutOffService();
    }
    return subscriberCutOffService;
  }

  private SubscriberCutOffService() {}

  public Single<SubscriberInfoResultsCutoffDetails> getCutoffDetails(final String msisdn) {
    Single<SubscriberInfoResultsCutoffDetails> cutOffResponse = null;

    // Validity is checked once, when this method is called, so a Single built now but subscribed
    // later keeps the branch chosen here.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      cutOffResponse = SubscriberCutOffAsyncWrapper.getInstance()
          .createSubscriberCutOffSingle(msisdn, AccessTokenSharedPrefs.getAccessToken());
    } else {
      // flatMap sends the cut-off request only after the token request succeeds, using the token
      // from its result; a failed token request reaches the subscriber as an error and no cut-off
      // request is made.
      cutOffResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<SubscriberInfoResultsCutoffDetails>>() {
            @Override
            public Single<SubscriberInfoResultsCutoffDetails> call(CognitoModel cognitoModel) {
              return SubscriberCutOffAsyncWrapper.getInstance()
                  .createSubscriberCutOffSingle(msisdn, cognitoModel.getResults().getAccessToken());
            }
          });
    }

    return cutOffResponse
        .doOnSuccess(new Action1<SubscriberInfoResultsCutoffDetails>() {
          @Override
          public void call(SubscriberInfoResultsCutoffDetails cutoffDetails) {
            User user = UserDao.getInstance().findUserByNumber(msisdn);
            user.setCutOffDate(cutoffDetails.getCutoffDate());
            user.save();
            // Set after user.save(), so the timestamp marks a fetch whose date has already been
            // stored for this number.
            UserSharedPrefs.setCutOffSuccessTimestamp(msisdn, System.currentTimeMillis());
          }
        });
  }
}
