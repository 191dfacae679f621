/*
 * Contract between the promos screen, its presenter and its item rows. Rows call unregisterPromo
 * and refreshPromo on the screen, and the presenter reports list loads and opt-out results through
 * the on* callbacks.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.RegisterPromoResp;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.List;

public interface AccountMyPromosView extends GServicesBaseView{
    void unregisterPromo(SubscriberPromoResultsSubscriberPromosPromosItem promoItem);

    void refreshPromo();

    void onSuccessGetSubscriberPromos(
            List<SubscriberPromoResultsSubscriberPromosPromosItem> promoList);

    void onFailureGetSubscriberPromos();

    void onFailUnregisterPromo();

    void onSuccessUnregisterPromo(RegisterPromoResp registerPromoResp,
                                  SubscriberPromoResultsSubscriberPromosPromosItem promo);
}
