package com.brivivo.GlobeSSA.inbox.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dao.NotificationsDao;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotifIcon extends RelativeLayout {
    public static int newMsgCount = 0;

    private ImageView ivNotif;
    private TextView tvNotifCounter;

    public NotifIcon(Context context) {
        super(context);
        init();
    }

    public NotifIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotifIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.view_notif_icon, this);
        ButterKnife.bind(this, root);

        ivNotif = (ImageView) root.findViewById(R.id.iv_notif);
        tvNotifCounter = (TextView) root.findViewById(R.id.tv_notif_counter);

        if (newMsgCount != 0) {
            tvNotifCounter.setVisibility(View.VISIBLE);
            tvNotifCounter.setText(""+newMsgCount);
        }
    }

    public void readjustNotifCount() {
        // Determine count of new notifications.
        if (tvNotifCounter != null) {
            newMsgCount = NotificationsDao.getInstance().countAllUnReadNotifications();
            if (newMsgCount == 0) {
                tvNotifCounter.setVisibility(View.GONE);
            } else {
                tvNotifCounter.setVisibility(View.VISIBLE);
                tvNotifCounter.setText(""+newMsgCount);
            }
            // Update the launcher icon badge
            ShortcutBadger.applyCount(getContext(), newMsgCount);
        }
    }

    public void clearNotifCount() {
        if (tvNotifCounter != null) {
            tvNotifCounter.setVisibility(View.GONE);
            newMsgCount = 0;
        }
    }

    public ImageView getIvNotif() {
        return ivNotif;
    }

    public void setIvNotif(ImageView ivNotif) {
        this.ivNotif = ivNotif;
    }
}
