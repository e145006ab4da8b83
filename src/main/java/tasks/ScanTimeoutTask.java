package tasks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.click.PushDataHolder;

import org.greenrobot.eventbus.EventBus;

import qrcodereader.scanner.barcode.qr.individuals.PushData;

/**
 * Kind 1: reads the push message a tapped notification brought along in the launch intent's
 * extras and posts it on the event bus (StartupActivity.FirebasePushEvent shows it). An intent
 * without a push title posts nothing.
 */
public final class ScanTimeoutTask implements Runnable {
    public final Intent intent;
    public final int kind;

    public ScanTimeoutTask(Intent intent, int kind) {
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        PushData pushData = intent.getParcelableExtra("push_data");
        if (pushData == null) {
            pushData = fromExtras(intent.getExtras());
        }
        if (pushData == null) {
            return;
        }
        PushDataHolder holder = new PushDataHolder();
        holder.pushData = pushData;
        EventBus.getDefault().post(holder);
    }

    /** The data payload keys of a push message, as FCM puts them into the launch intent. */
    public static PushData fromExtras(Bundle extras) {
        if (extras == null || TextUtils.isEmpty(extras.getString("title"))) {
            return null;
        }
        PushData pushData = new PushData();
        pushData.title = extras.getString("title");
        pushData.versionName = extras.getString("versionName", "");
        pushData.contents = extras.getString("contents", "");
        pushData.packageName = extras.getString("packageName", "");
        pushData.url = extras.getString("url", "");
        return pushData;
    }
}
