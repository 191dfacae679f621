/*
 * Loads the promo groups for one promo list tab and lets the user register a promo, sending every
 * result to a PromoListView. getPromos uses the cached copy while ContentPromosDao reports it as
 * valid. Otherwise it calls ContentPromosService, and if that call fails it falls back to the
 * cache. Every path runs the same filtering and then calls displayPromos, or calls
 * onFailLoadPromos when nothing is cached. The tab type and the current user are fixed at
 * construction and drive all filtering, including Speed Refresh handling for throttled users, and
 * createPromoItemsMap and registerPromo reuse that same user.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PromoListPresenter extends GServicesBasePresenter<PromoListView> {

    /**
     * API promo type that is matched against each group's getPromoType, or "ALL", which selects
     * the multi-type filter instead; it is set once, in the constructor.
     */
    private String promoType;
    /**
     * Current user, looked up once when the presenter is built. Its brand type picks the cache key
     * and the service request, and its throttled flag controls Speed Refresh handling. A later
     * change of current user is not seen by this presenter.
     */
    private User user;

    /**
     * Tab labels are translated to API type names, so "Surf" becomes "Data"; any other label,
     * including "ALL", is kept as given. The comparison is case-sensitive, so "surf" passes
     * through unchanged. promoType must not be null.
     */
    public PromoListPresenter(PromoListView view, String promoType) {
        super(view);
        //Map displayed promo list type to the API promo type.
        if (promoType.equals("Call & Text")) {
            this.promoType = "Combo";
        } else if (promoType.equals("International")) {
            this.promoType = "Intl";
        } else if (promoType.equals("Surf")) {
            this.promoType = "Data";
        } else {
            this.promoType = promoType;
        }
        this.user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    /*  Retrieve Promos service when Promo list tab is clicked

        1. Check if there are cached data that is valid.
            - if valid, get cached data.
            - if not valid, try to call service for promos
     */
    public void getPromos(){
        // Cache entries are keyed per brand, so users of different brands never read each other's
        // cached promos.
        String keyValue = ContentPromosDao.getContentPromosKey(user.getBrandType());
        //Check if cached data is valid (one day)
        if(ContentPromosDao.getInstance().isDataValid(keyValue, ContentPromosDao.PROMOS_DURATION)){
           getPromosCachedData();
        }else{
            //Cached data is not valid. Get data through api.
            callPromosApi();
        }
    }

    //Call service for getting promos.
    private void callPromosApi(){
        // The subscription is kept in subscriptions so it can be released together with the
        // presenter; observeOn moves the callbacks onto the main thread before they touch the
        // view.
        subscriptions.add(ContentPromosService.getInstance().getPromos(user.getBrandType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsPromoGroupsItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsPromoGroupsItem> promos) {
                        // "ALL" sorts by type first, then keeps every allowed type with Speed Refresh
                        // first. Any other tab keeps only groups of its mapped type.
                        if (promoType.equalsIgnoreCase("ALL")) {
                            getView().displayPromos(filterPromosByValidPromoTypes(ContentPromoSorter.sortPromoGroupsByExpanded(promos)));
                        } else {
                            getView().displayPromos(filterPromosByPromoType(promos, promoType));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed request falls back to whatever is cached, even if it has
                        // expired; with nothing cached the view gets onFailLoadPromos, so one
                        // failure path covers both a network error and an empty cache.
                        error.printStackTrace();
                        getPromosCachedData();
                    }
                }));
    }

    //Get cached content promo data and display.
    private void getPromosCachedData(){
        // Reads the cache whatever its age; only getPromos checks validity.
        List<ContentResponseResultsPromoGroupsItem> promos = ContentPromosDao.getInstance().getCachedPromos(user.getBrandType());
        if(promos != null){
            if (promoType.equalsIgnoreCase("ALL")) {
                getView().displayPromos(filterPromosByValidPromoTypes(ContentPromoSorter.sortPromoGroupsByExpanded(promos)));
            } else {
                getView().displayPromos(filterPromosByPromoType(promos, promoType));
            }
        }else {
            getView().onFailLoadPromos();
        }
    }

    /**
     * Keeps groups whose type matches promoType, ignoring case, in their original order. For a
     * throttled user, any group named "SPEED REFRESH" is put at index 0 whatever its type, and
     * with two such groups the later one ends up first. For a user who is not throttled, that
     * group is kept only if its type matches. Example: the "Surf" tab keeps groups of type "data"
     * or "Data".
     */
    private List<ContentResponseResultsPromoGroupsItem> filterPromosByPromoType(
            List<ContentResponseResultsPromoGroupsItem> promoGroups, String promoType) {

        List<ContentResponseResultsPromoGroupsItem> filteredPromoGroups = new ArrayList<>();
        for (ContentResponseResultsPromoGroupsItem promoGroup: promoGroups) {
            if(user.isThrottled() && promoGroup.getGroupName().equalsIgnoreCase("SPEED REFRESH")){
                //Throttled promos added. Insert "Speed Refresh" as first item.
                filteredPromoGroups.add(0, promoGroup);
            } else if (promoGroup.getPromoType().equalsIgnoreCase(promoType)) {
                filteredPromoGroups.add(promoGroup);
            }
        }
        return filteredPromoGroups;
    }

    //Include only promos with "Call", "Text", "Combo", "Intl", "Data" types.
    private List<ContentResponseResultsPromoGroupsItem> filterPromosByValidPromoTypes(
            List<ContentResponseResultsPromoGroupsItem> promoGroups) {

        // Example: brand "TM" with groups of types Data, Intl and Call yields Data and Call, while
        // any other brand keeps all three. Groups of any other type are dropped unless they are
        // the throttled user's Speed Refresh group, which again goes first.
        List<ContentResponseResultsPromoGroupsItem> filteredPromoGroups = new ArrayList<>();

        for (ContentResponseResultsPromoGroupsItem promoGroup: promoGroups) {
            if(user.isThrottled() && promoGroup.getGroupName().equalsIgnoreCase("SPEED REFRESH")){
                filteredPromoGroups.add(0, promoGroup);
            }
            else if(promoGroup.getPromoType().equalsIgnoreCase("Call") ||
                    promoGroup.getPromoType().equalsIgnoreCase("Text") ||
                    promoGroup.getPromoType().equalsIgnoreCase("Combo") ||
                    promoGroup.getPromoType().equalsIgnoreCase("Intl") ||
                    promoGroup.getPromoType().equalsIgnoreCase("Data")){

                Timber.d(user.getBrandType());
                // TM users never get Intl groups from this filter, even in the ALL tab.
                if(!user.getBrandType().equalsIgnoreCase("TM")){
                    filteredPromoGroups.add(promoGroup); //Add every valid promo group type if brand is not TM.
                }
                else if(!promoGroup.getPromoType().equalsIgnoreCase("Intl")){
                    filteredPromoGroups.add(promoGroup); //Only add non-international promos.
                }
            }
        }
        return filteredPromoGroups;
    }

    //Convert array list to hashmap for categorization by promo group.
    public LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> createPromoItemsMap(
            List<ContentResponseResultsPromoGroupsItem> promoGroups) {
        List<ContentResponseResultsPromoGroupsItem> selectedPromoGroups;

        // A LinkedHashMap keeps the groups in list order, so a Speed Refresh group placed first by
        // the filters stays first. Groups sharing a name replace the earlier group's items but
        // keep its position.
        LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsHashMap
                = new LinkedHashMap<>();

        //Filter out Speed Refresh promos if user is not throttled.
        if(!user.isThrottled()){
            // For users who are not throttled, items with category SPEED_REFRESH are removed in
            // place from each group's list before the map is built.
            selectedPromoGroups = filterSpeedRefreshPromos(promoGroups);
        }
        else{
            selectedPromoGroups = promoGroups;
        }

        for (ContentResponseResultsPromoGroupsItem promoGroupsItem: selectedPromoGroups) {
            // Empty groups are skipped, which also drops a group whose items were all removed as
            // Speed Refresh above.
            if (promoGroupsItem.getPromos() != null
                    && !promoGroupsItem.getPromos().isEmpty()) {
                promoItemsHashMap.put(promoGroupsItem.getGroupName(), promoGroupsItem.getPromos());
            }
        }
        return promoItemsHashMap;
    }

    //Removes Speed Refresh promo items from all promo groups.
    private List<ContentResponseResultsPromoGroupsItem> filterSpeedRefreshPromos(List<ContentResponseResultsPromoGroupsItem> promosGroups){
        // Edits the lists it is given instead of building new ones, and returns the same outer
        // list. Removal goes through the iterator so a list can change while it is walked; calling
        // remove inside a plain for-each would throw ConcurrentModificationException. Groups with
        // a null list are skipped.
        for(ContentResponseResultsPromoGroupsItem promoGroupsItem: promosGroups){
            if (promoGroupsItem.getPromos() == null) {
                continue;
            }
            Iterator<ContentResponseResultsPromoGroupsItemPromosItem> promoItemIterator;

            promoItemIterator = promoGroupsItem.getPromos().iterator();
            while (promoItemIterator.hasNext()) {
                ContentResponseResultsPromoGroupsItemPromosItem promoItem = promoItemIterator.next();
                    // Item categories use an underscore ("SPEED_REFRESH"), unlike the group name
                    // "SPEED REFRESH" that the filters check.
                    if (promoItem.getCategory().equalsIgnoreCase("SPEED_REFRESH")) {
                        promoItemIterator.remove();
                }
            }
        }
        return promosGroups;
    }

    //Service for registering a promo. (opt-in or subscribe)
    public void registerPromo(final ContentResponseResultsPromoGroupsItemPromosItem promo){
        // Sends the promo's opt-in keyword with the user's plan type and mobile number. On success
        // the same promo object is handed back with the response, so the view knows which promo
        // was registered. On error the cause is dropped and the view only gets
        // onFailRegisterPromo.
        subscriptions.add(RegisterPromoService.getInstance().postRegisterPromo(
                RegisterPromoRequestBuilder.createRegisterPromoRequest(
                        promo.getOptInKeyword(),
                        user.getPlanType(),
                        user.getMobileNumber(),
                        "GENERIC")) //Source is always generic.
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
