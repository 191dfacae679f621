/*
 * Connects SubscribeToPromosActivity's annotated fields and handlers to views found in a source
 * view. The constructor looks up each id, casts the view to the field's type and, for the five
 * clickable views, installs a listener that calls the matching activity method. It keeps those
 * five views so that unbind can detach their listeners. unbind nulls every field and listener, and
 * it may run only once.
 */
package com.brivivo.GlobeSSA.accntinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class SubscribeToPromosActivity_ViewBinding<T extends SubscribeToPromosActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. It is null after unbind, which is how a
   * second call is detected.
   */
  protected T target;

  /**
   * This and the next four fields keep the views that received listeners, so unbind can remove
   * them. All five are set in the constructor.
   */
  private View view2131624180;

  private View view2131624181;

  private View view2131624276;

  private View view2131624282;

  private View view2131624152;

  /**
   * Utils.findRequiredView throws if an id is not found in source, and the message includes the
   * quoted description. The layout must therefore contain every id looked up here.
   */
  @UiThread
  public SubscribeToPromosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarSubsPromos = Utils.findRequiredViewAsType(source, R.id.toolbar_subs_promos, "field 'toolbarSubsPromos'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_search, "field 'ivPromoSearch' and method 'onClickSearch'");
    target.ivPromoSearch = Utils.castView(view, R.id.iv_promo_search, "field 'ivPromoSearch'", ImageView.class);
    view2131624181 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onClickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_promo_search_clear_text, "field 'ivPromoClearText' and method 'onClickClearSearchText'");
    target.ivPromoClearText = Utils.castView(view, R.id.iv_promo_search_clear_text, "field 'ivPromoClearText'", ImageView.class);
    view2131624180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearchText();
      }
    });
    target.etPromoSearch = Utils.findRequiredViewAsType(source, R.id.et_promo_search, "field 'etPromoSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.listview_promostype, "field 'listViewPromosType' and method 'onPromoGroupItemClick'");
    target.listViewPromosType = Utils.castView(view, R.id.listview_promostype, "field 'listViewPromosType'", ListView.class);
    view2131624276 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onPromoGroupItemClick(p0, p2);
      }
    });
    target.promosDetailsContainer = Utils.findRequiredView(source, R.id.promos_details_container, "field 'promosDetailsContainer'");
    target.tvNoPromo = Utils.findRequiredViewAsType(source, R.id.tv_no_promo, "field 'tvNoPromo'", TextView.class);
    target.progressBarPromo = Utils.findRequiredViewAsType(source, R.id.progbar_promo, "field 'progressBarPromo'", ProgressBar.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_listview_promos, "field 'expandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_listview_dim, "field 'ivPromoListViewDim' and method 'onClickPromoDim'");
    target.ivPromoListViewDim = Utils.castView(view, R.id.iv_promo_listview_dim, "field 'ivPromoListViewDim'", ImageView.class);
    view2131624282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromoDim();
      }
    });
    target.noMatchPromo = Utils.findRequiredView(source, R.id.no_match_promo, "field 'noMatchPromo'");
    // iv_close has a handler but no field. A tap runs onBackPressed with the same checks as the
    // system back key.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onBackPressed'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because target was nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarSubsPromos = null;
    target.tvToolbarTitle = null;
    target.ivPromoSearch = null;
    target.ivPromoClearText = null;
    target.etPromoSearch = null;
    target.listViewPromosType = null;
    target.promosDetailsContainer = null;
    target.tvNoPromo = null;
    target.progressBarPromo = null;
    target.expandableListView = null;
    target.ivPromoListViewDim = null;
    target.noMatchPromo = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // handlers that point at the activity.
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    ((AdapterView<?>) view2131624276).setOnItemClickListener(null);
    view2131624276 = null;
    view2131624282.setOnClickListener(null);
    view2131624282 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    // Cleared last. This marks the bindings as released.
    this.target = null;
  }
}
