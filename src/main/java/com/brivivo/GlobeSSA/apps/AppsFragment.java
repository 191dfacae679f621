package com.brivivo.GlobeSSA.apps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;

/**
 * Apps page: two tabs, the featured apps and the other apps.
 */
public class AppsFragment extends MainFragment {

    public static final String ID = "APPS_FRAG";
    private static final String TITLE = "Apps";

    private TabLayout tabLayoutApps;

    public static AppsFragment newInstance() {
        AppsFragment fragment = new AppsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_apps, container, false);
        tabLayoutApps = (TabLayout) contentView.findViewById(R.id.tablayout_apps);
        ViewPager viewPagerApps = (ViewPager) contentView.findViewById(R.id.pager_apps);

        // The tab fragments are children of this fragment, so they live and die with it.
        viewPagerApps.setAdapter(new AppsTabsAdapter(getChildFragmentManager()));
        tabLayoutApps.setupWithViewPager(viewPagerApps);
        applyTheme();
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The theme may have changed in Settings while this page was hidden.
        if (!hidden) {
            applyTheme();
        }
    }

    private void applyTheme() {
        tabLayoutApps.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public String getIdentifier() {
        return ID;
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    class AppsTabsAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"FEATURED", "GLOBE APPS"};

        AppsTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? FeaturedAppsFragment.newInstance() : GlobeAppsFragment.newInstance();
        }
    }
}
