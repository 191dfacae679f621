/*
 * Caches roaming-promo lists separately per roaming country id. The key is "roaming_promos"
 * followed directly by the id. createCachingSingle returns a deferred Single that reads the stored
 * list on the IO scheduler at each subscription. getCachedRoamingPromos performs the same read
 * right away. Both use getPrefDataByKey with a Gson type token, and the synchronous path turns
 * exceptions into a null result.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class RoamingPromosDao extends AbstractDao<List<ContentResponseResultsRoamingPromosItem>> {

    /**
     * Unlike the other per-item prefixes here, this one has no trailing underscore, so country id
     * "12" gives the key "roaming_promos12".
     */
    public static final String KEY_ROAMING_PROMOS = "roaming_promos";
    public static final long ROAMING_PROMOS_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static RoamingPromosDao roamingPromosDao;

    private RoamingPromosDao() {
    }

    public static RoamingPromosDao getInstance() {
        if (roamingPromosDao == null) {
            roamingPromosDao = new RoamingPromosDao();
        }
        return roamingPromosDao;
    }

    @Override
    public Single<List<ContentResponseResultsRoamingPromosItem>> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsRoamingPromosItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsRoamingPromosItem>> call() {
                        List<ContentResponseResultsRoamingPromosItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsRoamingPromosItem>>() {}.getType());
                        // Single.just emits whatever the read returned, including null, as the
                        // success value.
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Interface to create a roaming promos key identifier.
     * @param roamingCountryId
     * @return
     */
    public static String getRoamingPromosKey(String roamingCountryId) {
        // Callers must build keys through this method for both writing and reading so the
        // country-id suffix lines up.
        return KEY_ROAMING_PROMOS + roamingCountryId;
    }

    /**
     * Get cached roaming promos
     * @return
     */
    public List<ContentResponseResultsRoamingPromosItem> getCachedRoamingPromos(String roamingCountryId) {
        List<ContentResponseResultsRoamingPromosItem> roamingPromosCached = null;
        String key = getRoamingPromosKey(roamingCountryId);
        try {
            // A failing read is printed and swallowed, so a null result can mean either no data or
            // an error.
            roamingPromosCached  = getPrefDataByKey(key,
                    new TypeToken<List<ContentResponseResultsRoamingPromosItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roamingPromosCached;
    }

}
