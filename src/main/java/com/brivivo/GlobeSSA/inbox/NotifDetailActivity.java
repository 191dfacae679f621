/*
 * Shows one notification in full and marks it read. onCreate reads the row id from the launch
 * extras and loads the notification from the local DAO. It then passes the notification through
 * the presenter back to displayNotifDetails, which fills in the sender, the formatted date and the
 * HTML message, then sets the read flag and saves. The back button and finish both leave with the
 * push-back animation.
 */
package com.brivivo.GlobeSSA.inbox;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.dao.NotificationsDao;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;

import java.text.SimpleDateFormat;

public class NotifDetailActivity extends GServicesBaseActivity implements NotifDetailView  {
    /**
     * These extra keys are shared with the inbox screen, which fills in all three when it opens
     * this one.
     */
    public static final String NOTIF_PARAM = "notif";
    public static final String NOTIF_ID = "id";
    public static final String NOTIF_MOBNUM = "mob";

    @BindView(R.id.toolbar_notif_detail)
    Toolbar toolbarNotifDetail;
    @BindView(R.id.tv_notifdetail_sender)
    TextView tvSender;
    @BindView(R.id.tv_notifdetail_date)
    TextView tvDate;
    @BindView(R.id.tv_notifdetail_msg)
    TextView tvMessage;
    @BindView(R.id.iv_notifdetail_back)
    ImageView ivNotifDetailBack;

    private Notification notif;
    private NotifDetailPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notif_details);

        ButterKnife.bind(this);

        setSupportActionBar(toolbarNotifDetail);

        presenter = new NotifDetailPresenter(this);

        // The NOTIF_PARAM extra only decides whether anything is loaded, and the lookup itself
        // uses NOTIF_ID. When there are no extras, the screen keeps its layout defaults.
        if (getIntent().getExtras() != null && getIntent().getExtras().get(NOTIF_PARAM) != null) {
            long id = getIntent().getExtras().getLong(NOTIF_ID);
            notif = NotificationsDao.getInstance().getNotificationById(id);
            presenter.displayNotifDetails(notif);
        }

    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        toolbarNotifDetail.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @OnClick(R.id.iv_notifdetail_back)
    public void onBackButtonClicked() {
        // Calls super.finish directly, so the transition is set here rather than through this
        // class's finish override.
        super.finish();
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    // NotifDetailView functions
    @Override
    public void displayNotifDetails(Notification notif) {
        // A null result from the lookup leaves every view at its layout default.
        if (notif != null) {

            tvSender.setText("From: Globe");

            // The pattern gives the day of week, month, day, year and a 12-hour time with an AM/PM
            // marker, in the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd, yyyy, h:mm a");
            String date = dateFormat.format(notif.getTimestamp());

            tvDate.setText(date);
            // The message is stored as HTML and shown as styled text.
            tvMessage.setText(Html.fromHtml(notif.getMessage()));
            tvMessage.setLinksClickable(true);

            // Opening the detail marks the notification read, and save stores that change right
            // away.
            notif.setRead(true);
            notif.save();
        }

    }

}
