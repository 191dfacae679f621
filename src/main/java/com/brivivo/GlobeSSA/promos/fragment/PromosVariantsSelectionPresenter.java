/*
 * Shows one promo's details and its variant list on the view as soon as the presenter is built. It
 * then registers a chosen variant for the current user through the register-promo service and
 * reports the result back to the same view on the Android main thread. The user is looked up once,
 * at construction, by the msisdn stored in shared prefs.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItemVariantsItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PromosVariantsSelectionPresenter extends GServicesBasePresenter<PromosVariantSelectionView> {

    private User user;
    private ContentResponseResultsPromoGroupsItemPromosItem promoItem;

    public PromosVariantsSelectionPresenter(PromosVariantSelectionView view, ContentResponseResultsPromoGroupsItemPromosItem promoItem) {
        super(view);
        this.promoItem = promoItem;
        getView().displayPromoDetails(promoItem);
        getView().displayVariants(promoItem.getVariants());
        // The lookup runs after the view calls above, so the view is filled before the user is
        // known. registerPromo depends on this user for the plan type and mobile number.
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    public void registerPromo(final ContentResponseResultsPromoGroupsItemPromosItemVariantsItem promo) {
        // The request pairs the variant's opt-in keyword with the user's plan type, the user's
        // number and the fixed value "GENERIC". The subscription goes into the inherited
        // subscriptions collection so it is tracked with this presenter.
        subscriptions.add(
                RegisterPromoService
                .getInstance()
                .postRegisterPromo(RegisterPromoRequestBuilder
                        .createRegisterPromoRequest(promo.getOptInKeyword(),
                                user.getPlanType(),
                                user.getMobileNumber(),
                                "GENERIC"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                    @Override
                    public void onSuccess(RegisterPromoResp registerResponse) {
                        getView().onSuccessRegisterPromoVariant(registerResponse, promo);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailRegisterPromoVariant();
                    }
                }));
    }
}
