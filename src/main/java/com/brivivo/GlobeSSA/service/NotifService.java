/*
 * Reads all stored notifications from NotificationsDao and hands them to a listener, synchronously
 * on the caller's thread and with no network call.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.dao.NotificationsDao;
import com.brivivo.GlobeSSA.models.Notification;

import java.util.List;

public class NotifService extends Service{
    private static NotifService notifService = null;

    private NotifService() {

    }

    public static NotifService getInstance() {
        if (notifService == null) {
            notifService = new NotifService();
        }
        return notifService;
    }

    public void fetchNotifs(NotifServiceListener listener){
        // Any exception from the DAO propagates to the caller rather than reaching a failure
        // callback.
        List<Notification> notifications = NotificationsDao.getInstance().getAllNotification();
        listener.onSuccessFetchingNotifs(notifications);
    }
    public interface NotifServiceListener{
        void onSuccessFetchNotif(Notification notif);
        void onFailureFetchNotif();
        void onSuccessFetchingNotifs(List<Notification> notifications);
        void onFailureFetchNotifs();
    }
}
