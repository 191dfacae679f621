/*
 * Shows a screen promoting a separate business app, filling in its name, description and an action
 * label. Tapping the promotion asks for confirmation, then opens that app or its store listing.
 * The label and the click handler both ask OSUtil whether the package is installed and enabled, so
 * the wording shown and the action taken follow the same test. The redirect link just closes the
 * screen.
 */
package com.brivivo.GlobeSSA.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.StringUtil;

public class CorporateCrossSellActivity extends GServicesBaseActivity {

  public static final String GLOBE_BUSINESS_APP_NAME = "Globe Business";
  /**
   * This id is used both to query install state and to build the launch and store intents, so it
   * has to match the target app's package name.
   */
  public static final String GLOBE_BUSINESS_PACKAGE_NAME = "ph.com.globe.nui";
  public static final String GLOBE_BUSINESS_DESC = "Manage your Globe Business accounts on the go!";

  @BindView(R.id.app_bg)
  ImageView ivAppBg;
  @BindView(R.id.app_icon)
  ImageView ivAppIcon;
  @BindView(R.id.app_name)
  TextView tvAppName;
  @BindView(R.id.app_desc)
  TextView tvAppDesc;
  @BindView(R.id.app_action)
  TextView tvAppAction;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_corporate_cross_sell);
    // Binding has to come after setContentView so the annotated views exist; until then the fields
    // are null.
    ButterKnife.bind(this);

    tvAppName.setText(GLOBE_BUSINESS_APP_NAME);
    tvAppAction.setText(getCallToAction(GLOBE_BUSINESS_PACKAGE_NAME));
    tvAppDesc.setText(GLOBE_BUSINESS_DESC);

    addDrawableLeft(tvAppAction);
  }

  private String getCallToAction(String packageName) {
    // The app counts as available only when it is both installed and enabled, so a disabled app
    // gets the install wording.
    return OSUtil.isPackageInstalled(this, packageName) && OSUtil.isPackageEnabled(this, packageName) ? "Open Globe Business now!" : "Install Globe Business now!";
  }

  private void addDrawableLeft(TextView tv) {
    // setCompoundDrawables draws with the drawable's own bounds, so they are set below to a square
    // of the small drawable size; without bounds the icon would have zero size.
    Drawable drawableLeft = this.getResources().getDrawable(R.drawable.ic_00_chevron_right_round);
    int drawableWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
    int drawableHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);

    drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
    tv.setCompoundDrawables(drawableLeft, null, null, null);
    tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding));
  }

  @OnClick(R.id.view_corporate)
  public void onClickCorporate() {
    // The message goes through StringUtil.appendDataChargeSpielOn3G before it is shown, and Cancel
    // is given no listener.
    GServicesAlertBuilder.create(
        this,
        StringUtil.appendDataChargeSpielOn3G(this, "You will be redirected to " + GLOBE_BUSINESS_APP_NAME + "."),
        "Confirm",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The package state is checked again at click time rather than reusing the label,
            // since it may have changed after the screen was created.
            if (OSUtil.isPackageInstalled(CorporateCrossSellActivity.this, GLOBE_BUSINESS_PACKAGE_NAME) &&
                OSUtil.isPackageEnabled(CorporateCrossSellActivity.this, GLOBE_BUSINESS_PACKAGE_NAME)) {
              // open app
              Intent launchIntent = getPackageManager().getLaunchIntentForPackage(GLOBE_BUSINESS_PACKAGE_NAME);
              startActivity(launchIntent);
            } else {
              // open play store app
              try {
                // The market scheme targets the store app; if no activity handles it, the catch
                // opens the web listing with the same package id instead.
                CorporateCrossSellActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GLOBE_BUSINESS_PACKAGE_NAME)));
              } catch (ActivityNotFoundException anfe) {
                CorporateCrossSellActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + GLOBE_BUSINESS_PACKAGE_NAME)));
              }
            }
          }
        }, "Cancel", null).show();
  }

  @OnClick(R.id.tv_corporate_redirect)
  public void onClickRedirect() {
    // Closes this screen and returns to the previous activity in the back stack.
    finish();
  }
}
