/*
 * Caches the app list under the fixed key "apps", shared by all subscribers, in a lazily created
 * singleton. createCachingSingle reads any given key when subscribed. getCachedApps reads the apps
 * key directly and returns null for a missing or unparseable entry.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AppsDao extends AbstractDao<List<ContentResponseResultsAppsItem>> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in int before it is widened to long.
     */
    public static final long APPS_DURATION = 1000 * 60 * 60 * 24; // 24 hours

    // keys
    public static final String KEY_APPS = "apps";

    private static AppsDao appsDao;

    private AppsDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AppsDao getInstance() {
        if(appsDao == null) {
            appsDao = new AppsDao();
        }
        return appsDao;
    }

    @Override
    public Single<List<ContentResponseResultsAppsItem>> createCachingSingle(final String key) {
        // defer postpones the preference read and parse until subscription,
        // subscribeOn(Schedulers.io()) runs them off the subscribing thread, and each new
        // subscription reads again.
        return Single.defer(new Func0<Single<List<ContentResponseResultsAppsItem>>>() {
            @Override
            public Single<List<ContentResponseResultsAppsItem>> call() {
                List<ContentResponseResultsAppsItem> item = getPrefDataByKey(
                        key, new TypeToken<List<ContentResponseResultsAppsItem>>(){}.getType());
                return Single.just(item);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsAppsItem> getCachedApps() {
        String appsKey = KEY_APPS;
        List<ContentResponseResultsAppsItem> appsItem = null;
        // Any exception, such as a Gson parse failure, is printed and swallowed, leaving null.
        try {
             appsItem = getPrefDataByKey(appsKey,
                    new TypeToken<List<ContentResponseResultsAppsItem>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appsItem;
    }
}
