package com.brivivo.GlobeSSA.dashboard;

import com.brivivo.GlobeSSA.dashboard.cards.Card;

/**
 * Interface implemented by fragments and controls showing of cards
 */
public interface CardRemovable {
    /**
     * Removes the first shown card whose class matches this one.
     */
    void removeCard(Card card);

    /**
     * Drops the back-to-top card from the list.
     */
    void removeBackToTop();

}
