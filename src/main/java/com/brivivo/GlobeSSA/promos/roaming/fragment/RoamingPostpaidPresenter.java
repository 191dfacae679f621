/*
 * Loads the promos for one roaming country and passes them to the postpaid view. getRoamingPromos
 * reads the cache while its stored data is still valid and otherwise calls the promo service. A
 * failed call falls back to the cache, and a null cache result ends in onFailLoadingRoamingPromos.
 * On each successful path the standard rates are shown before the promo list.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.RoamingPromosDao;
import com.brivivo.GlobeSSA.service.ContentRoamingPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RoamingPostpaidPresenter extends GServicesBasePresenter<RoamingPostpaidView> {

    private ContentResponseResultsRoamingCountriesItem roamingCountryItem;

    public RoamingPostpaidPresenter(RoamingPostpaidView view, ContentResponseResultsRoamingCountriesItem roamingCountryItem) {
        super(view);
        this.roamingCountryItem = roamingCountryItem;
    }

    public void getRoamingPromos() {
        // The cache key is built from the country id turned into a string.
        String key = RoamingPromosDao.getRoamingPromosKey(roamingCountryItem.getId()+"");
        // Cached promos stay valid for one day
        boolean isRoamingsDataValid = RoamingPromosDao.getInstance().isDataValid(key, RoamingPromosDao.ROAMING_PROMOS_DURATION);

        if (isRoamingsDataValid) {
            getCachedRoamingPromos();
        } else {
            callRoamingPromosApi();
        }
    }

    private void callRoamingPromosApi() {
        if(roamingCountryItem != null) {
            // The subscription is kept in the inherited subscriptions, and results are delivered
            // on the main thread so the callbacks can touch views.
            subscriptions.add(ContentRoamingPromoService.getInstance()
                    .getRoamingPromos(roamingCountryItem.getId()+"")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<List<ContentResponseResultsRoamingPromosItem>>() {
                        @Override
                        public void onSuccess(List<ContentResponseResultsRoamingPromosItem> roamingPromos) {
                            // Rates go first so the header is visible when the list appears.
                            getView().displayRoamingStandardRates(roamingCountryItem);
                            getView().onDisplayRoamingPromos(roamingPromos);
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            // Falls back to whatever the cache returns for this country; a null
                            // result there ends in the failure callback.
                            getCachedRoamingPromos();
                        }
                    }));
        }
    }

    private void getCachedRoamingPromos() {
        List<ContentResponseResultsRoamingPromosItem> roamingPromos = RoamingPromosDao.getInstance().getCachedRoamingPromos(roamingCountryItem.getId()+"");

        // An empty cached list still counts as a result and is shown; only null is treated as
        // failure.
        if (roamingPromos != null) {
            getView().displayRoamingStandardRates(roamingCountryItem);
            getView().onDisplayRoamingPromos(roamingPromos);
        } else {
            getView().onFailLoadingRoamingPromos();
        }
    }

}
