/*
 * After every edit, rewrites the counter as the current length over the fixed maximum, so clearing
 * the field shows 0/12 when the maximum is 12. The watcher only displays the count and does not
 * limit input. The two earlier hooks stay empty because only the finished text matters.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.create.ProductCreateFragment;

/**
 * Keeps the "typed/maximum" counter under a barcode input up to date, e.g. "5/12".
 */
public final class CounterWatcher implements TextWatcher {
    public final ProductCreateFragment fragment;
    public final TextView counterView;
    public final int maxLength;

    public CounterWatcher(ProductCreateFragment fragment, TextView counterView, int maxLength) {
        this.fragment = fragment;
        this.counterView = counterView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        counterView.setText(editable.length() + "/" + maxLength);
    }
}
