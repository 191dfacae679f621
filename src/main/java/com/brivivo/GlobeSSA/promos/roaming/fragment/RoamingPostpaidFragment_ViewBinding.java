/*
 * Assigns the three @BindView fields of RoamingPostpaidFragment from its content view and sets
 * them back to null on unbind; a missing or wrongly typed view fails at bind time.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class RoamingPostpaidFragment_ViewBinding<T extends RoamingPostpaidFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RoamingPostpaidFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.progbarRoamingPost = Utils.findRequiredViewAsType(source, R.id.progbar_roaming_post, "field 'progbarRoamingPost'", ProgressBar.class);
        target.roamingPromosContainer = Utils.findRequiredView(source, R.id.roaming_promos_container, "field 'roamingPromosContainer'");
        target.listViewRoamingPostPromos = Utils.findRequiredViewAsType(source, R.id.listview_roaming_post_promos, "field 'listViewRoamingPostPromos'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progbarRoamingPost = null;
        target.roamingPromosContainer = null;
        target.listViewRoamingPostPromos = null;

        // Dropping the target marks this binding as cleared for the check above.
        this.target = null;
    }
}
