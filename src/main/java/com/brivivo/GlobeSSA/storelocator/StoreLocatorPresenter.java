/*
 * Loads the store list for the store locator and reports either the list or a failure to
 * StoreLocatorView. The list comes from the cache while it is still valid and from the network
 * otherwise. getStoreList is the entry point, and both paths end in one of the two view callbacks.
 */
package com.brivivo.GlobeSSA.storelocator;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.StoresDao;
import com.brivivo.GlobeSSA.service.ContentStoresService;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class StoreLocatorPresenter extends GServicesBasePresenter<StoreLocatorView> {

    public StoreLocatorPresenter(StoreLocatorView view) {
        super(view);
    }

    public void getStoreList() {
        // The same key names the cache entry whose age isDataValid checks against STORES_DURATION.
        String key = "stores";
        // cached stores stay valid for 24 hours
        if (StoresDao.getInstance().isDataValid(key, StoresDao.STORES_DURATION))
            getCachedStores();
        else
            callStoresApi();
    }

    /**
     * The subscription is tracked with the presenter's others. On error the view gets the
     * failure callback.
     */
    private void callStoresApi() {
        // observeOn moves the callbacks to the main thread, since the view updates UI in them.
        // Adding the subscription lets the base presenter track it with its others.
        subscriptions.add(ContentStoresService.getInstance().getStores()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsStoresItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsStoresItem> contentResponseResultsStoresItems) {
                        getView().onSuccessGetStoreList(contentResponseResultsStoresItems);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getView().onFailureGetStoreList();
                    }
                }));
    }

    /**
     * A null cache result goes to the failure callback and does not call the API; an empty list
     * still counts as success.
     */
    private void getCachedStores() {
        List<ContentResponseResultsStoresItem> contentResponseResultsStoresItem = StoresDao.getInstance().getCachedStores();
        if (contentResponseResultsStoresItem != null) {
            getView().onSuccessGetStoreList(contentResponseResultsStoresItem);
        } else {
            getView().onFailureGetStoreList();
        }
    }
}
