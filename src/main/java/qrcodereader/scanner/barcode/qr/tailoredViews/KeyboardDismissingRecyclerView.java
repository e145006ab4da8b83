/*
 * A RecyclerView that keeps one KeyboardDismissScrollListener, built with itself, and adds it as a
 * scroll listener on attach and removes it on detach. This pairing keeps the listener registered
 * only while the view is attached and prevents duplicates across reattaches. The
 * InputMethodManager is fetched from the context on first request and cached for later callers.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import views.KeyboardDismissScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * KeyboardDismissingRecyclerView
 * RecyclerView that registers its scroll listener while attached to the window.
 */
public class KeyboardDismissingRecyclerView extends RecyclerView {
    public final KeyboardDismissScrollListener scrollListener = new KeyboardDismissScrollListener(this);
    public InputMethodManager inputMethodManager;

    /* Constructors */
    public KeyboardDismissingRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public KeyboardDismissingRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Looks up the InputMethodManager once and caches it.
     */
    public InputMethodManager getInputMethodManager() {
        // Only the first call asks the context for the service; later calls return the stored
        // instance.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing on detach matches the add in onAttachedToWindow, so a later attach adds the
        // same listener only once.
        removeOnScrollListener(scrollListener);
    }
}
