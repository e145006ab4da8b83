/*
 * Posts the guide notification from a WorkManager job, with an expanded view from
 * NotificationHelper.buildPromptViews, under one fixed id so each run replaces the previous
 * notification instead of adding another. On API 33 and up it posts only when the notification
 * permission is granted.
 */
package qrcodereader.scanner.barcode.qr.keep;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notification.NotificationHelper;

/**
 * The daily push: posts the guide notification (id 2000, cancelled again when the app opens).
 * Scheduled by NotificationHelper.scheduleRegularPush.
 */
public class StayPushWorker extends Worker {
    public static final int NOTIFICATION_ID = 2000;

    public StayPushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // PermissionChecker returns 0 (PERMISSION_GRANTED) only when granted. A denied permission
        // still reports success, so WorkManager neither retries nor reschedules this run.
        if (Build.VERSION.SDK_INT >= 33
                && PermissionChecker.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            return Result.success();
        }
        Notification notification = NotificationHelper.buildGuideNotification(context);
        notification.bigContentView = NotificationHelper.buildPromptViews(context);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
        return Result.success();
    }
}
