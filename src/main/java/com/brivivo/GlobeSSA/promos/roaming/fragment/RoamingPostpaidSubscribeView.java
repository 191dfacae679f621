/*
 * Contract for the postpaid subscribe screen: it shows a roaming promo's details, starts
 * registration, and receives either the response paired with its promo or a bare failure signal.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

public interface RoamingPostpaidSubscribeView extends GServicesBaseView {
    void registerPromo(ContentResponseResultsRoamingPromosItem roamingPromoItem);
    void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsRoamingPromosItem roamingPromoItem);
    void onFailRegisterPromo();
    void displayRoamingPromoDetails(ContentResponseResultsRoamingPromosItem roamingPromos);
}
