/*
 * Broadcast receiver that keeps the sticky notification in step with device state. On a broadcast
 * it either cancels the notification, when ActivityUtils says it should be hidden, or reposts it
 * while the screen is on. Type 0 reacts to every broadcast it receives, and any other type ignores
 * SCREEN_OFF. Exceptions inside onReceive are swallowed.
 */
package app.notification;

import app.click.ActivityUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final int type;

    public ScreenStateReceiver(final int type) {
        super();
        this.type = type;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.type) {
            case 0: {
                try {
                    if (ActivityUtils.shouldHideStickyNotification(context)) {
                        // The hide check comes before the screen check; cancelNotifications also
                        // unregisters the receivers the manager holds, which may include this one.
                        StickyNotificationManager.getInstance().cancelNotifications(context);
                        return;
                    }
                    if (((PowerManager)context.getSystemService("power")).isScreenOn()) {
                        StickyNotificationManager.getInstance();
                        StickyNotificationManager.showStickyNotification(context);
                    }
                }
                catch (Exception ex) {}
                return;
            }
            default: {
                try {
                    // For this type a screen-off broadcast leaves the notification as it is.
                    if (!TextUtils.equals((CharSequence)intent.getAction(), (CharSequence)"android.intent.action.SCREEN_OFF")) {
                        if (ActivityUtils.shouldHideStickyNotification(context)) {
                            StickyNotificationManager.getInstance().cancelNotifications(context);
                            return;
                        }
                        if (((PowerManager)context.getSystemService("power")).isScreenOn()) {
                            StickyNotificationManager.getInstance();
                            StickyNotificationManager.showStickyNotification(context);
                        }
                    }
                }
                catch (Exception ex2) {}
                return;
            }
        }
    }
}
