/*
 * Hides the soft keyboard when a drag starts on the list, using that list's own input method
 * manager and window token. The settling state after a fling is ignored, so only a finger drag
 * triggers it.
 */
package views;

import androidx.recyclerview.widget.RecyclerView;

import qrcodereader.scanner.barcode.qr.tailoredViews.KeyboardDismissingRecyclerView;

/**
 * Hides the soft keyboard as soon as the user starts dragging the list.
 */
public final class KeyboardDismissScrollListener extends RecyclerView.OnScrollListener {
    public final KeyboardDismissingRecyclerView recyclerView;

    public KeyboardDismissScrollListener(KeyboardDismissingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.getInputMethodManager().hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }
}
