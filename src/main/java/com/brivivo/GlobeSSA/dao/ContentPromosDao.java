/*
 * Caches promo groups per brand under "promos_" + brand, each group holding a list of promos, in a
 * lazily created singleton. Reads go through createCachingSingle, lazily on the io scheduler, or
 * run on the calling thread through getCachedPromos and getPromoItemById. getPromoItemById scans
 * the groups for one promo id.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ContentPromosDao extends AbstractDao<List<ContentResponseResultsPromoGroupsItem>> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in int before it is widened to long.
     */
    public static final long PROMOS_DURATION = 1000 * 60 * 60 * 24; // 24 hours

    // keys
    public static final String KEY_PROMOS = "promos_";

    private static ContentPromosDao contentPromosDao;

    private ContentPromosDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ContentPromosDao getInstance() {
        if(contentPromosDao == null) {
            contentPromosDao = new ContentPromosDao();
        }
        return contentPromosDao;
    }

    @Override
    public Single<List<ContentResponseResultsPromoGroupsItem>> createCachingSingle(final String key) {
        // defer postpones the read until subscription and subscribeOn moves it to the io
        // scheduler, so each subscriber gets a fresh read.
        return Single.defer(new Func0<Single<List<ContentResponseResultsPromoGroupsItem>>>() {
            @Override
            public Single<List<ContentResponseResultsPromoGroupsItem>> call() {
                List<ContentResponseResultsPromoGroupsItem> item = getPrefDataByKey(
                        key, new TypeToken<List<ContentResponseResultsPromoGroupsItem>>(){}.getType());
                return Single.just(item);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsPromoGroupsItem> getCachedPromos(String brand) {
        String promoKey = getContentPromosKey(brand);
        List<ContentResponseResultsPromoGroupsItem> promoGroupItems = null;
        // A parse failure or other exception is printed and swallowed, so callers see null, just
        // as for a missing brand entry.
        try {
            promoGroupItems = getPrefDataByKey(promoKey,
                    new TypeToken<List<ContentResponseResultsPromoGroupsItem>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return promoGroupItems;
    }

    /**
     * Re-reads and re-parses the whole brand entry on every call, then searches it; it returns
     * null when nothing matches or anything throws.
     */
    public ContentResponseResultsPromoGroupsItemPromosItem getPromoItemById(String brand, int promoId) {
        String promoKey = getContentPromosKey(brand);

        ContentResponseResultsPromoGroupsItemPromosItem promoItem = null;
        // A missing entry parses to null, and iterating null, a null promo list or a null id
        // throws; the catch prints this and the method returns null.
        try {
            List<ContentResponseResultsPromoGroupsItem> promoGroupItems = getPrefDataByKey(promoKey,
                    new TypeToken<List<ContentResponseResultsPromoGroupsItem>>() {
                    }.getType());

            // Groups are searched in stored order and promos within each group in order, and the
            // labelled break leaves both loops on the first match. Example: groups A with ids 3
            // and 5 and B with id 5, searched for promoId 5, return A's promo.
            loop1: for (ContentResponseResultsPromoGroupsItem groupItem : promoGroupItems) {
                for (ContentResponseResultsPromoGroupsItemPromosItem contentPromo : groupItem.getPromos()) {
                    // getId() is unboxed with intValue, so the comparison is numeric rather than
                    // by object identity.
                    if (contentPromo.getId().intValue() == promoId) {
                        promoItem = contentPromo;
                        break loop1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return promoItem;
    }

    /**
     * Example: brand "X" gives "promos_X", whose save timestamp lives under "promos_X_timestamp".
     */
    public static String getContentPromosKey(String brand) {
        return KEY_PROMOS + brand;
    }
}
