/*
 * Binds a group header's holder to its views: the constructor looks up the container and the name
 * TextView in the inflated header and stores them in the holder's fields, and unbind clears them.
 * ButterKnife.bind finds this class by the holder's binary name plus the suffix.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class BasePromoExpandableListAdapter$PromoGroupsViewHolder_ViewBinding<T extends BasePromoExpandableListAdapter.PromoGroupsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BasePromoExpandableListAdapter$PromoGroupsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id fails here with an exception naming the field, so a layout change shows up at
    // bind time.
    target.promoItemGroupContainer = Utils.findRequiredView(source, R.id.promo_item_group_container, "field 'promoItemGroupContainer'");
    target.tvPromoItemGroupName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_group_name, "field 'tvPromoItemGroupName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promoItemGroupContainer = null;
    target.tvPromoItemGroupName = null;

    this.target = null;
  }
}
