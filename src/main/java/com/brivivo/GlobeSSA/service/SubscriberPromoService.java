/*
 * Fetches a subscriber's promos for a given plan type and, on success, caches the response. It
 * then updates the current user's plan name and throttled flag. A valid stored access token is
 * used directly; otherwise a token request runs first and the promos request is chained onto it.
 * The cache write, the user update and the flag reset all happen inside the success callback.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberPromosAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.SubscriberPromo;

import java.lang.reflect.Type;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberPromoService extends Service {

  private static SubscriberPromoService subscriberPromoService;

  public static SubscriberPromoService getInstance() {
    if (subscriberPromoService == null) {
      subscriberPromoService = new SubscriberPromoService();
    }
    return subscriberPromoService;
  }

  private SubscriberPromoService() {}

  public Single<SubscriberPromo> getSubscriberPromos(final String msisdn, final String planType) {
    // The cache key comes from the msisdn argument, while the user updated below comes from the
    // current-user msisdn in shared prefs; the two can differ.
    final String key = SubscriberPromosDao.getPromosKey(msisdn);
    Single<SubscriberPromo> subscriberPromoResponse = null;

    // Checked at call time, so the branch is fixed when the Single is built.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      subscriberPromoResponse = SubscriberPromosAsyncWrapper.getInstance()
          .createSubscriberPromosSingle(msisdn, planType, AccessTokenSharedPrefs.getAccessToken());
    } else {
      subscriberPromoResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<SubscriberPromo>>() {
            @Override
            public Single<SubscriberPromo> call(CognitoModel cognitoModel) {
              return SubscriberPromosAsyncWrapper.getInstance()
                  .createSubscriberPromosSingle(msisdn, planType, cognitoModel.getResults().getAccessToken());
            }
          });
    }

    return subscriberPromoResponse
        .doOnSuccess(new Action1<SubscriberPromo>() {
          @Override
          public void call(SubscriberPromo subscriberPromo) {
            Type type = new TypeToken<SubscriberPromo>() {}.getType();
            // The promo response is cached before the user record is touched; this write happens
            // even if the later user update throws.
            SubscriberPromosDao.getInstance().save(subscriberPromo, type, key);
            User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
            // Plan name is replaced only for "POSTPAID" users in any case and only when the
            // response includes a plan, so a missing plan leaves the old name in place.
            if (user.getPlanType().equalsIgnoreCase("POSTPAID")) {
              if (subscriberPromo.getResults().getSubscriberPromos().getPlan() != null)
                user.setPlanName(subscriberPromo.getResults().getSubscriberPromos().getPlan().getName());
            }
            // Throttling is decided from the promo list of this response alone; each success sets
            // the flag true or false.
            boolean isUserThrottled = UserPromoChecker.isUserThrottled(subscriberPromo.getResults().getSubscriberPromos().getPromos());
            if (isUserThrottled) {
              user.setThrottled(true);
            } else {
              user.setThrottled(false);
              // When the user is not throttled, the fup-shown flag for that user's mobile number
              // is cleared.
              UserSharedPrefs.setFupShownFlag(user.getMobileNumber(), false);
            }
            user.save();
          }
        });
  }
}
