/*
 * Fills list rows for roaming postpaid promos from a list of promo items and routes taps on a
 * row's amount to the subscribe screen. getView reuses a recycled row's holder from its tag, or
 * inflates a new row and binds a holder to it. It then sets name, duration, amount and description
 * from the item, handling null, empty and zero values as described at each step. Tapping the
 * amount asks the owning activity to swap in a subscribe fragment built for that promo.
 */
package com.brivivo.GlobeSSA.promos.roaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxAutoFitTextView;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.promos.roaming.fragment.RoamingPostpaidSubscribeFragment;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.List;

/**
 * The Class RoamingPostPromosAdapter is used in displaying the individual roaming postpaid promos
 */
public class RoamingPostPromosAdapter extends ArrayAdapter<ContentResponseResultsRoamingPromosItem> {
    private LayoutInflater inflater;
    /**
     * The same list is given to the superclass; getCount and getItem read this field directly.
     */
    private List<ContentResponseResultsRoamingPromosItem> roamingPromos;
    /**
     * Kept to open the subscribe fragment when an amount is tapped.
     */
    private RoamingActivity roamingActivity;

    /**
     * Instantiates a new roaming post promos adapter
     *
     * @param context the context
     * @param promos the list of promo
     */
    public RoamingPostPromosAdapter(RoamingActivity context, List<ContentResponseResultsRoamingPromosItem> promos) {
        super(context, 0, promos);
        this.inflater = LayoutInflater.from(context);
        this.roamingPromos = promos;
        this.roamingActivity = context;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {
        return roamingPromos.size();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public ContentResponseResultsRoamingPromosItem getItem(int position) {
        return roamingPromos.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Get the data item for this position
        final ContentResponseResultsRoamingPromosItem roamingPromoItem = getItem(position);
        RoamingPostPromosViewHolder viewHolder;
        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            // A new row is inflated only when no recycled view is offered. Its holder is stored as
            // the tag, so later reuse skips the view lookups.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_roaming_post_promo, parent, false);
            viewHolder = new RoamingPostPromosViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RoamingPostPromosViewHolder) view.getTag();
        }

        // Populate the data into the template view using the data object
        if (roamingPromoItem.getDisplayName() == null || roamingPromoItem.getDisplayName().equals("")) {
            // Null and empty names both show blank text, which also clears any name left over from
            // a recycled row.
            viewHolder.tvPostPromoName.setText("");
        } else {
            viewHolder.tvPostPromoName.setText(roamingPromoItem.getDisplayName());
        }

        // A null duration only blanks the text and leaves the row's visibility as the recycled
        // view had it.
        if (roamingPromoItem.getDuration() == null) {
            viewHolder.tvPostPromoDuration.setText("");
        } else {
            if (roamingPromoItem.getDuration() != 0) {
                int duration = Integer.parseInt(roamingPromoItem.getDuration() + "");
                String durationStr = getContext().getResources().getString(R.string.roaming_promos_duration_days_label);
                durationStr = String.format(durationStr, roamingPromoItem.getDuration() + "");
                // Picks the singular label for exactly one day. For example, a duration of 1 uses
                // the day label and 3 uses the days label, each formatted with the number as text.
                if (duration == 1) {
                    durationStr = getContext().getResources().getString(R.string.roaming_promos_duration_day_label);
                    durationStr = String.format(durationStr, roamingPromoItem.getDuration() + "");
                }
                viewHolder.tvPostPromoDuration.setVisibility(View.VISIBLE);
                viewHolder.tvPostPromoDuration.setText(durationStr);
            } else {
                // Zero hides the duration entirely, so no "0" label is shown.
                viewHolder.tvPostPromoDuration.setVisibility(View.GONE);
            }
        }

        // A null denomination hides the amount, and zero keeps it visible with blank text. Any
        // other value shows the currency prefix; for example, 499 becomes "PHP 499".
        if (roamingPromoItem.getDenomination() == null) {
            viewHolder.tvPostPromoAmount.setVisibility(View.GONE);
        } else {
            viewHolder.tvPostPromoAmount.setVisibility(View.VISIBLE);
            if (roamingPromoItem.getDenomination() != 0) {
                viewHolder.tvPostPromoAmount.setText("PHP " + roamingPromoItem.getDenomination());
            } else {
                viewHolder.tvPostPromoAmount.setText("");
            }
        }

        if (roamingPromoItem.getDescription() == null) {
            viewHolder.tvPostPromoDesc.setText("");
        } else {
            // Empty descriptions get the same blank text as null ones.
            if (!roamingPromoItem.getDescription().equals("")) {
                viewHolder.tvPostPromoDesc.setText(roamingPromoItem.getDescription());
            } else {
                viewHolder.tvPostPromoDesc.setText("");
            }
        }

        // Set on every bind, so a recycled row's listener is replaced and always opens the promo
        // currently shown in that row.
        viewHolder.tvPostPromoAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment class's simple name is passed as the tag for the replacement.
                roamingActivity.replaceRoamingFragment(
                        RoamingPostpaidSubscribeFragment.newInstance(roamingPromoItem), RoamingPostpaidSubscribeFragment.class.getSimpleName());
            }
        });
        // Return the completed view to render on screen
        return view;
    }

    /**
     * View holder for a roaming postpaid promo item
     *
     */
    class RoamingPostPromosViewHolder {
        @BindView(R.id.roaming_post_promo_container)
        View promoContainer;
        @BindView(R.id.roaming_post_promo_name_container)
        View promoNameContainer;
        @BindView(R.id.roaming_post_promo_amount_container)
        View promoAmountContainer;
        @BindView(R.id.roaming_post_promo_desc_container)
        View promoDescContainer;
        //Promo name textview
        @BindView(R.id.tv_roaming_post_promo_name)
        FluxAutoFitTextView tvPostPromoName;
        //Promo duration textview
        @BindView(R.id.tv_roaming_post_promo_duration)
        FluxTextView tvPostPromoDuration;
        //Promo amount textview
        @BindView(R.id.tv_roaming_post_promo_amount)
        FluxTextView tvPostPromoAmount;
        //Promo description textview
        @BindView(R.id.tv_roaming_post_promo_desc)
        FluxTextView tvPostPromoDesc;

        /**
         * Fills the annotated fields from the row view; every bound id must be present in the row
         * layout.
         */
        RoamingPostPromosViewHolder(View v) {
            ButterKnife.bind(this, v);

        }
    }
}
