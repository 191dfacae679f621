/*
 * Shows the list of notifications on a themed screen and opens the detail screen when a row is
 * tapped. On each resume the presenter asks the notification service for the list. The service
 * answers through the presenter, which calls onNotifsLoaded or onNotifLoadFail here.
 * onNotifsLoaded stores the list in notifs, and onNotifItemClicked later indexes it by the tapped
 * row, so item clicks depend on notifs being the list the adapter shows. Closing plays modal
 * animations through the finish override.
 */
package com.brivivo.GlobeSSA.inbox;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.inbox.adapter.InboxAdapter;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.service.NotifService;

import java.util.List;

public class InboxActivity extends GServicesBaseActivity implements InboxView {
    //region ViewGroups
    @BindView(R.id.toolbar_inbox)
    Toolbar toolbarInbox;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_no_notif)
    TextView tvNoNotif;
    @BindView(R.id.listview_notif)
    ListView listViewNotif;
    /**
     * Holds the last list passed to onNotifsLoaded and stays null until the first successful load.
     */
    private List<Notification> notifs;
    //endregion

    private InboxAdapter inboxAdapter;
    private InboxPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inbox);

        ButterKnife.bind(this);

        // Created once for each activity instance; it starts a fetch on every resume.
        presenter = new InboxPresenter(this, NotifService.getInstance());

        setSupportActionBar(toolbarInbox);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts a fetch whose result arrives later through the InboxView callbacks, which build
        // the adapter that is actually shown.
        presenter.onResume();

        inboxAdapter = new InboxAdapter(this, notifs);

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every way of closing this screen uses the modal transition
        // instead of the default exit animation.
        overridePendingTransition(R.anim.modal_up, R.anim.modal_down);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // The theme color is read from settings as a hex string on each call; Color.parseColor
        // throws IllegalArgumentException if the string is not a valid color.
        toolbarInbox.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    //region OnClickListeners
    @OnClick(R.id.iv_close)
    public void onClickX() {
        finish();
        overridePendingTransition(R.anim.modal_down, R.anim.modal_down);
    }

    @OnItemClick(R.id.listview_notif)
    public void onNotifItemClicked(AdapterView<?> adapterView, int position) {
        Intent intent = new Intent(this, NotifDetailActivity.class);
        // position indexes notifs directly, which matches the rows because the adapter was built
        // from the same list in onNotifsLoaded.
        intent.putExtra(NotifDetailActivity.NOTIF_PARAM, notifs.get(position).getNotifId());
        intent.putExtra(NotifDetailActivity.NOTIF_ID, notifs.get(position).getId());
        intent.putExtra(NotifDetailActivity.NOTIF_MOBNUM, notifs.get(position).getMobileNumber());
        startActivity(intent);
        overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    //endregion

    //region InboxView Implementations
    @Override
    public void onNotifsLoaded(List<Notification> notifs) {
        this.notifs = notifs;

        if (inboxAdapter != null) {
            inboxAdapter.clear();
        }

        // A new adapter is built for each load. The list is made visible again because an earlier
        // failure may have hidden it.
        inboxAdapter = new InboxAdapter(this, notifs);
        listViewNotif.setAdapter(inboxAdapter);
        listViewNotif.setVisibility(View.VISIBLE);

        // A successful but empty load leaves the list visible and also shows the empty-state text.
        if (notifs.isEmpty()) {
            tvNoNotif.setVisibility(View.VISIBLE);
        } else {
            tvNoNotif.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNotifLoadFail() {
        // On failure the list is hidden and the empty-state text is shown, while notifs keeps
        // whatever it held before.
        listViewNotif.setVisibility(View.GONE);
        tvNoNotif.setVisibility(View.VISIBLE);
    }
    //endregion
}
