package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A Spinner that starts with nothing picked. Until the user picks an item it shows its prompt,
 * getSelectedItemPosition() is -1 and getSelectedItem() is null. Setting a new adapter starts over.
 */
public class NoDefaultSpinner extends Spinner {

    private boolean hasPicked;
    /**
     * True while measuring, so the size still comes from the shown view.
     */
    private boolean measuring;

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        hasPicked = false;
        super.setAdapter(adapter == null ? null : new PromptAdapter(adapter));
    }

    @Override
    public int getSelectedItemPosition() {
        return hasPicked || measuring ? super.getSelectedItemPosition() : INVALID_POSITION;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            measuring = false;
        }
    }

    @Override
    public void setSelection(int position) {
        boolean firstPick = !hasPicked;
        hasPicked = true;
        super.setSelection(position);
        if (firstPick && getAdapter() != null) {
            // Replaces the shown prompt. The data change also reports the pick when it is the
            // item the underlying selection already sat on.
            ((PromptAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Passes everything to the caller's adapter, except that the shown view is the prompt until
     * the user picks.
     */
    private class PromptAdapter extends BaseAdapter {
        private final SpinnerAdapter adapter;

        PromptAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (hasPicked) {
                return adapter.getView(position, convertView, parent);
            }
            View view = adapter.getView(position, null, parent);
            if (view instanceof TextView) {
                ((TextView) view).setText(getPrompt() == null ? "" : getPrompt());
            }
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return adapter.getDropDownView(position, convertView, parent);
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
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
