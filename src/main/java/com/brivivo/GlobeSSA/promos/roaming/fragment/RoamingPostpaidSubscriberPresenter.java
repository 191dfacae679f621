/*
 * Handles postpaid roaming promo actions for the subscribe screen. Construction loads the current
 * user and, when a promo is given, pushes that promo's details to the view at once. registerPromo
 * turns the chosen action into a keyword, posts a request carrying the user's plan type and
 * number, and reports the outcome to the view on the main thread.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RoamingPostpaidSubscriberPresenter extends GServicesBasePresenter<RoamingPostpaidSubscribeView> {

    private User user;

    public RoamingPostpaidSubscriberPresenter(RoamingPostpaidSubscribeView view, ContentResponseResultsRoamingPromosItem roamingPromoItem) {
        super(view);
        // The user is resolved once, from the number stored in shared preferences, and reused by
        // every later registerPromo call.
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        if (roamingPromoItem != null) {
            // This runs inside the constructor, so the view must already be able to render details
            // when the presenter is created.
            getView().displayRoamingPromoDetails(roamingPromoItem);
        }
    }

    public void registerPromo(final ContentResponseResultsRoamingPromosItem promo, RoamingPostpaidSubscribeFragment.RoamingServiceType roamingServiceType) {
        String serviceCode;
        // Activate sends the opt-in keyword and Deactivate the opt-out keyword; any other value,
        // null included, falls through to the status keyword.
        if (roamingServiceType == RoamingPostpaidSubscribeFragment.RoamingServiceType.Activate) {
            serviceCode = promo.getOptInKeyword();
        } else if (roamingServiceType == RoamingPostpaidSubscribeFragment.RoamingServiceType.Deactivate) {
            serviceCode = promo.getOptOutKeyword();
        } else {
            serviceCode = promo.getStatusKeyword();
        }


        Single<RegisterPromoResp> registerRoamingOb = RegisterPromoService.getInstance().postRegisterPromo(
                RegisterPromoRequestBuilder.createRegisterPromoRequest(serviceCode, user.getPlanType(), user.getMobileNumber(), "ROAMING"));

        // Results are observed on the main thread so the view callbacks can touch widgets; the
        // subscription is kept in the base presenter's collection.
        subscriptions.add(registerRoamingOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterPromoResp>() {
            @Override
            public void onSuccess(RegisterPromoResp registerPromoResp) {
                getView().onSuccessRegisterPromo(registerPromoResp, promo);
            }

            @Override
            public void onError(Throwable error) {
                getView().onFailRegisterPromo();
            }
        }));

    }
}
