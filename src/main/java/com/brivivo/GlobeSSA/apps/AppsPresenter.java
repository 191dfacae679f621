/*
 * Chooses between cached and fresh app lists for an AppsView. getAppsList shows only the cache
 * when the DAO reports the "apps" data valid for a one-day window. Otherwise it shows whatever
 * cache exists and calls the content service. A failed call falls back to the cached list, and
 * getCachedApps reports failure when there is no cache.
 */
package com.brivivo.GlobeSSA.apps;

import android.text.format.DateUtils;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.AppsDao;
import com.brivivo.GlobeSSA.service.ContentAppsService;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AppsPresenter extends GServicesBasePresenter<AppsView> {

    public AppsPresenter(AppsView appsView) {
        super(appsView);
    }

    public void getAppsList() {
        if (AppsDao.getInstance().isDataValid("apps", DateUtils.DAY_IN_MILLIS)) {
            getCachedApps();
        } else {
            // With no cache there is nothing to show, so the blocker is hidden. With a cache, the
            // cached list is shown first and then the blocker and progress bar are raised over it
            // while the request runs.
            if (AppsDao.getInstance().getCachedApps() == null) {
                getView().toggleLoadingBlocker(false);
            } else {
                getCachedApps();
                getView().toggleLoadingBlocker(true);
            }
            callAppsApi();
        }
    }

    private void callAppsApi() {

        // observeOn delivers both callbacks on the main thread, because they update views.
        subscriptions.add(ContentAppsService.getInstance().getApps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsAppsItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsAppsItem> apps) {
                        getView().toggleLoadingBlocker(false);
                        getView().onSuccessGetAppsList(apps);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The cached apps are shown again, which also stops the progress bar.
                        getCachedApps();
                    }
                })
        );
    }

    private void getCachedApps() {
        List<ContentResponseResultsAppsItem> apps = AppsDao.getInstance().getCachedApps();
        if (apps != null) {
            getView().onSuccessGetAppsList(apps);
        } else {
            getView().onFailureGetAppsList();
        }
    }

}
