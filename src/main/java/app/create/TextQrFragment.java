/*
 * Builds a QR code whose content is exactly the typed text, then saves the image, records it in
 * history and passes it to saveResult. The field can be prefilled from an arg_text_from_clipboard
 * argument, and the same argument decides which analytics event is logged.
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

public class TextQrFragment extends BaseCreateFragment {
    public EditText textInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_qr, container, false);
        textInput = view.findViewById(R.id.text_qr_input);

        String textFromClipboard = null;
        if (getArguments() != null) {
            textFromClipboard = getArguments().getString("arg_text_from_clipboard", null);
        }

        // A null or empty argument text leaves the field as inflated.
        if (!TextUtils.isEmpty(textFromClipboard)) {
            textInput.setText(textFromClipboard);
        }
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.text_qr_input, R.id.tb_text);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String text = textInput.getText().toString();
        // The text is used unchanged as both the raw content and the detail.
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Text", text);

        if (qrCodeBitmap != null) {
            // The argument is read again here. If it carried text, the creation counts as a
            // clipboard one, even if the user has edited the text since.
            String textFromClipboard = null;
            if (getArguments() != null) {
                textFromClipboard = getArguments().getString("arg_text_from_clipboard", null);
            }
            if (!TextUtils.isEmpty(textFromClipboard)) {
                Analytics.logEvent("create_success_clipboard");
            } else {
                Analytics.logEvent("create_success_text");
            }

            Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
            long createdAt = System.currentTimeMillis();
            saveResult(savedQrUri, "Text",
                    BaseCreateFragment.saveToHistory("Text", createdAt, savedQrUri, text, text, "QR_CODE"),
                    createdAt, text, text, "QR_CODE", null
            );
        }
        // Returns true whether or not a bitmap was made.
        return true;
    }
}
