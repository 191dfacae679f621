/*
 * Relays a prepaid roaming country's standard rates to its view: displayRoamingStandardRates
 * passes the item it receives straight to the view's method of the same name, doing no loading or
 * formatting itself.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

public class RoamingPrepaidPresenter  extends GServicesBasePresenter<RoamingPrepaidView> {

    private ContentResponseResultsRoamingCountriesItem roamingCountryItem;

    public RoamingPrepaidPresenter(RoamingPrepaidView view, ContentResponseResultsRoamingCountriesItem roamingCountryItem) {
        super(view);

        this.roamingCountryItem = roamingCountryItem;
    }

    public void displayRoamingStandardRates(ContentResponseResultsRoamingCountriesItem roamingCountryItem) {
        getView().displayRoamingStandardRates(roamingCountryItem);
    }
}
