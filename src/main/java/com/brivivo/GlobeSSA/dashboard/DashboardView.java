/*
 * Contract through which the presenter asks for a forced or non-forced card rebuild.
 */
package com.brivivo.GlobeSSA.dashboard;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface DashboardView extends GServicesBaseView {
    void setUpCards(boolean forceUpdatedState);
}
