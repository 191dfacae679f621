/*
 * Builds one full-width row that shows a single promo's display name, with an optional divider
 * beneath it. The constructor inflates the row layout, binds its views through ButterKnife and
 * sets the divider's visibility, and only then writes the name, so the bound fields are filled
 * before they are used.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

public class UnliCallTextView extends LinearLayout {

    @BindView(R.id.iv_promo_type) ImageView ivPromoType;
    @BindView(R.id.tv_promo_item_name) TextView tvPromoName;
    @BindView(R.id.iv_promo_item_divider) ImageView ivPromoDivider;

    public UnliCallTextView(Context context,
                            SubscriberPromoResultsSubscriberPromosPromosItem promo, boolean displaySeparator) {
        super(context);
        initViews(displaySeparator);
        setPromo(promo);
    }

    private void initViews(boolean displaySeparator) {

        // The layout is inflated with no parent, so the layout params in its root's XML are
        // dropped. The two setLayoutParams calls below restore full width and content height
        // before the view is added.
        View contentView = inflate(getContext(), R.layout.view_cards_usage_unlicalltxt, null);
        ButterKnife.bind(this, contentView);

        if (displaySeparator) {
            ivPromoDivider.setVisibility(View.VISIBLE);
        } else {
            ivPromoDivider.setVisibility(View.GONE);
        }

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(contentView);
    }

    private void setPromo(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        tvPromoName.setText(promo.getDisplayName());
    }
}
