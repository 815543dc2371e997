package com.bellato.cinemarkapp.domain;

/**
 * An inbox entry: the notification and whether the device read it.
 */
public class GroupByNotification {
    private NotificationData notification;
    private boolean read;

    public NotificationData getNotification() {
        return notification;
    }

    public boolean getRead() {
        return read;
    }
}
