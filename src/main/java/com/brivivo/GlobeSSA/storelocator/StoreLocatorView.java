/*
 * Callbacks through which StoreLocatorPresenter hands over either the loaded store list, from
 * cache or network, or a failure.
 */
package com.brivivo.GlobeSSA.storelocator;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.List;

public interface StoreLocatorView extends GServicesBaseView {

    void onSuccessGetStoreList(List<ContentResponseResultsStoresItem> contentResponseResultsStoresItemList);

    void onFailureGetStoreList();
}
