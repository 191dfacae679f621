/*
 * Callbacks a promo list screen implements so PromoListPresenter can show filtered promo groups,
 * report a load failure when neither the service nor the cache has data, and report the result of
 * a registration.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

//Contract for interaction between the promo list view and presenter (PromoListPresenter).
public interface PromoListView extends GServicesBaseView {
    void displayPromos(List<ContentResponseResultsPromoGroupsItem> promos);

    void onFailLoadPromos();

    //Register promo view
    void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promoItem);
    /**
     * Receives the promo it was called for along with the service response.
     */
    void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem promoItem);
    void onFailRegisterPromo();
}
