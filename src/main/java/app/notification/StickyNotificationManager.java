/*
 * Holds the sticky notification's state along with several unrelated callbacks, each reading the
 * untyped slots first and second as its own types. The lazily created singleton keeps up to two
 * ScreenStateReceiver objects, which cancelNotifications unregisters after cancelling notification
 * 2779. That is the id showStickyNotification posts under, through NotificationHelper's cached
 * manager. Other instances act as a future callback forwarding to a Completer, a lookup over a
 * TimeRangeSet, a window-insets listener over stored padding, or, built through of, a holder for a
 * string array and its escaped byte forms.
 */
package app.notification;

import time.TimeUtils;
import time.TimeRange;

import insets.WindowInsetsListener;
import insets.WindowInsetsState;

import model.TimeRangeSet;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import buffers.ByteStringArray;
import buffers.ByteWriter;
import buffers.EscapedString;

import callbacks.CompletionCallback;

import functions.Function;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import json.EscapeTable;

import padding.InsetsHandler;
import padding.PaddingState;

import qrcodereader.scanner.barcode.qr.module.StartupActivity;

import analytics.Analytics;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.PermissionChecker;

public final class StickyNotificationManager implements CompletionCallback, WindowInsetsListener<WindowInsetsState> {
    public static volatile StickyNotificationManager instance;
    public Object first;
    public Object second;

    /**
     * Same double-checked locking as NotificationHelper; the no-argument constructor leaves both
     * slots null, meaning no receivers are held.
     */
    public static StickyNotificationManager getInstance() {
        if (instance == null) {
            synchronized (StickyNotificationManager.class) {
                if (instance == null) {
                    instance = new StickyNotificationManager();
                }
            }
        }
        return instance;
    }

    public StickyNotificationManager() {
    }

