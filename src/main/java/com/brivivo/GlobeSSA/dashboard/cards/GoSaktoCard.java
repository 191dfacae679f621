/*
 * A static card whose container, when clicked, opens the phone dialer prefilled with a fixed code.
 * It is created already Updated, so it never counts as outdated in the dashboard's refresh checks,
 * and its refresh, bind and refresh-button hooks do nothing.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;

public class GoSaktoCard extends Card<GoSaktoCard.GoSaktoViewHolder> {

    public GoSaktoCard(Activity activity, DashboardCardRefresher refresher) {
        super(activity, refresher);
        setCardStatus(CardStatus.Updated);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_gosakto, parent, false);
        viewHolder = new GoSaktoViewHolder(view);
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

    class GoSaktoViewHolder extends RecyclerView.ViewHolder {
        public GoSaktoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.gosakto_container)
        public void redirectToPhoneApp(){
            // The '#' is percent-encoded because in a tel: URI it would otherwise start a fragment
            // and be cut from the number.
            String telnum = "*143" + Uri.encode("#");
            String uri = "tel:" + telnum;
            // ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        }

    }
}
