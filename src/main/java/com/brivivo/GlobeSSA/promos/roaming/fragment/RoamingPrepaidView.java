/*
 * Roaming screen contract, adding to the base view one callback that receives a roaming-country
 * item so its standard rates can be shown.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

public interface RoamingPrepaidView extends GServicesBaseView {

    void displayRoamingStandardRates(ContentResponseResultsRoamingCountriesItem results);
}
