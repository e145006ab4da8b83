package app.businesscard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceGroup;
import androidx.work.r_2;

import app.analytics.Analytics;
import app.click.ActivityUtils;
import app.messenger.MessengerRegistry;
import app.scan.view.ScanFragment;
import app.settings.PreferenceListAdapter;
import app.settings.PreferenceListFragment;
import app.util.StringUtils;
import com.blankj.utilcode.util.MessengerUtils$ServerService;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One Handler type for several owners. The kind decides how target is cast and which message codes
 * it reacts to. The no-argument and service constructors use the calling thread's Looper.
 */
public final class MessageHandler
extends Handler {
    public final int kind;
    public Object target;

    public MessageHandler() {
        this.kind = 1;
    }

    public MessageHandler(MessengerUtils$ServerService service) {
        this.kind = 5;
        this.target = service;
    }

    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            default: {
                super.handleMessage(message);
                // ScannedDataActivity countdown. Pending 0 messages are removed before reposting
                // so only one tick stays queued.
                if (message.what != 0) return;
                ScannedDataActivity activity = (ScannedDataActivity)this.target;
                activity.handler.removeMessages(0);
                try {
                    String code = activity.extraText = r_2.l(ActivityUtils.extractKey(activity.displayContents));
                    TextView countdownLabel = activity.countdownLabel;
                    if (countdownLabel != null) {
                        countdownLabel.setText(code);
                    }
                    // The tick reposts itself every 1000 ms. If computing the code throws, nothing
                    // is reposted and the ticking stops.
                    activity.handler.sendEmptyMessageDelayed(0, 1000L);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 5: {
                int what = message.what;
                MessengerUtils$ServerService service = (MessengerUtils$ServerService)this.target;
                // In kind 5, code 0 stores message.replyTo under arg1 and code 1 removes that
                // entry. Code 2 is processed by the service, and any other code goes to the base
                // Handler.
                if (what == 0) {
                    service.c.put(message.arg1, message.replyTo);
                    return;
                }
                if (what == 1) {
                    service.c.remove(Integer.valueOf(message.arg1));
                    return;
                }
                if (what != 2) {
                    super.handleMessage(message);
                    return;
                }
                int serviceState = MessengerUtils$ServerService.f;
                service.bb01jk(message);
                BaseBundle data = message.getData();
                // After the service has processed it, a payload with no data bundle or no
                // MESSENGER_UTILS key is otherwise ignored.
                if (data == null) return;
                String key = data.getString("MESSENGER_UTILS");
                if (key == null) return;
                StringUtils.dispatch(MessengerRegistry.subscribers.get(key));
                return;
            }
            case 4: {
                super.handleMessage(message);
                if (message.what != 0) return;
                ScanFragment fragment = (ScanFragment)this.target;
                if (fragment.switchText == null) return;
                // Feedback is shown only when switchText exists and no refresh is pending.
                // Visibility 0 is View.VISIBLE, so switchText is made visible only while
                // bottomPanel is hidden.
                if (fragment.needsRefresh) return;
                Analytics.logEvent("scan_feedback_show");
                View bottomPanel = fragment.bottomPanel;
                if (bottomPanel != null && bottomPanel.getVisibility() != 0) {
                    fragment.switchText.setVisibility(0);
                }
                fragment.switchText.setShowing(true);
                return;
            }
            case 3: {
                if (message.what != 1) return;
                PreferenceListFragment fragment = (PreferenceListFragment)this.target;
                PreferenceGroup preferenceScreen = fragment.preferenceManager.preferenceScreen;
                // Message 1 is ignored until a preference screen exists. Otherwise the list is
                // rebound to a fresh adapter for that screen.
                if (preferenceScreen == null) return;
                fragment.listView.setAdapter(new PreferenceListAdapter(preferenceScreen));
                preferenceScreen.bb09jk();
                return;
            }
            case 1: {
                int what = message.what;
                // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL. For these, obj is the click listener, and the dialog comes from
                // a WeakReference that can yield null. Code 1 dismisses the dialog carried in obj.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface)message.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)this.target).get(), message.what);
                }
                return;
            }
            case 0: 
        }
        super.handleMessage(message);
        // Kind 0 runs the HistoryViewHolder countdown on code 1. It follows the same
        // remove-then-repost pattern, refreshing remainingText and timeView every 1000 ms.
        if (message.what != 1) return;
        HistoryViewHolder holder = (HistoryViewHolder)this.target;
        holder.timerHandler.removeMessages(1);
        try {
            String code = holder.remainingText = r_2.l(holder.expireTime);
            TextView timeView = holder.timeView;
            if (timeView != null) {
                timeView.setText(code);
            }
            holder.timerHandler.sendEmptyMessageDelayed(1, 1000L);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
