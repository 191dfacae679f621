/*
 * Shows one user's account as two tabs in a ViewPager: a profile tab, plus a promos tab for
 * prepaid plans or a plan details tab for postpaid plans. The plan type comes from the User passed
 * in the intent. AccountInfoPresenter decides which toolbar buttons each tab shows and calls back
 * through the AccountInfoView methods implemented here. The edit icon turns on edit mode, cancel
 * or done turns it off, and done writes changed names back through UserDao. The user field and the
 * fragments array are set in onUserLoaded and read by the page, edit and refresh handlers.
 */
package com.brivivo.GlobeSSA.accntinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.fragment.AccountInfoFragment;
import com.brivivo.GlobeSSA.accntinfo.fragment.plandetails.PlanDetailsFragment;
import com.brivivo.GlobeSSA.accntinfo.fragment.profile.AccountProfileFragment;
import com.brivivo.GlobeSSA.accntinfo.fragment.promos.AccountMyPromosFragment;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;

public class AccountInfoActivity extends GServicesBaseActivity implements AccountInfoView, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key; a value of 1 opens on the second tab, and any other value or no extra
     * keeps the first tab.
     */
    public static final String PARAM_TAB = "tab";
    /**
     * Intent extra key for the User whose account is shown, read with Bundle.get and cast.
     */
    public static final String PARAM_USER = "user";
    /**
     * Tab pages in display order; in both plan branches index 0 is the profile fragment. The same
     * array is handed to the adapter and used by the edit and refresh handlers.
     */
    private AccountInfoFragment[] accountInfoFragments;

    @BindView(R.id.toolbar_accntinfo)
    Toolbar toolbarAccntInfo;
    @BindView(R.id.pager_tabstrip_accntinfo)
    TabLayout pagerTabStrip;
    @BindView(R.id.pager_accntinfo)
    ViewPager viewPagerAccntInfo;
    @BindView(R.id.iv_accntinfo_back)
    ImageView ivAccntInfoBack;
    @BindView((R.id.iv_accntinfo_refresh))
    ImageView ivAccntInfoRefresh;
    @BindView((R.id.iv_accntinfo_prepaid_edit))
    ImageView ivAccntInfoPrepaidEdit;

    @BindView(R.id.tv_accntinfo_cancel)
    TextView tvEditCancel;
    @BindView(R.id.tv_accntinfo_done)
    TextView tvEditDone;

    private AccountInfoPresenter presenter;
    /**
     * Current user; doneEdit replaces it with the record reloaded and saved through UserDao.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbarAccntInfo);

        presenter = new AccountInfoPresenter(this);

        // The tabs and adapter are built only when a User extra is present, through the same
        // onUserLoaded callback the view interface exposes.
        if (getIntent().getExtras() != null && getIntent().getExtras().get(PARAM_USER) != null) {
            user = (User) getIntent().getExtras().get(PARAM_USER);
            onUserLoaded(user);
        }

        // Page changes go to onPageSelected, which drops edit state and asks the presenter to
        // reset the toolbar buttons.
        viewPagerAccntInfo.setOnPageChangeListener(this);

        // Switching to tab 1 goes through the page listener registered above, while staying on tab
        // 0 shows the prepaid edit icon directly, without the presenter.
        if (getIntent().getIntExtra(PARAM_TAB, 0) == 1) {
            viewPagerAccntInfo.setCurrentItem(1);
        }

        else if (user.getPlanType().equalsIgnoreCase("Prepaid")) {
            ivAccntInfoPrepaidEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Toolbar and tab strip both take the saved theme colour; Color.parseColor throws
        // IllegalArgumentException if the stored hex is not a parseable colour string.
        toolbarAccntInfo.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        pagerTabStrip.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses the push-back animations
        // instead of the default one.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    /**
     * Also bound to the toolbar back icon, so tapping it behaves like the system back key.
     */
    @Override
    @OnClick(R.id.iv_accntinfo_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onUserLoaded(User user) {
        this.user = user;
        if (user.getPlanType().equalsIgnoreCase("Prepaid")) {
            accountInfoFragments = new AccountInfoFragment[2];
            accountInfoFragments[0] = AccountProfileFragment.newInstance(user);
            accountInfoFragments[1] = AccountMyPromosFragment.newInstance(user);
            presenter.displayPrepaidToolbar(0);
        }

        else if (user.getPlanType().equalsIgnoreCase("Postpaid")) {
            accountInfoFragments = new AccountInfoFragment[2];
            accountInfoFragments[0] = AccountProfileFragment.newInstance(user);
            accountInfoFragments[1] = PlanDetailsFragment.newInstance(user);
            presenter.displayPostpaidToolbar(0);
        }

        if (accountInfoFragments.length > 1) {
            viewPagerAccntInfo.setAdapter(new AccountInfoTabsAdapter(getSupportFragmentManager(), accountInfoFragments));
        }
    }

    @Override
    public void hideToolbarActionButtons() {
        ivAccntInfoPrepaidEdit.setVisibility(View.GONE);
        ivAccntInfoRefresh.setVisibility(View.GONE);
    }

    @Override
    public void toggleAccountInfoEditMode(boolean editMode) {
        for (AccountInfoFragment accountInfoFragment : accountInfoFragments) {
            if (accountInfoFragment instanceof AccountProfileFragment) {
                AccountProfileFragment accntProfFragment = (AccountProfileFragment) accountInfoFragment;
                accntProfFragment.toggleEditMode(editMode);
            }
        }

        if (editMode) {
            tvEditCancel.setVisibility(View.VISIBLE);
            tvEditDone.setVisibility(View.VISIBLE);
            ivAccntInfoBack.setVisibility(View.GONE);
            ivAccntInfoPrepaidEdit.setVisibility(View.GONE);
            ivAccntInfoRefresh.setVisibility(View.GONE);
        }

        else {
            tvEditCancel.setVisibility(View.GONE);
            tvEditDone.setVisibility(View.GONE);
            ivAccntInfoBack.setVisibility(View.VISIBLE);
            if(user.getPlanType().equalsIgnoreCase("Postpaid")){
                presenter.displayPostpaidToolbar(0);
            }
            else {
                ivAccntInfoPrepaidEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_accntinfo_prepaid_edit)
    public void onClickEdit() {
        toggleAccountInfoEditMode(true);
    }

    @OnClick(R.id.tv_accntinfo_cancel) public void cancelEdit() {
        toggleAccountInfoEditMode(false);
    }

    @OnClick(R.id.tv_accntinfo_done)
    public void doneEdit() {
        toggleAccountInfoEditMode(false);
        for (AccountInfoFragment accountInfoFragment : accountInfoFragments) {
            if (accountInfoFragment instanceof AccountProfileFragment) {
                AccountProfileFragment accntProfFragment = (AccountProfileFragment) accountInfoFragment;
                UserDao userDao = UserDao.getInstance();
                User userResult = userDao.findUserByNumber(user.getMobileNumber());
                if(userResult.getPlanType().equalsIgnoreCase("PREPAID"))
                {
                    String name = accntProfFragment.getAccountNameFieldValue();
                    if(!name.equals("") && !(name.equals(userResult.getAccountName())))
                    {
                        userResult.setAccountName(name);
                    }

                }
                String nickName = accntProfFragment.getNicknameFieldValue();
                if(!nickName.equals("") && !( nickName.equals(userResult.getNickName())))
                {
                    userResult.setNickName(nickName);
                }
                userResult.save();
                accountInfoFragment.setUser(userResult);
                ((AccountProfileFragment) accountInfoFragment).setUpUserDetails(userResult);
                user = userResult;
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        //cancel edit if current tab is not Profile
        if (position != 0) {
            tvEditCancel.setVisibility(View.GONE);
            tvEditDone.setVisibility(View.GONE);
            ivAccntInfoBack.setVisibility(View.VISIBLE);
            if(user.getPlanType().equalsIgnoreCase("Postpaid")){
                presenter.displayPostpaidToolbar(0);
            }
            else {
                presenter.displayPrepaidToolbar(0);
            }

            if (position != 0) {
                // The cast holds because index 0 is the profile fragment in both plan layouts.
                AccountProfileFragment accntProfFragment = (AccountProfileFragment) accountInfoFragments[0];
                accntProfFragment.cancelEditMode();
            }
        }
        presenter.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //no-op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //no-op
    }

    @OnClick(R.id.iv_accntinfo_refresh)
    public void onClickRefreshAccountInfo() {
        int currentItem = viewPagerAccntInfo.getCurrentItem();
        if(user.getPlanType().equalsIgnoreCase("POSTPAID"))
        {
        switch (currentItem){
            default:
                break;
            case 0:
                AccountProfileFragment accntProfFragment = (AccountProfileFragment) accountInfoFragments[0];
                accntProfFragment.refreshAccountInfo();
                ivAccntInfoRefresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
                break;
            case 1:
                PlanDetailsFragment planDetailsFragment = (PlanDetailsFragment) accountInfoFragments[1];
                planDetailsFragment.refreshPromo();
                ivAccntInfoRefresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
                break;
          }
        }
        else {
            switch (currentItem){
                default:
                    break;
                case 1:
                    AccountMyPromosFragment accountMyPromosFragment = (AccountMyPromosFragment) accountInfoFragments[1];
                    accountMyPromosFragment.refreshPromo();
                    ivAccntInfoRefresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
                    break;
            }
        }

    }

    @Override
    public void hideRefresh(int position) {
        if (viewPagerAccntInfo.getCurrentItem() == position) {
            ivAccntInfoRefresh.clearAnimation();
            ivAccntInfoRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefresh(int position) {
        if (viewPagerAccntInfo.getCurrentItem() == position) {
            ivAccntInfoRefresh.clearAnimation();
            ivAccntInfoRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void togglePrepaidEdit(boolean show) {
        if (show) {
            ivAccntInfoPrepaidEdit.setVisibility(View.VISIBLE);
            ivAccntInfoRefresh.setVisibility(View.GONE);
        } else
            ivAccntInfoPrepaidEdit.setVisibility(View.GONE);
    }

    /**
     * Pages and titles come straight from the array given at construction. FragmentPagerAdapter
     * keeps the fragments it creates in the FragmentManager, so getItem runs only for pages not
     * already added.
     */
    class AccountInfoTabsAdapter extends FragmentPagerAdapter {

        private AccountInfoFragment[] accountInfoFragments;

        public AccountInfoTabsAdapter(FragmentManager fm, AccountInfoFragment[] accountInfoFragments) {
            super(fm);
            this.accountInfoFragments = accountInfoFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return accountInfoFragments[position].fragmentTitle();
        }

        @Override
        public int getCount() {
            return accountInfoFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return accountInfoFragments[position];
        }

    }

}
