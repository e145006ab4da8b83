/*
 * A one-shot layout listener: on the next layout of the view it is attached to, it scrolls the
 * list to its first item and then unregisters itself. It removes itself from the fragment's
 * recyclerView, so it must be added to that same view to run only once.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToTopListener implements View.OnLayoutChangeListener {
    public final RecyclerView.LayoutManager layoutManager;
    public final HistoryFragment fragment;

    public ScrollToTopListener(HistoryFragment fragment, RecyclerView.LayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView.LayoutManager layout = this.layoutManager;
        // A null layout manager skips the scroll, but the listener is still removed.
        if (layout != null) {
            layout.scrollToPosition(0);
        }

        // 移除该监听器，确保只执行一次
        View.OnLayoutChangeListener listener = this;
        this.fragment.recyclerView.removeOnLayoutChangeListener(listener);
    }
}
