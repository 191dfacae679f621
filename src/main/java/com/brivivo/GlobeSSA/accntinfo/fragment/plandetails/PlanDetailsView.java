/*
 * Callbacks the presenter drives: a load success with a staleness flag, a load failure, and the
 * grouped promo map to render. refreshPromo lets a host trigger a reload through the view.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromos;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.LinkedHashMap;
import java.util.List;

public interface PlanDetailsView extends GServicesBaseView {
    void refreshPromo();

    void onSuccessGetSubscriberPromos(SubscriberPromoResultsSubscriberPromos subscriberPromo, boolean isOutdated);

    void onFailureGetSubscriberPromos();

    void displayPromoItems(LinkedHashMap<String, List<SubscriberPromoResultsSubscriberPromosPromosItem>> promosMap);
}
