/*
 * Runs the app's main screen: a navigation drawer, a collapsing dashboard app bar, and a set of
 * MainFragment pages that are all added once and then switched by showing one page and hiding the
 * rest. The activity implements MainView, so the user, account list and page set arrive through
 * callbacks such as onDisplayUserInfo, onDisplayDrawerAccntList and addMainFragments, while
 * resume, account choice and toolbar display decisions go to MainPresenter. currentFragmentId is
 * the shared state that back handling, app bar scrolling, toolbar icons and the refresh button all
 * read. The drawer header flips between the menu and a list of saved accounts, and picking an
 * account pushes that user into every page. A long press on the drawer picture runs a permission
 * check, then the gallery or camera, then a crop, and saves the new photo path on the stored user.
 */
package com.brivivo.GlobeSSA.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.accntinfo.util.CropImageHandler;
import com.brivivo.GlobeSSA.accntinfo.util.ProfileImageHandler;
import com.brivivo.GlobeSSA.apps.AppsFragment;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.constants.PermissionsConstants;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.dashboard.DashboardFragment;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefreshable;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestFragment;
import com.brivivo.GlobeSSA.helpandsupport.HelpAndSupportFragment;
import com.brivivo.GlobeSSA.inbox.InboxActivity;
import com.brivivo.GlobeSSA.inbox.customview.NotifIcon;
import com.brivivo.GlobeSSA.login.LoginActivity;
import com.brivivo.GlobeSSA.main.adapter.AccountsAdapter;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.navigation.NavigationActivityCoachProcessor;
import com.brivivo.GlobeSSA.notification.NotifBroadcastReceiver;
import com.brivivo.GlobeSSA.notification.Notifiable;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.fragment.SubscribePromosFragment;
import com.brivivo.GlobeSSA.settings.SettingsFragment;
import com.brivivo.GlobeSSA.shareaload.ShareALoadFragment;
import com.brivivo.GlobeSSA.storelocator.StoreLocatorFragment;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.whatsnew.WhatsNewFragment;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends GServicesBaseActivity implements MainView,
                                                                  AppBarLayout.OnOffsetChangedListener,
                                                                  NavigationView.OnNavigationItemSelectedListener,
                                                                  DashboardCardRefresher,
                                                                  ProfileImageHandler,
                                                                  Notifiable, View.OnClickListener {
    /**
     * Created on a profile picture long press, or in onActivityResult when a photo result arrives
     * while it is still null. The camera, gallery and crop steps all use this one instance, so the
     * image paths it records carry over from one result to the next.
     */
    private CropImageHandler cropImageHandler;
    /**
     * Identifier of the page now shown, always compared case-insensitively. It starts as the
     * dashboard, which is the page addMainFragments leaves visible.
     */
    private String currentFragmentId = "DASHBOARD_FRAG";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.et_store_search)
    FluxEditText etStoresSearch;
    @BindView(R.id.iv_store_search)
    ImageView ivStoreSearch;
    @BindView(R.id.iv_promo_search)
    ImageView ivPromoSearch;
    @BindView(R.id.et_promo_search)
    FluxEditText etPromoSearch;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.dashboad_collapsing_toolbar)
    CollapsingToolbarLayout dashboardCollapsingToolbar;
    @BindView(R.id.dashboard_appbar)
    AppBarLayout dashboardAppbar;
    @BindView(R.id.dashboard_cover_image_container)
    View dashboardCoverImgContainer;
    @BindView(R.id.dashboard_header_container)
    View dashboardHeaderContainer;
    @BindView(R.id.iv_dashboard_header_prof_pic)
    CircleImageView ivDashboardProfPic;
    @BindView(R.id.tv_dashboard_header_prof_name)
    TextView tvProfileName;
    @BindView(R.id.tv_dashboard_header_greeting)
    TextView tvProfileGreeting;
    @BindView(R.id.tv_dashboard_header_billing_cycle)
    TextView tvBillingCycle;
    @BindView(R.id.iv_dashboard_cover_image)
    ImageView ivProfileCover;
    @BindView(R.id.iv_nav_refresh)
    ImageView ivNavRefresh;
    @BindView(R.id.title_subtitle_container)
    View titleSubtitleContainer;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.notif_icon)
    NotifIcon notifIcon;
    @BindView(R.id.drawer_accntlist_container)
    View drawerAccntListContainer;
    @BindView(R.id.listview_drawer_accounts)
    ListView listViewDrawerAccnts;
    @BindView(R.id.drawer_add_accnt_container)
    View drawerAddAccntContainer;
    @BindView(R.id.tv_drawer_add_accnt)
    TextView tvDrawerAddAccnt;

    TextView tvDrawerAccntName;
    TextView tvDrawerAccntNum;
    ImageView ivDrawerAccntPic;
    ImageView ivDrawerAccntToggle;

    /**
     * Starts false, so the first toggle or the first drawer close inflates the menu and hides the
     * account list. Each showAccountList call flips it.
     */
    private boolean isShowingNav; //true : menu, false : account list

    private MainPresenter presenter;
    private User user;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Filled by addMainFragments. onSelectUser and showFragmentById loop over it, so
     * addMainFragments must run before either of them.
     */
    List<MainFragment> mainFragments;

    /**
     * The dashboard page, kept so the refresh button and checkAllowRefreshAll can reach it. It
     * stays null until addMainFragments runs, and each use checks for that.
     */
    private DashboardCardRefreshable refreshable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        View headerLayout = navigationView.inflateHeaderView(R.layout.drawer_nav_header);
        tvDrawerAccntName = (TextView) ButterKnife.findById(headerLayout, R.id.tv_drawer_accnt_name);
        tvDrawerAccntNum = (TextView) ButterKnife.findById(headerLayout, R.id.tv_drawer_accnt_num);
        ivDrawerAccntPic = (ImageView) ButterKnife.findById(headerLayout, R.id.iv_drawer_accnt_pic);
        ivDrawerAccntToggle = (ImageView) ButterKnife.findById(headerLayout, R.id.iv_drawer_accnt_toggle);

        // All four header views share this activity's onClick, which flips the drawer between the
        // menu and the account list.
        tvDrawerAccntName.setOnClickListener(this);
        tvDrawerAccntNum.setOnClickListener(this);
        ivDrawerAccntPic.setOnClickListener(this);
        ivDrawerAccntToggle.setOnClickListener(this);

        setSupportActionBar(toolbar);

        // Passing 0 for both string ids gives the toggle no open or close accessibility
        // description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // When the drawer closes while the account list is shown, this fakes a toggle tap
                // so the next open starts on the menu.
                if(!isShowingNav) {
                    ivDrawerAccntToggle.callOnClick();
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // On each full open, this runs the drawer coach step and drops the keyboard from
                // either search field so it does not stay over the drawer.
                NavigationActivityCoachProcessor.processV7CoachDrawer(MainActivity.this);
                OSUtil.hideSoftInputKeyboard(MainActivity.this, etStoresSearch);
                OSUtil.hideSoftInputKeyboard(MainActivity.this, etPromoSearch);

            }
        };

        // Syncs the hamburger icon with the drawer's current state, then registers the toggle so
        // it follows later slides.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);

        presenter = new MainPresenter(this, this);

        // onOffsetChanged uses the app bar offset to show the toolbar's name and number only when
        // the bar is fully collapsed.
        dashboardAppbar.addOnOffsetChangedListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        processCoach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from account info, login or the inbox. The
        // notification badge is recounted because messages may have arrived while the screen was
        // away, and a new receiver is registered through the base class.
        presenter.onResume();
        if(notifIcon != null) {
            notifIcon.readjustNotifCount();
        }
        registerNotifyReceiver(new NotifBroadcastReceiver(this));
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: an open drawer closes first; on the dashboard an
        // exit prompt appears; any other page returns to the dashboard.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if(currentFragmentId.equalsIgnoreCase("DASHBOARD_FRAG")) {
            showExitPrompt();
        } else {
            showFragmentById("DASHBOARD_FRAG");
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // All four colours come from the same stored theme hex. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        dashboardCoverImgContainer.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        dashboardCollapsingToolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        dashboardCollapsingToolbar.setContentScrimColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void onDisplayUserInfo(User user) {
        // Kept for the account info page, the crop handler and the database update after a crop.
        this.user = user;
        tvProfileName.setText(user.getNickName());
        tvProfileGreeting.setText(getResources().getString(R.string.nav_appbar_greeting));

        tvDrawerAccntName.setText(user.getNickName());
        tvDrawerAccntNum.setText(user.getMobileNumber());

        tvBillingCycle.setText(user.getMobileNumber());
        tvToolbarTitle.setText(user.getNickName());
        tvToolbarSubtitle.setText(user.getMobileNumber());

        // Placeholders are used when the path is empty or the file no longer exists. The cover
        // image is cleared instead of given a placeholder.
        File photoFile = new File(user.getPhotoPath());
        if(TextUtils.isEmpty(user.getPhotoPath()) || !photoFile.exists()) {
            ivDashboardProfPic.setImageResource(R.drawable.profile_106_placeholder);
            ivProfileCover.setImageDrawable(null);
            ivDrawerAccntPic.setImageResource(R.drawable.profile_106_placeholder);
        } else {
            displayUserPic(user.getPhotoPath());
        }


    }

    public void processCoach() {
        NavigationActivityCoachProcessor.processV7Coach(this);
    }

    private void displayUserPic(String photoPath) {
        // Memory and disk caching are both off, so each call reads the file as it is now and not
        // an earlier cached image; this matters after a new crop changes the picture.
        Glide.with(this).load(photoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDashboardProfPic);
        Glide.with(this).load(photoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivProfileCover);
        Glide.with(this).load(photoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDrawerAccntPic);
    }

    @Override
    public void onDisplayDrawerAccntList(List<User> users) {
        // Tapping an account hands it to the presenter and closes the drawer; the drawer's close
        // callback then restores the menu.
        listViewDrawerAccnts.setAdapter(new AccountsAdapter(this, users));
        listViewDrawerAccnts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onSelectUser((User) parent.getItemAtPosition(position));
                drawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public void onSelectUser(User user) {
        // Stores the chosen number as the current user, then gives that user to every page,
        // including pages that were built without one.
        UserSharedPrefs.setCurrentUserMsisdn(user.getMobileNumber());

        for(MainFragment mainFragment: mainFragments) {
            mainFragment.setUser(user);
        }

        //Automatically reload dashboard page
        showFragmentById("DASHBOARD_FRAG");

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset goes from 0 when expanded down to minus the scroll range. With a range of
        // 300, any offset above -300 hides the toolbar info; only at exactly -300, and only on the
        // dashboard, is it shown.
        if(verticalOffset > (appBarLayout.getTotalScrollRange() * -1)){
            presenter.displayToolbarUserInfo(false);
        } else if(currentFragmentId.equalsIgnoreCase("DASHBOARD_FRAG")) {
            presenter.displayToolbarUserInfo(true);
        }
    }

    @Override
    public void toggleDisplayToolbarUserInfo(User user, boolean show) {
        // When shown, the toolbar takes the theme colour and the title block appears. When hidden,
        // the toolbar goes transparent so the cover behind it stays visible.
        if(show) {
            toolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
            titleSubtitleContainer.setVisibility(View.VISIBLE);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            titleSubtitleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }



    /**
     * Passes the user from the last onDisplayUserInfo or the last crop save under the extra key
     * "user".
     */
    @OnClick({R.id.drawer_accnt_pic, R.id.drawer_accnt_details})
    public void goToAccountInfoPage() {
        Intent intent = new Intent(this, AccountInfoActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
        overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }


    /**
     * Opens login with the "extraAddMobtel" extra set to an empty string, using the same push
     * animation as the account page.
     */
    @OnClick({R.id.drawer_add_accnt_container, R.id.tv_drawer_add_accnt})
    public void goToAddAccountPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extraAddMobtel", "");
        startActivity(intent);
        overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    /**
     * Opens the inbox with the modal up and down animations instead of the push pair.
     */
    @OnClick(R.id.notif_icon)
    public void goToNotifPage() {
        Intent intent = new Intent(this, InboxActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.modal_up, R.anim.modal_down);
    }

    /**
     * Showing the list clears the menu items and reveals the list container. Going back
     * re-inflates the whole menu from resources, since the clear removed it. The toggle icon sits
     * at 180 degrees while the list is shown and at 0 for the menu.
     */
    private void showAccountList() {
        if(isShowingNav) {
            navigationView.getMenu().clear();
            drawerAccntListContainer.setVisibility(View.VISIBLE);

            ivDrawerAccntToggle.setRotation(180);
            isShowingNav = false;
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.menu_main_drawer);

            drawerAccntListContainer.setVisibility(View.GONE);
            ivDrawerAccntToggle.setRotation(0);
            isShowingNav = true;
        }
    }

    /**
     * The title view is made visible on every call, since pages switched by showFragmentById set
     * their title here.
     */
    public void setPageTitle(String title) {
        tvPageTitle.setText(title);
        tvPageTitle.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each menu id maps to one page identifier. An id with no match shows nothing new, but the
        // drawer still closes and returning true still marks the item as selected.
        if (id == R.id.nav_home) {
            showFragmentById("DASHBOARD_FRAG");
        } else if (id == R.id.nav_accountservices) {
            showFragmentById("SELFSERVICE_FRAG");
        } else if (id == R.id.nav_promos) {
            showFragmentById("PROMOS_FRAG");
        } else if (id == R.id.nav_store_locator) {
            showFragmentById("STORE_LOCATOR_FRAG");
        } else if (id == R.id.nav_shareaload) {
            showFragmentById("SHAREALOAD_FRAG");
        } else if (id == R.id.nav_apps) {
            showFragmentById("APPS_FRAG");
        }  else if (id == R.id.nav_featured_content) {
            showFragmentById("WHATSNEW_FRAG");
        } else if (id == R.id.nav_help_support) {
            showFragmentById("HELP_SUPPORT_FRAG");
        } else if (id == R.id.nav_settings) {
            showFragmentById("SETTINGS_FRAG");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        drawerLayout.closeDrawers();

        return true;
    }

    @Override
    public void addMainFragments(User user) {
        // Builds nine pages. Only the dashboard, promos and settings pages receive the user here;
        // the rest get one only through onSelectUser.
        mainFragments = new ArrayList<>();
        DashboardFragment dashboardFragment = DashboardFragment.newInstance(user, this);
        // The dashboard doubles as the refresh target for the refresh button and
        // checkAllowRefreshAll.
        refreshable = dashboardFragment;

        mainFragments.add(dashboardFragment);
        mainFragments.add(SubscribePromosFragment.newInstance(user));
        mainFragments.add(SettingsFragment.newInstance(user));
        mainFragments.add(StoreLocatorFragment.newInstance());
        mainFragments.add(HelpAndSupportFragment.newInstance());
        mainFragments.add(WhatsNewFragment.newInstance());
        mainFragments.add(AppsFragment.newInstance());
        mainFragments.add(ShareALoadFragment.newInstance());
        mainFragments.add(ServicesRequestFragment.newInstance());

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // Everything happens in one transaction. Each page is added to the content frame, and
        // every page except the dashboard is hidden. The dashboard goes through replace instead,
        // so it is the visible page after the commit.
        for(MainFragment mainFragment: mainFragments) {
            transaction.add(R.id.content, mainFragment);
            if(mainFragment instanceof DashboardFragment) {
                transaction.replace(R.id.content, mainFragment);
            } else {
                transaction.hide(mainFragment);
            }
        }
        transaction.commit();
    }

    private void showFragmentById(@NonNull String id) {
        // Choosing the page already shown does nothing. So the dashboard setup below (expand,
        // scrim, refresh check) runs only when switching to the dashboard from another page.
        if(!id.equalsIgnoreCase(currentFragmentId)) {

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            for(MainFragment mainFragment: mainFragments) {
                // Every page whose identifier matches is shown and sets the page title, and every
                // other page is hidden. If none match, all pages are hidden, yet currentFragmentId
                // still takes the new id.
                if(mainFragment.getIdentifier().equalsIgnoreCase(id)) {
                    if(mainFragment instanceof DashboardFragment) {
                        // Switching back to the dashboard expands the bar and scrolls its cards to
                        // the top before it is shown.
                        backToTop((DashboardCardRefreshable) mainFragment);
                    }
                    setPageTitle(mainFragment.getFragmentDisplayTitle());
                    transaction.show(mainFragment);
                } else {
                    transaction.hide(mainFragment);
                }
            }
            transaction.commit();
            currentFragmentId = id;

            // The app bar's drag callback is replaced on each switch. Dragging is allowed only on
            // the dashboard, so other pages keep the bar collapsed.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) dashboardAppbar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)params.getBehavior();
            if(id.equalsIgnoreCase("DASHBOARD_FRAG")) {
                // On the dashboard the toolbar info is hidden, the bar expands, the cover and
                // header reappear, and the refresh button is re-evaluated for the current page.
                presenter.displayToolbarUserInfo(false);
                dashboardAppbar.setExpanded(true);
                updateCollapsingToolbarViews(false, android.R.color.transparent);
                titleSubtitleContainer.setVisibility(View.VISIBLE);
                checkAllowRefreshAll();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            } else {
                // Other pages collapse the bar, hide the cover and header, and use the theme
                // colour as the scrim so the collapsed bar matches the toolbar.
                dashboardAppbar.setExpanded(false);
                updateCollapsingToolbarViews(true, Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
                titleSubtitleContainer.setVisibility(View.GONE);
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            }

            // Runs after currentFragmentId is updated, so the icons match the new page.
            updateToolbarIcons(id);
        }
    }

    private void updateToolbarIcons(@NonNull String id) {
        // Store locator and promos each show their own search icon in place of the notification
        // icon. The dashboard branch leaves the refresh button alone because checkAllowRefreshAll
        // has already set it; every other page hides both the store search and refresh.
        if(id.equalsIgnoreCase("STORE_LOCATOR_FRAG")) {
            notifIcon.setVisibility(View.GONE);
            ivStoreSearch.setVisibility(View.VISIBLE);
            ivNavRefresh.setVisibility(View.GONE);

        } else if(id.equalsIgnoreCase("PROMOS_FRAG")) {
            notifIcon.setVisibility(View.GONE);
            ivPromoSearch.setVisibility(View.VISIBLE);
            ivNavRefresh.setVisibility(View.GONE);
        } else if(id.equalsIgnoreCase("DASHBOARD_FRAG")) {
            notifIcon.setVisibility(View.VISIBLE);
            ivStoreSearch.setVisibility(View.GONE);
        } else {
            notifIcon.setVisibility(View.VISIBLE);
            ivStoreSearch.setVisibility(View.GONE);
            ivNavRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * A colour of 0 leaves the scrim unchanged. INVISIBLE keeps the cover and header in the layout
     * while hiding them. The content view's own layout params are set again and a layout is
     * requested so it is measured again against the new app bar state.
     */
    private void updateCollapsingToolbarViews(boolean hide, int color) {
        View contentView = findViewById(R.id.content);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentView.getLayoutParams();

        if(hide) {
            if(color != 0)
                dashboardCollapsingToolbar.setContentScrimColor(color);
            dashboardCoverImgContainer.setVisibility(View.INVISIBLE);
            dashboardHeaderContainer.setVisibility(View.INVISIBLE);
        } else {
            if(color != 0)
                dashboardCollapsingToolbar.setContentScrimColor(color);
            dashboardCoverImgContainer.setVisibility(View.VISIBLE);
            dashboardHeaderContainer.setVisibility(View.VISIBLE);
        }
        contentView.setLayoutParams(params);
        contentView.requestLayout();
    }

    @OnClick(R.id.iv_nav_refresh)
    @Override
    public void refreshCards(View view) {
        // Asks the dashboard to refresh its cards and disables the button, so it cannot be tapped
        // again until showRefreshCardButton re-enables it.
        if(refreshable != null){
            refreshable.refreshCards();
        }
        view.setEnabled(false);
    }

    @Override
    public void checkAllowRefreshAll() {
        if(refreshable != null) {
            // The button appears only when the dashboard allows a full refresh and is also the
            // current page. If refreshable is still null, nothing changes.
            boolean allowRefresh = refreshable.allowRefreshAllCards();
            if(allowRefresh && currentFragmentId.equalsIgnoreCase("DASHBOARD_FRAG")) {
                showRefreshCardButton();
            } else {
                hideRefreshCardButton();
            }
        }
    }

    @Override
    public void cancelRefreshTimers(DashboardCardRefreshable refreshable) {
        refreshable.cancelRefreshTimers();
    }

    @Override
    public void showRefreshCardButton() {
        // Posted to the UI thread, so this and hideRefreshCardButton can be called from other
        // threads, such as refresh timers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivNavRefresh.setVisibility(View.VISIBLE);
                ivNavRefresh.setEnabled(true);
            }
        });
    }

    @Override
    public void hideRefreshCardButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any running animation on the icon is stopped before it is hidden.
                ivNavRefresh.clearAnimation();
                ivNavRefresh.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void backToTop(DashboardCardRefreshable refreshable) {
        // Animates the bar open, then lets the dashboard scroll its own content to the top.
        dashboardAppbar.setExpanded(true, true);
        refreshable.backToTop();
    }

    @OnLongClick(R.id.drawer_accnt_pic)
    public boolean onLongClickProfilePic(View view) {
        // A photo change needs write-storage permission; without it, permission is requested.
        // Returning true consumes the long press, so no click follows it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // A new handler is made on each long press and holds the current user.
            cropImageHandler = new CropImageHandler(this, this, user);
            cropImageHandler.showImageSelectPopupMenu(view);
        } else {
            askPhotoPermission();
        }
        return true;
    }

    @Override
    public void throwGalleryIntent() {
        // Lowers the stored visit count by one before leaving for the gallery; the camera path
        // below does the same.
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, PermissionsConstants.REQUEST_CODE_GALLERY);
    }

    @Override
    public void throwCameraIntent() {
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If the image file cannot be created, the error is printed, photoFile stays null, and
            // the camera is not launched.
            try {
                photoFile = cropImageHandler.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
                // returning it in the result intent. That is why the camera branch in
                // onActivityResult reads getCameraImagePath and ignores data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                startActivityForResult(takePictureIntent, PermissionsConstants.REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public void askPhotoPermission() {
        // onRequestPermissionsResult only calls super, so after granting the user has to
        // long-press the picture again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsConstants.PERMISSION_ACCESS_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the handler with the current user when any of the three photo request codes
        // arrives and it is missing.
        if (cropImageHandler == null && (requestCode == PermissionsConstants.REQUEST_CODE_CAMERA || requestCode == PermissionsConstants.REQUEST_CODE_GALLERY
                || requestCode == Crop.REQUEST_CROP)) {
            cropImageHandler = new CropImageHandler(this, this, user);
        }
        // The gallery pick needs a non-null intent. The camera and crop results are handed to the
        // crop handler.
        if(requestCode == PermissionsConstants.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && null != data) {
            // The picked image's content Uri goes straight to the crop step.
            Uri selectedImage = data.getData();
            cropImageHandler.beginCrop(selectedImage, this);
        } else if (requestCode == PermissionsConstants.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Needs cropImageHandler, which the profile picture long press creates, or the check
            // above after the activity was recreated.
            Uri uriPath = Uri.parse("file://" + cropImageHandler.getCameraImagePath());
            cropImageHandler.beginCrop(uriPath, this);
        } else if(requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            //Handle Crop
            cropImageHandler.handleCrop(resultCode, data);

            // The three picture views reload from the handler's photo path once handleCrop has
            // run.
            displayUserPic(cropImageHandler.getPhotoPath());

            //Save user info to db
            UserDao userDao = UserDao.getInstance();
            // Loads the stored record by mobile number, sets the new path and saves it. It then
            // replaces the field, so later account info visits carry the new path.
            User userResult = userDao.findUserByNumber(user.getMobileNumber());
            userResult.setPhotoPath(cropImageHandler.getPhotoPath());
            userResult.save();

            user = userResult;
        }
    }

    private void showExitPrompt() {
        // The exit prompt appears only when this activity is the task root. Otherwise the normal
        // back behaviour returns to the activity below it. Yes finishes the activity and cancel
        // does nothing.
        if(isTaskRoot()) {
            GServicesAlertBuilder.create(this, getString(R.string.dialog_exit_prompt)
                    , getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Animated expand of the dashboard app bar, available to callers outside this activity.
     */
    public void expandDashboardAppbar() {
        dashboardAppbar.setExpanded(true, true);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities
     * above it are closed and that instance receives the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Called through Notifiable to recount the badge, with the same null check as onResume.
     */
    @Override
    public void notifyNewMessage() {
        if(notifIcon != null) {
            notifIcon.readjustNotifCount();
        }
    }

    @Override
    public void onClick(View v) {
        // All four header views share one action: flip the drawer between the menu and the account
        // list.
        switch (v.getId()) {
            case R.id.iv_drawer_accnt_pic:
            case R.id.tv_drawer_accnt_name:
            case R.id.tv_drawer_accnt_num:
            case R.id.iv_drawer_accnt_toggle:
                showAccountList();
                break;
        }
    }
}
