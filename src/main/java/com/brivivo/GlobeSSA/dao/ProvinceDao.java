/*
 * Holds the cached list of province items under the fixed key "provinces", behind one lazily
 * created instance. A caller can read the list in two ways. createCachingSingle reads it lazily on
 * the IO scheduler inside a deferred Single. getCachedProvinces reads it on the calling thread and
 * maps any exception to null. Both paths use getPrefDataByKey with a Gson type token for the list
 * type.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsProvincesItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ProvinceDao extends AbstractDao<List<ContentResponseResultsProvincesItem>> {

    public static final String KEY_PROVINCE = "provinces";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, small enough to evaluate in int before the long
     * assignment.
     */
    public static final long PROVINCE_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static ProvinceDao provinceDao;

    private ProvinceDao() {
    }

    public static ProvinceDao getInstance() {
        if (provinceDao == null) {
            provinceDao = new ProvinceDao();
        }
        return provinceDao;
    }

    @Override
    public Single<List<ContentResponseResultsProvincesItem>> createCachingSingle(final String key) {
        // defer postpones the read until subscription, and subscribeOn moves that read onto
        // Schedulers.io(), so building the Single does no storage work.
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsProvincesItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsProvincesItem>> call() {
                        List<ContentResponseResultsProvincesItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsProvincesItem>>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Get cached provinces
     * @return
     */
    public List<ContentResponseResultsProvincesItem> getCachedProvinces() {
        List<ContentResponseResultsProvincesItem> provinceListCached = null;
        String key = KEY_PROVINCE;
        try {
            // Any exception thrown by the read is printed and swallowed, leaving
            // provinceListCached at its initial null.
            provinceListCached  = getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsProvincesItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceListCached;
    }

}
