/*
 * Callbacks the inbox presenter uses to give the screen a loaded notification list or to report
 * that loading failed.
 */
package com.brivivo.GlobeSSA.inbox;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.models.Notification;

import java.util.List;

public interface InboxView extends GServicesBaseView {
    void onNotifsLoaded(List<Notification> notifs);

    void onNotifLoadFail();
}
