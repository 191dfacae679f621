/*
 * Callbacks a roaming-countries screen implements: show a list of countries, react to a failed
 * load, and open one country's drill-down for a given roaming type.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.List;

public interface RoamingCountriesView extends GServicesBaseView {
    void onDisplayCountries(List<ContentResponseResultsRoamingCountriesItem> countries);

    void onFailLoadingCountries();

    void showRoamingDrilldownFragment(ContentResponseResultsRoamingCountriesItem roamingCountryItem, String roamingType);
}
