/*
 * Connects the back-to-top image in a card's layout to the holder's backToTop method. The
 * constructor requires the view, keeps it in view2131624296 and installs a debouncing click
 * listener that calls target. unbind removes that listener and clears both references; a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class BackToTopCard$BacktoTopCardViewHolder_ViewBinding<T extends BackToTopCard.BacktoTopCardViewHolder> implements Unbinder {
  protected T target;

  private View view2131624296;

  @UiThread
  public BackToTopCard$BacktoTopCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_backtotop, "method 'backToTop'");
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131624296.setOnClickListener(null);
    view2131624296 = null;

    this.target = null;
  }
}
