/*
 * Binds the views of ExcessUsageCardViewHolder by resource ID and hooks the refresh icon's click
 * to its refresh method. The constructor fills each target field and fails if a required view is
 * absent or has the wrong type. unbind reverses this and may run only once, since a second call
 * throws.
 */
package com.brivivo.GlobeSSA.dashboard.cards.excessusage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class ExcessUsageCard$ExcessUsageCardViewHolder_ViewBinding<T extends ExcessUsageCard.ExcessUsageCardViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after target.ivRefresh has been cleared.
   */
  private View ivRefreshView;

  @UiThread
  public ExcessUsageCard$ExcessUsageCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cardContainer = Utils.findRequiredView(source, R.id.excessusage_container, "field 'cardContainer'");
    target.updatingContainer = Utils.findRequiredView(source, R.id.updating_container, "field 'updatingContainer'");
    target.failedContainer = Utils.findRequiredView(source, R.id.failed_container, "field 'failedContainer'");
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.tvCalls = Utils.findRequiredViewAsType(source, R.id.tv_calls, "field 'tvCalls'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOthers'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // One view serves both the ivRefresh field and the click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive together, so a quick
    // double tap triggers a single refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes this check fail on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.updatingContainer = null;
    target.failedContainer = null;
    target.tvRefreshTime = null;
    target.tvCalls = null;
    target.tvText = null;
    target.tvData = null;
    target.tvOthers = null;
    target.tvTotal = null;
    target.ivRefresh = null;

    // Removing the listener drops the reference that the anonymous listener holds to target.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;

    this.target = null;
  }
}
