/*
 * Passes a notification straight to the detail view for display. It keeps no state of its own, and
 * onDestroy does nothing.
 */
package com.brivivo.GlobeSSA.inbox;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.models.Notification;

public class NotifDetailPresenter extends GServicesBasePresenter<NotifDetailView> {

    public NotifDetailPresenter(NotifDetailView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    public void displayNotifDetails(Notification notif) {
        getView().displayNotifDetails(notif);
    }
}
