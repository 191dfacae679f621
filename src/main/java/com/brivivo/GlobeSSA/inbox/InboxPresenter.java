/*
 * Connects the inbox screen to the notification service. onResume starts a fetch with this
 * presenter as the listener, and the list result or a failure is passed on to the view. The
 * callbacks for a single notification and onDestroy have empty bodies.
 */
package com.brivivo.GlobeSSA.inbox;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.service.NotifService;

import java.util.List;

public class InboxPresenter extends GServicesBasePresenter<InboxView> implements NotifService.NotifServiceListener {
    private NotifService notifService;

    public InboxPresenter(InboxView view, NotifService notifService) {
        super(view);
        this.notifService = notifService;
    }

    public void onResume() {
        notifService.fetchNotifs(this);
    }

    @Override
    public void onDestroy() {
    }

    // NotifService functions
    @Override
    public void onFailureFetchNotif() {

    }

    @Override
    public void onSuccessFetchNotif(Notification notif) {

    }

    @Override
    public void onFailureFetchNotifs() {
        getView().onNotifLoadFail();
    }

    @Override
    public void onSuccessFetchingNotifs(List<Notification> notifs) {
        getView().onNotifsLoaded(notifs);
    }
}
