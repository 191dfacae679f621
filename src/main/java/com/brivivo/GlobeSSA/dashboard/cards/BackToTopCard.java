/*
 * A data-free card holding one image that scrolls the dashboard list back to its first card. It is
 * created already Updated, so it never counts as outdated in the fragment's refresh checks, and
 * its refresh, bind and refresh-button hooks do nothing. A click on the image goes through the
 * holder to the refresher's backToTop, passing the refreshable given at construction.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefreshable;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;

public class BackToTopCard extends Card<BackToTopCard.BacktoTopCardViewHolder> {

    /**
     * The list owner handed to the refresher when the image is clicked; DashboardFragment passes
     * itself here.
     */
    private DashboardCardRefreshable refreshable;

    public BackToTopCard(Activity activity, DashboardCardRefresher refresher, DashboardCardRefreshable refreshable) {
        super(activity, refresher);
        this.refreshable = refreshable;
        setCardStatus(CardStatus.Updated);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_backtotop, parent, false);
        viewHolder = new BacktoTopCardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void refreshDataFromApi() {

    }

    @Override
    public void toggleRefreshButtonVisibility(boolean visible) {

    }

    @Override
    public void onCardBind() {
    }

    class BacktoTopCardViewHolder extends RecyclerView.ViewHolder {
        public BacktoTopCardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_backtotop)
        public void backToTop() {
            getRefresher().backToTop(refreshable);
        }
    }
}
