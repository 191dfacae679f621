/*
 * Holds the cached list of store items under the fixed key "stores", behind one lazily created
 * instance. createCachingSingle wraps a getPrefDataByKey read in a deferred Single.
 * getCachedStores performs the same read synchronously and returns null on any exception.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;

public class StoresDao extends AbstractDao<List<ContentResponseResultsStoresItem>> {

    public static final String KEY_STORES = "stores";
    public static final long STORES_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static StoresDao storesDao;

    /**
     * Created on the first call and reused after that.
     */
    public static StoresDao getInstance() {
        if (storesDao == null) {
            storesDao = new StoresDao();
        }
        return storesDao;
    }

    @Override
    public Single<List<ContentResponseResultsStoresItem>> createCachingSingle(final String key) {
        // No subscribeOn is applied here, so the deferred read runs on whatever thread subscribes
        // unless the caller adds a scheduler.
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsStoresItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsStoresItem>> call() {
                        List<ContentResponseResultsStoresItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsStoresItem>>() {}.getType());
                        return Single.just(data);
                    }
                });
    }

    /**
     * Get cached stores
     * @return
     */
    public List<ContentResponseResultsStoresItem> getCachedStores() {
        List<ContentResponseResultsStoresItem> storeListCached = null;
        String key = KEY_STORES;
        try {
            // The TypeToken supplies the full generic list type needed to rebuild the stored
            // items.
            storeListCached  = getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsStoresItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storeListCached;
    }

}
