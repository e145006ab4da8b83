package qrcodereader.scanner.barcode.qr.keep;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import app.notification.IdleServiceStarter;
import app.notification.ScreenStateReceiver;
import app.notification.StickyNotificationManager;

/**
 * Keeps the sticky scan notification in step with the screen: while it runs, the two screen-state
 * receivers are registered and show or hide the notification.
 */
public class PeriodicService extends Service {
    public static int defaultFlags;

    /**
     * Starts the service once the main looper is idle, so the calling screen finishes its start
     * first.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        Looper.getMainLooper().getQueue()
                .addIdleHandler(new IdleServiceStarter(appContext, new Intent(context, PeriodicService.class)));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StickyNotificationManager manager = StickyNotificationManager.getInstance();
        Context appContext = getApplicationContext();
        if (manager.first == null) {
            ScreenStateReceiver screenOn = new ScreenStateReceiver(0);
            appContext.registerReceiver(screenOn, new IntentFilter(Intent.ACTION_SCREEN_ON));
            manager.first = screenOn;
        }
        if (manager.second == null) {
            ScreenStateReceiver userPresent = new ScreenStateReceiver(1);
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            appContext.registerReceiver(userPresent, filter);
            manager.second = userPresent;
        }
        // The state now: the receiver posts the notification if the screen is on and the user
        // has not turned it off.
        ((ScreenStateReceiver) manager.first).onReceive(appContext, new Intent(Intent.ACTION_SCREEN_ON));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
