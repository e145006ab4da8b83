/*
 * Turns a push message into a notification. handleMessage accepts only messages with what 0 that
 * carry a RemoteMessage, and copies the message's data map into a PushData. It passes that to
 * showNotification, which checks the notification permission, makes sure the channel exists, and
 * posts one notification. Tapping the notification opens StartupActivity with the PushData
 * attached.
 */
package messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.notification.NotificationHelper;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.individuals.PushData;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;

/**
 * Handles the data messages the messaging service receives (what 0, obj the RemoteMessage): the
 * payload becomes a PushData and is posted as a notification that opens the app with it.
 */
public final class MessageHandler extends Handler {
    /**
     * Fixed id: each new push replaces the previous push notification instead of adding another
     * one.
     */
    public static final int NOTIFICATION_ID = 2001;
    public static final String CHANNEL_ID = "com.barcode.scanner.notification.push";

    public final FirebaseMessagingService service;
    public final Context context;

    /**
     * The handler is bound to the main looper, so handleMessage runs on the main thread even when
     * messages are sent from a worker thread.
     */
    public MessageHandler(FirebaseMessagingService service, FirebaseMessagingService context) {
        super(Looper.getMainLooper());
        this.service = service;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || !(msg.obj instanceof RemoteMessage)) {
            return;
        }
        Map<String, String> data = ((RemoteMessage) msg.obj).getData();
        // A message without a title is dropped; all other fields are optional.
        if (data == null || data.get("title") == null) {
            return;
        }
        PushData pushData = new PushData();
        pushData.title = data.get("title");
        pushData.versionName = valueOf(data, "versionName");
        pushData.contents = valueOf(data, "contents");
        pushData.packageName = valueOf(data, "packageName");
        pushData.url = valueOf(data, "url");
        showNotification(pushData);
    }

    /**
     * Missing keys become the empty string, so after handleMessage the PushData fields other than
     * title are never null; e.g. a payload with only a title gives url "".
     */
    private static String valueOf(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }

    /** Tapping the notification starts the app with the push under "push_data". */
    private void showNotification(PushData pushData) {
        Context appContext = context.getApplicationContext();
        // On Android 13 and later, posting needs the runtime notification permission. 0 is
        // PermissionChecker's granted value, so any other answer skips the notification silently.
        if (Build.VERSION.SDK_INT >= 33
                && PermissionChecker.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        // From Android 8 a notification is only shown on an existing channel. Creating one that
        // already exists does not change the importance it already has.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(appContext, StartupActivity.class);
        // Needed because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_data", pushData);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 104, intent,
                NotificationHelper.pendingIntentFlags());
        // The ';'-separated content lines become one line each; e.g. "Fix;Speed" shows as two
        // lines.
        String text = pushData.contents == null ? "" : pushData.contents.replace(';', '\n');
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(2131231198)
                .setContentTitle(pushData.title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
