package com.brivivo.GlobeSSA.common.ui;

/**
 * Implemented by screens that filter a list: one method for a search with matches, displayNoResult
 * for a search with none.
 */
public interface GServicesSearchable {

    void displayFiltered();

    void displayNoResult();
}
