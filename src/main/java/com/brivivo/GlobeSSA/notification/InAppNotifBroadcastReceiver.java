/*
 * Handles an in-app alarm broadcast by turning its alert into a stored notification and a system
 * notification. Only alarms whose type equals DueDate are processed. The subscriber number is cut
 * from the alert text and used to look up a stored notification through NotifUtil. A match is
 * either refreshed and reposted or replaced by a new record. Finally
 * NotifBroadcastReceiver.IF_ACTION is broadcast so registered Notifiable listeners are told.
 */
package com.brivivo.GlobeSSA.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivivo.GlobeSSA.models.Notification;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppNotifBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.brivivo.GlobeSSA.RECEIVE_INAPP_NOTIF";

    public static String EXTRAS_NOTIFICATION_MESSAGE = "alarm_message";
    public static String EXTRAS_ALARM_TYPE = "alarm_type";
    public static String EXTRAS_MOB_NUM = "mob_num";
    public static String EXTRAS_ALARM_TS = "alarm_ts";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String alarmType = extras.getString(EXTRAS_ALARM_TYPE);
        long alarmTs = extras.getLong(EXTRAS_ALARM_TS);
        String alarmMessage = extras.getString("alert");
        String mobNumber = extras.getString(EXTRAS_MOB_NUM);

        // Any other alarm type falls through without saving, notifying or broadcasting.
        boolean isDueDate = alarmType.equals(Notification.InAppNotifType.DueDate.toString());

        try {
            if(isDueDate) {
                // The "alert" extra is a JSON object. Only its "message" text is used for matching
                // and number extraction, while the whole JSON string goes to receiveNotification.
                JSONObject alertJson = new JSONObject(alarmMessage);
                String alertMessage = alertJson.getString("message");

                Notification newNotif = null;
                Notification oldNotif = NotifUtil.searchNotifByMobileNumber(extractNumberInAlert(alertMessage));

                // A match is refreshed when its text is unchanged, ignoring case, or when its
                // number equals the mob_num extra. Otherwise it is replaced.
                if(oldNotif != null) {
                    // if it is the same MESSAGE or same MOBILE NUM
                    if((oldNotif.getMessage().equalsIgnoreCase(alertMessage))
                            ||
                       (oldNotif.getMobileNumber().equalsIgnoreCase(mobNumber))) {
                        // setMessage must come before changeNotifTimestamp, whose save persists
                        // the new text along with the unread, now-dated state. Reposting under the
                        // same notifId replaces the shown system notification.
                        oldNotif.setMessage(alertMessage);
                        NotifUtil.changeNotifTimestamp(oldNotif, new Date().getTime());
                        PendingIntent contentIntent = NotifUtil.createPendingIntentForSystemNotif(context, oldNotif);
                        NotifUtil.notifySystem(context, contentIntent, oldNotif);
                    } else {
                        // Deleting first keeps the old record out of the id scan in
                        // receiveNotification. If it held the highest id, the new record takes
                        // that id again; e.g. with ids 0, 1, 2 and 2 deleted, the new id is 2.
                        oldNotif.delete();
                        newNotif = NotifUtil.receiveNotification(context, alarmMessage, extractNumberInAlert(alertMessage));
                        PendingIntent contentIntent = NotifUtil.createPendingIntentForSystemNotif(context, newNotif);
                        NotifUtil.notifySystem(context, contentIntent, newNotif);
                    }

                } else {
                    newNotif = NotifUtil.receiveNotification(context, alarmMessage, extractNumberInAlert(alertMessage));
                    PendingIntent contentIntent = NotifUtil.createPendingIntentForSystemNotif(context, newNotif);
                    NotifUtil.notifySystem(context, contentIntent, newNotif);
                }

                // The refresh path does not go through receiveNotification, so this broadcast is
                // its only notice to listeners.
                context.sendBroadcast(new Intent(NotifBroadcastReceiver.IF_ACTION));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the 11 characters after the first "for ". E.g. "Bill for 12345678901 due" finds "for
     * " at index 5 and takes substring(9, 20), giving "12345678901".
     */
    private String extractNumberInAlert(String message) {
        String forWord = "for ";

        int indexForFor = message.indexOf(forWord);
        return message.substring(indexForFor + forWord.length() ,
                                        indexForFor + forWord.length() + 11);
    }
}
