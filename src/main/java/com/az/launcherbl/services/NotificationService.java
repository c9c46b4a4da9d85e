package com.az.launcherbl.services;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.repository.AppRepository;

import entity.ItemSource;

/**
 * Keeps the notification table in step with the status bar, so the home screen's header shows the
 * apps that have notifications. Runs once the user grants this app notification access.
 */
public class NotificationService extends NotificationListenerService {
    private AppRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Made here, not as a field initializer, because the service has no application before
        // onCreate.
        repository = new AppRepository(getApplication());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        // The notification's key names the row, so a repost of the same notification carries the
        // same key.
        ItemSource item = new ItemSource(sbn.getKey(), sbn.getPackageName());
        item.title = text(extras, Notification.EXTRA_TITLE);
        item.text = text(extras, Notification.EXTRA_TEXT);
        item.subText = text(extras, Notification.EXTRA_SUB_TEXT);
        item.bigText = text(extras, Notification.EXTRA_BIG_TEXT);
        item.currentTime = sbn.getPostTime();
        repository.saveInfo(item);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal passes the same key and package the post saved.
        repository.updateEntry(sbn.getKey(), sbn.getPackageName());
    }

    private static String text(Bundle extras, String key) {
        // Missing extras and a missing key both give null; CharSequence covers styled text.
        CharSequence value = extras == null ? null : extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }
}
