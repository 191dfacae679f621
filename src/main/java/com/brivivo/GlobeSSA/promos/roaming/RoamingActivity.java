/*
 * Hosts the roaming screens in one container. On creation it binds its views, makes a presenter
 * for itself, and adds the countries fragment as the first content. Other code swaps fragments in
 * through replaceRoamingFragment, which records each swap on the back stack, and sets the toolbar
 * text through setToolbarTitle. Back presses from either the system or the toolbar icon pop those
 * swaps before leaving the screen.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.promos.roaming.fragment.RoamingCountriesFragment;

public class RoamingActivity extends GServicesBaseActivity implements RoamingView {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_roaming_countries)
    Toolbar toolbarRoamingCountries;
    @BindView(R.id.roaming_container)
    View roamingContainer;

    private RoamingPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming);
        ButterKnife.bind(this);

        presenter = new RoamingPresenter(this);
        addRoamingCountryFragment();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so that the push-back animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        // Color.parseColor throws IllegalArgumentException if the saved theme hex is malformed.
        toolbarRoamingCountries.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        // The first fragment has no back stack entry, so this count covers only replacements. With
        // two entries, back returns to the first replacement; with one or none, the platform
        // default runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private void addRoamingCountryFragment() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // Added without a back stack entry, so popping cannot remove it and leave the container
        // empty.
        fTransaction.add(R.id.roaming_container, RoamingCountriesFragment.newInstance()).commit();
    }

    /**
     * Each call pushes one entry named fragmentName. Commit is asynchronous, so the new fragment
     * is not yet attached when this returns.
     */
    public void replaceRoamingFragment(Fragment fragment, String fragmentName) {
        FragmentManager fManager = getSupportFragmentManager();
        fManager.beginTransaction()
                .replace(R.id.roaming_container, fragment)
                .addToBackStack(fragmentName)
                .commit();
    }

    public void setToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
    }

}
