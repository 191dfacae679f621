/*
 * Loads a subscriber's promos for the screen and opts the subscriber out of one, reporting each
 * outcome to the view. refreshPromo asks the promo service for the current list using the user's
 * mobile number and plan type. On any error it falls back to getCachedData, which reads the
 * locally cached copy for the same number, so the view gets either a list or the failure callback.
 * unregisterPromo sends a registration request carrying the promo's opt-out keyword. Both network
 * calls are held in the inherited subscriptions and deliver results on the Android main thread.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.brivivo.GlobeSSA.service.SubscriberPromoService;
import com.elbevio.arwensdk.model.RegisterPromoResp;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AccountMyPromosPresenter extends GServicesBasePresenter<AccountMyPromosView> {
    /**
     * Supplies the mobile number and plan type for every request and cache lookup; each method
     * dereferences it, so it must not be null.
     */
    private User user;

    public AccountMyPromosPresenter(AccountMyPromosView view, User user){
        super(view);
        this.user = user;
    }

    public void getCachedData() {
        // The cache is keyed by mobile number only. A null result means nothing is cached, and the
        // view is told the load failed.
        SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(user.getMobileNumber());
        if(subscriberPromo != null) {
            getView().onSuccessGetSubscriberPromos(subscriberPromo.getResults().getSubscriberPromos().getPromos());
        } else {
            getView().onFailureGetSubscriberPromos();
        }
    }

    public void refreshPromo() {
        // The pending call is kept in the inherited subscriptions collection with the presenter's
        // other calls.
        subscriptions.add(SubscriberPromoService.getInstance()
                .getSubscriberPromos(user.getMobileNumber(), user.getPlanType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberPromo>() {
                    @Override
                    public void onSuccess(SubscriberPromo subscriberPromo) {
                        getView().onSuccessGetSubscriberPromos(subscriberPromo.getResults().getSubscriberPromos().getPromos());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any error, whether network or parsing, ends here. The user sees cached
                        // promos if there are any, so onFailureGetSubscriberPromos fires only when
                        // both the live call and the cache come up empty.
                        getCachedData();
                    }
                }));
    }


    /**
     * The item is final so the inner subscriber can hand the same object back to the view, which
     * tells the view which promo the response belongs to.
     */
    public void unregisterPromo(final SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        subscriptions.add(
                RegisterPromoService.getInstance()
                        .postRegisterPromo(RegisterPromoRequestBuilder.createRegisterPromoRequest(
                                promo.getOptOutKeyword(),
                                user.getPlanType(),
                                user.getMobileNumber(),
                                "GENERIC"
                        ))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                            @Override
                            public void onSuccess(RegisterPromoResp registerResponse) {
                                // The response is passed through without inspection, so the view
                                // has to read registerResponse for the actual outcome.
                                getView().onSuccessUnregisterPromo(registerResponse, promo);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The error detail is dropped; the view only learns that the call
                                // failed.
                                getView().onFailUnregisterPromo();
                            }
                        }));
    }
}
