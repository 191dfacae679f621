/*
 * Reads and clears notification rows through Sugar ORM's static helpers on the Notification model,
 * behind a lazily created shared instance. Every lookup except getNotificationByMobNum goes
 * through getAllNotification. That method loads every row, newest first by the timestamp column,
 * and the lookups then filter or count in memory, so each call reads the whole table.
 */
package com.brivivo.GlobeSSA.dao;

import android.database.sqlite.SQLiteException;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.brivivo.GlobeSSA.models.Notification;

import java.io.Serializable;
import java.util.List;

public class NotificationsDao implements Serializable {

    private static NotificationsDao notificationsDao;

    public static NotificationsDao getInstance() {
        if (notificationsDao == null)
            notificationsDao = new NotificationsDao();
        return notificationsDao;
    }

    public List<Notification> getAllNotification() throws SQLiteException {
        return Notification.listAll(Notification.class, "timestamp DESC");
    }

    public void deleteAllNotifications() {
        Notification.deleteAll(Notification.class);
    }

    /**
     * Counts the rows whose isRead() is false; an empty table gives 0.
     */
    public int countAllUnReadNotifications() {
        List<Notification> notifications = getAllNotification();
        int ctr = 0;
        for (Notification n : notifications) {
            if (!n.isRead()) {
                ctr++;
            }
        }
        return ctr;
    }

    /**
     * The scan runs newest first, so if several rows share a notif id, the newest one is returned;
     * null if none matches.
     */
    public Notification getNotificationByNotifId(int id) {
        List<Notification> notifications = getAllNotification();
        for (Notification notification : notifications) {
            if (notification.getNotifId() == id) {
                return notification;
            }
        }
        return null;
    }

    public Notification getNotificationById(long id) {
        List<Notification> notifications = getAllNotification();
        for (Notification n : notifications) {
            if (n.getId() == id) {
                return n;
            }
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one filters in the query on the mobile_number column and
     * takes the first row of the result.
     */
    public Notification getNotificationByMobNum(String msisdn) {
        return Select.from(Notification.class)
                .where(Condition.prop("mobile_number").eq(msisdn)).first();

    }

}
