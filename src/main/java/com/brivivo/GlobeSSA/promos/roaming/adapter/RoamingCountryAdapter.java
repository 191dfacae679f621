/*
 * Two lists back the adapter: countries, the full set given at construction, and shownCountries,
 * which getCount, getItem, getView and getHeaderId all index into. Both start as the same list
 * reference. Each filter pass builds a new list from countries on the Filter's worker thread.
 * publishResults then swaps that list into shownCountries on the UI thread, refreshes the rows and
 * tells the searchable screen which state to show. Header ids are character codes, so
 * getHeaderView casts the id back to the letter it displays.
 */
package com.brivivo.GlobeSSA.promos.roaming.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.ui.GServicesSearchable;
import com.brivivo.GlobeSSA.common.ui.indexablestickylistview.StickyListHeadersAdapter;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the roaming countries list, one per destination, under a sticky header per first letter.
 * The countries come sorted by name. Filtering matches part of the name and tells the searchable
 * screen whether anything matched.
 */
public class RoamingCountryAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    private LayoutInflater inflater;
    /**
     * Every country; filtering always searches this list.
     */
    private List<ContentResponseResultsRoamingCountriesItem> countries;
    /**
     * The countries shown, which positions refer to.
     */
    private List<ContentResponseResultsRoamingCountriesItem> shownCountries;
    private GServicesSearchable searchable;

    public RoamingCountryAdapter(Activity activity, List<ContentResponseResultsRoamingCountriesItem> countries,
                                 GServicesSearchable searchable) {
        this.inflater = LayoutInflater.from(activity);
        this.countries = countries;
        this.shownCountries = countries;
        this.searchable = searchable;
    }

    @Override
    public int getCount() {
        return shownCountries.size();
    }

    @Override
    public Object getItem(int position) {
        return shownCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever a filter changes the shown list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and only their text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_generic_list_cell, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.list_item)).setText(shownCountries.get(position).getRoamingDestination());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_roaming_country_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_roaming_country_header)).setText(String.valueOf((char) getHeaderId(position)));
        return convertView;
    }

    /**
     * The destination's first letter in upper case, so "japan" and "Jordan" share a header.
     */
    @Override
    public long getHeaderId(int position) {
        // Requires every destination name to be non-empty, since charAt(0) reads its first
        // character.
        return Character.toUpperCase(shownCountries.get(position).getRoamingDestination().charAt(0));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive match anywhere in the name; an empty text matches every country.
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                // A fresh list on each pass, so the full countries list is never modified.
                List<ContentResponseResultsRoamingCountriesItem> matches = new ArrayList<>();
                for (ContentResponseResultsRoamingCountriesItem country : countries) {
                    if (country.getRoamingDestination().toLowerCase().contains(text)) {
                        matches.add(country);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the reference changes, so a later empty search brings back every country
                // from countries.
                shownCountries = (List<ContentResponseResultsRoamingCountriesItem>) results.values;
                notifyDataSetChanged();
                // With the text "xyz" and no country containing it, the list is empty and the
                // no-result state shows. Any match shows the filtered state.
                if (shownCountries.isEmpty()) {
                    searchable.displayNoResult();
                } else {
                    searchable.displayFiltered();
                }
            }
        };
    }
}
