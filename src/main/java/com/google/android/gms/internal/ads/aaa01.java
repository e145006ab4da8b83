package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;

/**
 * The app's notification channels and service start, gathered under this name by the shrinker.
 */
public final class aaa01 {

    private aaa01() {
    }

    /**
     * Starts the service. Its caller runs while the main screen is in front, so a plain start is
     * allowed; the service never calls startForeground, which a foreground start would require.
     */
    public static void i(Context context, Intent intent) {
        context.startService(intent);
    }

    /** The channel of the ongoing scan/create shortcut notification. */
    @RequiresApi(26)
    public static NotificationChannel q() {
        NotificationChannel channel = new NotificationChannel("com.barcode.scanner.notification_tool",
                QrScanApplication.appContext.getString(R.string.notification_channel_tool),
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        return channel;
    }

    /** The channel of the sticky notification shown when the screen turns on. */
    @RequiresApi(26)
    public static NotificationChannel s() {
        NotificationChannel channel = new NotificationChannel("STICK_NOTIFY",
                QrScanApplication.appContext.getString(R.string.notification_channel_sticky),
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        return channel;
    }
}
