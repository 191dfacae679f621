/*
 * Type marker for promo screens that adds no methods to GServicesBaseView; PromosActivity
 * implements it.
 */
package com.brivivo.GlobeSSA.promos;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface PromoView extends GServicesBaseView {
}
