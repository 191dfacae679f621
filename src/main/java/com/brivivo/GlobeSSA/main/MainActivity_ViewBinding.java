/*
 * Binds MainActivity's layout to the activity. The constructor looks up each view by id under a
 * root view, casts it and stores it in a field of the target. It also attaches click and
 * long-click listeners that forward to the target's handler methods. Views that carry listeners
 * are kept in private fields so unbind can detach them later. The constructor must run on the UI
 * thread once the layout exists under source. unbind may be called only once, because it clears
 * target and throws on a second call.
 */
package com.brivivo.GlobeSSA.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.inbox.customview.NotifIcon;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these holders keeps a view that got a listener, only so unbind can remove that
   * listener. The target's own fields are nulled separately.
   */
  private View ivNavRefreshView;

  private View tvDrawerAddAccntView;

  private View ivDashboardProfPicView;

  private View dashboardHeaderInfoContainerView;

  private View ivDashboardHeaderAddView;

  private View ivNotifView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is not found under source or the view has
    // another type. The quoted string names the field in that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Plain findRequiredView is used where the target field takes a View, so no cast is needed.
    target.titleSubtitleContainer = Utils.findRequiredView(source, R.id.title_subtitle_container, "field 'titleSubtitleContainer'");
    target.dashboardCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.dashboad_collapsing_toolbar, "field 'dashboardCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.notifIcon = Utils.findRequiredViewAsType(source, R.id.notif_icon, "field 'notifIcon'", NotifIcon.class);
    View view;
    // A view that both fills a field and gets a listener is found once as a View and then cast, so
    // the listener sits on the same object stored in the field. Here the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_nav_refresh, "field 'ivNavRefresh' and method 'refreshCards'");
    target.ivNavRefresh = Utils.castView(view, R.id.iv_nav_refresh, "field 'ivNavRefresh'", ImageView.class);
    ivNavRefreshView = view;
    // DebouncingOnClickListener drops a click that arrives before the main loop has run again
    // after the previous one, so a quick double tap reaches refreshCards only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the other click handlers are called without
        // arguments.
        target.refreshCards(p0);
      }
    });
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.tv_drawer_add_accnt, "field 'tvDrawerAddAccnt' and method 'goToAddAccountPage'");
    target.tvDrawerAddAccnt = Utils.castView(view, R.id.tv_drawer_add_accnt, "field 'tvDrawerAddAccnt'", TextView.class);
    tvDrawerAddAccntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddAccountPage();
      }
    });
    target.drawerAccntListContainer = Utils.findRequiredView(source, R.id.drawer_accntlist_container, "field 'drawerAccntListContainer'");
    target.listViewDrawerAccnts = Utils.findRequiredViewAsType(source, R.id.listview_drawer_accounts, "field 'listViewDrawerAccnts'", ListView.class);
    target.drawerAddAccntContainer = Utils.findRequiredView(source, R.id.drawer_add_accnt_container, "field 'drawerAddAccntContainer'");
    target.dashboardAppbar = Utils.findRequiredViewAsType(source, R.id.dashboard_appbar, "field 'dashboardAppbar'", AppBarLayout.class);
    target.ivProfileCover = Utils.findRequiredViewAsType(source, R.id.iv_dashboard_cover_image, "field 'ivProfileCover'", ImageView.class);
    target.dashboardCoverImgContainer = Utils.findRequiredView(source, R.id.dashboard_cover_image_container, "field 'dashboardCoverImgContainer'");
    target.dashboardHeaderContainer = Utils.findRequiredView(source, R.id.dashboard_header_container, "field 'dashboardHeaderContainer'");
    // This view gets both a click and a long-click listener, and unbind removes both.
    view = Utils.findRequiredView(source, R.id.iv_dashboard_header_prof_pic, "field 'ivDashboardProfPic', method 'goToAccountInfoPage', and method 'onLongClickProfilePic'");
    target.ivDashboardProfPic = Utils.castView(view, R.id.iv_dashboard_header_prof_pic, "field 'ivDashboardProfPic'", CircleImageView.class);
    ivDashboardProfPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAccountInfoPage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's result goes back to Android. True marks the long press as consumed, so no
        // click follows it when the finger lifts. False lets goToAccountInfoPage run as well.
        return target.onLongClickProfilePic(p0);
      }
    });
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_header_prof_name, "field 'tvProfileName'", TextView.class);
    target.tvBillingCycle = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_header_billing_cycle, "field 'tvBillingCycle'", TextView.class);
    target.tvProfileGreeting = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_header_greeting, "field 'tvProfileGreeting'", TextView.class);
    target.ivStoreSearch = Utils.findRequiredViewAsType(source, R.id.iv_store_search, "field 'ivStoreSearch'", ImageView.class);
    target.ivPromoSearch = Utils.findRequiredViewAsType(source, R.id.iv_promo_search, "field 'ivPromoSearch'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.etStoresSearch = Utils.findRequiredViewAsType(source, R.id.et_store_search, "field 'etStoresSearch'", FluxEditText.class);
    target.etPromoSearch = Utils.findRequiredViewAsType(source, R.id.et_promo_search, "field 'etPromoSearch'", FluxEditText.class);
    // No target field is bound for this view or the next two; they exist here only to forward
    // clicks. This one shares goToAccountInfoPage with the profile picture.
    view = Utils.findRequiredView(source, R.id.dashboard_header_info_container, "method 'goToAccountInfoPage'");
    dashboardHeaderInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAccountInfoPage();
      }
    });
    // A second route to goToAddAccountPage, alongside the drawer's add-account text.
    view = Utils.findRequiredView(source, R.id.iv_dashboard_header_add, "method 'goToAddAccountPage'");
    ivDashboardHeaderAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddAccountPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notif, "method 'goToNotifPage'");
    ivNotifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotifPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling this.target, so a repeat call stops here instead of
    // dereferencing holders that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to its view tree; code that reads them
    // after unbind sees null.
    target.drawerLayout = null;
    target.toolbar = null;
    target.titleSubtitleContainer = null;
    target.dashboardCollapsingToolbar = null;
    target.tvPageTitle = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSubtitle = null;
    target.notifIcon = null;
    target.ivNavRefresh = null;
    target.navigationView = null;
    target.tvDrawerAddAccnt = null;
    target.drawerAccntListContainer = null;
    target.listViewDrawerAccnts = null;
    target.drawerAddAccntContainer = null;
    target.dashboardAppbar = null;
    target.ivProfileCover = null;
    target.dashboardCoverImgContainer = null;
    target.dashboardHeaderContainer = null;
    target.ivDashboardProfPic = null;
    target.tvProfileName = null;
    target.tvBillingCycle = null;
    target.tvProfileGreeting = null;
    target.ivStoreSearch = null;
    target.ivPromoSearch = null;
    target.content = null;
    target.etStoresSearch = null;
    target.etPromoSearch = null;

    // Listeners are removed before the holders are cleared. Each anonymous listener refers to
    // target, so a listener left on a view would keep the activity reachable from that view.
    ivNavRefreshView.setOnClickListener(null);
    ivNavRefreshView = null;
    tvDrawerAddAccntView.setOnClickListener(null);
    tvDrawerAddAccntView = null;
    ivDashboardProfPicView.setOnClickListener(null);
    ivDashboardProfPicView.setOnLongClickListener(null);
    ivDashboardProfPicView = null;
    dashboardHeaderInfoContainerView.setOnClickListener(null);
    dashboardHeaderInfoContainerView = null;
    ivDashboardHeaderAddView.setOnClickListener(null);
    ivDashboardHeaderAddView = null;
    ivNotifView.setOnClickListener(null);
    ivNotifView = null;

    this.target = null;
  }
}
