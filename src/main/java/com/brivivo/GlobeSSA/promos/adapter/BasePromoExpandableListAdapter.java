/*
 * Feeds an ExpandableListView from an ordered list of group titles and a map from each title to
 * its promo items. getGroup and getChild resolve positions through that list and map. getGroupView
 * and getChildView inflate or recycle rows and keep each row's views in a holder stored as the row
 * tag, and subclasses extend getChildView to attach click handling to the amount text. Each group
 * header, when built, also asks the parent list to expand that group. The list and map are kept as
 * the references passed in.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;

import java.util.List;
import java.util.Map;

public class BasePromoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and read string resources; it is private, so subclasses keep their own
     * reference.
     */
    private Activity activity;
    /**
     * Group order and titles; a title's index is both its group position and its group id.
     */
    private List<String> promoGroups;
    /**
     * Every title in promoGroups needs an entry here, since getChild and getChildrenCount call
     * methods on the looked-up list without a null check.
     */
    private Map<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap;

    public BasePromoExpandableListAdapter(Activity activity, List<String> promoGroups, Map<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap) {
        this.activity = activity;
        this.promoGroups = promoGroups;
        this.promoItemsMap = promoItemsMap;
    }

    @Override
    public ContentResponseResultsPromoGroupsItemPromosItem getChild(int listPosition, int expandedListPosition) {
        // Two-step lookup: group position to title, then title to item list, then child position
        // within that list.
        return this.promoItemsMap.get(this.promoGroups.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Only the child position is returned, so child ids repeat across groups; hasStableIds
        // reports false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ContentResponseResultsPromoGroupsItemPromosItem promoItem = getChild(listPosition, expandedListPosition);

        PromosViewHolder holder;

        // Inflates item_promo only when no recycled row is offered; otherwise the holder stored in
        // the tag is reused, so every visibility below must be set for each item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_promo, parent, false);
            holder = new PromosViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PromosViewHolder) convertView.getTag();
        }

        // The view tag picks visibility for the amount and duration texts. A null or unmatched tag
        // leaves both as they were on the recycled row. The duration visibility chosen here is
        // replaced by the duration check further down.
        if(promoItem.getViewTag() != null) {
            switch (promoItem.getViewTag()) {
                case "hide_subscribe_hide_duration":
                    holder.tvPromoItemAmount.setVisibility(View.GONE);
                    holder.tvPromoItemDuration.setVisibility(View.GONE);
                    break;
                case "hide_subscribe_show_duration":
                    holder.tvPromoItemAmount.setVisibility(View.GONE);
                    holder.tvPromoItemDuration.setVisibility(View.VISIBLE);
                    break;
                case "show_subscribe_hide_duration":
                    holder.tvPromoItemAmount.setVisibility(View.VISIBLE);
                    holder.tvPromoItemDuration.setVisibility(View.GONE);
                    break;
                case "show_subscribe_show_duration":
                    holder.tvPromoItemAmount.setVisibility(View.VISIBLE);
                    holder.tvPromoItemDuration.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        holder.tvPromoItemName.setText(promoItem.getDisplayName());
        // The price is shown after a literal "PHP " prefix.
        holder.tvPromoItemAmount.setText("PHP " + promoItem.getPrice());

        // A zero duration hides the duration text. Otherwise a duration of 1 uses the singular day
        // string and any other value, such as 7, uses the plural one; each is formatted with the
        // number as text.
        if(promoItem.getDuration() != 0) {
            String durationLabel;
            int duration = Integer.parseInt("" + promoItem.getDuration());
            if (duration == 1) {
                durationLabel = String.format(activity.getResources().getString(R.string.roaming_promos_duration_day_label), promoItem.getDuration() + "");
            } else {
                durationLabel = String.format(activity.getResources().getString(R.string.roaming_promos_duration_days_label), promoItem.getDuration() + "");
            }

            holder.tvPromoItemDuration.setText(durationLabel);
            holder.tvPromoItemDuration.setVisibility(View.VISIBLE);
        } else {
            holder.tvPromoItemDuration.setVisibility(View.GONE);
        }

        // The call, SMS, data and international rows are each shown only when the value is
        // non-null, non-empty and not "n/a" in any letter case, so "N/A" also hides the row.
        if (promoItem.getCall() != null && !promoItem.getCall().equals("") && !promoItem.getCall().equalsIgnoreCase("n/a")) {
            holder.promoItemCallContainer.setVisibility(View.VISIBLE);
            holder.tvPromoItemCall.setText(promoItem.getCall());
        } else {
            holder.promoItemCallContainer.setVisibility(View.GONE);
        }

        if (promoItem.getSms() != null && !promoItem.getSms().equals("") && !promoItem.getSms().equalsIgnoreCase("n/a")) {
            holder.promoItemSmsContainer.setVisibility(View.VISIBLE);
            holder.tvPromoItemSms.setText(promoItem.getSms());
        } else {
            holder.promoItemSmsContainer.setVisibility(View.GONE);
        }

        if (promoItem.getData() != null && !promoItem.getData().equals("") && !promoItem.getData().equalsIgnoreCase("n/a")) {
            holder.promoItemDataContainer.setVisibility(View.VISIBLE);
            holder.tvPromoItemData.setText(promoItem.getData());
        } else {
            holder.promoItemDataContainer.setVisibility(View.GONE);
        }

        if (promoItem.getInternational() != null && !promoItem.getInternational().equals("") && !promoItem.getInternational().equalsIgnoreCase("n/a")) {
            holder.promoItemIntlContainer.setVisibility(View.VISIBLE);
            holder.tvPromoItemIntl.setText(promoItem.getInternational());
        } else {
            holder.promoItemIntlContainer.setVisibility(View.GONE);
        }

        // The first child in each group hides its divider and the rest show it. Both branches set
        // the visibility, so recycled rows carry no leftover state.
        if (expandedListPosition == 0 || expandedListPosition == getChildrenCount(listPosition)) {
            holder.ivPromoItemDivider.setVisibility(View.GONE);
        } else {
            holder.ivPromoItemDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Fields are package-private because the binding class assigns them directly; ButterKnife.bind
     * in the constructor fills all of them.
     */
    class PromosViewHolder {

        @BindView(R.id.promo_item_container)
        View promoItemContainer;

        @BindView(R.id.iv_promo_item_divider)
        ImageView ivPromoItemDivider;

        @BindView(R.id.promo_item_title_container)
        View promoItemTitleContainer;

        @BindView(R.id.tv_promo_item_name)
        TextView tvPromoItemName;

        @BindView(R.id.tv_promo_item_duration)
        TextView tvPromoItemDuration;

        @BindView(R.id.promo_item_amount_container)
        View promoItemAmountContainer;

        @BindView(R.id.tv_promo_item_amount)
        TextView tvPromoItemAmount;

        @BindView(R.id.promo_item_call_container)
        View promoItemCallContainer;

        @BindView(R.id.tv_promo_item_call)
        TextView tvPromoItemCall;

        @BindView(R.id.promo_item_sms_container)
        View promoItemSmsContainer;

        @BindView(R.id.tv_promo_item_sms)
        TextView tvPromoItemSms;

        @BindView(R.id.promo_item_data_container)
        View promoItemDataContainer;

        @BindView(R.id.tv_promo_item_data)
        TextView tvPromoItemData;

        @BindView(R.id.promo_item_intl_container)
        View promoItemIntlContainer;

        @BindView(R.id.tv_promo_item_intl)
        TextView tvPromoItemIntl;

        public PromosViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.promoItemsMap.get(this.promoGroups.get(listPosition)).size();
    }

    @Override
    public String getGroup(int listPosition) {
        return this.promoGroups.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.promoGroups.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String promoGroupTitle = getGroup(listPosition);

        PromoGroupsViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_promo_group, parent, false);
            holder = new PromoGroupsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PromoGroupsViewHolder) convertView.getTag();
        }

        // After the title is set, the group is expanded in the parent, which must be an
        // ExpandableListView or the cast throws. Since this runs each time the header view is
        // built, a group is expanded again whenever its header is rebuilt.
        holder.tvPromoItemGroupName.setText(promoGroupTitle);

        // expand all the groups
        ((ExpandableListView) parent).expandGroup(listPosition);

        return convertView;
    }

    /**
     * Holds the header's container and title view, filled by ButterKnife.bind through its matching
     * binding class.
     */
    class PromoGroupsViewHolder {

        @BindView(R.id.promo_item_group_container)
        View promoItemGroupContainer;

        @BindView(R.id.tv_promo_item_group_name)
        TextView tvPromoItemGroupName;

        public PromoGroupsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child reports itself selectable, so the list delivers child clicks for all rows.
        return true;
    }
}
