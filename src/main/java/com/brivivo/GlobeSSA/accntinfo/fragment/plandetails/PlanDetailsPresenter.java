/*
 * Supplies PlanDetailsView with the subscriber's plan and promos, first from the
 * SubscriberPromosDao cache and later from SubscriberPromoService when refreshPromo is called. The
 * constructor runs getCachedData at once, so the view gets callbacks while the presenter is still
 * being built. A network success is reported as current data. A network error falls back to the
 * cache, and an empty cache becomes a failure. Every success path then goes through
 * displayPromoItems, which filters, sorts and groups promos by type before passing the map to the
 * view.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.SubscriberPromoService;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromos;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PlanDetailsPresenter extends GServicesBasePresenter<PlanDetailsView> {

    /**
     * Must be non-null. Its mobile number keys both the cache lookup and the network request.
     */
    private User user;

    public PlanDetailsPresenter(PlanDetailsView view, User user) {
        super(view);
        this.user = user;
        getCachedData();
    }

    private void getCachedData() {
        SubscriberPromo cachedSubscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(user.getMobileNumber());
        if (cachedSubscriberPromo != null) {
            String promosKey = SubscriberPromosDao.getPromosKey(user.getMobileNumber());
            // Cache past the 15-minute window is still shown, only flagged as outdated so the view
            // can offer a refresh.
            if (SubscriberPromosDao.getInstance().isDataValid(promosKey, SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                getView().onSuccessGetSubscriberPromos(cachedSubscriberPromo.getResults().getSubscriberPromos(), false);
            } else {
                getView().onSuccessGetSubscriberPromos(cachedSubscriberPromo.getResults().getSubscriberPromos(), true);
            }

            // Runs for both fresh and outdated cached data, so stale promos are still listed.
            displayPromoItems(cachedSubscriberPromo.getResults().getSubscriberPromos());
        } else {
            getView().onFailureGetSubscriberPromos();
        }
    }

    public void refreshPromo() {
        // Results are observed on the main thread because both callbacks end in view updates.
        subscriptions.add(SubscriberPromoService.getInstance().getSubscriberPromos(user.getMobileNumber(), user.getPlanType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberPromo>() {
                    @Override
                    public void onSuccess(SubscriberPromo subscriberPromo) {
                        getView().onSuccessGetSubscriberPromos(subscriberPromo.getResults().getSubscriberPromos(), false);
                        displayPromoItems(subscriberPromo.getResults().getSubscriberPromos());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh shows the cached copy if there is one, flagged outdated
                        // once it is past the validity window. With no cache, the view shows its
                        // failure state.
                        getCachedData();
                    }
                }));
    }

    private void displayPromoItems(SubscriberPromoResultsSubscriberPromos promos) {

        // filter promos w/o display names
        List<SubscriberPromoResultsSubscriberPromosPromosItem> promosItems = new ArrayList<>();
        for (SubscriberPromoResultsSubscriberPromosPromosItem promosItem: promos.getPromos()) {
            // UNLIDATA promos with a max quota of 0 get a display name here, so they pass the
            // empty-name filter below even if they arrived without one.
            if (UserPromoChecker.getPromoFlag(promosItem).equalsIgnoreCase("UNLIDATA") && UserPromoChecker.getPromoMaxQuota(promosItem) == 0) {
                promosItem.setDisplayName("All-day internet access");
            }
            // Null and empty display names both become "", and such promos are dropped.
            String promoItemDisplayName = "";
            if (promosItem.getDisplayName() != null) {
                promoItemDisplayName = promosItem.getDisplayName();
            }
            if (!promoItemDisplayName.equals("")) {
                promosItems.add(promosItem);
            }
        }

        // getDisplayName is non-null for every kept item, so the comparison can't hit null.
        // compareTo is case-sensitive, so "Zed" sorts before "apple".
        Collections.sort(promosItems, new Comparator<SubscriberPromoResultsSubscriberPromosPromosItem>() {
            @Override
            public int compare(SubscriberPromoResultsSubscriberPromosPromosItem e1, SubscriberPromoResultsSubscriberPromosPromosItem e2) {
                return e1.getDisplayName().compareTo(e2.getDisplayName());
            }
        });

        // A LinkedHashMap keeps types in the order their first sorted item appears. For sorted
        // items A (BOOSTER), B (PLAN), C (BOOSTER) the result is {BOOSTER: [A, C], PLAN: [B]}.
        LinkedHashMap<String, List<SubscriberPromoResultsSubscriberPromosPromosItem>> promosMap = new LinkedHashMap<>();

        for (SubscriberPromoResultsSubscriberPromosPromosItem promoItem: promosItems) {
            String promoType = promoItem.getPromoType();
            if (!promosMap.containsKey(promoItem.getPromoType())) {
                promosMap.put(promoType, new ArrayList<SubscriberPromoResultsSubscriberPromosPromosItem>());
            }
            promosMap.get(promoType).add(promoItem);
        }

        getView().displayPromoItems(promosMap);
    }
}
