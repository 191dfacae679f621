package com.brivivo.GlobeSSA.util.network;

/**
 * structure for showing/hiding the network unavailable crouton
 *
 */
public interface NetworkCroutonView {

    /**
     * show network unavailable error crouton
     */
    void displayNoNetworkView();

    /**
     * hide network unavailable error crouton
     */
    void hideNoNetworkView();
}
