/*
 * Click handler for a history row's copy button: it plays click feedback on that button, copies
 * the row's current remainingText to the clipboard and confirms with a short toast.
 */
package app.businesscard;

import android.view.View;
import android.widget.Toast;

import app.click.ActivityUtils;

public final class CopyClickListener
implements View.OnClickListener {
    public final int kind;
    public final HistoryViewHolder holder;

    public CopyClickListener(HistoryViewHolder historyViewHolder, int kind) {
        this.kind = kind;
        this.holder = historyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, including 0, runs the same three steps, so the kind passed in does not
        // change behaviour.
        switch (this.kind) {
            default: {
                HistoryViewHolder historyViewHolder = this.holder;
                ActivityUtils.playClickFeedback(historyViewHolder.context, historyViewHolder.copyButton);
                ActivityUtils.copyToClipboard(historyViewHolder.context, historyViewHolder.remainingText);
                // Duration 0 is Toast.LENGTH_SHORT; the message text is looked up through the
                // clicked view's resources, while the toast uses the holder's context.
                Toast.makeText(historyViewHolder.context, view.getResources().getString(2131951941), 0).show();
                return;
            }
            case 0: 
        }
        HistoryViewHolder historyViewHolder = this.holder;
        ActivityUtils.playClickFeedback(historyViewHolder.context, historyViewHolder.copyButton);
        ActivityUtils.copyToClipboard(historyViewHolder.context, historyViewHolder.remainingText);
        Toast.makeText(historyViewHolder.context, view.getResources().getString(2131951941), 0).show();
    }
}
