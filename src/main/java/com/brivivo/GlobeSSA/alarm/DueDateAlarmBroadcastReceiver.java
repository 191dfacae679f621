package com.brivivo.GlobeSSA.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivivo.GlobeSSA.notification.InAppNotifBroadcastReceiver;

/**
 * Receives a due-date alarm set by DueDateAlarmManager and passes its message, type and number on
 * as an in-app notification broadcast.
 */
public class DueDateAlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The alarm carries the plain message; sendInAppNotifBroadcast wraps it in the "alert"
        // JSON that InAppNotifBroadcastReceiver reads.
        DueDateAlarmManager.sendInAppNotifBroadcast(context,
                extras.getString(InAppNotifBroadcastReceiver.EXTRAS_NOTIFICATION_MESSAGE),
                extras.getString(InAppNotifBroadcastReceiver.EXTRAS_ALARM_TYPE),
                extras.getString(InAppNotifBroadcastReceiver.EXTRAS_MOB_NUM));
    }
}