    // Quotes and escapes each string, then drops the leading quote of each encoded value.
    public static StickyNotificationManager of(final String... strings) {
        try {
            if (false) {
                throw (IOException) null;
            }
            final EscapedString[] encoded = new EscapedString[strings.length];
            final ByteWriter byteWriter = new ByteWriter();
            for (int i = 0; i < strings.length; ++i) {
                final String value = strings[i];
                final String[] replacements = EscapeTable.REPLACEMENTS;
                byteWriter.writeByte(34);
                final int length = value.length();
                int last = 0;
                for (int index = 0; index < length; ++index) {
                    final char ch = value.charAt(index);
                    String replacement;
                    // ASCII characters are escaped only where the table has an entry; U+2028 and
                    // U+2029 become literal escapes, and every other non-ASCII character passes
                    // through unchanged.
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    }
                    else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    }
                    else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // The unescaped run since the last replacement is written before the
                    // replacement itself, keeping the output in source order.
                    if (last < index) {
                        byteWriter.writeUtf8(last, index, value);
                    }
                    byteWriter.writeUtf8(0, replacement.length(), replacement);
                    last = index + 1;
                }
                // Writes the tail after the last replacement; with no replacements this is the
                // whole string.
                if (last < length) {
                    byteWriter.writeUtf8(last, length, value);
                }
                byteWriter.writeByte(34);
                byteWriter.readByte();
                final Object empty = EscapedString.EMPTY;
                byte[] bytes;
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    bytes = byteWriter.readByteArray(byteWriter.size);
                }
                catch (EOFException cause) {
                    // Reading exactly size bytes is not expected to run short, so an EOFException
                    // is treated as impossible.
                    throw new AssertionError(cause);
                }
                encoded[i] = new EscapedString(bytes);
            }
            // first gets a clone of the argument array, so later changes the caller makes to it
            // don't reach first; second holds the encoded forms in the same order.
            return new StickyNotificationManager(strings.clone(), ByteStringArray.of(encoded));
        }
        catch (IOException cause2) {
            throw new AssertionError((Object)cause2);
        }
    }

    public StickyNotificationManager(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A null context posts nothing, and so does a missing POST_NOTIFICATIONS grant from API 33 on
     * (0 means granted).
     */
    public static void showStickyNotification(final Context context) {
        final NotificationHelper helper = NotificationHelper.getInstance();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 33
                    && PermissionChecker.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                return;
            }
            try {
                // Cancelling first, with any error only printed, clears the old instance before id
                // 2779 is posted again below.
                NotificationManagerCompat.from(context).cancel((String)null, 2779);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= 26) {
                final NotificationChannel channel = com.google.android.gms.internal.ads.aaa01.s();
                // The channel from aaa01.s() is registered through the singleton helper's cached
                // manager before anything is posted.
                helper.getNotificationManager(context).createNotificationChannel(channel);
            }
            final Intent intent = new Intent(context, (Class)StartupActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            final Bundle bundle = new Bundle();
            bundle.putInt("notification_type", 1);
            intent.putExtra("notification_bundle", bundle);
            // Request code 103 differs from NotificationHelper's codes, so this PendingIntent is
            // not matched with theirs.
            final PendingIntent activity = PendingIntent.getActivity(context, 103, intent, NotificationHelper.pendingIntentFlags());
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131558630);
            final RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), 2131558631);
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "STICK_NOTIFY");
            notificationBuilder.setSmallIcon(2131231198);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setPriority(1);
            notificationBuilder.setContentIntent(activity);
            // Layout 2131558631 is the collapsed view and 2131558630 the expanded one.
            notificationBuilder.setCustomContentView(remoteViews2);
            notificationBuilder.setCustomBigContentView(remoteViews);
            // Posted under 2779, the id cancelNotifications removes; the analytics event is logged
            // only after notify returns.
            helper.getNotificationManager(context).notify(2779, notificationBuilder.build());
            Analytics.logEvent("notification_live_show");
        }
    }

    /**
     * Passes a failure to the Completer held in first.
     */
    @Override
    public void onFailure(final Throwable exception) {
        ((Completer)this.first).setException(exception);
    }

    /**
     * Linear scan that returns the active flag of the first range TimeUtils.matches accepts, or
     * false when none does; for example, ranges with ids 3 and 7, asked for 7, return the second
     * range's flag.
     */
    public boolean isActive(final long id) {
        final List ranges = (List) ((TimeRangeSet)this.second).ranges;
        final int size = ranges.size();
        final boolean fallback = false;
        int i = 0;
        Object found;
        while (true) {
            if (i >= size) {
                found = null;
                break;
            }
            found = ranges.get(i);
            if (TimeUtils.matches(((TimeRange)found).id, id)) {
                break;
            }
            i++;
        }
        final TimeRange range = (TimeRange)found;
        return range != null ? range.active : fallback;
    }

    /**
     * Each step has its own try, so a failure in one still lets the others run; a slot is set to
     * null only after its receiver unregisters, so a failed unregister leaves the reference in
     * place.
     */
    public void cancelNotifications(final Context context) {
        NotificationHelper.getInstance();
        try {
            NotificationManagerCompat.from(context).cancel((String)null, 2779);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            final ScreenStateReceiver firstReceiver = (ScreenStateReceiver)this.first;
            if (firstReceiver != null) {
                context.unregisterReceiver(firstReceiver);
            }
            this.first = null;
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        try {
            final ScreenStateReceiver secondReceiver = (ScreenStateReceiver)this.second;
            if (secondReceiver != null) {
                context.unregisterReceiver(secondReceiver);
            }
            this.second = null;
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(final View view, final WindowInsetsState windowInsets) {
        // A fresh copy of the stored padding is passed each time, so whatever the handler does to
        // it leaves the baseline in second unchanged.
        final PaddingState paddingState = new PaddingState();
        paddingState.start = ((PaddingState)this.second).start;
        paddingState.top = ((PaddingState)this.second).top;
        paddingState.end = ((PaddingState)this.second).end;
        paddingState.bottom = ((PaddingState)this.second).bottom;
        return ((InsetsHandler)this.first).apply(view, windowInsets, paddingState);
    }

    @Override
    public void onSuccess(final Object o) {
        // Applies the function in second to the result and completes with its value; anything the
        // function throws fails the Completer instead of escaping.
        final Completer completer = (Completer)this.first;
        try {
            completer.set(((Function) this.second).apply(o));
        }
        catch (Throwable t) {
            completer.setException(t);
        }
    }

}
