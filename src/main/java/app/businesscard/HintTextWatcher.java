/*
 * Watches a text field and, as soon as it holds non-blank text, hides a separate hint view and
 * resets the field's padding. The watcher never shows the hint again, even if the text is later
 * cleared.
 */
package app.businesscard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.click.ActivityUtils;

public final class HintTextWatcher implements TextWatcher {
    public final int kind;
    public final View hintView;
    public final TextView textView;

    public HintTextWatcher(View view, TextView textView, int i) {
        this.kind = i;
        this.hintView = view;
        this.textView = textView;
    }

    /**
     * Left empty because all the work happens in onTextChanged; TextWatcher requires all three
     * methods.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Once text is entered, hide the hint view and give the field its regular padding
        switch (this.kind) {
            case 0:
                // The text is trimmed first, so input of only spaces keeps the hint showing.
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    // 8 is View.GONE, so the hint also stops taking layout space.
                    this.hintView.setVisibility(8);
                    TextView textView = this.textView;
                    int iDpToPx = ActivityUtils.dpToPx(textView.getContext().getResources(), 16);
                    int iDpToPx2 = ActivityUtils.dpToPx(textView.getContext().getResources(), 10);
                    // Sets 16dp on the left and right and 10dp on the top and bottom, converted to
                    // pixels for the current display density.
                    textView.setPadding(iDpToPx, iDpToPx2, iDpToPx, iDpToPx2);
                }
                return;
            default:
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    this.hintView.setVisibility(8);
                    TextView textView = this.textView;
                    int iDpToPx = ActivityUtils.dpToPx(textView.getContext().getResources(), 16);
                    int iDpToPx2 = ActivityUtils.dpToPx(textView.getContext().getResources(), 10);
                    textView.setPadding(iDpToPx, iDpToPx2, iDpToPx, iDpToPx2);
                }
                return;
        }
    }
}
