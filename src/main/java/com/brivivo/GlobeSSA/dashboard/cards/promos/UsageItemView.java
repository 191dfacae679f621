/*
 * Renders one promo's usage as a dashboard row: name, multiplier, description, quota text, type
 * icon and a colored usage bar. The constructor stores the user, inflates and binds the layout,
 * and then setPromo runs a fixed sequence of display steps. Each step reads the promo's flag and
 * max quota through UserPromoChecker. A max quota of zero marks an uncapped promo, which hides the
 * quota text and the bar. For data promos the warning level can then replace the quota text with a
 * fair-use notice, and the fair-use dialog is shown at most once per mobile number.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.text.DecimalFormat;

public class UsageItemView extends LinearLayout {

    @BindView(R.id.iv_promo_type) ImageView ivPromoType;
    @BindView(R.id.promo_name_container) View promoNameContainer;
    @BindView(R.id.iv_promo_info) ImageView ivPromoInfo;
    @BindView(R.id.iv_promo_unli_indicator) ImageView ivPromoIndicator;

    @BindView(R.id.tv_promo_item_name) FluxTextView tvPromoName;
    @BindView(R.id.tv_promo_multiplier) FluxTextView tvPromoMultiplier;
    @BindView(R.id.tv_promo_item_desc) FluxTextView tvPromoDesc;
    @BindView(R.id.tv_promo_item_quota_info) FluxTextView tvPromoQuotaInfo;
    @BindView(R.id.progbar_promo_item_usage) ProgressBar progbarPromoUsage;
    @BindView(R.id.iv_promo_item_divider) ImageView ivPromoDivider;

    /**
     * Read only by showFupAlert, which stores its once-shown flag under this user's mobile number.
     */
    private User user;

    public UsageItemView(Context context,
                         SubscriberPromoResultsSubscriberPromosPromosItem promo, User user, boolean displaySeparator) {
        super(context);
        this.user = user;
        initViews(displaySeparator);
        setPromo(promo);
    }

    private void initViews(boolean displaySeparator) {

        // Inflated without a parent, so the root's XML layout params are dropped. The
        // setLayoutParams calls below give the row and its content full width and wrap-content
        // height before the content is added.
        View contentView = inflate(getContext(), R.layout.view_cards_usage_item, null);
        // Every @BindView field stays null until this bind, so the divider step and all display
        // methods must run after it.
        ButterKnife.bind(this, contentView);

        if (displaySeparator) {
            ivPromoDivider.setVisibility(View.VISIBLE);
        } else {
            ivPromoDivider.setVisibility(View.GONE);
        }

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(contentView);
    }

    /**
     * Several of these steps set the visibility of the same views, such as ivPromoInfo and
     * tvPromoQuotaInfo, and later steps override earlier ones. Reordering them changes which views
     * stay shown: the quota runs before the icon, whose throttling notice then keeps the quota text.
     */
    private void setPromo(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        displayPromoName(promo);
        displayMultiplier(promo);
        displayPromoDesc(promo);
        displayPromoQuota(promo);
        displayPromoIcon(promo);
        displayPromoUsageBar(promo);
    }

    /**
     * The binding class wires this to the info icon through a debounced click listener. The dialog
     * has only an OK button, which dismisses it.
     */
    @OnClick(R.id.iv_promo_info)
    public void onClickPromoInfo() {
        GServicesAlertBuilder
                .create(
                        getContext(),
                        "Remaining consumable data is as of the last two hours.", "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, null)
                .show();
    }

    private void displayPromoName(SubscriberPromoResultsSubscriberPromosPromosItem promo) {

        String promoType = UserPromoChecker.getPromoFlag(promo);
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);
        String promoName;

        // Only an UNLIDATA promo with a zero max quota swaps in the all-day access string; CALL,
        // TEXT and every other flag show the display name. A null display name clears the text,
        // even in that UNLIDATA case.
        if (promo.getDisplayName() != null) {
            if (promoType.equalsIgnoreCase("CALL")
                    || promoType.equalsIgnoreCase("TEXT")) {
                promoName = promo.getDisplayName();
            } else if (promoType.equalsIgnoreCase("UNLIDATA")
                    && maxQuota == 0) {
                promoName =
                        getContext().getResources().getString(
                                R.string.cards_all_day_internet_access);
            } else {
                promoName = promo.getDisplayName();
            }

            tvPromoName.setText(promoName);

        } else {
            tvPromoName.setText("");
        }
    }

    /**
     * Multipliers of 0 and 1 hide the label, and any other value is shown with an x prefix, so 3
     * gives x3.
     */
    private void displayMultiplier(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        // check multiplier
        if (promo.getMultiplier().intValue() == 0 || promo.getMultiplier().intValue() == 1) {
            tvPromoMultiplier.setVisibility(View.GONE);
        } else {
            tvPromoMultiplier.setText("x" + promo.getMultiplier());
        }
    }

    private void displayPromoDesc(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String promoType = UserPromoChecker.getPromoFlag(promo);
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);
        String promoDesc;

        // Follows the same split as displayPromoName: only UNLIDATA with zero max quota gets the
        // fixed speed string, and all others show the promo's description. A throttling notice set
        // later by displayPromoIcon may hide this view again.
        if (promoType.equalsIgnoreCase("CALL")
                || promoType.equalsIgnoreCase("TEXT")) {
            promoDesc = promo.getDescription();
        } else if (promoType.equalsIgnoreCase("UNLIDATA")
                && maxQuota == 0) {
            promoDesc = getContext().getResources().getString(R.string.cards_up_to_12mbps);
        } else {
            promoDesc = promo.getDescription();
        }

        tvPromoDesc.setText(promoDesc);
    }

    /**
     * CALL, TEXT and INTL get their own icons. Any other flag, including an unknown one, is
     * treated as data: it gets the data icon, shows the info icon and, with zero max quota, checks
     * the warning level. displayPromoUsageBar runs after this and hides the info icon again when
     * the max quota is zero.
     */
    private void displayPromoIcon(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String promoType = UserPromoChecker.getPromoFlag(promo);
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);

        if (promoType.equalsIgnoreCase("CALL")) {
            ivPromoType.setImageResource(R.drawable.ic_usage_call);
        } else if (promoType.equalsIgnoreCase("TEXT")) {
            ivPromoType.setImageResource(R.drawable.ic_usage_text);
        } else if (promoType.equalsIgnoreCase("INTL")) {
            ivPromoType.setImageResource(R.drawable.ic_usage_intl);
        } else {
            ivPromoType.setImageResource(R.drawable.ic_usage_data);
            ivPromoInfo.setVisibility(View.VISIBLE);

            if (maxQuota == 0) {
                checkForThrottling(promo);
            }
        }
    }

    private void displayPromoUsageBar(
            SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        // get max quota
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);
        // Usage arrives as a percentage, so the bar's maximum is fixed at 100 instead of using the
        // quota.
        progbarPromoUsage.setMax(100);

        if (maxQuota == 0) {
            progbarPromoUsage.setVisibility(View.GONE);
            // This undoes the info icon that displayPromoIcon made visible earlier, so uncapped
            // data promos end up with no info icon.
            ivPromoInfo.setVisibility(View.GONE);
        } else {
            Double percentage = promo.getUsedPercentage().doubleValue();

            // Above 80 is red, 50 through 80 is yellow, and below 50 is green. For example, 80 is
            // yellow and 80.4 is red, yet both set the progress to 80 because intValue drops the
            // fraction.
            if (percentage > 80) {
                Drawable draw =
                        getContext().getResources().getDrawable(
                                R.drawable.progressbar_usages_red);
                progbarPromoUsage.setProgressDrawable(draw);
            } else if (percentage >= 50) {
                Drawable draw =
                        getContext().getResources().getDrawable(
                                R.drawable.progressbar_usages_yellow);
                progbarPromoUsage.setProgressDrawable(draw);
            } else {
                Drawable draw =
                        getContext().getResources().getDrawable(
                                R.drawable.progressbar_usages_green);
                progbarPromoUsage.setProgressDrawable(draw);
            }

            progbarPromoUsage.setProgress(percentage.intValue());
        }
    }

    private void displayPromoQuota(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);

        if (maxQuota == 0) {
            tvPromoQuotaInfo.setVisibility(View.GONE);
        } else {
            // Both values pass through string concatenation, so a null becomes "null" and then
            // goes through getQuotaValueDisplay's validity check.
            String sqt = getQuotaValueDisplay(promo.getUom(), promo.getUtilizedQuota() + "");
            String qot = getQuotaValueDisplay(promo.getUom(), promo.getMaxQuota() + "");
            // Both amounts are formatted in the promo's single unit. For a minutes promo with 12
            // used of 100, this reads 12.00 plus the minutes label, then out of, then 100.00 plus
            // the minutes label.
            tvPromoQuotaInfo.setText(sqt + " out of " + qot);
        }
    }

    /**
     * Formats a quota amount for its unit code. Data codes B, K, H and G are scaled to kilobytes
     * by getUomMultiplierBase and then passed to StringUtil.convertKBToMbOrGb; O is truncated to a
     * whole count; S and M keep two decimals. An invalid data amount falls back to 0MB, while an
     * unknown code or an exception inside the try block returns an empty string.
     */
    private String getQuotaValueDisplay(String uom, String quotaValue) {
        DecimalFormat df = new DecimalFormat("0.00");

        String value = "";
        String uomDataValue = "0MB";

        if (StringUtil.isStringValid(quotaValue)) {
            // Example: unit H with quota 2.5 gives 1024 × 2.5 = 2560 KB, which goes to the
            // converter. For the non-data codes this result is computed and then replaced below.
            uomDataValue = StringUtil
                    .convertKBToMbOrGb((getUomMultiplierBase(uom) * Double
                            .parseDouble(quotaValue)));
        }

        try {
            // Data
            if (uom.equals("B")) {
                return uomDataValue;
            } else if (uom.equals("K")) {
                return uomDataValue;

            } else if (uom.equals("H")) {
                return uomDataValue;

            } else if (uom.equals("G")) {
                return uomDataValue;

            }
            // SMS
            else if (uom.equals("O")) {
                String s = "";
                if (StringUtil.isStringValid(quotaValue)) {
                    // SMS counts are truncated, not rounded: 12.7 becomes 12, and DecimalFormat
                    // then shows 12.00 followed by two spaces and the SMS label.
                    int wholeNumberSms = (int) Double.parseDouble(quotaValue);
                    s = String.valueOf(wholeNumberSms);
                } else
                    s = "0";

                uomDataValue = df.format(Double.parseDouble(s)) + "  "
                        + getContext().getResources().getString(R.string.cards_uom_label_sms);

                return uomDataValue;
            }
            // Calls
            else if (uom.equals("S")) {
                // This branch has no validity check, so a non-numeric value such as "null" throws
                // NumberFormatException. The catch below turns that into the empty-string result.
                uomDataValue = df.format(Double.parseDouble(quotaValue)) + " "
                        + getContext().getResources().getString(R.string.cards_uom_label_call_secs);

                return uomDataValue;
            } else if (uom.equals("M")) {
                uomDataValue = df.format(Double.parseDouble(quotaValue)) + " "
                        + getContext().getResources().getString(R.string.cards_uom_label_call_mins);

                return uomDataValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only through an unknown unit code or a caught exception; value still holds its
        // initial empty string.
        uomDataValue = value;
        return uomDataValue;
    }

    /**
     * Returns the factor that turns an amount in the given unit into kilobytes, using steps of
     * 1024. B divides by 1024, K is 1, H is 1024, and G is 1048576 (1024 × 1024). O and M give 1,
     * S gives 0, and any other code falls back to 1.
     */
    private double getUomMultiplierBase(String uom) {

        // Data
        double baseMultiplier = 1;

        if (uom.equals("B")) {
            baseMultiplier = 1.0 / 1024; // Bytes to KB
        } else if (uom.equals("K")) {
            baseMultiplier = 1; // KB
        } else if (uom.equals("H")) {
            baseMultiplier = 1024; // MB
        } else if (uom.equals("G")) {
            baseMultiplier = 1048576; // GB
        }

        // SMS
        else if (uom.equals("O")) {
            baseMultiplier = 1;
        }

        // Calls
        else if (uom.equals("S")) {
            baseMultiplier = 00;
        } else if (uom.equals("M")) {
            baseMultiplier = 01;
        }

        return baseMultiplier;
    }

    /**
     * Runs only for data-type promos with zero max quota. Warning level 2 shows the high-usage
     * notice. Level 3 shows the slower-speed notice and, for UNLIDATA, the one-time fair-use
     * dialog. Any other level leaves the row unchanged.
     */
    private void checkForThrottling(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        if (promo.getWarningLevel().intValue() == 2) {
            displayWarning(promo);
        } else if (promo.getWarningLevel().intValue() == 3) {
            displayAlert(promo);

            if (UserPromoChecker.getPromoFlag(promo).equalsIgnoreCase(
                    "UNLIDATA")) {
                showFupAlert();
            }
        }
    }

    /**
     * Replaces the quota text with a fair-use notice. It hides the bar, makes the quota view
     * visible again after displayPromoQuota hid it, and hides the description. Html.fromHtml
     * renders the underlined, colored link words, but the whole view is clickable, not just those
     * words.
     */
    private void displayWarning(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        progbarPromoUsage.setVisibility(GONE);
        tvPromoQuotaInfo.setVisibility(View.VISIBLE);
        String htmlString =
                "Your mobile data usage has recently been really high. Please be guided by our <u><font color='blue'>Fair Use Policy</font></u>.";
        tvPromoQuotaInfo.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);

        tvPromoQuotaInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GServicesAlertBuilder
                        .create(
                                getContext(),
                                "You will be redirected to the Globe website. Data charges may apply.",
                                "Confirm", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        String url = "http://www.globe.com.ph/surf/fup";
                                        // Confirm opens the fair-use page through an ACTION_VIEW
                                        // intent, so the system picks the app that handles it;
                                        // Cancel is given a null listener.
                                        Intent i =
                                                new Intent(
                                                        Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        getContext().startActivity(i);
                                    }
                                }, "Cancel", null)
                        .show();
            }
        });

        tvPromoDesc.setVisibility(View.GONE);
    }

    /**
     * Makes the same layout changes and uses the same link dialog as displayWarning; only the
     * notice text differs, saying the speed is being lowered.
     */
    private void displayAlert(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        progbarPromoUsage.setVisibility(GONE);
        tvPromoQuotaInfo.setVisibility(View.VISIBLE);
        String htmlString =
                "We're switching you to slower browsing speed.\nPlease be guided by our <u><font color='blue'>Fair Use Policy</font></u>.";
        tvPromoQuotaInfo.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);

        tvPromoQuotaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GServicesAlertBuilder
                        .create(
                                getContext(),
                                "You will be redirected to the Globe website. Data charges may apply.",
                                "Confirm", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        String url = "http://www.globe.com.ph/surf/fup";
                                        Intent i =
                                                new Intent(
                                                        Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        getContext().startActivity(i);
                                    }
                                }, "Cancel", null)
                        .show();
            }
        });

        tvPromoDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the fair-use dialog once per mobile number. The flag is saved right after show()
     * returns, whatever button the user later picks, so later rows and screens skip the dialog
     * while the stored flag stays set.
     */
    private void showFupAlert() {
        if (!UserSharedPrefs.getFupShownFlag(user.getMobileNumber())) {
            String fupMsg =
                    "Your mobile internet usage for this month has been really high. To maintain quality service for all Globe mobile internet users, we're now shifting you to slower browsing speed. You'll receive a notification once your speed is back to normal.";

            GServicesAlertBuilder.create(getContext(), fupMsg, "See promos",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent myIntent =
                                    new Intent(getContext(),
                                            PromosActivity.class);
                            // Opens PromosActivity with param_promotype set to Surf. The context
                            // is then cast to Activity to apply the push animations, so this view
                            // must be created with an Activity context.
                            myIntent.putExtra(
                                    "param_promotype", "Surf");
                            getContext().startActivity(myIntent);
                            ((Activity) getContext()).overridePendingTransition(
                                    R.anim.push_go_enter_anim,
                                    R.anim.push_go_exit_anim);
                        }
                    }, "Maybe later", null).show();

            UserSharedPrefs.setFupShownFlag(user.getMobileNumber(), true);
        }
    }

}
