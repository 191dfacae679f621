/*
 * Orders stores by name using String.compareTo, which is case-sensitive, so uppercase names sort
 * before lowercase ones.
 */
package com.brivivo.GlobeSSA.storelocator;

import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.Comparator;

public class StoreAlphabeticalComparator implements Comparator<ContentResponseResultsStoresItem> {
    @Override
    public int compare(ContentResponseResultsStoresItem lhs, ContentResponseResultsStoresItem rhs) {
        return lhs.getStoreName().compareTo(rhs.getStoreName());
    }
}
