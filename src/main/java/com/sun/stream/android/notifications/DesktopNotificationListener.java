package com.sun.stream.android.notifications;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import unnamed.NotificationEntry;
import unnamed.TaskRunner3;

/**
 * Notification listener that a desktop reads from: it keeps the posted notifications by key, each
 * with a revision, and a sequence that changes with every post or removal. Requests ("read",
 * "dismiss", "changes") are answered on the main thread against this state; sessionId changes
 * whenever the listener reconnects, so a desktop holding an older snapshot is told to refresh.
 */
public final class DesktopNotificationListener extends NotificationListenerService {
    public static volatile DesktopNotificationListener instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LinkedHashMap<String, NotificationEntry> notifications = new LinkedHashMap<>();
    public String sessionId = newSessionId();
    public long sequence;
    public volatile ParcelFileDescriptor outputDescriptor;
    private long nextRevision;

    /** Text travels as Base64 (no wrap) of its UTF-8 bytes, so tabs and newlines never break a line. */
    public static String encodeText(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        notifications.clear();
        sessionId = newSessionId();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification notification : active) {
                notifications.put(notification.getKey(), new NotificationEntry(++nextRevision, notification));
            }
        }
        sequence++;
        instance = this;
    }

    @Override
    public void onListenerDisconnected() {
        if (instance == this) {
            instance = null;
        }
        notifications.clear();
        sequence++;
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        notifications.put(notification.getKey(), new NotificationEntry(++nextRevision, notification));
        sequence++;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        if (notifications.remove(notification.getKey()) != null) {
            sequence++;
        }
    }

    /**
     * Takes a desktop's request channel (for a socket, the same descriptor twice): the reader
     * (TaskRunner3 variant 1) reads one request line at a time from requests, has it answered on
     * the main thread (BackgroundCallable) and queues the answer, which the writer thread writes to
     * answers in order. A newer channel replaces an older one, whose reader stops at its next
     * request.
     */
    public void openChannel(ParcelFileDescriptor requests, ParcelFileDescriptor answers) {
        ParcelFileDescriptor channel = requests;
        outputDescriptor = channel;
        ArrayBlockingQueue<String> responses = new ArrayBlockingQueue<>(16);
        Thread writer = new Thread(() -> {
            FileOutputStream out = new FileOutputStream(answers.getFileDescriptor());
            try {
                while (true) {
                    out.write(responses.take().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (InterruptedException | IOException e) {
                // The reader ended the channel, or the desktop closed it.
            }
            try {
                answers.close();
            } catch (IOException ignored) {
            }
        }, "DesktopNotifications-out");
        writer.start();
        new Thread(new TaskRunner3(channel, this, 1, responses, writer), "DesktopNotifications-in").start();
    }

    /**
     * "SNAPSHOT", session and sequence, then one line per notification: revision, key, package,
     * title, text (each text field encoded) and whether it can be dismissed; "END" closes it.
     */
    public String buildSnapshot() {
        StringBuilder out = new StringBuilder();
        out.append("SNAPSHOT\t").append(sessionId).append('\t').append(sequence).append('\n');
        for (Map.Entry<String, NotificationEntry> entry : notifications.entrySet()) {
            StatusBarNotification posted = entry.getValue().notification;
            Bundle extras = posted.getNotification().extras;
            CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
            out.append(entry.getValue().revision).append('\t')
                    .append(encodeText(entry.getKey())).append('\t')
                    .append(encodeText(posted.getPackageName())).append('\t')
                    .append(encodeText(title == null ? "" : title.toString())).append('\t')
                    .append(encodeText(text == null ? "" : text.toString())).append('\t')
                    .append(posted.isClearable() ? 1 : 0).append('\n');
        }
        out.append("END\n");
        return out.toString();
    }
}
