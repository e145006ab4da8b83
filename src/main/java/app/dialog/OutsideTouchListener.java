/*
 * Touch listener that turns touches outside a dialog's content into an event the Dialog treats as
 * outside. Touches inside the content are left unhandled so that they reach the view normally.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect r) {
        this.dialog = dialog;
        this.left = r.left;
        this.top = r.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View internalContentView = view.findViewById(android.R.id.content);
        // The content bounds are shifted by the given rect's left and top. For example, left 10,
        // with content at 0 and width 300, spans x from 10 to 310.
        int dLeft = internalContentView.getLeft() + this.left;
        int dRight = internalContentView.getWidth() + dLeft;
        int dTop = internalContentView.getTop() + this.top;
        int dBottom = internalContentView.getHeight() + dTop;

        if (new RectF(dLeft, dTop, dRight, dBottom).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }

        MotionEvent cancelMotionEvent = MotionEvent.obtain(motionEvent);
        // A copy is changed so that the original event stays intact; a lifted finger becomes
        // ACTION_OUTSIDE.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            cancelMotionEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Older platforms: send a down event beyond the touch slop so the dialog sees it as outside
        if (Build.VERSION.SDK_INT < 28) {
            cancelMotionEvent.setAction(MotionEvent.ACTION_DOWN);
            // Any outside event, including a move, becomes a down event at (-slop-1, -slop-1).
            // With a slop of 16, that is (-17, -17).
            cancelMotionEvent.setLocation((-this.touchSlop) - 1, (-this.touchSlop) - 1);
        }

        // Reports a click on the view, then returns whether the dialog consumed the event.
        view.performClick();
        return this.dialog.onTouchEvent(cancelMotionEvent);
    }
}
