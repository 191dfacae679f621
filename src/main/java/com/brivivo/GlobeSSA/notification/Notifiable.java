/*
 * Callback that NotifBroadcastReceiver invokes once per broadcast it receives.
 */
package com.brivivo.GlobeSSA.notification;

public interface Notifiable {

    void notifyNewMessage();
}
