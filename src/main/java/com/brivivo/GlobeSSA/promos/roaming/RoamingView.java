package com.brivivo.GlobeSSA.promos.roaming;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

/**
 * The Interface RoamingView for the roaming screen.
 */
public interface RoamingView extends GServicesBaseView {

}
