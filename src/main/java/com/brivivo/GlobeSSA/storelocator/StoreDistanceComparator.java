/*
 * Orders stores from nearest to farthest by the natural order of the values that getDistance
 * returns.
 */
package com.brivivo.GlobeSSA.storelocator;

import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.Comparator;

public class StoreDistanceComparator implements Comparator<ContentResponseResultsStoresItem> {
    @Override
    public int compare(ContentResponseResultsStoresItem lhs, ContentResponseResultsStoresItem rhs) {
        return lhs.getDistance().compareTo(rhs.getDistance());
    }
}
