/*
 * Holds the roaming view through the base presenter; it adds no behaviour, and its onDestroy is
 * empty.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;

public class RoamingPresenter extends GServicesBasePresenter<RoamingView>{

    public RoamingPresenter(RoamingView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }
}
