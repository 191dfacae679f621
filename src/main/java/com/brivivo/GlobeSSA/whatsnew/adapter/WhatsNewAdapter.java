/*
 * Fills rows of the item_whatsnew layout with featured content items for a list view. getView
 * inflates a row only when none is recycled, and it stores a WhatsNewViewHolder in the row's tag
 * so that later binds reuse the child views already looked up. setItem then loads the background
 * image with Glide, sets four texts and puts a chevron icon before the call-to-action text. The
 * constructor passes no list, so items arrive through ArrayAdapter's own add methods.
 */
package com.brivivo.GlobeSSA.whatsnew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

public class WhatsNewAdapter extends ArrayAdapter<ContentResponseResultsFeaturedContentsItem> {

    private Context context;

    public WhatsNewAdapter(Context context) {
        // Resource id 0 is never inflated by ArrayAdapter, because getView builds every row from
        // item_whatsnew itself.
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContentResponseResultsFeaturedContentsItem item = getItem(position);

        WhatsNewViewHolder holder;

        // A null convertView means there is no row to recycle. The tag set below is what lets the
        // cast in the else branch return the same holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_whatsnew, parent, false);
            holder = new WhatsNewViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WhatsNewViewHolder) convertView.getTag();
        }

        holder.setItem(item);

        return convertView;
    }

    class WhatsNewViewHolder {
        PEWImageView itemBg;
        FluxTextView itemName;
        FluxTextView itemDescription;
        FluxTextView itemAction;
        FluxTextView itemCategory;

        public WhatsNewViewHolder(View convertView) {
            itemBg = (PEWImageView) convertView.findViewById(R.id.item_bg);
            itemName = (FluxTextView) convertView.findViewById(R.id.item_name);
            itemDescription = (FluxTextView) convertView.findViewById(R.id.item_description);
            itemAction = (FluxTextView) convertView.findViewById(R.id.item_action);
            itemCategory = (FluxTextView) convertView.findViewById(R.id.item_category);
        }

        public void setItem(ContentResponseResultsFeaturedContentsItem item) {
            // An exception thrown while starting the image load is only printed, so the texts
            // below are still set for this row.
            try {
                Glide.with(getContext())
                        .load(item.getBackgroundImage())
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(itemBg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemName.setText(item.getTitle());
            itemAction.setText(item.getCallToAction());
            itemDescription.setText(item.getDescription());
            itemCategory.setText(item.getCategoryName());

            addDrawableLeft(itemAction);
        }

        private void addDrawableLeft(FluxTextView tv) {
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.ic_00_chevron_right_round);
            int iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
            int iconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
            // setCompoundDrawables uses the drawable's bounds as given, so without this call the
            // icon would have no size. Width and height come from one dimension, which gives a
            // square icon.
            drawableLeft.setBounds(0, 0, iconWidth, iconHeight);
            tv.setCompoundDrawables(drawableLeft, null, null, null);
            tv.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding));
        }
    }
}
