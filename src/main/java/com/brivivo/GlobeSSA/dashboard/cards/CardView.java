/*
 * Callbacks a card presenter uses to push status with data, details or refreshed-time text.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface CardView<T> extends GServicesBaseView {
    void updateCard(Card.CardStatus status, T detailsModel);
    void updateDetails(T detailsModel);
    void displayRefreshTime(String refreshTimeText);
}
