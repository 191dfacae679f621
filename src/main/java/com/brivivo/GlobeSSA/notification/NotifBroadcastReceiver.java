/*
 * Relays each broadcast it receives to the Notifiable given to its constructor by calling
 * notifyNewMessage. NotifUtil.receiveNotification and InAppNotifBroadcastReceiver send IF_ACTION
 * after changing stored notifications.
 */
package com.brivivo.GlobeSSA.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifBroadcastReceiver extends BroadcastReceiver {

    public static final String IF_ACTION = "com.brivivo.GlobeSSA.NEW_MESSAGE";

    private Notifiable notifiable;

    public NotifBroadcastReceiver() {}

    public NotifBroadcastReceiver(Notifiable notifiable) {
        this.notifiable = notifiable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifiable.notifyNewMessage();
    }
}
