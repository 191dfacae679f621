package com.brivivo.GlobeSSA.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivivo.GlobeSSA.dashboard.cards.Card;

import java.util.List;

/**
 * Shows the dashboard cards in list order. Each card inflates its own view holder, so the view
 * type is the card's position and no holder is shared between cards.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The fragment's own list, so a removal here also removes the card there.
     */
    private List<Card> cards;

    public CardAdapter(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cards.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The card's presenter decides what to load and updates the holder it created.
        cards.get(position).onCardBind();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public Card getCardAt(int position) {
        return cards.get(position);
    }

    /**
     * Later cards move up one position and so change view type, hence a full refresh.
     */
    public void removeAt(int position) {
        cards.remove(position);
        notifyDataSetChanged();
    }
}
