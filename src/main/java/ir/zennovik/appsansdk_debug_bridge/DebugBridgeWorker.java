/*
 * WorkManager worker that keeps the debug server held in the shared DebugServerState alive. doWork
 * promotes the worker to a foreground service with a notification, installs a callback on the
 * state, and starts the server unless a start is already under way. It then loops until the server
 * stops running or onStopped is called. onStopped clears the running and starting flags, closes
 * both sockets and drops them from the state. The notification's STOP action sends the same intent
 * WorkManager uses to cancel this work, which ends in onStopped.
 */
package ir.zennovik.appsansdk_debug_bridge;

import parcel.DebugServerState;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.WorkManagerImpl;

import ir.zennovik.appsansdk.ResourceIds;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.MultiCallback;

public class DebugBridgeWorker extends Worker {
    /**
     * Written by onStopped and read by the wait loop in doWork, which exits once it is true.
     */
    public boolean stopRequested = false;

    @Override
    public final void onStopped() {
        // Clearing the running flag first lets the doWork loop end even if closing a socket fails.
        stopRequested = true;
        DebugServerState debugServerState = DebugServerState.getInstance();
        ((AtomicBoolean) debugServerState.running).set(false);
        ((AtomicBoolean) debugServerState.starting).set(false);
        try {
            if(debugServerState.serverSocket != null) {
                ((ServerSocket) debugServerState.serverSocket).close();
            }
            if(debugServerState.clientSocket != null) {
                ((Socket) debugServerState.clientSocket).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even if close threw, so the next start never reuses a stale socket and no log goes to a closed one.
        debugServerState.serverSocket = null;
        debugServerState.clientSocket = null;
        debugServerState.clientHandler = null;   // DebugLogListener writes to the handler while one is set
    }

    public DebugBridgeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        // When a start is already under way, the worker neither posts the notification nor calls
        // startServer.
        if(!((AtomicBoolean) DebugServerState.getInstance().starting).get()) {
            // run the worker as a foreground service while the bridge starts
            ForegroundInfo foregroundInfo = createForegroundNotification("Starting zennovik debug service.");
            setForegroundAsync(foregroundInfo);
        }
        // The callback is replaced on every run with a new one built around this worker.
        DebugServerState.getInstance().callback = new MultiCallback(5, this);

        try {
            if(!((AtomicBoolean) DebugServerState.getInstance().starting).get()) {
                DebugServerState.getInstance().startServer();
            }
        } catch (Exception e) {
            // Both the failure path and normal exit return the same result, success.
            return ListenableWorker.Result.success();
        }
        // The loop has no body and no sleep; it only holds doWork open, and so keeps the
        // foreground notification up, while the server runs.
        while(((AtomicBoolean) DebugServerState.getInstance().running).get() && !stopRequested) {

        }
        return ListenableWorker.Result.success();
    }

    public final ForegroundInfo createForegroundNotification(String contentText) {
        Intent cancelIntent;
        PendingIntent pendingIntent;
        String NOTIFICATION_CHANNEL_ID = "ZennovikDebugBridgeChannel";
        int NOTIFY_ID = 101092;

        Context applicationContext = getApplicationContext();

        // The cancel intent copies WorkManager's own cancel request: an ACTION_CANCEL_WORK action
        // for SystemForegroundService that carries this worker's id both in a workspec URI and as
        // an extra.
        WorkManagerImpl db = WorkManagerImpl.getInstance(applicationContext);
        UUID id = getId();
        String uuidString = id.toString();
        Context context = db.getApplicationContext();
        cancelIntent = new Intent(context, SystemForegroundService.class);
        cancelIntent.setAction("ACTION_CANCEL_WORK");
        cancelIntent.setData(Uri.parse("workspec://" + uuidString));
        cancelIntent.putExtra("KEY_WORKSPEC_ID", uuidString);
        // The PendingIntent flag value is picked by SDK level, with a separate value from API 31
        // on.
        pendingIntent = PendingIntent.getService(context, 0, cancelIntent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);

        // Creating a channel whose ID already exists does not add a second channel, so repeat
        // calls reuse the same one.
        NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Zennovik Debug Bridge",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationChannel.setDescription("Indicates Zennovik Debug Bridge is running.");
        applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle("Zennovik Debug Bridge Active");
        builder.setTicker("Zennovik Debug Bridge Active");
        builder.setSmallIcon(ResourceIds.drawable.ic_adb);
        // ongoing notification
        builder.setOngoing(true);
        builder.setContentText(contentText);
        // STOP fires the cancel intent, which cancels this work and so leads WorkManager to call
        // onStopped.
        builder.addAction(new NotificationCompat.Action(
                android.R.drawable.ic_delete,
                "STOP",
                pendingIntent
        ));
        Notification notification = builder.build();

        // From API 34 a foreground service type value is passed along with the notification; older
        // levels pass 0.
        if (Build.VERSION.SDK_INT >= 34) {
            return new ForegroundInfo(NOTIFY_ID, notification, 1073741824);
        } else {
            return new ForegroundInfo(NOTIFY_ID, notification, 0);
        }
    }
}
