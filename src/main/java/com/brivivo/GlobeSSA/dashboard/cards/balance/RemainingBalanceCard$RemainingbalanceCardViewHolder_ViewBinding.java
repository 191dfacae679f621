/*
 * Wires the balance card's view holder to its layout. The constructor looks up each required view
 * by id, casts it to its field type and stores it on the target. It also attaches a debounced
 * click listener on the refresh icon that calls the holder's refresh method. unbind reverses this
 * by clearing every field and the listener, and it can run only once per binding, because a second
 * call finds no target and throws.
 */
package com.brivivo.GlobeSSA.dashboard.cards.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class RemainingBalanceCard$RemainingbalanceCardViewHolder_ViewBinding<T extends RemainingBalanceCard.RemainingbalanceCardViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ivRefresh so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View refreshView;

  @UiThread
  public RemainingBalanceCard$RemainingbalanceCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.cardContainer = Utils.findRequiredView(source, R.id.remainingbal_container, "field 'cardContainer'");
    target.updatingContainer = Utils.findRequiredView(source, R.id.updating_container, "field 'updatingContainer'");
    target.failedContainer = Utils.findRequiredView(source, R.id.failed_container, "field 'failedContainer'");
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.tvRemainingBal = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemainingBal'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // calls refresh once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.updatingContainer = null;
    target.failedContainer = null;
    target.tvRefreshTime = null;
    target.tvRemainingBal = null;
    target.ivRefresh = null;

    refreshView.setOnClickListener(null);
    refreshView = null;

    this.target = null;
  }
}
