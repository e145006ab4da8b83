/*
 * Shared base for barcode-creation screens. Each subclass supplies getErrorViewMap, pairing every
 * required input view id with its error icon view id, and validateInputs walks those pairs and
 * calls showError on blank ones. showError reveals the icon, can schedule a tooltip through a
 * delayed DispatchTask, and attaches a click listener and a text watcher; encodeBarcode uses the
 * same error path when content is rejected. A successful subclass flow calls encodeBarcode, then
 * saveToHistory, whose returned id and timestamp are handed on to saveResult.
 */
package app.create;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.businesscard.HintTextWatcher;
import app.businesscard.PopupClickListener;
import app.click.ActivityUtils;
import app.dispatch.DispatchTask;
import app.history.HistoryDatabase;
import watcher.CounterWatcher;

import java.util.Map;
import java.util.regex.Pattern;

public abstract class BaseCreateFragment extends Fragment {

    public abstract Map<Integer, Integer> getErrorViewMap();

    /**
     * Static, so it needs no fragment state; it forwards to the HistoryDatabase singleton and
     * returns the id that callers pass on to saveResult.
     */
    public static long saveToHistory(String type, long timestamp, Uri imageUri, String rawValue, String displayValue, String format) {
        return HistoryDatabase.getInstance().insertCreatedRecord(type, timestamp, imageUri, rawValue, displayValue, format);
    }

    public final void showTooltip(int stringResId, View view) {
        View tooltipView = View.inflate(getContext(), 2131558654, null);
        TextView textView = tooltipView.findViewById(2131362796);
        textView.setText(stringResId);
        // The popup is built focusable, then setFocusable(false) turns that off before showing so
        // it does not take input focus; the transparent background together with the
        // outside-touchable setting lets a tap outside close it.
        PopupWindow popupWindow = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Anchored directly below the given view with no offset.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public final void saveResult(Uri imageUri, String type, long id, long timestamp, String rawValue, String displayValue, String format, String contactRawContact) {
        // Hands every value straight to ActivityUtils.launchResult, inserting a fixed false
        // between displayValue and format.
        ActivityUtils.launchResult(getActivity(), imageUri, type, id, timestamp, rawValue, displayValue, false, format, contactRawContact);
    }

    // Marks every empty required field; returns false if any was empty
    public boolean validateInputs(boolean showTip) {
        Map<Integer, Integer> errorViewMap = getErrorViewMap();
        boolean valid = true;
        // With no map, as in AnimatedListFragment, or before the view exists, nothing is checked
        // and true is returned.
        if (errorViewMap != null && getView() != null) {
            for (Map.Entry<Integer, Integer> entry : errorViewMap.entrySet()) {
                final TextView textView = getView().findViewById(entry.getKey());
                final View errorView = getView().findViewById(entry.getValue());
                // Trimming makes whitespace-only text count as empty, so "   " fails; the loop
                // keeps going, so every blank field is marked, not just the first.
                if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                    showError(textView, errorView, 2131951871, showTip);
                    valid = false;
                }
            }
        }
        return valid;
    }

    public final Bitmap encodeBarcode(int barcodeFormat, String contents) {
        // Format 4 only accepts a restricted character set
        if (barcodeFormat == 4 && !Pattern.compile("^[A-Z0-9$%.+/\\s\\-]+$").matcher(contents).matches()) {
            View view = getView();
            // Without a view there is nowhere to show the error, so null is returned with no
            // message.
            if (view == null) {
                return null;
            }
            final TextView inputText = view.findViewById(2131362149);
            Resources res = view.getContext().getResources();
            int paddingHorizontal = ActivityUtils.dpToPx(res, 16), paddingVertical = ActivityUtils.dpToPx(res, 10);
            // Sets 16 dp of left padding and 10 dp top and bottom, with no right padding, before
            // the error icon is shown.
            inputText.setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical);
            showError(view.findViewById(2131362149),
                    view.findViewById(2131362282),
                    2131951868, true);
            return null;
        }
        final Bitmap bitmap = ActivityUtils.createBarcodeBitmap(barcodeFormat, contents);
        // A null bitmap means the encoder produced no image for this content; the error is shown
        // and the null is still returned to the caller.
        if (bitmap == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            final TextView inputText = view.findViewById(2131362149);
            Resources res = view.getContext().getResources();
            int paddingHorizontal = ActivityUtils.dpToPx(res, 16), paddingVertical = ActivityUtils.dpToPx(res, 10);
            inputText.setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical);
            showError(inputText,
                    view.findViewById(2131362282),
                    2131951868, true);
        }
        return bitmap;
    }


    public final void setupCounter(EditText editText, TextView textView, final int maxLen) {
        // Starts the counter at zero against the limit, e.g. "0/12" for UPC_A, before any text is
        // typed.
        textView.setText("0/" + maxLen);
        // The watcher is built with a cast to ProductCreateFragment, so this works only when
        // called from that subclass; any other subclass gets a ClassCastException.
        editText.addTextChangedListener(new CounterWatcher((ProductCreateFragment) this, textView, maxLen));
    }

    public final void showError(final TextView inputText, final View errorView, final int stringResId, boolean showTip) {
        // The icon is made visible first, so it is already on screen when the delayed task runs.
        errorView.setVisibility(View.VISIBLE);
        if (showTip) {
            // Posting to the main looper runs the task on the UI thread once the current message
            // has finished and at least 50 ms have passed.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DispatchTask(this, errorView, stringResId, 7), 50L);
        }
        // setOnClickListener replaces any earlier listener, so if the same icon is flagged twice
        // the most recent message is the one shown.
        errorView.setOnClickListener(new PopupClickListener(this, errorView, stringResId));
        inputText.addTextChangedListener(new HintTextWatcher(errorView, inputText, 1));
    }
}
