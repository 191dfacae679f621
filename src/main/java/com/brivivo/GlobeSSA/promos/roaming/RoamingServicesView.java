package com.brivivo.GlobeSSA.promos.roaming;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

/**
 * The Interface RoamingServicesView displays the different roaming services.
 */
public interface RoamingServicesView extends GServicesBaseView {
    /**
     * Called when a promo was registered.
     */
    public void onSuccessRegisterPromo(RegisterPromoResp registerResponse, ContentResponseResultsRoamingPromosItem promo);

    /**
     * Called when registering a roaming promo failed. Unlike onFailureRoaming, no Throwable is
     * passed.
     */
    void onFailRegisterPromo();

    void registerPromo(ContentResponseResultsRoamingPromosItem promo);

    /**
     * Called when a roaming service was registered.
     */
    public void onSuccessRoaming();

    /**
     * Called when registering a roaming service failed.
     */
    public void onFailureRoaming(Throwable e);
}
