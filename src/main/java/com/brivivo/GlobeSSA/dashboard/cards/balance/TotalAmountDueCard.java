/*
 * Shows a postpaid subscriber's outstanding balance as a dashboard card, and the card's layout
 * follows the refresh state the presenter reports. The card creates the presenter and forwards
 * bind, API refresh and timer cancellation to it. The presenter calls back into updateCard and
 * displayRefreshTime. Both hop onto the UI thread before touching the single cached view holder.
 * updateDetails picks one of three layouts for a negative, zero or positive balance, then rebuilds
 * the bill-details dialog and asks the shared refresher to re-check refresh-all. The holder's two
 * click handlers lead back into the card: one starts an API refresh, the other shows the dialog
 * prepared by the last update.
 */
package com.brivivo.GlobeSSA.dashboard.cards.balance;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.dialog.ViewBillDetailsDialog;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

import java.text.DecimalFormat;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * The card is both the adapter-facing view holder provider and the view that the presenter drives
 * with postpaid balance results.
 */
public class TotalAmountDueCard extends Card<TotalAmountDueCard.TotalAmountDueCardViewHolder>
        implements CardView<SubscriberBalanceResultsPostpaidBalance> {

    /**
     * Created once in the constructor with this card as its view, so all data loading goes through
     * it.
     */
    private TotalAmountDueCardPresenter presenter;
    /**
     * Replaced on every updateDetails call; viewBillDetails shows whichever instance was built
     * last.
     */
    private DialogFragment viewBillFragment;

    /**
     * forceRefresh is passed straight to the presenter. The card itself does not read it.
     */
    public TotalAmountDueCard(Activity activity, User subscriberUser, DashboardCardRefresher refresher, boolean forceRefresh) {
        super(activity, refresher);
        this.presenter = new TotalAmountDueCardPresenter(this, subscriberUser, activity, forceRefresh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_totalamountdue, parent, false);
        // Only the first holder is kept; on later calls the freshly inflated view is discarded and
        // the original holder is returned, so the card always owns one set of views.
        if (viewHolder == null) {
            viewHolder = new TotalAmountDueCardViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onCardBind() {
        // Binding is delegated entirely to the presenter, which decides whether to load or reuse
        // data.
        presenter.onCardBind();
    }

    @Override
    public void refreshDataFromApi() {
        // Also reached from the refresh icon through the holder's refresh handler.
        presenter.callApi();
    }

    @Override
    public void cancelRefreshTimer() {
        presenter.cancelRefreshTimer();
    }

    @Override
    public void toggleRefreshButtonVisibility(boolean enableRefresh) {

    }

    @Override
    public void updateCard(final CardStatus status, final SubscriberBalanceResultsPostpaidBalance postpaidBalance) {
        // Posting to the UI thread lets the presenter report status from any thread without
        // touching views off the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The status is recorded before the views change, so the card's stored status
                // matches even for statuses the switch ignores.
                setCardStatus(status);
                switch (status) {
                    // Fresh or valid cached data hides and disables the refresh icon, since there
                    // is nothing to retry.
                    case Updated:
                    case UpdatedCache:
                        updateDetails(postpaidBalance);
                        viewHolder.ivRefresh.setVisibility(View.GONE);
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setEnabled(false);
                        break;
                    // Stale cache still shows its figures, but exposes an enabled grey refresh
                    // icon so the user can fetch new data.
                    case OutdatedCache:
                        updateDetails(postpaidBalance);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setColorFilter(activity.getResources().
                                getColor(R.color.light_gray));
                        viewHolder.ivRefresh.setEnabled(true);
                        break;
                    // While loading, only the updating container is shown, and the icon spins in
                    // blue but stays disabled to block repeat calls.
                    case Updating:
                        viewHolder.cardContainer.setVisibility(View.GONE);
                        viewHolder.updatingContainer.setVisibility(View.VISIBLE);
                        viewHolder.failedContainer.setVisibility(View.GONE);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                        viewHolder.ivRefresh.setColorFilter(activity.getResources()
                                .getColor(R.color.blue_coach));
                        viewHolder.ivRefresh.startAnimation(
                                AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely_reverse));
                        viewHolder.ivRefresh.setEnabled(false);
                        break;
                    // On failure, the failed container shows and the icon stops spinning and turns
                    // grey and enabled so the user can retry.
                    case Failed:
                        viewHolder.cardContainer.setVisibility(View.GONE);
                        viewHolder.updatingContainer.setVisibility(View.GONE);
                        viewHolder.failedContainer.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                        viewHolder.ivRefresh.setColorFilter(activity.getResources()
                                .getColor(R.color.light_gray));
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setEnabled(true);
                        break;
                    // Any other status only records the status and leaves the views as they were.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void updateDetails(SubscriberBalanceResultsPostpaidBalance postpaidBalance) {
        // Each update starts by showing the data container. The branches below then decide which
        // parts inside it are visible.
        this.viewHolder.cardContainer.setVisibility(View.VISIBLE);
        this.viewHolder.updatingContainer.setVisibility(View.GONE);
        this.viewHolder.failedContainer.setVisibility(View.GONE);

        double outstandingBal = 0;
        // A null or unparseable balance is caught and leaves 0, so it falls into the zero branch
        // below.
        try {
            outstandingBal = Double.parseDouble(postpaidBalance.getOutstandingBalance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A negative balance is a credit. For example, -1234.5 formats as "-1,234.50", and the due
        // date and details button are hidden while a credit note replaces the usual note.
        if (outstandingBal < 0) {
            DecimalFormat df = new DecimalFormat("#,##0.00");
            this.viewHolder.tvOutstanding.setText(df.format(outstandingBal));
            this.viewHolder.ivZeroAnim.setVisibility(View.GONE);
            this.viewHolder.tvOutstanding.setVisibility(View.VISIBLE);
            this.viewHolder.ivBillDetailsDivider.setVisibility(View.GONE);
            this.viewHolder.tvDueDate.setVisibility(View.GONE);
            this.viewHolder.tvViewDetails.setVisibility(View.GONE);
            this.viewHolder.tvPhpLbl.setTextColor(this.activity.getResources().getColor(android.R.color.black));
            this.viewHolder.tvOutstanding.setTextColor(this.activity.getResources().getColor(android.R.color.black));
            this.viewHolder.tvOutstandingBalNote.setText(this.activity.getResources().getString(R.string.cards_negative_bal_note));
            this.viewHolder.tvOutstandingBalNote.setVisibility(View.VISIBLE);
        } else{

            //ignore if 0.00
            if (outstandingBal == 0.00 || //this should work but just in case
                    postpaidBalance.getOutstandingBalance().equals("0") ||
                    postpaidBalance.getOutstandingBalance().equals("0.00")) {

                // In the zero case, the text and due date are hidden and an animation is shown in
                // their place; the first test short-circuits, so the string checks run only when
                // the parsed value is non-zero.
                this.viewHolder.ivBillDetailsDivider.setVisibility(View.GONE);
                this.viewHolder.tvViewDetails.setVisibility(View.GONE);
                this.viewHolder.tvOutstandingBalNote.setVisibility(View.GONE);
                this.viewHolder.tvOutstanding.setVisibility(View.GONE);
                this.viewHolder.tvDueDate.setVisibility(View.GONE);
                this.viewHolder.ivZeroAnim.setVisibility(View.VISIBLE);
                // The background is set before reading it back, because the cast expects the
                // drawable to be frame-based.
                this.viewHolder.ivZeroAnim.setBackgroundResource(R.drawable.dash_zero_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) this.viewHolder.ivZeroAnim.getBackground();
                frameAnimation.start();
            } else {
                // A positive balance such as 1234.5 is shown as "1,234.50".
                DecimalFormat df = new DecimalFormat("#,##0.00");
                this.viewHolder.tvOutstanding.setText(df.format(outstandingBal));

                this.viewHolder.ivZeroAnim.setVisibility(View.GONE);
                this.viewHolder.tvOutstanding.setVisibility(View.VISIBLE);
                this.viewHolder.ivBillDetailsDivider.setVisibility(View.VISIBLE);
                this.viewHolder.tvViewDetails.setVisibility(View.VISIBLE);
                this.viewHolder.tvDueDate.setVisibility(View.VISIBLE);
                // The due date must be an ISO-8601 instant. It is converted to the device's zone,
                // so the calendar day used below can differ from the UTC day.
                Instant instant = Instant.parse(postpaidBalance.getDueDate());
                LocalDate dueDateDateTime = instant.atZone(ZoneId.systemDefault()).toLocalDate();
                LocalDate now = LocalDate.now();
                // The three branches below always replace this text.
                this.viewHolder.tvDueDate.setText(dueDateDateTime.getMonth() + " " + dueDateDateTime.getDayOfMonth() + " " + dueDateDateTime.getYear());
                // The note captured from the layout is restored here because an earlier negative
                // update may have overwritten it in this reused holder.
                this.viewHolder.tvOutstandingBalNote.setText(this.viewHolder.defaultBalNote);
                this.viewHolder.tvOutstandingBalNote.setVisibility(View.VISIBLE);


                //red style if past due date
                if (now.isEqual(dueDateDateTime)) {
                    this.viewHolder.tvPhpLbl.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvOutstanding.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvDueDate.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvDueDate.setText("Due today, " + dueDateDateTime.format(DateTimeFormatter.ofPattern("MMM. dd, yyyy")));
                } else if (now.isAfter(dueDateDateTime)) {
                    this.viewHolder.tvPhpLbl.setTextColor(this.activity.getResources().getColor(R.color.red));
                    this.viewHolder.tvOutstanding.setTextColor(this.activity.getResources().getColor(R.color.red));
                    this.viewHolder.tvDueDate.setTextColor(this.activity.getResources().getColor(R.color.red));
                    this.viewHolder.tvDueDate.setText("Due last " + dueDateDateTime.format(DateTimeFormatter.ofPattern("MMM. dd, yyyy")));
                } else {
                    this.viewHolder.tvPhpLbl.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvOutstanding.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvDueDate.setTextColor(this.activity.getResources().getColor(android.R.color.black));
                    this.viewHolder.tvDueDate.setText("Due on " + dueDateDateTime.format(DateTimeFormatter.ofPattern("MMM. dd, yyyy")));
                }

                //no bill details if it is less than 100
                if (outstandingBal < 100) {
                    this.viewHolder.ivBillDetailsDivider.setVisibility(View.GONE);
                    this.viewHolder.tvViewDetails.setVisibility(View.GONE);
                } else {
                    this.viewHolder.ivBillDetailsDivider.setVisibility(View.VISIBLE);
                    this.viewHolder.tvViewDetails.setVisibility(View.VISIBLE);
                }
            }
        }


        // The dialog is rebuilt with the current user and the balance just shown, so opening it
        // later shows the same data.
        this.viewBillFragment = ViewBillDetailsDialog.newInstance(UserDao.getInstance().findUserByNumber
                (UserSharedPrefs.getCurrentUserMsisdn()), postpaidBalance);

        // After every data update, the shared refresher re-checks whether refresh-all may be
        // allowed.
        getRefresher().checkAllowRefreshAll();
    }

    @Override
    public void displayRefreshTime(final String refreshTimeMessage) {
        // Posted to the UI thread for the same reason as updateCard, since the presenter supplies
        // the message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewHolder.tvRefreshTime.setText(refreshTimeMessage);
            }
        });
    }

    /**
     * Holder class
     **/

    class TotalAmountDueCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.totalamountdue_container)
        View cardContainer;

        @BindView(R.id.updating_container)
        View updatingContainer;

        @BindView(R.id.failed_container)
        View failedContainer;

        @BindView(R.id.tv_refresh_time)
        TextView tvRefreshTime;

        @BindView(R.id.tv_outstanding_php)
        TextView tvPhpLbl;

        @BindView(R.id.tv_outstanding)
        TextView tvOutstanding;

        @BindView(R.id.iv_zero_anim)
        ImageView ivZeroAnim;

        @BindView(R.id.tv_duedate)
        TextView tvDueDate;

        @BindView(R.id.tv_pay_now_button)
        TextView tvPayNow;

        @BindView(R.id.tv_outstanding_bal_note)
        TextView tvOutstandingBalNote;

        @BindView(R.id.iv_view_billdetails_divider)
        ImageView ivBillDetailsDivider;

        @BindView(R.id.tv_view_billdetails_btn)
        TextView tvViewDetails;

        @BindView(R.id.iv_refresh)
        ImageView ivRefresh;

        // The note text from the layout, shown for a positive balance.
        private CharSequence defaultBalNote;

        public TotalAmountDueCardViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the note is read, because the fields are null until then.
            ButterKnife.bind(this, itemView);
            // Read before any update changes the note, so it keeps the layout's original text.
            defaultBalNote = tvOutstandingBalNote.getText();
        }

        @OnClick(R.id.iv_refresh)
        public void refresh() {
            // Goes through the card to the presenter's API call; the refresh icon is disabled
            // while updating, so this runs only when it is enabled.
            refreshDataFromApi();
        }

        @OnClick(R.id.tv_view_billdetails_btn)
        public void viewBillDetails() {
            FragmentTransaction fTransac = activity.getFragmentManager().beginTransaction();
            // Any dialog still registered under the same tag is removed in the same transaction,
            // so at most one copy is shown.
            Fragment prev = activity.getFragmentManager().findFragmentByTag("view_bill_dialog");
            if (prev != null) {
                fTransac.remove(prev);
            }
            // Adding to the back stack lets the back button dismiss the dialog and undo this
            // transaction.
            fTransac.addToBackStack(null);
            viewBillFragment.show(fTransac, "view_bill_dialog");
        }

    }
}
