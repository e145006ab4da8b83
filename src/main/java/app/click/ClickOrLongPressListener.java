/*
 * Turns raw touch events on a view into either a long press or a click. A down posts the
 * long-press task after a delay, and an up removes it and may fire the click. A large move or a
 * cancel removes it with no click. The boolean array is shared with the long-press task, and its
 * first slot decides on release whether the click still runs.
 */
package app.click;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class ClickOrLongPressListener implements View.OnTouchListener {
    public final Handler handler;
    /**
     * When slot 0 is true at release the click is skipped, and every release clears it again.
     */
    public final boolean[] consumed;
    public final View.OnClickListener clickListener;
    public final View touchedView;
    public final long longPressDelay;

    /**
     * Built from the long-click listener, the same flag array and the view, so both sides see one
     * flag.
     */
    public final DispatchRunnable longPressTask;
    public int downX;
    public int downY;

    public ClickOrLongPressListener(Handler handler, boolean[] consumed, View touchedView, long longPressDelay, View.OnLongClickListener longClickListener) {
        this.handler = handler;
        this.consumed = consumed;
        this.clickListener = null;
        this.touchedView = touchedView;
        this.longPressDelay = longPressDelay;
        this.longPressTask = new DispatchRunnable(longClickListener, consumed, touchedView, 0);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        DispatchRunnable dispatchRunnable = this.longPressTask;
        Handler handler = this.handler;
        // Action codes are MotionEvent's: 0 is down, 1 is up, 2 is move and 3 is cancel.
        if (action != 0) {
            if (action != 1) {
                // A cancel, or moving more than 50 px on either axis, cancels the pending long
                // press. For example, a down at (10,10) then a move to (70,10) cancels it.
                if ((action == 2 && (Math.abs(this.downX - x) > 50 || Math.abs(this.downY - y) > 50)) || action == 3) {
                    handler.removeCallbacks(dispatchRunnable);
                }
            } else {
                // Releasing ends the press, so a long press can no longer fire for this gesture.
                handler.removeCallbacks(dispatchRunnable);
                boolean[] consumedFlags = this.consumed;
                if (!consumedFlags[0]) {
                    View.OnClickListener onClickListener = this.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(this.touchedView);
                    }
                }
                // Cleared on every release so the next gesture starts unconsumed.
                consumedFlags[0] = false;
            }
        } else {
            // Removing first keeps at most one long press pending, even when downs arrive back to
            // back.
            handler.removeCallbacks(dispatchRunnable);
            this.downX = x;
            this.downY = y;
            handler.postDelayed(dispatchRunnable, this.longPressDelay);
        }
        // Consuming every event keeps the whole gesture on this listener, so the view's own click
        // handling never sees it.
        return true;
    }
}
