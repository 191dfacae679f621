/*
 * Binds the balance card holder's fields to views in an inflated card layout and attaches click
 * handlers, then detaches them again on unbind. The constructor looks up each view by id and
 * assigns it to the holder's fields. It routes taps on the bill-details button and the refresh
 * icon to the holder's viewBillDetails and refresh methods. The two clickable views are also kept
 * here, so that unbind can remove their listeners. unbind must run at most once per instance.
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

public class TotalAmountDueCard$TotalAmountDueCardViewHolder_ViewBinding<T extends TotalAmountDueCard.TotalAmountDueCardViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; set to null by unbind, which is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Bill-details button, kept only so unbind can remove its click listener.
   */
  private View view2131624323;

  /**
   * Refresh icon, kept for the same reason as the field above.
   */
  private View view2131624307;

  @UiThread
  public TotalAmountDueCard$TotalAmountDueCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id, and the quoted text names the
    // field in that error.
    target.cardContainer = Utils.findRequiredView(source, R.id.totalamountdue_container, "field 'cardContainer'");
    target.updatingContainer = Utils.findRequiredView(source, R.id.updating_container, "field 'updatingContainer'");
    target.failedContainer = Utils.findRequiredView(source, R.id.failed_container, "field 'failedContainer'");
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.tvPhpLbl = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_php, "field 'tvPhpLbl'", TextView.class);
    target.tvOutstanding = Utils.findRequiredViewAsType(source, R.id.tv_outstanding, "field 'tvOutstanding'", TextView.class);
    target.ivZeroAnim = Utils.findRequiredViewAsType(source, R.id.iv_zero_anim, "field 'ivZeroAnim'", ImageView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_duedate, "field 'tvDueDate'", TextView.class);
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now_button, "field 'tvPayNow'", TextView.class);
    target.tvOutstandingBalNote = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_bal_note, "field 'tvOutstandingBalNote'", TextView.class);
    target.ivBillDetailsDivider = Utils.findRequiredViewAsType(source, R.id.iv_view_billdetails_divider, "field 'ivBillDetailsDivider'", ImageView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_view_billdetails_btn, "field 'tvViewDetails' and method 'viewBillDetails'");
    target.tvViewDetails = Utils.castView(view, R.id.tv_view_billdetails_btn, "field 'tvViewDetails'", TextView.class);
    view2131624323 = view;
    // The debouncing listener ignores taps that follow another click too closely, so a double tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBillDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624307 = view;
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
    // A second unbind call, or one after construction failed to store a target, throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.updatingContainer = null;
    target.failedContainer = null;
    target.tvRefreshTime = null;
    target.tvPhpLbl = null;
    target.tvOutstanding = null;
    target.ivZeroAnim = null;
    target.tvDueDate = null;
    target.tvPayNow = null;
    target.tvOutstandingBalNote = null;
    target.ivBillDetailsDivider = null;
    target.tvViewDetails = null;
    target.ivRefresh = null;

    // Removing the listener first matters because the anonymous listener holds the target, and the
    // view would otherwise keep it reachable.
    view2131624323.setOnClickListener(null);
    view2131624323 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
