/*
 * Callbacks that SubscribePromosPresenter sends to its view, implemented by
 * SubscribePromosFragment: search results, a load failure, and the outcome of a promo registration
 * started through registerPromo.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

public interface SubscribePromosView extends GServicesBaseView {
    void displayPromos(List<ContentResponseResultsPromoGroupsItem> promos, String keyword);
    void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo);
    void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem registeredPromo);
    void onFailRegisterPromo();
    void onFailLoadPromos();
}
