/*
 * ButterKnife binds the views in onCreate, and the version label is filled there. applyTheme
 * paints the toolbar and the background with the saved theme colour. The back icon routes to
 * onBackPressed, and finish swaps in push-back animations. "Rate us" records the rating flag
 * before leaving for the store. The website link first asks for confirmation in a dialog.
 */
package com.brivivo.GlobeSSA.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.StringUtil;

/**
 * About page: the app version, a link to rate the app on the store and one to the website.
 */
public class AboutActivity extends GServicesBaseActivity {

    private static final String WEBSITE_URL = "http://www.telco.example";

    @BindView(R.id.toolbar_about)
    Toolbar toolbarAbout;
    @BindView(R.id.background_view)
    View backgroundView;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        tvAppVersion.setText("Version " + OSUtil.getAppVersionName(this));
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Color.parseColor throws IllegalArgumentException if the saved hex is not a colour string
        // such as "#RRGGBB".
        toolbarAbout.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        backgroundView.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the custom animation replaces the default close transition.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    /**
     * Binds the back icon to the same path as the system back key.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the app's store page, or the web store page when no app handles market: links.
     */
    @OnClick(R.id.tv_rate_us)
    public void onClickRateUs() {
        // Set before launching, so the flag is recorded even when no store link opens.
        RateSharedPrefs.setHasRated(true);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @OnClick(R.id.tv_visit_globe)
    public void onClickVisitGlobe() {
        GServicesAlertBuilder.create(this,
                StringUtil.appendDataChargeSpielOn3G(this, "You are now leaving GServices."),
                "Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The website opens only from the Confirm button's listener.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL)));
                    }
                }, "Cancel", null).show();
    }
}
