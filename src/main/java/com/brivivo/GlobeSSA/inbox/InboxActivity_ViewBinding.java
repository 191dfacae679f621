/*
 * Binds the inbox screen's views into the activity's fields and wires the close button and list
 * item taps to its handlers, and unbind undoes both. The constructor looks up each view by id in
 * source and fails with the given description if a view is missing or has the wrong type. The
 * close click goes through a debouncing listener, and item clicks pass only the adapter view and
 * the position. unbind may run only once, and a second call throws.
 */
package com.brivivo.GlobeSSA.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class InboxActivity_ViewBinding<T extends InboxActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the listener after the activity's own field has been
   * nulled.
   */
  private View ivCloseView;

  private View listViewNotifView;

  @UiThread
  public InboxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarInbox = Utils.findRequiredViewAsType(source, R.id.toolbar_inbox, "field 'toolbarInbox'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickX'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickX();
      }
    });
    target.tvNoNotif = Utils.findRequiredViewAsType(source, R.id.tv_no_notif, "field 'tvNoNotif'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listview_notif, "field 'listViewNotif' and method 'onNotifItemClicked'");
    target.listViewNotif = Utils.castView(view, R.id.listview_notif, "field 'listViewNotif'", ListView.class);
    listViewNotifView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view and the position are forwarded; the clicked row view and the row
        // id are dropped.
        target.onNotifItemClicked(p0, p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so this guard makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarInbox = null;
    target.ivClose = null;
    target.tvNoNotif = null;
    target.listViewNotif = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ((AdapterView<?>) listViewNotifView).setOnItemClickListener(null);
    listViewNotifView = null;

    this.target = null;
  }
}
