/*
 * Marker interface that bounds the view type a presenter may hold.
 */
package com.brivivo.GlobeSSA.base;

public interface GServicesBaseView {
}
