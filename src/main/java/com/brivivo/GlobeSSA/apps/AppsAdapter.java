/*
 * Binds app items to rows of a list. getView reuses recycled rows and keeps each row's
 * AppsViewHolder in the view tag, so child views are looked up only once per inflated row. The
 * holder's setItem loads the background and icon images through Glide, fills in the name,
 * description and call-to-action texts, and puts a chevron icon to the left of the action text.
 */
package com.brivivo.GlobeSSA.apps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

public class AppsAdapter extends ArrayAdapter<ContentResponseResultsAppsItem> {

    private Context context;

    public AppsAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentResponseResultsAppsItem item = getItem(position);
        AppsViewHolder holder;
        // Only a freshly inflated row gets a new holder. A recycled row already carries its holder
        // in its tag, so the cast below relies on every row having passed through this branch
        // first.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_apps, parent, false);
            holder = new AppsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppsViewHolder) convertView.getTag();
        }

        holder.setItem(item);

        return convertView;
    }


    class AppsViewHolder {

        PEWImageView itemBg;
        ImageView itemIcon;
        FluxTextView itemName;
        FluxTextView itemDescription;
        FluxTextView itemAction;

        public AppsViewHolder(View convertView) {
            // The casts assume the item_apps layout declares these ids with exactly these view
            // types; a mismatch fails here with a ClassCastException.
            itemBg = (PEWImageView) convertView.findViewById(R.id.app_bg);
            itemIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            itemName = (FluxTextView) convertView.findViewById(R.id.app_name);
            itemDescription = (FluxTextView) convertView.findViewById(R.id.app_desc);
            itemAction = (FluxTextView) convertView.findViewById(R.id.app_action);
        }

        public void setItem(ContentResponseResultsAppsItem item) {

            // Each image load has its own try block, so a failure in one is only printed and does
            // not stop the other load or the text binding below. SIZE_ORIGINAL asks Glide for the
            // background at its source dimensions rather than scaled to the view.
            try {
                Glide.with(getContext())
                        .load(item.getBackgroundImage())
                        .override(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL)
                        .into(itemBg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Glide.with(getContext())
                        .load(item.getIcon())
                        .into(itemIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemName.setText(item.getAppName());
            itemAction.setText(item.getCallToAction());
            itemDescription.setText(item.getDescription());
            addDrawableLeft(itemAction);
        }

        private void addDrawableLeft(FluxTextView tv) {
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.ic_00_chevron_right_round);
            int iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
            int iconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
            // setCompoundDrawables draws the drawable inside its own bounds, so the bounds must be
            // set first. Width and height come from the same dimension, which gives a square icon.
            drawableLeft.setBounds(0, 0, iconWidth, iconHeight);
            tv.setCompoundDrawables(drawableLeft, null, null, null);
            tv.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding));
        }
    }

}
