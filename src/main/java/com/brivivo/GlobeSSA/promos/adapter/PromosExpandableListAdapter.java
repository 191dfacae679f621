/*
 * Extends the base promo list so that tapping a promo's amount text starts a purchase flow inside
 * PromosActivity. The base adapter builds each child row, then the holder from the row tag gets a
 * new click listener tied to that row's item. The promo category decides the flow. GOSURF and DUO
 * open a follow-up fragment through the activity, and any other category asks for confirmation
 * before handing the item to the PromoListView for registration.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.promos.fragment.DuoAreaSelectFragment;
import com.brivivo.GlobeSSA.promos.fragment.PromoListView;
import com.brivivo.GlobeSSA.promos.fragment.PromosVariantSelectionFragment;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;

import java.util.List;
import java.util.Map;

public class PromosExpandableListAdapter extends BasePromoExpandableListAdapter {

    /**
     * Kept apart from the base class's private activity so it can reach replacePromosFragment and
     * setToolbarTitle.
     */
    private PromosActivity promosActivity;
    /**
     * Receives the confirmed promo through registerPromo.
     */
    private PromoListView promoListView;

    public PromosExpandableListAdapter(PromosActivity activity, PromoListView promoListView, List<String> promoGroups, Map<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap) {

        super(activity, promoGroups, promoItemsMap);

        this.promosActivity = activity;
        this.promoListView = promoListView;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The base call inflates or recycles the row and fills every field before the listener is
        // attached.
        View childView = super.getChildView(listPosition, expandedListPosition, isLastChild, convertView, parent);

        final ContentResponseResultsPromoGroupsItemPromosItem promoItem = getChild(listPosition, expandedListPosition);

        if (childView != null) {
            BasePromoExpandableListAdapter.PromosViewHolder holder = (BasePromoExpandableListAdapter.PromosViewHolder) childView.getTag();

            // setOnClickListener replaces any listener left by an earlier bind, so a recycled row
            // always acts on the promo it now shows, captured as the final promoItem.
            holder.tvPromoItemAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Categories are compared ignoring case, so "gosurf" also opens variant
                    // selection. Only the DUO branch also sets the toolbar title to the promo's
                    // display name.
                    if (promoItem.getCategory().equalsIgnoreCase("GOSURF")) {
                        promosActivity.replacePromosFragment(PromosVariantSelectionFragment.newInstance(promoItem), PromosVariantSelectionFragment.class.getSimpleName());
                    } else if (promoItem.getCategory().equalsIgnoreCase("DUO")) {
                        promosActivity.replacePromosFragment(DuoAreaSelectFragment.newInstance(promoItem), DuoAreaSelectFragment.class.getSimpleName());
                        promosActivity.setToolbarTitle(promoItem.getDisplayName());
                    } else {
                        // The message format receives the display name and a price text built from
                        // the cards_php_lbl string, a space, the price and a full stop.
                        String msgSubscribe = String.format(promosActivity.getString(R.string.promos_dlg_confirm_msg_susbscribe), promoItem.getDisplayName(), promosActivity.getString(R.string.cards_php_lbl) + " " + promoItem.getPrice() + ".");
                        AlertDialog.Builder builder = new AlertDialog.Builder(promosActivity).setTitle(promoItem.getDisplayName()).setMessage(msgSubscribe).setPositiveButton(R.string.dialog_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    promoListView.registerPromo(promoItem);
                                }
                            }).setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                        final AlertDialog alertdialog = builder.create();
                        // Sizes are applied in onShow because the dialog's buttons and message
                        // view are available only once it is shown: 14dip for both buttons and
                        // 18dip for the message.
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
