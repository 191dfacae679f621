/*
 * Shows a dialog that cannot be cancelled, with a user's postpaid charges, overdue amount and the
 * time the balance was last refreshed. newInstance stores the user and balance as serializable
 * arguments. onCreateView binds the views, reads those arguments back and builds a
 * ViewBillDetailsPresenter, whose constructor at once calls displayBillDetails to fill in the
 * text. The close control only dismisses the dialog, while the paperless control opens a service
 * request form from a bundled JSON asset and then dismisses.
 */
package com.brivivo.GlobeSSA.dashboard.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestItemActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

import java.text.DecimalFormat;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Month;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class ViewBillDetailsDialog extends DialogFragment implements View.OnClickListener, ViewBillDetailsView{

    @BindView(R.id.tv_dialog_date) FluxTextView tvDialogDate;
    @BindView(R.id.tv_dialog_charges) FluxTextView tvDialogCharges;
    @BindView(R.id.tv_dialog_overdue) FluxTextView tvDialogOverdue;

    private ViewBillDetailsPresenter presenter;
    /**
     * Read by displayBillDetails instead of that method's own parameter, so it must be set before
     * the presenter is built.
     */
    private SubscriberBalanceResultsPostpaidBalance postpaidBalance;
    private User user;

    /**
     * user and postpaidBalance are kept in the arguments, which survive recreation. onCreateView
     * reads both to build the presenter.
     */
    public static ViewBillDetailsDialog newInstance(User user, SubscriberBalanceResultsPostpaidBalance postpaidBalance) {
        ViewBillDetailsDialog f = new ViewBillDetailsDialog();
        Bundle args = new Bundle();
        args.putSerializable("userParam", user);
        args.putSerializable("postpaidBalanceParam", postpaidBalance);

        f.setArguments(args);
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // two click handlers below.
        f.setCancelable(false);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bill_details, container, false);
        // Binding has to come before the presenter is created, because the presenter's constructor
        // calls displayBillDetails, which writes to these bound text views.
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        user = (User) getArguments().getSerializable("userParam");
        postpaidBalance = (SubscriberBalanceResultsPostpaidBalance) getArguments().getSerializable("postpaidBalanceParam");
        // The fields above are assigned first because displayBillDetails, run from inside this
        // constructor, reads this.postpaidBalance.
        presenter = new ViewBillDetailsPresenter(this, user, postpaidBalance);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width once the floating window is laid out; before that it falls back to wrap-content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.tv_bill_details_dialog_close)
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @OnClick(R.id.tv_bill_details_dialog_paperless)
    public void onClickPaperless(View v) {
        String jsonString = StringUtil.loadJSONFromAsset(getActivity(), "dynamicforms/10.9.json");
        // Form code 8 is used only when the current number passes both plan checks; every other
        // combination uses 9.
        if (StringUtil.isArrowPlan(UserSharedPrefs.getCurrentUserMsisdn())) {
            if (!StringUtil.isBigBenPlan(UserSharedPrefs.getCurrentUserMsisdn())) {
                ServicesRequestItemActivity.startActivity(getActivity(), "requests", 9, jsonString);
            } else {
                ServicesRequestItemActivity.startActivity(getActivity(), "requests", 8, jsonString);
            }
        } else {
            ServicesRequestItemActivity.startActivity(getActivity(), "requests", 9, jsonString);
        }
        // Dismisses right after starting the form activity, so the dialog does not stay open
        // behind it.
        dismiss();
    }

    @Override
    public void displayBillDetails(SubscriberBalanceResultsPostpaidBalance postpaidBalance, long lastRefreshTimestamp) {
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // A null or unparseable balance string throws inside the try, is caught and leaves the
        // amount at 0.00; for example "1234.5" formats as 1,234.50 with the #,##0.00 pattern.
        double currBalance = 0.00;
        try {
            currBalance = Double.parseDouble(this.postpaidBalance.getCurrentBalance());
        }catch(Exception e){
            e.printStackTrace();
        }

        double overdueBalance = 0.00;
        try{
            overdueBalance = Double.parseDouble(this.postpaidBalance.getOverdueBalance());
        }catch(Exception e){
            e.printStackTrace();
        }

        tvDialogCharges.setText(getResources().getString(R.string.cards_php_lbl) + " " + df.format(currBalance));
        tvDialogOverdue.setText(getResources().getString(R.string.cards_php_lbl) + " " + df.format(overdueBalance));

        // Converts the saved epoch-millisecond timestamp to local time in the device's default
        // zone.
        LocalDateTime savedLocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastRefreshTimestamp), ZoneId.systemDefault());

        String dateMsg;
        // A timestamp with the same calendar year and day-of-year as now counts as today and shows
        // only the time, for example 3:05 PM; any other day, in either remaining branch, shows the
        // abbreviated month, a two-digit day, the year and the time.
        if ((LocalDateTime.now().getYear() == savedLocalDateTime.getYear()) && (LocalDateTime.now().getDayOfYear() == savedLocalDateTime.getDayOfYear())) {
            dateMsg = "as of today " + savedLocalDateTime.format(DateTimeFormatter.ofPattern("h:mm a"));
        } else if (savedLocalDateTime.getMonth() == Month.MAY) {
            dateMsg = "as of " + savedLocalDateTime.format(DateTimeFormatter.ofPattern("MMM dd, yyyy, h:mm a"));
        } else {
            dateMsg = "as of " + savedLocalDateTime.format(DateTimeFormatter.ofPattern("MMM dd, yyyy, h:mm a"));
        }
        tvDialogDate.setText(dateMsg);
    }
}
