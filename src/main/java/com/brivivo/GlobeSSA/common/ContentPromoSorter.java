/*
 * Two static orderings for promo groups: case-insensitive by group name, or by a fixed sequence of
 * promo types.
 */
package com.brivivo.GlobeSSA.common;

import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContentPromoSorter {

    /**
     * Sorts the caller's list in place and returns that same list object, so the input order
     * changes as well.
     */
    public static List<ContentResponseResultsPromoGroupsItem> sortPromoGroupsAlphabetically(
            List<ContentResponseResultsPromoGroupsItem> promosGroups) {
        Collections.sort(promosGroups, new Comparator<ContentResponseResultsPromoGroupsItem>() {
            @Override
            public int compare(ContentResponseResultsPromoGroupsItem t1,
                               ContentResponseResultsPromoGroupsItem t2) {
                return t1.getGroupName().compareToIgnoreCase(t2.getGroupName());
            }
        });
        return promosGroups;
    }

    public static List<ContentResponseResultsPromoGroupsItem> sortPromoGroupsByExpanded(
            List<ContentResponseResultsPromoGroupsItem> promosGroups) {
        // Builds a new list in this type order, matching types without regard to case and keeping
        // input order within each type; groups of any other type are left out. Example: types
        // DATA, CALL, OTHER give CALL, DATA.
        String[] promoTypes = {"CALL", "TEXT", "COMBO", "DATA", "INTL"};
        List<ContentResponseResultsPromoGroupsItem> sortedPromoGroups = new ArrayList<>();

        for (int i = 0; i < promoTypes.length; i++) {
            for (ContentResponseResultsPromoGroupsItem promoGroupsItem : promosGroups) {
                if (promoGroupsItem.getPromoType().equalsIgnoreCase(promoTypes[i])) {
                    sortedPromoGroups.add(promoGroupsItem);
                }
            }
        }

        return sortedPromoGroups;
    }
}
