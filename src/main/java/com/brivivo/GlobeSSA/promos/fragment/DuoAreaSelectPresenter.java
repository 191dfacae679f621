/*
 * Supplies the area list and sends the promo registration for the area screen. getDuoAreas chooses
 * between the local cache and a network call and reports to the view through displayProvinces or
 * onFailLoadDuoAreas. registerPromo fills the area keyword into the promo's opt-in keyword and
 * posts it with the current user's plan type and number. Network results are observed on the
 * Android main thread, and their subscriptions go into the inherited subscriptions collection.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.DuoAreasDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.ContentDuoAreaService;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DuoAreaSelectPresenter extends GServicesBasePresenter<DuoAreaSelectView> {

    /**
     * Looked up once when the presenter is built and reused for every registration, so a later
     * change of current user is not seen by this instance.
     */
    private User user;

    public DuoAreaSelectPresenter(DuoAreaSelectView view) {
        super(view);
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    public void getDuoAreas() {
        String key = "duo_areas";
        // cached areas stay valid for one day
        if (DuoAreasDao.getInstance().isDataValid(key, DuoAreasDao.DUO_AREAS_DURATION)) {
            getCachedDuoAreas();
        } else {
            callDuoAreasApi();
        }
    }

    private void callDuoAreasApi() {
        subscriptions.add(ContentDuoAreaService.getInstance().getDuoAreas()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<ContentResponseResultsDuoAreasItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsDuoAreasItem> duoAreas) {
                        getView().displayProvinces(duoAreas);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getView().onFailLoadDuoAreas();
                    }
                }));
    }

    private void getCachedDuoAreas() {
        List<ContentResponseResultsDuoAreasItem> duoAreas = DuoAreasDao.getInstance().getCachedDuoAreas();
        if (null != duoAreas) {
            getView().displayProvinces(duoAreas);
        }
    }

    public void registerPromo(final ContentResponseResultsPromoGroupsItemPromosItem promo, String areaKeyword) {
        String keyword;

        // Example: opt-in keyword "DUO <AREA_KEYWORD>" with area keyword "MM" becomes "DUO MM";
        // every occurrence is replaced, and a keyword without the placeholder is sent unchanged,
        // with areaKeyword ignored.
        if (promo.getOptInKeyword().contains("<AREA_KEYWORD>")) {
            keyword = promo.getOptInKeyword().replace("<AREA_KEYWORD>", areaKeyword);
        } else {
            keyword = promo.getOptInKeyword();
        }

        subscriptions.add(RegisterPromoService.getInstance()
                .postRegisterPromo(RegisterPromoRequestBuilder.createRegisterPromoRequest(keyword, user.getPlanType(), user.getMobileNumber(), "GENERIC"))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<RegisterPromoResp>() {
                    @Override
                    public void onSuccess(RegisterPromoResp registerResponse) {
                        // The promo is passed back with the response so the view can name it in
                        // the success alert.
                        getView().onSuccessRegisterPromo(registerResponse, promo);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailRegisterPromo();
                    }
                }));
    }
}
