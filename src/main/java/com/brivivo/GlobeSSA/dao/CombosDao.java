/*
 * Caches combo items per subscriber under "combos" + msisdn, in a lazily created singleton.
 * createCachingSingle reads a given key lazily on the io scheduler. getCachedCombosBoosters builds
 * the key itself and reads it on the calling thread, returning null on failure.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CombosDao extends AbstractDao<List<ContentResponseResultsCombosItem>> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in int before it is widened to long.
     */
    public static final long COMBOS_DURATION = 1000 * 60 * 60 * 24; // 24 hours

    // keys
    public static final String KEY_COMBOS = "combos";

    private static CombosDao combosDao;

    private CombosDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CombosDao getInstance() {
        if(combosDao == null) {
            combosDao = new CombosDao();
        }
        return combosDao;
    }

    @Override
    public Single<List<ContentResponseResultsCombosItem>> createCachingSingle(final String key) {
        // defer postpones the read until subscription and subscribeOn moves it to the io
        // scheduler, so each subscriber gets a fresh read.
        return Single.defer(new Func0<Single<List<ContentResponseResultsCombosItem>>>() {
            @Override
            public Single<List<ContentResponseResultsCombosItem>> call() {
                List<ContentResponseResultsCombosItem> items = getPrefDataByKey(
                        key, new TypeToken<List<ContentResponseResultsCombosItem>>(){}.getType());
                return Single.just(items);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsCombosItem> getCachedCombosBoosters(String msisdn) {
        String combosKey = getCombosKey(msisdn);
        List<ContentResponseResultsCombosItem> combosItems = null;
        // A parse failure or other exception is printed and swallowed, so callers see null, just
        // as for a missing key.
        try {
            combosItems = getPrefDataByKey(combosKey,
                    new TypeToken<List<ContentResponseResultsCombosItem>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return combosItems;
    }

    /**
     * The prefix has no trailing separator, so msisdn "X" gives "combosX", and its timestamp sits
     * under "combosX_timestamp".
     */
    public static String getCombosKey(String msisdn) {
        return KEY_COMBOS + msisdn;
    }
}
