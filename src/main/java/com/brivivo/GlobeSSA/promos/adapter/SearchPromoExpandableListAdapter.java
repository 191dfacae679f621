/*
 * Adapts the promo list for search results, where a tap on a promo's amount text leaves the
 * current screen instead of swapping fragments. Rows come from the base adapter, then the holder
 * in the row tag receives a listener tied to that row's item. GOSURF and DUO promos open
 * PromosActivity at its drilldown page with the category and promo id. Other categories go through
 * a confirmation dialog whose positive button passes the item to SubscribePromosView.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.promos.fragment.SubscribePromosView;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;

import java.util.List;
import java.util.Map;

public class SearchPromoExpandableListAdapter extends BasePromoExpandableListAdapter {

    /**
     * A separate copy of the activity is needed because the base field is private; it starts the
     * drilldown and supplies strings for the dialog.
     */
    private Activity activity;
    private SubscribePromosView subscribePromosView;

    public SearchPromoExpandableListAdapter(Activity activity, SubscribePromosView subscribePromosView, List<String> promoGroups, Map<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap) {

        super(activity, promoGroups, promoItemsMap);

        this.activity = activity;
        this.subscribePromosView = subscribePromosView;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = super.getChildView(listPosition, expandedListPosition, isLastChild, convertView, parent);

        final ContentResponseResultsPromoGroupsItemPromosItem promoItem = getChild(listPosition, expandedListPosition);

        if (childView != null) {
            BasePromoExpandableListAdapter.PromosViewHolder holder = (BasePromoExpandableListAdapter.PromosViewHolder) childView.getTag();

            // Each bind replaces the previous listener, so a recycled row acts on the promo it
            // currently shows.
            holder.tvPromoItemAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is compared ignoring case, but the literal "GOSURF" or "DUO" is
                    // what gets passed on. For example, a "duo" item starts the drilldown with
                    // "DUO" and its id.
                    if (promoItem.getCategory().equalsIgnoreCase("GOSURF")) {
                        PromosActivity.startActivityOnDrilldownPage(activity, "GOSURF", promoItem.getId());
                    } else if (promoItem.getCategory().equalsIgnoreCase("DUO")) {
                        PromosActivity.startActivityOnDrilldownPage(activity, "DUO", promoItem.getId());
                    } else {
                        // The message has the same shape as in the main promo list: display name,
                        // then the cards_php_lbl string, a space, the price and a full stop.
                        String msgSubscribe = String.format(activity.getString(R.string.promos_dlg_confirm_msg_susbscribe), promoItem.getDisplayName(), activity.getString(R.string.cards_php_lbl) + " " + promoItem.getPrice() + ".");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(promoItem.getDisplayName()).setMessage(msgSubscribe).setPositiveButton(R.string.dialog_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        subscribePromosView.registerPromo(promoItem);
                                    }
                                }).setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        final AlertDialog alertdialog = builder.create();
                        // Text sizes wait for onShow because the buttons and message view exist
                        // only after show; the buttons get 14dip and the message 18dip.
                        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                alertdialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                ((TextView) alertdialog.findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                            }
                        });

                        alertdialog.show();
                    }
                }
            });

        }

        return childView;
    }
}
