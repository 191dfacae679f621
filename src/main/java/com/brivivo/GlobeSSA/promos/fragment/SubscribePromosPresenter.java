/*
 * Loads promo groups for the current user's brand, from a cache or from the network. It filters
 * them by throttling state and by a search keyword into a grouped map for SubscribePromosFragment,
 * and it registers a chosen promo. getPromos prefers valid cached data, calls the service
 * otherwise, and falls back to the cache when the call fails. If no cached list exists, the view
 * gets onFailLoadPromos. Responses arrive on the main thread, and each subscription is added to
 * the inherited subscriptions collection.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.common.ContentPromoSorter;
import com.brivivo.GlobeSSA.dao.ContentPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.ContentPromosService;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SubscribePromosPresenter extends GServicesBasePresenter<SubscribePromosView>{

    private User user;

    public SubscribePromosPresenter(SubscribePromosView view) {
        super(view);

        // The first user comes from the stored current msisdn; updateUser replaces it when the
        // fragment is handed a new user.
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    public void updateUser(User user){
        this.user = user;
    }

    /**
     * The cache stays valid for one day. The cache key depends on brand type, so each brand has
     * its own cached set.
     */
    public void getPromos(final String keyword) {
        String key = ContentPromosDao.getContentPromosKey(user.getBrandType());
        Timber.d(key);
        if (ContentPromosDao.getInstance().isDataValid(key, ContentPromosDao.PROMOS_DURATION)) {
            getPromosCachedData(keyword);
        } else {
            callPromosApi(keyword);
        }
    }

    private void callPromosApi(final String keyword) {
        subscriptions.add(
                ContentPromosService
                .getInstance()
                .getPromos(user.getBrandType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsPromoGroupsItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsPromoGroupsItem> promos) {
                        // Fresh results are sorted before display. The keyword is passed through
                        // so the view can have createPromoItemsMap filter by it.
                        getView().displayPromos(ContentPromoSorter.sortPromoGroupsAlphabetically(promos), keyword);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // On any error, the brand's cached list is tried without checking
                        // isDataValid. Example: with an expired cache and no network, the cached
                        // groups are still shown; with no cached list, the view gets
                        // onFailLoadPromos.
                        getPromosCachedData(keyword);
                    }
                }));
    }

    private void getPromosCachedData(String keyword) {
        List<ContentResponseResultsPromoGroupsItem> promos = ContentPromosDao.getInstance().getCachedPromos(user.getBrandType());
        if (promos != null) {
            getView().displayPromos(ContentPromoSorter.sortPromoGroupsAlphabetically(promos), keyword);
        } else {
            getView().onFailLoadPromos();
        }
    }

    public LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> createPromoItemsMap(List<ContentResponseResultsPromoGroupsItem> promoGroups, String keyword) {
        LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsHashMap = new LinkedHashMap<>();
        // Throttled users keep SPEED_REFRESH promos and all other users have them removed; then
        // every remaining promo is matched by name. Both filters remove items from the groups' own
        // promo lists instead of copies.
        List<ContentResponseResultsPromoGroupsItem> promos = filterPromoByName(user.isThrottled() ? promoGroups : filterSpeedRefreshPromos(promoGroups), keyword);
        for (ContentResponseResultsPromoGroupsItem promoGroup : promos) {
            // A group with a null or emptied promo list is skipped, so a group appears only if at
            // least one of its promos matched. A repeated group name replaces the earlier list but
            // keeps the first name's position in the map.
            if (promoGroup.getPromos() != null && !promoGroup.getPromos().isEmpty()) {
                promoItemsHashMap.put(promoGroup.getGroupName(), promoGroup.getPromos());
            }
        }
        return promoItemsHashMap;
    }

    private List<ContentResponseResultsPromoGroupsItem> filterSpeedRefreshPromos(List<ContentResponseResultsPromoGroupsItem> promosGroups){
        for(ContentResponseResultsPromoGroupsItem promoGroupsItem : promosGroups){
            if (promoGroupsItem.getPromos() == null) {
                continue;
            }
            Iterator<ContentResponseResultsPromoGroupsItemPromosItem> promoItemIterator = promoGroupsItem.getPromos().iterator();
            while(promoItemIterator.hasNext()) {
                ContentResponseResultsPromoGroupsItemPromosItem promoItem = promoItemIterator.next();
                // The category comparison ignores case, so "speed_refresh" is removed as well.
                if (promoItem.getCategory().equalsIgnoreCase("SPEED_REFRESH")){
                    promoItemIterator.remove();
                }
            }
        }
        return promosGroups;
    }

    private List<ContentResponseResultsPromoGroupsItem> filterPromoByName(List<ContentResponseResultsPromoGroupsItem> promosGroups, String keyword){
        for(ContentResponseResultsPromoGroupsItem promoGroupsItem : promosGroups){
            if (promoGroupsItem.getPromos() == null) {
                continue;
            }
            Iterator<ContentResponseResultsPromoGroupsItemPromosItem> promoItemIterator = promoGroupsItem.getPromos().iterator();
            while(promoItemIterator.hasNext()) {
                ContentResponseResultsPromoGroupsItemPromosItem promoItem = promoItemIterator.next();
                // Matching ignores case and spaces on both sides. Example: the keyword "go surf"
                // becomes "GOSURF", which matches "GoSURF 50" ("GOSURF50") but not "Go Unli 50".
                // An empty keyword matches every promo.
                String promoDisplayName = promoItem.getDisplayName().toUpperCase().replace(" ", "");
                if (!promoDisplayName.contains(keyword.toUpperCase().replace(" ", ""))){
                    promoItemIterator.remove();
                }
            }
        }
        return promosGroups;
    }

    public void registerPromo(final ContentResponseResultsPromoGroupsItemPromosItem promo) {
        // The request uses the promo's opt-in keyword, the user's plan type and number, and
        // "GENERIC". The promo is handed back with the response so the view can name it in its
        // dialog.
        subscriptions.add(
                RegisterPromoService
                .getInstance()
                .postRegisterPromo(RegisterPromoRequestBuilder.createRegisterPromoRequest(
                        promo.getOptInKeyword(),
                        user.getPlanType(),
                        user.getMobileNumber(),
                        "GENERIC"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                    @Override
                    public void onSuccess(RegisterPromoResp registerResponse) {
                        getView().onSuccessRegisterPromo(registerResponse, promo);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailRegisterPromo();
                    }
                }));
    }
}
