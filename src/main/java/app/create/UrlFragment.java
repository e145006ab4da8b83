/*
 * Builds a link QR code from the one URL field. The view is inflated with the field prefilled from
 * an "arg_text_from_clipboard" argument, and getErrorViewMap ties the field to its error view.
 * validateInputs encodes the typed text, saves the image, writes a history entry and hands
 * everything to saveResult.
 */
package app.create;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.R;

/**
 * Builds a link QR from one required URL field. The field may be prefilled from the clipboard
 * argument, like the text form.
 */
public class UrlFragment extends BaseCreateFragment {
    public EditText urlInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url, container, false);
        urlInput = view.findViewById(R.id.url_input);

        // With no arguments bundle, or a missing or empty clipboard string, the field keeps what
        // the layout gives it.
        String textFromClipboard = null;
        if (getArguments() != null) {
            textFromClipboard = getArguments().getString("arg_text_from_clipboard", null);
        }
        if (!TextUtils.isEmpty(textFromClipboard)) {
            urlInput.setText(textFromClipboard);
        }
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        // The key is the input view id and the value the id of the view that shows its error;
        // there is one entry because only the URL is checked.
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.url_input, R.id.tb_url_input);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        // The link is encoded as typed; it is both the raw value and the detail.
        String url = urlInput.getText().toString();
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Text", url);
        // A null bitmap means the text could not be encoded, so nothing is logged or saved.
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_url");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        // One timestamp serves both the history entry and the result, so the two carry the same
        // creation time.
        long createdAt = System.currentTimeMillis();
        saveResult(savedQrUri, "URL",
                BaseCreateFragment.saveToHistory("URL", createdAt, savedQrUri, url, url, "QR_CODE"),
                createdAt, url, url, "QR_CODE", null
        );
        return true;
    }
}
