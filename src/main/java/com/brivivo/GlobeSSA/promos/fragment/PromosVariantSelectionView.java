/*
 * Contract that PromosVariantSelectionFragment implements so its presenter can show a promo and
 * its variants and report the result of registering one variant.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItemVariantsItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

//Contract for interaction between PromosVariantSelectionFragment and its presenter.
public interface PromosVariantSelectionView extends GServicesBaseView{
    void displayPromoDetails(ContentResponseResultsPromoGroupsItemPromosItem promoItem);
    void displayVariants(List<ContentResponseResultsPromoGroupsItemPromosItemVariantsItem> variants);

    /**
     * Entry point for registering a chosen variant. The fragment shows a non-cancellable progress
     * dialog and hands the variant to its presenter, and whichever of the two result callbacks
     * follows closes the dialog.
     */
    void registerPromoVariant(ContentResponseResultsPromoGroupsItemPromosItemVariantsItem promoVariant);
    void onSuccessRegisterPromoVariant(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItemVariantsItem promoVariant);
    void onFailRegisterPromoVariant();
}
