/*
 * Connects ViewBillDetailsDialog's three text fields and its two click handlers to views in the
 * inflated layout, and removes those connections on unbind. The constructor looks up each view by
 * id and fails if a view is missing or of the wrong type. It keeps the two clickable views in
 * fields so that unbind can detach their listeners later.
 */
package com.brivivo.GlobeSSA.dashboard.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class ViewBillDetailsDialog_ViewBinding<T extends ViewBillDetailsDialog> implements Unbinder {
  protected T target;

  private View view2131624381;

  private View view2131624380;

  @UiThread
  public ViewBillDetailsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDialogDate = Utils.findRequiredViewAsType(source, R.id.tv_dialog_date, "field 'tvDialogDate'", FluxTextView.class);
    target.tvDialogCharges = Utils.findRequiredViewAsType(source, R.id.tv_dialog_charges, "field 'tvDialogCharges'", FluxTextView.class);
    target.tvDialogOverdue = Utils.findRequiredViewAsType(source, R.id.tv_dialog_overdue, "field 'tvDialogOverdue'", FluxTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bill_details_dialog_close, "method 'onClick'");
    view2131624381 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_details_dialog_paperless, "method 'onClickPaperless'");
    view2131624380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaperless(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogDate = null;
    target.tvDialogCharges = null;
    target.tvDialogOverdue = null;

    // The listeners are removed before the fields are cleared, so the views no longer reach the
    // dialog through the anonymous listeners.
    view2131624381.setOnClickListener(null);
    view2131624381 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;

    this.target = null;
  }
}
