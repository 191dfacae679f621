/*
 * Sends roaming registration requests for the current user and hands each outcome to the view on
 * the Android main thread. The constructor looks the user up once from the stored current number.
 * Both request methods build a request from a keyword plus that user's plan type and mobile
 * number, tagged "ROAMING", and add the resulting subscription to the inherited subscriptions
 * collection. registerPromo derives the keyword from a promo item and returns that promo to the
 * view on success. registerRoamingServices takes the keyword as given and reports through its own
 * success and failure callbacks.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The Class RoamingServicesPresenter is used in the Roaming Services screen.
 * This handles registering roaming promos and services.
 */
public class RoamingServicesPresenter extends GServicesBasePresenter<RoamingServicesView> {
    /**
     * Resolved once at construction. Every request reads plan type and number from it, so it must
     * be non-null before either request method runs.
     */
    private User user;

    /**
     * Instantiates a new roaming services presenter.
     *
     * @param view the view
     */
    public RoamingServicesPresenter(RoamingServicesView view) {
        super(view);
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    public void registerPromo(final ContentResponseResultsRoamingPromosItem promo, RoamingServicesActivity.RoamingServiceType roamingServiceType) {

        String keyword;
        // Activate sends the promo's opt-in keyword; any other service type sends its status
        // keyword instead.
        if (roamingServiceType == RoamingServicesActivity.RoamingServiceType.Activate) {
            keyword = promo.getOptInKeyword();
        } else {
            keyword = promo.getStatusKeyword();
        }

        subscriptions.add(
                RegisterPromoService.getInstance().postRegisterPromo(
                        RegisterPromoRequestBuilder.createRegisterPromoRequest(keyword, user.getPlanType(), user.getMobileNumber(), "ROAMING"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                            @Override
                            public void onSuccess(RegisterPromoResp registerResponse) {
                                // The promo captured from the call is passed back so the view
                                // knows which item succeeded.
                                getView().onSuccessRegisterPromo(registerResponse, promo);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The error itself is dropped here, while registerRoamingServices
                                // forwards it to the view.
                                getView().onFailRegisterPromo();
                            }
                        })
        );
    }

    /**
     * Registers a roaming service.
     *
     * @param keyword the keyword of the roaming service
     */
    public void registerRoamingServices(String keyword) {
        subscriptions.add(
                RegisterPromoService.getInstance().postRegisterPromo(
                        RegisterPromoRequestBuilder.createRegisterPromoRequest(keyword, user.getPlanType(), user.getMobileNumber(), "ROAMING"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                            @Override
                            public void onSuccess(RegisterPromoResp registerResponse) {
                                getView().onSuccessRoaming();
                            }

                            @Override
                            public void onError(Throwable error) {
                                getView().onFailureRoaming(error);
                            }
                        })
        );
    }
}
