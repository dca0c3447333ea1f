/*
 * Handles each message of one notification stream and the stream's end. Only messages of the
 * notification type that actually carry a notification are logged. A failed stream has its channel
 * dropped at once and a new registration scheduled on a background timer. A completed stream has
 * its channel closed gracefully.
 */
package app.streaming;

import android.util.Log;

import app.remote.ApiClient;

import io.grpc.ManagedChannel;
import io.grpc.stub.StreamObserver;

import ir.zennovik.engine.intr.ConnectionRequestType;
import ir.zennovik.engine.intr.NotificationConnection;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives the server's side of the notification stream opened by ApiClient.registerNotifications.
 * Notifications are logged; when the stream fails, its channel is shut down and the stream is
 * opened again with the same key after the given delay. A stream the server completes is not
 * reopened.
 */
public final class NotificationObserver implements StreamObserver<NotificationConnection> {
    public final ApiClient api;
    public final ManagedChannel channel;
    public final String key;
    public final int retrySeconds;

    public NotificationObserver(ApiClient api, ManagedChannel channel, String key, int retrySeconds) {
        this.api = api;
        this.channel = channel;
        this.key = key;
        this.retrySeconds = retrySeconds;
    }

    @Override
    public void onNext(NotificationConnection connection) {
        // Messages of other request types, and notification-type messages with no notification
        // set, are ignored.
        if (connection.getRequestType() == ConnectionRequestType.NOTIFICATION && connection.hasNotification()) {
            Log.i("Notification", connection.getNotification().getTitle() + ": " + connection.getNotification().getData());
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e("Notification", "stream failed", t);
        // shutdownNow cancels any calls still open on the channel, unlike the orderly shutdown in
        // onCompleted.
        channel.shutdownNow();
        // The timer is a daemon, so a pending retry never keeps the process alive. With
        // retrySeconds 5 the retry waits 5000 ms, and the long multiplication keeps large values
        // from overflowing int.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                api.registerNotifications(key);
            }
        }, retrySeconds * 1000L);
    }

    @Override
    public void onCompleted() {
        channel.shutdown();
    }
}
