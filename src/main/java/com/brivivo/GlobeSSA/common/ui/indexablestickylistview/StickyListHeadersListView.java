package com.brivivo.GlobeSSA.common.ui.indexablestickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with section headers. The first row of each section (a change of getHeaderId) shows
 * the adapter's header view above the row, and the header of the first visible row stays pinned
 * at the top while scrolling; the next section's header pushes it up. Positions in item clicks
 * are the adapter's own positions.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView listView;
    private StickyListHeadersAdapter adapter;

    private View stickyHeader;
    private long stickyHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        listView.setAdapter(adapter == null ? null : new SectionedAdapter(adapter));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setFastScrollEnabled(boolean enabled) {
        listView.setFastScrollEnabled(enabled);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (firstVisibleItem >= count) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }

        long headerId = adapter.getHeaderId(firstVisibleItem);
        if (stickyHeader == null || stickyHeaderId != headerId) {
            View header = adapter.getHeaderView(firstVisibleItem, stickyHeader, this);
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
                stickyHeader = header;
            }
            stickyHeaderId = headerId;
        }
        stickyHeader.setVisibility(View.VISIBLE);

        // The row after the first visible one starts a new section: once its top reaches the
        // pinned header, the pinned header moves up with it.
        int offset = 0;
        if (firstVisibleItem + 1 < count && adapter.getHeaderId(firstVisibleItem + 1) != headerId
                && listView.getChildCount() > 1) {
            int nextTop = listView.getChildAt(1).getTop();
            if (nextTop < stickyHeader.getHeight()) {
                offset = nextTop - stickyHeader.getHeight();
            }
        }
        stickyHeader.setTranslationY(offset);
    }

    /**
     * A list row: the section header (first row of a section only) above the adapter's row view.
     */
    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setViews(View newHeader, View newItem) {
            removeAllViews();
            if (newHeader != null) {
                header = newHeader;
                addView(newHeader);
            }
            item = newItem;
            addView(newItem);
        }
    }

    /**
     * Wraps the caller's adapter, adding each section's header to its first row. Data changes of
     * the caller's adapter reach the list directly.
     */
    private class SectionedAdapter implements ListAdapter, SectionIndexer {
        private final StickyListHeadersAdapter adapter;

        SectionedAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        private boolean isSectionStart(int position) {
            return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(getContext());
            View header = isSectionStart(position) ? adapter.getHeaderView(position, row.header, row) : null;
            View item = adapter.getView(position, row.item, row);
            row.setViews(header, item);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        // The fast-scroll index is the caller's, when its adapter has one.

        @Override
        public Object[] getSections() {
            return adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : new Object[0];
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getPositionForSection(sectionIndex) : 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSectionForPosition(position) : 0;
        }
    }
}
