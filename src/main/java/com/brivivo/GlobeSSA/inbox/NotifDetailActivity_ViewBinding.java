/*
 * Binds the detail screen's toolbar, text views and back button into the activity's fields and
 * sends back taps through a debouncing listener to onBackButtonClicked. Each lookup fails with the
 * given description if the id is missing or the view has another type. unbind clears the fields,
 * detaches the listener and may run only once.
 */
package com.brivivo.GlobeSSA.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class NotifDetailActivity_ViewBinding<T extends NotifDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field so that unbind can remove the click listener.
   */
  private View ivNotifDetailBackView;

  @UiThread
  public NotifDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarNotifDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_notif_detail, "field 'toolbarNotifDetail'", Toolbar.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_notifdetail_sender, "field 'tvSender'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_notifdetail_date, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_notifdetail_msg, "field 'tvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_notifdetail_back, "field 'ivNotifDetailBack' and method 'onBackButtonClicked'");
    target.ivNotifDetailBack = Utils.castView(view, R.id.iv_notifdetail_back, "field 'ivNotifDetailBack'", ImageView.class);
    ivNotifDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarNotifDetail = null;
    target.tvSender = null;
    target.tvDate = null;
    target.tvMessage = null;
    target.ivNotifDetailBack = null;

    ivNotifDetailBackView.setOnClickListener(null);
    ivNotifDetailBackView = null;

    this.target = null;
  }
}
