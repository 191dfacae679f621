/*
 * Caches the duo area list under the fixed key "duo_areas", shared by all subscribers, in a lazily
 * created singleton. createCachingSingle reads any given key when subscribed. getCachedDuoAreas
 * reads the fixed key directly and returns null for a missing or unparseable entry.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DuoAreasDao extends AbstractDao<List<ContentResponseResultsDuoAreasItem>> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in int before it is widened to long.
     */
    public static final long DUO_AREAS_DURATION = 1000 * 60 * 60 * 24; // 24 hours

    // keys
    public static final String KEY_DUO_AREAS = "duo_areas";

    private static DuoAreasDao duoAreasDao;

    private DuoAreasDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DuoAreasDao getInstance() {
        if(duoAreasDao == null) {
            duoAreasDao = new DuoAreasDao();
        }
        return duoAreasDao;
    }

    @Override
    public Single<List<ContentResponseResultsDuoAreasItem>> createCachingSingle(final String key) {
        // defer postpones the read and parse until subscription and subscribeOn runs them on the
        // io scheduler, so each subscription reads the preferences again.
        return Single.defer(new Func0<Single<List<ContentResponseResultsDuoAreasItem>>>() {
            @Override
            public Single<List<ContentResponseResultsDuoAreasItem>> call() {
                List<ContentResponseResultsDuoAreasItem> item = getPrefDataByKey(
                        key, new TypeToken<List<ContentResponseResultsDuoAreasItem>>(){}.getType());
                return Single.just(item);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsDuoAreasItem> getCachedDuoAreas() {
        String duoAreasKey = KEY_DUO_AREAS;

        List<ContentResponseResultsDuoAreasItem> duoAreasItems = null;
        try {
            // Any exception, such as a Gson parse failure, is printed and swallowed, leaving null.
            duoAreasItems = getPrefDataByKey(duoAreasKey,
                    new TypeToken<List<ContentResponseResultsDuoAreasItem>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duoAreasItems;
    }
}
