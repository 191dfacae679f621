/*
 * Builds one row for a subscriber promo. It inflates the row layout, binds its text views, and
 * fills in the name, description, expiry date and time left from the promo item. The expiry text
 * is parsed as an instant, shown in device local time, and compared with the current time to
 * choose a days or hours label. Promos without an opt-out keyword hide the unsubscribe button, and
 * one promo type hides the expiry fields and dials a code when tapped. Confirming the unsubscribe
 * dialog passes the item to the screen.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class MyPromosItemView extends LinearLayout {
    @BindView(R.id.tv_promo_item_name)FluxTextView tvPromoItemName;
    @BindView(R.id.tv_promo_item_desc)FluxTextView tvPromoItemDesc;
    @BindView(R.id.tv_promo_item_days_remaining)FluxTextView tvPromoDaysRemaining;
    @BindView(R.id.tv_promo_item_expirydate)FluxTextView tvPromoExpiryDate;
    @BindView(R.id.tv_unsubscribe_btn)FluxTextView tvUnsubscribeBtn;

    private SubscriberPromoResultsSubscriberPromosPromosItem promoItem;

    /**
     * The screen that receives unsubscribe requests; the row holds no presenter of its own.
     */
    private AccountMyPromosView accountMyPromosView;

    public MyPromosItemView(Context context, SubscriberPromoResultsSubscriberPromosPromosItem promoItem, AccountMyPromosView accountMyPromosView ) {
        super(context);
        this.accountMyPromosView = accountMyPromosView;
        // The views must be bound before setPromoItem writes to them, so initView has to run
        // first.
        View view = initView();
        setPromoItem(promoItem, view);
    }

    private View initView() {
        // The layout is inflated with no parent and then added as the only child. ButterKnife.bind
        // fills the @BindView fields from this inflated view.
        View view = inflate(getContext(), R.layout.view_my_promos_promo_item, null);
        ButterKnife.bind(this, view);
        // Both the wrapper and the child take full width and content height, so rows stack cleanly
        // in a vertical list.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

        return view;
    }

    private void setPromoItem(SubscriberPromoResultsSubscriberPromosPromosItem promoItem, View view) {
        this.promoItem = promoItem;
        displayPromoName(promoItem);
        tvPromoItemDesc.setText(promoItem.getDescription());

        if (promoItem.getExpiryDate() != null && ! promoItem.getExpiryDate().equals(""))
        {
            //Convert String to LocalDateTime
            Instant instant = Instant.parse(promoItem.getExpiryDate());
            // The instant is converted with the device's default zone, so the displayed date
            // follows the phone's time-zone setting.
            LocalDateTime expiryDate = instant
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime();
            //Convert LocalDateTime to String
            String formattedDate = expiryDate
                    .format(DateTimeFormatter.ofPattern("MMMM dd, yyyy, h:mm a"));
            tvPromoExpiryDate.setText("Expiry: " + formattedDate);

            // The text that ends up shown comes from the localized format resource, with
            // formattedDate as its argument.
            tvPromoExpiryDate.setText(String.format(getContext().getString(R.string.promos_uom_label_expiry_date), formattedDate));

            // toDays and toHours truncate. For example, 1 day 23 h shows "1 day remaining", and 40
            // min is counted as 1 hour. Past expiries are negative and show "Expired".
            Duration duration = Duration.between(Instant.now(), instant);
            long daysRemaining = duration.toDays();
            // For example, 90 minutes left gives toDays 0 and toHours 1, which shows "1 hour
            // remaining"; 5 hours left shows "5 hours remaining".
            if (daysRemaining < 1) {
                long hours = duration.toHours();
                // A negative remainder under an hour, such as -30 minutes, truncates to 0 hours.
                // isNegative keeps it at 0, so it shows "Expired", and an exactly zero duration
                // does the same.
                if (hours == 0 && !duration.isNegative() && !duration.isZero()) {
                    hours = 1;
                }
                if (hours == 1) {
                    tvPromoDaysRemaining.setText(hours + " hour remaining");
                } else if (hours > 0){
                    tvPromoDaysRemaining.setText(hours + " hours remaining");
                } else {
                    tvPromoDaysRemaining.setText("Expired");
                }
            } else if (daysRemaining == 1) {
                tvPromoDaysRemaining.setText(daysRemaining + " day remaining");
            } else {
                tvPromoDaysRemaining.setText(daysRemaining + " days remaining");
            }
        } else {
            // A null or empty expiry shows a dash in both fields.
            tvPromoExpiryDate.setText("-");
            tvPromoDaysRemaining.setText("-");
        }


        // The button is only hidden; its click binding remains, but a gone view cannot be tapped.
        if (promoItem.getOptOutKeyword() == null || promoItem.getOptOutKeyword().equals(""))
        {
            tvUnsubscribeBtn.setVisibility(GONE);
        }

        if (promoItem.getPromoType() != null) {
            // The comparison ignores case. This type replaces the description set above with an
            // HTML-styled prompt and hides both expiry fields.
            if (promoItem.getPromoType().equalsIgnoreCase("GOSAKTO_SPIEL")) {
                tvPromoExpiryDate.setVisibility(GONE);
                tvPromoDaysRemaining.setVisibility(GONE);
                String text = "To check your GoSAKTO status, dial <u><font color='blue'>*143#</font></u> for free!";
                tvPromoItemDesc.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                // The listener goes on the whole inflated row, not on the unsubscribe button.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The # has to be percent-encoded in a tel: URI, or Uri.parse would read
                        // it as the start of a fragment and drop it. ACTION_DIAL opens the dialer
                        // with the number filled in and does not place the call.
                        String uri = "tel:*143" + Uri.encode("#");
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    private void displayPromoName(SubscriberPromoResultsSubscriberPromosPromosItem promo)
    {
        // equalsIgnoreCase is called on flag below, so getPromoFlag must not return null here.
        String flag = UserPromoChecker.getPromoFlag(promo);
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);
        if (promo.getDisplayName() != null) {
            String displayName;

            if (flag.equalsIgnoreCase("CALL") || flag.equalsIgnoreCase("TEXT"))
            {
                displayName = promo.getDisplayName();
            } else {
                // This is reached only with a non-null display name. An UNLIDATA flag with a max
                // quota of 0 uses the resource label instead of the server's name, while CALL and
                // TEXT always keep the server's name.
                if (flag.equalsIgnoreCase("UNLIDATA") && maxQuota == 0) {
                    displayName = getContext().getResources().getString(R.string.cards_all_day_internet_access);
                }
                else {
                    displayName = promo.getDisplayName();
                }
            }

            tvPromoItemName.setText(displayName);
        } else {
            // Setting empty text clears any name left over from earlier.
            tvPromoItemName.setText("");
        }
    }

    @OnClick(R.id.tv_unsubscribe_btn)
    public void onClick() {
        String msgUnsubscribe = String.format(getContext().getString(R.string.promos_dlg_confirm_msg_unsusbscribe),promoItem.getDisplayName());
        // Confirm passes the item to the screen's unregisterPromo, and cancel only dismisses the
        // dialog; the row itself stays in place either way.
        GServicesAlertBuilder.create(
                getContext(),
                msgUnsubscribe,
                getContext().getString(R.string.dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountMyPromosView.unregisterPromo(promoItem);
                    }
                },
                getContext().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
