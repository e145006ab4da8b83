/*
 * Builds an SMS QR code from a number and an optional message, then saves the image, records it in
 * history and passes it to saveResult. The number field is the only one with an error view.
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

public class SmsQrFragment extends BaseCreateFragment {
    public EditText numberInput;
    public EditText messageInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_qr, container, false);
        numberInput = view.findViewById(R.id.sms_number_input);
        messageInput = view.findViewById(R.id.sms_message_input);
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.sms_number_input, R.id.tb_sms_number);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String phoneNumber = numberInput.getText().toString();
        String messageBody = messageInput.getText().toString();

        // The number is appended as typed. The message is percent-encoded and added only when
        // non-empty, so 123 with Hi there gives sms:123?body=Hi%20there, and 123 alone gives
        // sms:123.
        StringBuilder rawStringBuilder = new StringBuilder("sms:");
        rawStringBuilder.append(phoneNumber);

        if (!TextUtils.isEmpty(messageBody)) {
            rawStringBuilder.append("?body=").append(Uri.encode(messageBody));
        }
        String rawString = rawStringBuilder.toString();
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "SMS", rawString);

        // A null bitmap ends the call with nothing logged or saved.
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_sms");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        // The detail joins the unencoded number and message.
        String concatDetail = ActivityUtils.joinDetails(phoneNumber, messageBody);
        long createdAt = System.currentTimeMillis();
        // History and saveResult share one timestamp, raw string and detail.
        saveResult(savedQrUri, "SMS",
                BaseCreateFragment.saveToHistory("SMS", createdAt, savedQrUri, rawString, concatDetail, "QR_CODE"),
                createdAt, rawString, concatDetail, "QR_CODE", null
        );
        return true;
    }
}
