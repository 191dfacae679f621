/*
 * Stores incoming notification payloads, finds and ages out stored notifications, and shows them
 * in the system tray. receiveNotification parses a JSON payload into a Notification, gives it the
 * next free id, saves it, prunes old records and broadcasts IF_ACTION.
 * createPendingIntentForSystemNotif and notifySystem are called in that order. The first builds
 * the tap action that opens NotifDetailActivity, and the second posts the notification under the
 * record's notifId. createAlertString builds a JSON payload carrying the "message" field that
 * InAppNotifBroadcastReceiver reads.
 */
package com.brivivo.GlobeSSA.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dao.NotificationsDao;
import com.brivivo.GlobeSSA.inbox.NotifDetailActivity;
import com.brivivo.GlobeSSA.models.Notification;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifUtil {

    public static final String NOTIFICATION_GROUP = "gservices_notif_group";
    /**
     * 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2592000000.
     */
    public static final long THIRTY_DAYS_TIMESTAMP = 2592000000L;

    public static Notification receiveNotification(Context context, String rc_payload, String mobileNumber) {
        Notification notification;
        try {
            // A null or empty payload, or one that fails to parse, yields null with nothing saved
            // or broadcast.
            if(!TextUtils.isEmpty(rc_payload)) {
                notification = new Notification(new JSONObject(rc_payload));
                // The id is one more than the highest id stored before this save, e.g. 0, 1, 2 stored gives id 3.
                // notifySystem also uses it as the system notification id.
                int nextNotifId = 0;
                for(Notification stored : NotificationsDao.getInstance().getAllNotification()) {
                    if(stored.getNotifId() >= nextNotifId) {
                        nextNotifId = stored.getNotifId() + 1;
                    }
                }
                notification.setNotifId(nextNotifId);
                notification.setMobileNumber(mobileNumber);
                notification.save();

                // Pruning re-reads every record after the save, so the check covers the new one
                // too.
                filterNotifsTo30Days(NotificationsDao.getInstance().getAllNotification());

                context.sendBroadcast(new Intent(NotifBroadcastReceiver.IF_ACTION));
                return notification;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Notification searchNotifByMobileNumber(String mobileNum) {
        try {
            List<Notification> notifs = NotificationsDao.getInstance().getAllNotification();
            // Returns the first record in DAO order whose number matches exactly, case included. A
            // SQLiteException while reading gives null, the same as no match.
            for(Notification notification : notifs) {
                if(notification.getMobileNumber().equals(mobileNum)) {
                    return notification;
                }
            }
        } catch (SQLiteException e) {
            // Intentionally empty
        }
        return null;
    }

    public static void filterNotifsTo30Days(List<Notification> notifList) {

        long thirtyDaysBackTimestamp = new Date().getTime() - THIRTY_DAYS_TIMESTAMP;

        for(Notification notif : notifList) {
            // Only records strictly older than the cutoff are deleted, so one exactly thirty days
            // old stays. The passed list itself is not changed, only the stored records.
            if(notif.getTimestamp().getTime() < thirtyDaysBackTimestamp) {
                notif.delete();
            }
        }
    }

    public static void changeNotifTimestamp(Notification notification, long timestamp) {
        notification.setTimestamp(new Date(timestamp));
        // Marking unread and saving here persists, in one step, any changes the caller made to the
        // record beforehand.
        notification.setRead(false);
        notification.save();
    }

    public static PendingIntent createPendingIntentForSystemNotif(Context context, Notification notification) {
        Intent notifIntent = new Intent(context, NotifDetailActivity.class);

        // NotifDetailActivity receives the notifId, database id and mobile number as the "notif",
        // "id" and "mob" extras.
        notifIntent.putExtra("notif", notification.getNotifId());
        notifIntent.putExtra("id", notification.getId());
        notifIntent.putExtra("mob", notification.getMobileNumber());

        // SINGLE_TOP with CLEAR_TOP reuses an existing NotifDetailActivity and delivers the intent
        // to it instead of stacking a new one.
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the record id. PendingIntents that differ only in extras
        // count as the same, so with flags 0 a shared code would hand back the earlier intent with
        // its old extras.
        int intentRequestCode = Integer.parseInt(notification.getId() + "");

        return PendingIntent.getActivity(context, intentRequestCode,
                notifIntent, 0);
    }

    public static void notifySystem(Context context, PendingIntent intent, Notification notification) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        // Html.fromHtml strips markup so the tray shows plain text.
        String notifMessage = Html.fromHtml(notification.getMessage()).toString();
        // Only API levels above Lollipop, 22 and up, get ic_nav_globe_20. Older ones get the _old
        // icon, and the rest of the builder is identical.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_nav_globe_20)
                            .setColor(context.getResources().getColor(R.color.blue_share_facebook))
                            .setContentTitle("GServices")
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(notifMessage))
                            .setContentText(notifMessage)
                            .setGroup(NOTIFICATION_GROUP)
                            .setAutoCancel(true);
        } else {
            mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_nav_globe_20_old)
                            .setColor(context.getResources().getColor(R.color.blue_share_facebook))
                            .setContentTitle("GServices")
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(notifMessage))
                            .setContentText(notifMessage)
                            .setGroup(NOTIFICATION_GROUP)
                            .setAutoCancel(true);
        }

        mBuilder.setContentIntent(intent);
        // notifId doubles as the system notification id, so posting a record again updates its
        // tray entry instead of adding one.
        mNotificationManager.notify(notification.getNotifId(), mBuilder.build());
    }

    public static String createAlertString(Notification.Type type, String message) {
        // JSONObject.quote escapes the message so quotes in it stay valid JSON; e.g. say "hi"
        // gives "message":"say \"hi\"". The url is always empty.
        return "{" +
                "\"deeplink\"" + ":" + "\"" + type.toString() + "\"" + "," +
                "\"message\"" + ":" + JSONObject.quote(message) + "," +
                "\"url\"" + ":" + "\"" + "" + "\""
        + "}";
    }
}
