package com.brivivo.GlobeSSA.inbox.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class InboxAdapter$NotifViewHolder_ViewBinding<T extends InboxAdapter.NotifViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InboxAdapter$NotifViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivNotif = Utils.findRequiredViewAsType(source, R.id.iv_notif, "field 'ivNotif'", ImageView.class);
        target.tvNotifMsg = Utils.findRequiredViewAsType(source, R.id.tv_notif_msg, "field 'tvNotifMsg'", TextView.class);
        target.tvNotifDate = Utils.findRequiredViewAsType(source, R.id.tv_notif_date, "field 'tvNotifDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivNotif = null;
        target.tvNotifMsg = null;
        target.tvNotifDate = null;

        this.target = null;
    }
}
