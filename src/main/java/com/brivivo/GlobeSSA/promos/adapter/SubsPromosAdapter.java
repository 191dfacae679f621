/*
 * Lists the promo group names for the user's brand type. A "TM" brand, in any case, gets the
 * five-entry list, and all others get the seven-entry list, which adds Roaming and International.
 * The adapter is created with no items, so the count and row text come straight from these arrays
 * rather than from ArrayAdapter's own storage.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.models.User;

public class SubsPromosAdapter extends ArrayAdapter<String> {

    public static final String[] PROMO_GROUP_LIST = {"Call", "Text", "Call & Text", "Surf", "Roaming", "International", "View all"};
    public static final String[] TM_PROMO_GROUP_LIST = {"Call", "Text", "Call & Text", "Surf", "View all"};

    private Context context;
    private User user;

    public SubsPromosAdapter(Context context, User user) {
        // Resource 0 is passed because getView inflates item_promo_type_group itself.
        super(context, 0);
        this.context = context;
        this.user = user;
    }

    @Override
    public int getCount() {
        return  user.getBrandType().equalsIgnoreCase("TM") ? TM_PROMO_GROUP_LIST.length : PROMO_GROUP_LIST.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubsPromosAdapter.SubsPromosViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_promo_type_group, parent, false);
            holder = new SubsPromosAdapter.SubsPromosViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubsPromosAdapter.SubsPromosViewHolder) convertView.getTag();
        }

        // The brand is checked again here with the same rule as getCount, so position stays inside
        // the chosen array.
        if (user.getBrandType().equalsIgnoreCase("TM")) {
            holder.tvPromoGroupName.setText(TM_PROMO_GROUP_LIST[position]);
        } else {
            holder.tvPromoGroupName.setText(PROMO_GROUP_LIST[position]);
        }

        return convertView;
    }

    class SubsPromosViewHolder {

        TextView tvPromoGroupName;

        public SubsPromosViewHolder(View view) {

            // There is no ButterKnife binding here; the name view is looked up once per inflated
            // row.
            tvPromoGroupName = (TextView) view.findViewById(R.id.tv_promo_group_name);
        }
    }
}
