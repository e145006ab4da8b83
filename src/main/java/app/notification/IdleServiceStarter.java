/*
 * An idle handler that waits until its message queue goes idle, then passes the stored context and
 * intent to aaa01.i.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.MessageQueue;

import qrcodereader.scanner.barcode.qr.keep.PeriodicService;

public final class IdleServiceStarter implements MessageQueue.IdleHandler {
    public final Context appContext;
    public final Intent serviceIntent;

    public IdleServiceStarter(final Context appContext, final Intent serviceIntent) {
        this.appContext = appContext;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public final boolean queueIdle() {
        final Context appContext = this.appContext;
        final Intent serviceIntent = this.serviceIntent;
        final int defaultFlags = PeriodicService.defaultFlags;
        try {
            com.google.android.gms.internal.ads.aaa01.i(appContext, serviceIntent);
        }
        catch (Exception ex) {}
        // Returning false removes this handler from the queue, so each registration runs the call
        // once, and any exception it throws is discarded first.
        return false;
    }
}
