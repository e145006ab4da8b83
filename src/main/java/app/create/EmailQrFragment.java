/*
 * Builds an email QR code from address, subject and body as a mailto URI, then saves the image,
 * writes a history entry and passes both to saveResult. Only the address field is mapped to an
 * error view.
 */
package app.create;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.R;

public class EmailQrFragment extends BaseCreateFragment {

    public EditText addressInput;
    public EditText subjectInput;
    public EditText bodyInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_qr, container, false);
        addressInput = view.findViewById(R.id.email_address_input);
        subjectInput = view.findViewById(R.id.email_subject_input);
        bodyInput = view.findViewById(R.id.email_body_input);
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.email_address_input, R.id.tb_email_address);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String address = addressInput.getText().toString();
        String subject = subjectInput.getText().toString();
        String message = bodyInput.getText().toString();

        String rawString = "mailto:" + address + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message);
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Email", rawString);

        // A null bitmap ends the call before the analytics event and any saving.
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_email");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        // The detail joins the three raw fields, not the encoded URI.
        String concatDetail = ActivityUtils.joinDetails(address, subject, message);
        long createdAt = System.currentTimeMillis();
        // The history entry and saveResult share one timestamp, raw string and detail, so the two
        // records match.
        saveResult(savedQrUri, "Email",
                BaseCreateFragment.saveToHistory("Email", createdAt, savedQrUri, rawString, concatDetail, "QR_CODE"),
                createdAt, rawString, concatDetail, "QR_CODE", null
        );

        return true;
    }

}
