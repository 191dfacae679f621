/*
 * Fetches postpaid account details for a number and, on success, updates that subscriber's stored
 * User. The fields updated are the account fields, the customer type and the service-unit flag.
 * The request uses the stored access token when it is valid; otherwise a token request runs first
 * and the details request is chained onto its result. Nothing is written unless the returned
 * Single succeeds.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberDetailsAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberInfoResultsPostpaidAccountDetails;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberDetailsService extends Service {

  private static SubscriberDetailsService subscriberDetailsService;

  public static SubscriberDetailsService getInstance() {
    if (subscriberDetailsService == null) {
      subscriberDetailsService = new SubscriberDetailsService();
    }
    return subscriberDetailsService;
  }

  private SubscriberDetailsService() {}

  public Single<SubscriberInfoResultsPostpaidAccountDetails> getSubscriberDetails(final String msisdn) {
    Single<SubscriberInfoResultsPostpaidAccountDetails> subscriberDetailsResponse = null;

    // Checked when getSubscriberDetails is called, not when the Single is subscribed.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      subscriberDetailsResponse = SubscriberDetailsAsyncWrapper.getInstance()
          .createSubscriberDetailsSingle(msisdn, AccessTokenSharedPrefs.getAccessToken());
    } else {
      subscriberDetailsResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<SubscriberInfoResultsPostpaidAccountDetails>>() {
            @Override
            public Single<SubscriberInfoResultsPostpaidAccountDetails> call(CognitoModel cognitoModel) {
              return SubscriberDetailsAsyncWrapper.getInstance()
                  .createSubscriberDetailsSingle(msisdn, cognitoModel.getResults().getAccessToken());
            }
          });
    }

    return subscriberDetailsResponse
        .doOnSuccess(new Action1<SubscriberInfoResultsPostpaidAccountDetails>() {
          @Override
          public void call(SubscriberInfoResultsPostpaidAccountDetails details) {
            // Loaded and saved under one lock, so a concurrent save of the same user (the
            // device-info flag at main start) is not overwritten by this copy.
            synchronized (UserDao.getInstance()) {
            User user = UserDao.getInstance().findUserByNumber(msisdn);
            // Account number, name, billing address and credit limit are copied only when the plan
            // type equals "POSTPAID" in any letter case, so other users keep their previous values
            // for these four fields.
            if (user.getPlanType().equalsIgnoreCase("POSTPAID")) {
              user.setAccountNumber(details.getAccountNumber());
              user.setAccountName(details.getAccountName());
              user.setBillingAddress(details.getBillingAddress());
              user.setCreditLimit(details.getCreditLimit());
            }
            user.setCustomerType(details.getCustomerType());
            // The literal is the receiver, so a null customer type is matched safely. For example,
            // "inhouse" sets the service-unit flag to true, while null or "CONSUMER" sets it to
            // false.
            if ("INHOUSE".equalsIgnoreCase(details.getCustomerType())) {
              user.setServiceUnit(true);
              user.setCustomerType(details.getCustomerType());
            } else {
              user.setServiceUnit(false);
              if (details.getCustomerType() != null) user.setCustomerType(details.getCustomerType());
            }
            user.save();
            }
          }
        });
  }
}
