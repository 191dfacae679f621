/*
 * Turns a list of stores into rows showing name, address, hours and distance; tapping a row's link
 * opens MapNavigationOptionsActivity for that store. Two lists are kept: the items the
 * ArrayAdapter shows and a separate stores list that the filter searches. Because of this,
 * filtering narrows the display without losing the full set. updateData replaces the shown items,
 * tells the OnListFilteredListener and can also replace the search set. getCount caps the rows at
 * a static nearby count shared by all instances.
 */
package com.brivivo.GlobeSSA.storelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends ArrayAdapter<ContentResponseResultsStoresItem> {

    /**
     * Static, so a value set through any adapter applies to every one; while it is 0, getCount
     * returns 0 and no rows show.
     */
    private static int nearbyStoresCount = 0;

    private List<ContentResponseResultsStoresItem> stores;

    /**
     * Row drawn with the selected colour; -1 matches no position.
     */
    private int selectedIndex = -1;

    public OnListFilteredListener listener;

    public StoreAdapter(Context context, List<ContentResponseResultsStoresItem> itemArrayList) {
        super(context, 0, itemArrayList);
        // Copied, so changes to the displayed items do not change the search set.
        this.stores = new ArrayList<>(itemArrayList);
    }

    public StoreAdapter(Context context, List<ContentResponseResultsStoresItem> itemArrayList, OnListFilteredListener listener) {
        super(context, 0, itemArrayList);
        this.stores = new ArrayList<>(itemArrayList);
        this.listener = listener;
    }

    public void setStores(List<ContentResponseResultsStoresItem> stores) {
        // Unlike the constructors, this keeps the given list itself instead of a copy.
        this.stores = stores;
    }

    public void setNearbyStoresCount(int nearbyStoresCount) {
        StoreAdapter.nearbyStoresCount = nearbyStoresCount;
    }

    @Override
    public int getCount() {
        // Returns the smaller of the item count and the nearby count, e.g. 30 items with a nearby
        // count of 10 gives 10 rows.
        return super.getCount() >= nearbyStoresCount ? nearbyStoresCount : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row gets a holder with its own ActionListener; a recycled row reuses both, and
        // setItem below points the listener at the current store.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_globe_store, parent, false);
            viewHolder = new ViewHolder(convertView, getActionListener());
            convertView.findViewById(R.id.storeLink).setOnClickListener(viewHolder.listener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContentResponseResultsStoresItem store = getItem(position);
        convertView.setVisibility(View.VISIBLE);

        viewHolder.storeName.setText(store.getStoreName());
        viewHolder.storeAddress.setText(store.getAddress());
        viewHolder.storeHours.setText(store.getStoreHours());

        // If the distance is missing or cannot be read, the row shows the text for 0.
        try {
            viewHolder.storeDistance.setText(humanizeDistance(getContext(), store.getDistance().floatValue()));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.storeDistance.setText(humanizeDistance(getContext(), 0));
        }

        viewHolder.listener.setItem(store);
        // The colour is set on every bind, so a recycled row that was once selected goes back to
        // white.
        convertView.setBackgroundColor(getContext().getResources().getColor(selectedIndex == position ? R.color.selected_list_item : android.R.color.white ));

        return convertView;
    }

    /**
     * Divides metres by 1000 and formats the result with store_km_away, e.g. 2500 gives 2.5 in
     * that format.
     */
    public static String humanizeDistance(Context c, float distanceFromUser) {
        float distanceInKilometers = distanceFromUser / 1000;
        return String.format(c.getString(R.string.store_km_away), distanceInKilometers);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private ActionListener getActionListener() {
        return new ActionListener();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<ContentResponseResultsStoresItem> results = new ArrayList<ContentResponseResultsStoresItem>();
                // A null constraint leaves values null, which updateData handles by clearing the
                // rows without calling the listener.
                if (constraint != null) {
                    for (ContentResponseResultsStoresItem item : stores) {
                        // Case-insensitive substring match on name or address, so "mall" matches
                        // "Central Mall"; an empty constraint matches every store.
                        if (item.getStoreName().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getAddress().toLowerCase().contains(constraint.toString().toLowerCase()))
                            results.add(item);
                    }
                    filterResults.values = results;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                updateData((List<ContentResponseResultsStoresItem>) results.values, false);
            }
        };
    }

    /**
     * The shown items are replaced first, then the listener gets the new list, and then the view
     * refreshes. With overrideItemsArray the same list also becomes the new search set, as a copy.
     */
    public void updateData(List<ContentResponseResultsStoresItem> itemsArrayList, boolean overrideItemsArray) {
        clear();
        if (itemsArrayList != null) {
            addAll(itemsArrayList);
            listener.onListFiltered(itemsArrayList);
        }
        notifyDataSetChanged();
        if (overrideItemsArray) {
            stores = new ArrayList<>(itemsArrayList);
        }
    }

    protected class ViewHolder {
        TextView storeName;
        TextView storeAddress;
        TextView storeDistance;
        TextView storeHours;
        ActionListener listener;

        public ViewHolder(View convertView, ActionListener listener) {
            this.storeName = (TextView) convertView.findViewById(R.id.storeName);
            this.storeAddress = (TextView) convertView.findViewById(R.id.storeAddress);
            this.storeDistance = (TextView) convertView.findViewById(R.id.storeDistance);
            this.storeHours = (TextView) convertView.findViewById(R.id.storeHours);
            this.listener = listener;
        }
    }

    public interface OnListFilteredListener {
        void onListFiltered(List<ContentResponseResultsStoresItem> storeList);
    }

    /**
     * One exists per row view; it holds the store that row last showed, so a click navigates to
     * the store on screen.
     */
    protected class ActionListener implements View.OnClickListener {

        ContentResponseResultsStoresItem store;

        @Override
        public void onClick(View v) {
            MapNavigationOptionsActivity.startActivity(v.getContext(), String.valueOf(store.getLatitude()), String.valueOf(store.getLongitude()));
        }

        public void setItem(ContentResponseResultsStoresItem store) {
            this.store = store;
        }

    }
}
