/*
 * One row for a single promo. The constructor inflates the row layout into this LinearLayout,
 * binds the name and description views, and fills them from the item. The name is prefixed with
 * the multiplier when it exceeds 1, and comes from getDisplayPromoName, which substitutes a string
 * resource for unlimited-data promos without a quota.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

public class PlanDetailsPromoItemView extends LinearLayout {
    @BindView(R.id.tv_promo_name) FluxTextView tvPromoName;
    @BindView(R.id.tv_promo_desc) FluxTextView tvPromoDesc;

    public PlanDetailsPromoItemView(Context context, SubscriberPromoResultsSubscriberPromosPromosItem promoItem) {
        super(context);
        initView();
        setPromoItem(promoItem);
    }

    private void initView() {
        // Inflated with a null root, which drops the XML root's layout params, so match-parent
        // width and wrap-content height are set explicitly before adding.
        View contentView = inflate(getContext(), R.layout.view_plan_details_promo_item, null);
        ButterKnife.bind(this, contentView);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView);
    }

    private void setPromoItem(SubscriberPromoResultsSubscriberPromosPromosItem promoItem) {
        // For example, multiplier 3 and name "Text 100" give "x3 Text 100", while multiplier 1
        // gives just "Text 100". getMultiplier must not return null.
        if (promoItem.getMultiplier().intValue() > 1) {
            tvPromoName.setText("x" + promoItem.getMultiplier() + " " + getDisplayPromoName(promoItem));
        } else {
            tvPromoName.setText(getDisplayPromoName(promoItem));
        }

        tvPromoDesc.setText(promoItem.getDescription());
    }

    /**
     * A null display name gives "". UNLIDATA with max quota 0 gives the all-day-internet string
     * resource. CALL, TEXT and every other flag return the display name unchanged.
     */
    private String getDisplayPromoName(SubscriberPromoResultsSubscriberPromosPromosItem promosItem){
        String promoFlag  = UserPromoChecker.getPromoFlag(promosItem);
        int maxQuota =  UserPromoChecker.getPromoMaxQuota(promosItem);

        if (promosItem.getDisplayName() == null){
            return "";
        } else {
            if (promoFlag.equalsIgnoreCase("CALL") || promoFlag.equalsIgnoreCase("TEXT")) {
                return promosItem.getDisplayName();
            } else {
                if (promoFlag.equalsIgnoreCase("UNLIDATA") && maxQuota == 0) {
                    return getContext().getResources().getString(R.string.cards_all_day_internet_access);
                } else {
                    return promosItem.getDisplayName();
                }
            }
        }
    }
}
