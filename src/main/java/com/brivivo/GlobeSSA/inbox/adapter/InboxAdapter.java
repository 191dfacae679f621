package com.brivivo.GlobeSSA.inbox.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.models.Notification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InboxAdapter extends ArrayAdapter<Notification> {
    List<Notification> notifications = new ArrayList<>();

    public InboxAdapter(Context context, List<Notification> notifs) {
        super(context, R.layout.item_notif, notifs);
        notifications = notifs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notification notif = notifications.get(position);
        NotifViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_notif, parent, false);
            holder = new NotifViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotifViewHolder) convertView.getTag();
        }

        int version = Build.VERSION.SDK_INT;

        if (notif.isRead()) {
            holder.ivNotif.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_notif_read));
            if (version >= Build.VERSION_CODES.M) {
                holder.tvNotifMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_grey));
                holder.ivNotif.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme_grey));
            } else {
                holder.tvNotifMsg.setTextColor(getContext().getResources().getColor(R.color.theme_grey));
                holder.ivNotif.setColorFilter(getContext().getResources().getColor(R.color.theme_grey));
            }

        } else {
            holder.ivNotif.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_notif_unread));
            if (version >= Build.VERSION_CODES.M) {
                holder.tvNotifMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_blue));
                holder.ivNotif.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme_blue));
            } else {
                holder.tvNotifMsg.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                holder.ivNotif.setColorFilter(getContext().getResources().getColor(R.color.theme_blue));
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        holder.tvNotifMsg.setText(Html.fromHtml(notif.getMessage()));
        holder.tvNotifDate.setText(""+sdf.format(notif.getTimestamp())+"");

        return convertView;
    }

    static class NotifViewHolder {
        @BindView(R.id.iv_notif)
        ImageView ivNotif;
        @BindView(R.id.tv_notif_msg)
        TextView tvNotifMsg;
        @BindView(R.id.tv_notif_date)
        TextView tvNotifDate;

        public NotifViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    public void refreshNotifList(List<Notification> notifications) {
        // The base adapter counts its own list, so it takes the new rows too and redraws.
        this.notifications = new ArrayList<>(notifications);
        clear();
        addAll(this.notifications);
    }
}
