/*
 * Connects the card's container view to the holder's redirectToPhoneApp method. The constructor
 * requires the view, keeps it in view2131624306 and installs a debouncing click listener calling
 * target. unbind removes that listener and clears both references; calling unbind twice throws
 * IllegalStateException because target is then null.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class GoSaktoCard$GoSaktoViewHolder_ViewBinding<T extends GoSaktoCard.GoSaktoViewHolder> implements Unbinder {
  protected T target;

  private View view2131624306;

  @UiThread
  public GoSaktoCard$GoSaktoViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gosakto_container, "method 'redirectToPhoneApp'");
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToPhoneApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131624306.setOnClickListener(null);
    view2131624306 = null;

    this.target = null;
  }
}
