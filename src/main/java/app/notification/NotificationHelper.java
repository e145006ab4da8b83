/*
 * Multi-purpose helper whose two untyped slots, first and second, mean different things in each
 * role, chosen by the constructor used and the kind value. The lazily created singleton caches a
 * NotificationManagerCompat in second and a built tool notification in first. Its static methods
 * create channels, schedule a daily push through WorkManager, and build notifications or views
 * that open StartupActivity with a notification_bundle extra. Other instances act as
 * entry-container pairs, rectangle pairs, countdown callbacks, surface releasers, Pair look-alikes
 * (kind 5), matrix printers (kind 6) or task-completion listeners. Every callback casts the slots
 * to its own types, so an instance must be used only in the role it was built for.
 */
package app.notification;

import tasks.PendingTaskRegistry;


import entries.EntryContainer;
import entries.EntryList;
import entries.ListItem;



import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import qrcodereader.scanner.barcode.qr.R;
import androidx.work.r_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import callbacks.CompletionCallback;
import app.countdown.Cancellable;
import geometry.Matrix3x3;
import text.StringUtils;
import androidx.core.util.Pair;

import qrcodereader.scanner.barcode.qr.keep.StayPushWorker;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;


public final class NotificationHelper implements CompletionCallback, Cancellable, OnCompleteListener {
    public static volatile NotificationHelper instance;
    /**
     * Untyped slot; each method casts it to the type its role expects, so calling a method from
     * another role fails with a ClassCastException.
     */
    public Object first;

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two threads from each creating a helper.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    // Kind 0 from the two-argument constructor leaves both slots null, which
                    // buildNotification and getNotificationManager need in order to fill them
                    // lazily; kind 0 also keeps identity equals and hashCode.
                    NotificationHelper helper = new NotificationHelper(0, false);
                    helper.first = null;
                    helper.second = null;
                    instance = helper;
                }
            }
        }
        return instance;
    }

    public Object second;
    // Selects which role this instance plays.
    public final int kind;

    /**
     * Kind 4 starts with two empty Rects; every other kind gets two new EntryContainers, the
     * layout that add, contains and isNotEmpty cast to.
     */
    public NotificationHelper(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.first = new Rect();
                this.second = new Rect();
                break;
            default:
                this.first = new EntryContainer(0);
                this.second = new EntryContainer(0);
                break;
        }
    }

    public NotificationHelper(final Object second, final int kind) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * The callback goes into second and the other object into first, the slot order onReset and
     * onFinish read (countdown view in first, activity in second).
     */
    public NotificationHelper(final KeyEvent.Callback callback, final Object first, final int kind) {
        this.kind = kind;
        this.second = (Object)callback;
        this.first = first;
    }

    public NotificationHelper(final int kind, final boolean unused) {
        this.kind = kind;
    }

    public NotificationHelper(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on Android 12+, otherwise FLAG_UPDATE_CURRENT.
    public static int pendingIntentFlags() {
        // From API 31 every PendingIntent must declare its mutability, so 201326592 is 134217728
        // plus the immutable bit 67108864.
        int flags = 134217728;
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 201326592;
        }
        return flags;
    }

    public static void scheduleRegularPush(final Context context) {
        // 86400000 ms is 24 hours, so the worker first runs a day after scheduling.
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StayPushWorker.class)
                .setInitialDelay(86400000L, TimeUnit.MILLISECONDS)
                .addTag("RegularPushWork")
                .build();
        // With KEEP under a fixed unique name, a RegularPushWork request that is still pending or
        // running stays, and this one is dropped, so repeated setUp calls don't restart the
        // 24-hour wait.
        WorkManager.getInstance(context).enqueueUniqueWork("RegularPushWork", ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Run once the main screen is up: creates the guide channel and schedules the daily push.
     */
    public static void setUp(final Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationChannel channel = new NotificationChannel("com.barcode.scanner.notification.guide",
                    context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH);
            getInstance().getNotificationManager(context).createNotificationChannel(channel);
        }
        scheduleRegularPush(context);
    }

    public static Notification buildGuideNotification(final Context context) {
        // Posts to the guide channel that setUp creates; from API 26 on, that channel has to exist
        // before the notification can show.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.barcode.scanner.notification.guide");
        notificationBuilder.setSmallIcon(2131231198);
        notificationBuilder.setPriority(2);
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), 2131558524);
        notificationBuilder.setContent(contentView);
        notificationBuilder.setVisibility(1);
        final Intent intent = new Intent(context, (Class)StartupActivity.class);
        intent.addFlags(268468224);
        final Bundle bundle = new Bundle();
        // notification_type tells the sources apart: 1 here and in the sticky notification, 2 in
        // buildPromptViews, 0 in buildNotification.
        bundle.putInt("notification_type", 1);
        intent.putExtra("notification_bundle", bundle);
        // Request code 300 keeps this PendingIntent apart from the others aimed at
        // StartupActivity; intent matching ignores extras, so a shared code with
        // FLAG_UPDATE_CURRENT would overwrite their bundles.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 300, intent, pendingIntentFlags()));
        notificationBuilder.setAutoCancel(true);
        return notificationBuilder.build();
    }

    public static RemoteViews buildPromptViews(final Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131558678);
        final Intent intent = new Intent(context, (Class)StartupActivity.class);
        intent.addFlags(268468224);
        final Bundle bundle = new Bundle();
        bundle.putInt("notification_type", 2);
        intent.putExtra("notification_bundle", bundle);
        // Only the view with this id gets the click action, under request code 101, which no other
        // PendingIntent here uses.
        remoteViews.setOnClickPendingIntent(2131362563, PendingIntent.getActivity(context, 101, intent, pendingIntentFlags()));
        return remoteViews;
    }

    @Override
    public void onFailure(final Throwable t) {
        // The wrapped future is expected never to fail, so a failure is rethrown unchecked with
        // its cause attached instead of being handled.
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", t);
    }

    public boolean isNotEmpty() {
        // True when either container has entries, and false only when both are empty; for example,
        // second with 2 items and first empty gives true.
        return !(((EntryList) ((EntryContainer) this.second).entries).isEmpty() && ((EntryList) ((EntryContainer) this.first).entries).isEmpty());
    }

    @Override
    public void onReset() {
        ((CountDownView)this.first).setCountdownTime(r_2.s(System.currentTimeMillis()));
        // onReset and onFinish switch the label between two colour resources, 2131099778 on reset
        // and 2131099779 when finished.
        final ScannedDataActivity scannedDataActivity = (ScannedDataActivity)this.second;
        scannedDataActivity.countdownLabel.setTextColor(scannedDataActivity.getResources().getColor(2131099778));
    }

    @Override
    public void onFinish() {
        final ScannedDataActivity scannedDataActivity = (ScannedDataActivity)this.second;
        scannedDataActivity.countdownLabel.setTextColor(scannedDataActivity.getResources().getColor(2131099779));
    }

    /**
     * With b set the item goes into both containers; otherwise it goes only into second, and only
     * if first does not already hold it, so while only add fills them, first stays a subset of
     * second.
     */
    public void add(final ListItem listItem, final boolean b) {
        final EntryContainer entryContainer = (EntryContainer)this.second;
        final EntryContainer entryContainer2 = (EntryContainer)this.first;
        if (b) {
            entryContainer2.add(listItem);
            entryContainer.add(listItem);
        }
        else if (!entryContainer2.contains(listItem)) {
            entryContainer.add(listItem);
        }
    }

    /**
     * With b true only first is asked, and with b false either container is; an item added with b
     * false is found by contains(item, false) but not by contains(item, true).
     */
    public boolean contains(final ListItem listItem, final boolean b) {
        boolean b2 = ((EntryContainer) this.first).contains(listItem);
        if (!b) {
            b2 = (b2 || ((EntryContainer) this.second).contains(listItem));
        }
        return b2;
    }

    public Notification buildNotification(final Context context) {
        // Built once and cached in first; later calls return the same Notification whatever
        // context they pass, so first must be null or a Notification here.
        if (this.first == null) {
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                final NotificationChannel channel = com.google.android.gms.internal.ads.aaa01.q();
                // Remove the previously registered channel, if any.
                try {
                    // Errors while removing the old channel are ignored, so the new channel below
                    // is still created.
                    final NotificationManagerCompat manager = this.getNotificationManager(context);
                    final NotificationChannel existing;
                    if (sdk >= 26) {
                        existing = manager.getNotificationChannel("com.barcode.scanner.notification");
                    } else {
                        existing = null;
                    }
                    if (existing != null) {
                        final NotificationManagerCompat manager2 = this.getNotificationManager(context);
                        if (sdk >= 26) {
                            manager2.deleteNotificationChannel("com.barcode.scanner.notification");
                        }
                    }
                }
                catch (Exception ex) {}
                this.getNotificationManager(context).createNotificationChannel(channel);
            }
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.barcode.scanner.notification_tool");
            notificationBuilder.setSmallIcon(2131231198);
            notificationBuilder.setPriority(2);
            notificationBuilder.setWhen(0L);
            notificationBuilder.setCategory("service");
            final RemoteViews contentView = new RemoteViews(context.getPackageName(), 2131558627);
            final Intent intent = new Intent(context, (Class)StartupActivity.class);
            intent.addFlags(268435456);
            final Bundle bundle = new Bundle();
            bundle.putInt("notification_type", 0);
            bundle.putString("notification_event", "event_scan");
            intent.putExtra("notification_bundle", bundle);
            // Both buttons reuse one intent and bundle; only the distinct request codes 100 and
            // 200 keep the scan and create PendingIntents from matching, since matching ignores
            // extras.
            contentView.setOnClickPendingIntent(2131362755, PendingIntent.getActivity(context, 100, intent, pendingIntentFlags()));
            bundle.putString("notification_event", "event_create");
            intent.putExtra("notification_bundle", bundle);
            contentView.setOnClickPendingIntent(2131362754, PendingIntent.getActivity(context, 200, intent, pendingIntentFlags()));
            notificationBuilder.setContent(contentView);
            notificationBuilder.setVisibility(1);
            final Notification built = notificationBuilder.build();
            // 0x22 = FLAG_ONGOING_EVENT | FLAG_NO_CLEAR
            built.flags |= 0x22;
            // Cached in the slot the null check reads, so the channel work above runs only on the
            // first call.
            this.first = built;
        }
        return (Notification) this.first;
    }

    @Override
    public void onSuccess(final Object o) {
        // The Void result carries nothing; success only releases the Surface in first and then the
        // SurfaceTexture in second.
        final Void void1 = (Void)o;
        ((Surface)this.first).release();
        ((SurfaceTexture)this.second).release();
    }

    public NotificationManagerCompat getNotificationManager(final Context context) {
        // Created from the first caller's context and reused afterwards; contexts passed on later
        // calls are ignored.
        if (this.second == null) {
            this.second = NotificationManagerCompat.from(context);
        }
        return (NotificationManagerCompat)this.second;
    }

    @Override
    public boolean equals(final Object o) {
        final int currentKind = this.kind;
        // Only kind 5 compares by content; every other kind keeps identity equality.
        if (currentKind != 5) {
            return super.equals(o);
        }
        // A kind-5 helper equals a Pair whose components match its slots by reference or equals,
        // with two nulls counting as a match; any other object, even another helper, gives false.
        if (o instanceof Pair) {
            final Pair pair = (Pair)o;
            if (pair.first == this.first || (pair.first != null && pair.first.equals(this.first))) {
                if (pair.second == this.second || (pair.second != null && pair.second.equals(this.second))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int currentKind = this.kind;
        if (currentKind != 5) {
            return super.hashCode();
        }
        // XOR of the two slot hashes, with null counting as 0; for example, first hashing to 6 and
        // second to 3 gives 6 ^ 3 = 5.
        int hashCode = 0;
        int hashCode2;
        if (this.first == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.first.hashCode();
        }
        if (this.second != null) {
            hashCode = this.second.hashCode();
        }
        return hashCode2 ^ hashCode;
    }

    @Override
    public String toString() {
        final int currentKind = this.kind;
        // Kind 5 prints as Pair{first second}, kind 6 prints the nine values of the Matrix3x3 in
        // first, and every other kind uses Object.toString.
        if (currentKind != 5) {
            if (currentKind != 6) {
                return super.toString();
            }
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("Pair{");
            sb.append(this.first + " " + this.second);
            sb.append("}");
            return sb.toString();
        }
        String string = "[ ";
        if (this.first != null) {
            for (int i = 0; i < 9; ++i) {
                final StringBuilder builder = new StringBuilder(string);
                builder.append(((Matrix3x3)this.first).values[i]);
                builder.append(" ");
                string = builder.toString();
            }
        }
        return StringUtils.concat(string, "] ").append((Matrix3x3)this.first).toString();
    }

    @Override
    public void onComplete(final Task task) {
        // Removes the finished task's completion source from the registry's pending set while
        // holding the registry's own lock, the same lock other users of that set take.
        final PendingTaskRegistry pendingTaskRegistry = (PendingTaskRegistry)this.first;
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.second;
        synchronized (pendingTaskRegistry.lock) {
            pendingTaskRegistry.pendingSources.remove(taskCompletionSource);
        }
    }
}
