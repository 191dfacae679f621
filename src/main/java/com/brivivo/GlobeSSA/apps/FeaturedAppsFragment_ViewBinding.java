/*
 * Connects FeaturedAppsFragment's annotated fields to views in its layout and sends list item
 * clicks to its onItemClick. The constructor looks up each id, fails if a required view is
 * missing, and keeps the list view so unbind can detach the click listener. unbind sets the
 * fragment's view fields to null and can run only once.
 */
package com.brivivo.GlobeSSA.apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class FeaturedAppsFragment_ViewBinding<T extends FeaturedAppsFragment>
        implements Unbinder {
    protected T target;
    private View listViewFeaturedAppsView;

    @UiThread
    public FeaturedAppsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description strings appear in the error raised when a view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.listview_featured_apps, "field 'listViewFeaturedApps' and method 'onItemClick'");
        target.listViewFeaturedApps = Utils.castView(view, R.id.listview_featured_apps, "field 'listViewFeaturedApps'", ListView.class);
        listViewFeaturedAppsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                target.onItemClick(adapterView, view, position, id);
            }
        });
        target.blocker = Utils.findRequiredView(source, R.id.loading_blocker, "field 'blocker'");
        target.tvNoContentSpiel = Utils.findRequiredViewAsType(source, R.id.tv_no_content_spiel, "field 'tvNoContentSpiel'", FluxTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prog_bar_featured_apps, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listViewFeaturedApps = null;
        target.blocker = null;
        target.tvNoContentSpiel = null;
        target.progressBar = null;

        ((AdapterView<?>) listViewFeaturedAppsView).setOnItemClickListener(null);
        listViewFeaturedAppsView = null;

        this.target = null;
    }
}
