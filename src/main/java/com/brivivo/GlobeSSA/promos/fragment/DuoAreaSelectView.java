/*
 * Callbacks the area presenter uses to update the screen, plus registerPromo, which the fragment
 * calls from its confirm dialog to start a subscription before the presenter reports back through
 * the success or failure method.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

public interface DuoAreaSelectView extends GServicesBaseView {
    void displayProvinces(List<ContentResponseResultsDuoAreasItem> duoAreas);
    void onFailLoadDuoAreas();
    void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo, String areaKeyword);
    void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem registeredPromo);
    void onFailRegisterPromo();
}
