/*
 * Connects SubscribePromosFragment's annotated fields to views in its inflated layout. It routes
 * the category list's item clicks to onPromoGroupItemClick and the dim overlay's clicks to
 * onClickPromoDim. The fragment creates it through ButterKnife.bind in onCreateView and releases
 * it with unbind in onDestroyView, so the fields stay set for one view's lifetime.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class SubscribePromosFragment_ViewBinding<T extends SubscribePromosFragment> implements Unbinder {
    protected T target;
    /**
     * The two views that carry listeners are kept here so unbind can detach those listeners after
     * the target's fields are cleared.
     */
    private View listViewPromosTypeView;
    private View ivPromoListViewDimView;

    @UiThread
    public SubscribePromosFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for that error message.
        View listView = Utils.findRequiredView(source, R.id.listview_promostype, "field 'listViewPromosType' and method 'onPromoGroupItemClick'");
        target.listViewPromosType = Utils.castView(listView, R.id.listview_promostype, "field 'listViewPromosType'", ListView.class);
        listViewPromosTypeView = listView;
        ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the parent and the position are forwarded; the clicked row view and the row
                // id are dropped.
                target.onPromoGroupItemClick(parent, position);
            }
        });
        target.promosDetailsContainer = Utils.findRequiredView(source, R.id.promos_details_container, "field 'promosDetailsContainer'");
        target.tvNoPromo = Utils.findRequiredViewAsType(source, R.id.tv_no_promo, "field 'tvNoPromo'", TextView.class);
        target.progressBarPromo = Utils.findRequiredViewAsType(source, R.id.progbar_promo, "field 'progressBarPromo'", ProgressBar.class);
        View dimView = Utils.findRequiredView(source, R.id.iv_promo_listview_dim, "field 'ivPromoListViewDim' and method 'onClickPromoDim'");
        target.ivPromoListViewDim = Utils.castView(dimView, R.id.iv_promo_listview_dim, "field 'ivPromoListViewDim'", ImageView.class);
        ivPromoListViewDimView = dimView;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap on the dim overlay
        // runs onClickPromoDim once.
        dimView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPromoDim();
            }
        });
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_listview_promos, "field 'expandableListView'", ExpandableListView.class);
        target.noMatchPromo = Utils.findRequiredView(source, R.id.no_match_promo, "field 'noMatchPromo'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared, so unbind must run exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the fragment's references to the destroyed view hierarchy.
        target.listViewPromosType = null;
        target.promosDetailsContainer = null;
        target.tvNoPromo = null;
        target.progressBarPromo = null;
        target.ivPromoListViewDim = null;
        target.expandableListView = null;
        target.noMatchPromo = null;

        ((AdapterView<?>) listViewPromosTypeView).setOnItemClickListener(null);
        listViewPromosTypeView = null;
        ivPromoListViewDimView.setOnClickListener(null);
        ivPromoListViewDimView = null;

        this.target = null;
    }
}
