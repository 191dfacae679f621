/*
 * Caches booster items per subscriber under "boosters" + msisdn, in a lazily created singleton.
 * createCachingSingle reads a given key lazily on the io scheduler. getCachedBoosters builds the
 * key itself and reads it on the calling thread, returning null on failure.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BoostersDao extends AbstractDao<List<ContentResponseResultsBoostersItem>> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in int before it is widened to long.
     */
    public static final long BOOSTERS_DURATION = 1000 * 60 * 60 * 24; // 24 hours

    // keys
    public static final String KEY_BOOSTERS = "boosters";

    private static BoostersDao boostersDao;

    private BoostersDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static BoostersDao getInstance() {
        if(boostersDao == null) {
            boostersDao = new BoostersDao();
        }
        return boostersDao;
    }

    @Override
    public Single<List<ContentResponseResultsBoostersItem>> createCachingSingle(final String key) {
        // defer postpones the read until subscription and subscribeOn moves it to the io
        // scheduler, so each subscriber gets a fresh read.
        return Single.defer(new Func0<Single<List<ContentResponseResultsBoostersItem>>>() {
            @Override
            public Single<List<ContentResponseResultsBoostersItem>> call() {
                List<ContentResponseResultsBoostersItem> item = getPrefDataByKey(
                        key, new TypeToken<List<ContentResponseResultsBoostersItem>>(){}.getType());
                return Single.just(item);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsBoostersItem> getCachedBoosters(String msisdn) {
        String boostersKey = getBoostersKey(msisdn);
        List<ContentResponseResultsBoostersItem> boosterItems = null;
        // A parse failure or other exception is printed and swallowed, so callers see null, just
        // as for a missing key.
        try {
            boosterItems = getPrefDataByKey(boostersKey,
                    new TypeToken<List<ContentResponseResultsBoostersItem>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return boosterItems;
    }

    /**
     * The prefix has no trailing separator, so msisdn "X" gives "boostersX", and the save
     * timestamp sits under "boostersX_timestamp"; save and isDataValid need this same key.
     */
    public static String getBoostersKey(String msisdn) {
        return KEY_BOOSTERS + msisdn;
    }
}
