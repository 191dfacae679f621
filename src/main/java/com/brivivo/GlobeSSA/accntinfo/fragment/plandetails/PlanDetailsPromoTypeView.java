/*
 * One category block: a heading built from the promo type, followed by a PlanDetailsPromoItemView
 * for each promo in the given list, in list order. The constructor inflates the block layout into
 * itself, binds the heading and row container, and then fills them.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.List;

public class PlanDetailsPromoTypeView extends LinearLayout {

    @BindView(R.id.tv_promo_type) FluxTextView tvPromoType;
    @BindView(R.id.promos_container) LinearLayout promosContainer;

    public PlanDetailsPromoTypeView(Context context, String promoType, List<SubscriberPromoResultsSubscriberPromosPromosItem> promoItems) {
        super(context);
        initView();
        setPromoType(promoType, promoItems);
    }

    private void initView() {
        // A null root drops the XML root's layout params, so width and height are set explicitly
        // before the view is added.
        View contentView = inflate(getContext(), R.layout.view_plan_details_promo_type, null);
        ButterKnife.bind(this, contentView);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView);
    }

    private void setPromoType(String promoType, List<SubscriberPromoResultsSubscriberPromosPromosItem> promoItems) {
        String finalType;

        // Only BOOSTER, matched in any case, gets a trailing "s" to form a plural heading. Every
        // type passes through StringUtil.capitalizeFirstLetter after the "My " prefix.
        if (promoType.equalsIgnoreCase("BOOSTER")) {
            finalType = "My " + StringUtil.capitalizeFirstLetter(promoType) + "s";
        } else {
            finalType = "My " + StringUtil.capitalizeFirstLetter(promoType);
        }
        tvPromoType.setText(finalType);
        for (SubscriberPromoResultsSubscriberPromosPromosItem promoItem: promoItems) {
            promosContainer.addView(new PlanDetailsPromoItemView(getContext(), promoItem));
        }
    }
}
