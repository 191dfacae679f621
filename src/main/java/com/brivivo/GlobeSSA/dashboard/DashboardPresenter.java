/*
 * Passes the set-up request on to its view as a non-forced card rebuild, holding no state of its
 * own.
 */
package com.brivivo.GlobeSSA.dashboard;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;

public class DashboardPresenter extends GServicesBasePresenter<DashboardView> {

    public DashboardPresenter(DashboardView view) {
        super(view);
    }

    public void setUpCards() {
        getView().setUpCards(false);
    }

}
