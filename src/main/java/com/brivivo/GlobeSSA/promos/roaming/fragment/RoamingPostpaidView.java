/*
 * Contract for the postpaid roaming screen: it receives the loaded list of roaming promos or a
 * failure signal, and it can be handed one country's standard roaming rates to show.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.List;

public interface RoamingPostpaidView extends GServicesBaseView {
    void onDisplayRoamingPromos(List<ContentResponseResultsRoamingPromosItem> roamingPromosItems);
    void onFailLoadingRoamingPromos();
    void displayRoamingStandardRates(ContentResponseResultsRoamingCountriesItem roamingCountriesItem);
}
