package com.brivivo.GlobeSSA.common.ui.indexablestickylistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies a header view and a header id for each row position. Both
 * header methods use the same position numbering as getView.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /**
     * Get a header view. This behaves the same as {@link android.widget.ListAdapter#getView(int,
     * android.view.View, android.view.ViewGroup)}.
     *
     * @param position position of the item
     * @param convertView the old view to reuse, if possible. Note: You should check that this view
     * is non-null and of an appropriate type before using. If it is not possible to convert this
     * view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return Returns the header view or a new header view that is initialized to display the given
     * section id if convertView is null.
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Returns an ID that represents the header item at the given position.
     *
     * @param position The position of the item within the adapter's data set whose header view we
     * want.
     * @return the header ID
     */
    long getHeaderId(int position);
}
