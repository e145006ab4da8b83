/*
 * Builds a tel: QR code from one phone field, saves the image, records it in history and passes it
 * to saveResult. The phone field is the only one mapped to an error view.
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

public class PhoneQrFragment extends BaseCreateFragment {

    public EditText phoneInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_qr, container, false);
        phoneInput = view.findViewById(R.id.phone_qr_input);
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.phone_qr_input, R.id.tb_phone);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String phoneInputText = phoneInput.getText().toString();
        // The number is used as typed, with no encoding or format check, so 5551234 gives
        // tel:5551234. The bare input serves as the stored detail.
        String rawString = "tel:" + phoneInput.getText().toString();

        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Phone", rawString);
        // Without a bitmap, nothing is logged or saved.
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_phone");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        long createdAt = System.currentTimeMillis();
        // History and saveResult get the same timestamp, raw string and detail.
        saveResult(savedQrUri, "Phone",
                BaseCreateFragment.saveToHistory("Phone", createdAt, savedQrUri, rawString, phoneInputText, "QR_CODE"),
                createdAt, rawString, phoneInputText, "QR_CODE", null
        );
        return true;
    }
}
