/*
 * Lets the detail presenter give the screen one notification to display.
 */
package com.brivivo.GlobeSSA.inbox;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.models.Notification;

public interface NotifDetailView extends GServicesBaseView {
    void displayNotifDetails(Notification notif);
}
