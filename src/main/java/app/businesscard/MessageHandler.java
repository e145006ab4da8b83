/*
 * Drives repeating one-second refreshes and dialog button dispatch. Kind 0 and the default kinds
 * are self-rescheduling timers: each tick removes pending ticks, recomputes a countdown string,
 * shows it and posts the next tick one second later. Kind 1 forwards dialog button codes to a
 * listener and dismisses on code 1, and kind 4 reveals a scan fragment's feedback indicator.
 */
package app.businesscard;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.work.r_2;

import app.click.ActivityUtils;
import analytics.Analytics;
import app.scan.view.ScanFragment;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import java.lang.ref.WeakReference;

/**
 * One Handler type for several owners. The kind decides how target is cast and which message codes
 * it reacts to. The no-argument constructor uses the calling thread's Looper.
 */
public final class MessageHandler
extends Handler {
    public final int kind;
    public Object target;

    /**
     * With kind 1, target must be set to a WeakReference to the dialog before a button message
     * arrives, since it is dereferenced without a check.
     */
    public MessageHandler() {
        this.kind = 1;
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
                if (message.what != 0) return;
                ScannedDataActivity activity = (ScannedDataActivity)this.target;
                // Clearing pending ticks first keeps a single tick queued even if this message was
                // posted more than once.
                activity.handler.removeMessages(0);
                try {
                    String code = activity.extraText = r_2.l(ActivityUtils.extractKey(activity.displayContents));
                    TextView countdownLabel = activity.countdownLabel;
                    if (countdownLabel != null) {
                        countdownLabel.setText(code);
                    }
                    // The next tick is posted inside the try, so a failure in computing the text
                    // stops the countdown.
                    activity.handler.sendEmptyMessageDelayed(0, 1000L);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 4: {
                super.handleMessage(message);
                if (message.what != 0) return;
                ScanFragment fragment = (ScanFragment)this.target;
                if (fragment.switchText == null) return;
                if (fragment.needsRefresh) return;
                Analytics.logEvent("scan_feedback_show");
                View bottomPanel = fragment.bottomPanel;
                // Visibility 0 is View.VISIBLE: the switch text is made visible only while the
                // bottom panel exists and is hidden, but its indicator is turned on either way.
                if (bottomPanel != null && bottomPanel.getVisibility() != 0) {
                    fragment.switchText.setVisibility(0);
                }
                fragment.switchText.setIndicatorVisible(true);
                return;
            }
            case 1: {
                int what = message.what;
                // -1, -2 and -3 are DialogInterface's positive, negative and neutral button codes;
                // the listener to call arrives in obj.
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
