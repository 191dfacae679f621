/*
 * Presenter for PromoView; it passes the view to its base class, and its onDestroy does nothing.
 */
package com.brivivo.GlobeSSA.promos;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;

public class PromoPresenter extends GServicesBasePresenter<PromoView> {
    public PromoPresenter(PromoView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }
}
