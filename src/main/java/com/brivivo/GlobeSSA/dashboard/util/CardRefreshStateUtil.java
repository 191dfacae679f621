/*
 * Keeps a per-number list of dashboard card failure flags as a JSON string in shared preferences.
 * saveCardStates fills the list once from the cards, taking each card's flag from UserSharedPrefs.
 * updateCardState then rewrites the flags for one card constant, and hasFailedCard reports whether
 * any stored flag is set. Both readers return early when the stored JSON parses to null, so
 * saveCardStates must run first for updates to be recorded.
 */
package com.brivivo.GlobeSSA.dashboard.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dashboard.cards.BackToTopCard;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.GoSaktoCard;
import com.brivivo.GlobeSSA.dashboard.cards.balance.RemainingBalanceCard;
import com.brivivo.GlobeSSA.dashboard.cards.balance.TotalAmountDueCard;
import com.brivivo.GlobeSSA.dashboard.cards.excessusage.ExcessUsageCard;
import com.brivivo.GlobeSSA.dashboard.cards.promos.UsagesCard;
import com.brivivo.GlobeSSA.dashboard.cards.rewards.RewardsCard;
import com.brivivo.GlobeSSA.models.CardRefreshState;
import com.brivivo.GlobeSSA.prefs.GServicesSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardRefreshStateUtil {

    /**
     * This is only a prefix; the mobile number is appended to it, giving one key per number.
     */
    public static final String CARD_REFRESH_STATE_LIST = "card_refresh_state_list_";

    // Stores the initial states only when none are saved yet for this number
    public static void saveCardStates(List<Card> cards, String mobNumber) {
        String savedStates = GServicesSharedPrefs.readString(CARD_REFRESH_STATE_LIST + mobNumber);

        // Existing states are never overwritten here: only an empty stored string starts the
        // filling, so later calls with a different card list change nothing.
        if(savedStates.equals("")){
            List<CardRefreshState> cardRefreshStates = new ArrayList<>();

            for(Card card : cards){
                // These two card types are left out of the list, so they never count toward
                // hasFailedCard.
                if((card instanceof GoSaktoCard) || (card instanceof BackToTopCard)){
                    continue;
                }

                cardRefreshStates.add(new CardRefreshState(getCardConstant(card), getCardRefreshState(card, mobNumber)));
            }

            saveCardRefreshStates(cardRefreshStates, mobNumber);
        }
    }

    public static void updateCardState(String mobNumber, String cardConstant, boolean isFailed){

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CardRefreshState>>() {}.getType();
        List<CardRefreshState> cardRefreshStates = gson.fromJson(GServicesSharedPrefs.readString(CARD_REFRESH_STATE_LIST + mobNumber), listType);
        if(cardRefreshStates == null){
            return;
        }

        for(CardRefreshState cardRefreshState : cardRefreshStates){
            // Matching ignores case and updates every entry with that constant; an unknown
            // constant changes no entry, but the list is still written back.
            if(cardConstant.equalsIgnoreCase(cardRefreshState.getCardConstant())){
                cardRefreshState.setFailed(isFailed);
            }
        }

        saveCardRefreshStates(cardRefreshStates, mobNumber);
    }


    /**
     * Maps a card type to the constant used both as the stored key and in the UserSharedPrefs
     * failure lookups; any card type outside these five maps to the empty string.
     */
    private static String getCardConstant(Card card){
        return card instanceof TotalAmountDueCard ? "TotalAmount" :
            card instanceof RemainingBalanceCard ? "RemainingBalance" :
                card instanceof UsagesCard ? "Usages" :
                    card instanceof ExcessUsageCard ? "ExcessUsage" :
                        card instanceof RewardsCard ? "Rewards": "";
    }

    /**
     * Returns the failure flag UserSharedPrefs holds under the card's constant, or false for card
     * types outside the five handled.
     */
    private static boolean getCardRefreshState(Card card, String mobNumber){
        boolean refreshState = false;

        if(card instanceof TotalAmountDueCard){
            refreshState = UserSharedPrefs.getHasCardFailed(mobNumber, "TotalAmount");
        }else if(card instanceof RemainingBalanceCard){
            refreshState = UserSharedPrefs.getHasCardFailed(mobNumber, "RemainingBalance");
        }else if(card instanceof UsagesCard){
            refreshState = UserSharedPrefs.getHasCardFailed(mobNumber, "Usages");
        }else if(card instanceof ExcessUsageCard){
            refreshState = UserSharedPrefs.getHasCardFailed(mobNumber, "ExcessUsage");
        }else if(card instanceof RewardsCard){
            refreshState = UserSharedPrefs.getHasCardFailed(mobNumber, "Rewards");
        }

        return refreshState;
    }

    public static boolean hasFailedCard(String mobNumber){
        boolean hasFailedCard = false;

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CardRefreshState>>() {}.getType();
        List<CardRefreshState> cardRefreshStates = gson.fromJson(GServicesSharedPrefs.readString(CARD_REFRESH_STATE_LIST + mobNumber), listType);
        if(cardRefreshStates == null){
            return false;
        }

        // Checks the whole list without stopping early; a single failed entry makes the result
        // true, and an empty list gives false.
        for(CardRefreshState cardRefreshState : cardRefreshStates){
            if(cardRefreshState.isFailed()){
                hasFailedCard = true;
            }
        }

        return hasFailedCard;
    }

    private static void saveCardRefreshStates(List<CardRefreshState> cardRefreshStates, String mobNumber){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<CardRefreshState>>() {}.getType();
        // Serializing with the same list type the readers use keeps the JSON in the shape their
        // fromJson calls expect.
        String cardRefreshStatesJsonString = gson.toJson(cardRefreshStates, listType);

        GServicesSharedPrefs.write(CARD_REFRESH_STATE_LIST + mobNumber, cardRefreshStatesJsonString);
    }
}
