/*
 * Creation screen for one-dimensional product barcodes: CODABAR, ITF, UPC_E, UPC_A, EAN_8 and
 * EAN_13. onCreateView reads the requested kind from the arguments, stores the internal format
 * code in barcodeFormat and sets the title and description, plus a length limit with a live
 * counter for the UPC and EAN kinds. validateInputs requires the single input to be non-blank,
 * encodes it, logs analytics, saves the image and records history before opening the result.
 */
package app.create;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01;

import analytics.Analytics;
import barcode.BarcodeFormats;
import app.click.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductCreateFragment extends BaseCreateFragment {

    public EditText input;
    /**
     * Stays 0 when the argument matches no case; otherwise it is one of 2, 7, 8, 9, 15 or 16, set
     * in onCreateView.
     */
    public int barcodeFormat;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558507, container, false);
        final TextView titleView = view.findViewById(2131362730);
        final TextView descriptionView = view.findViewById(2131362746);
        input = view.findViewById(2131362149);
        final TextView counterView = view.findViewById(2131362736);
        final Bundle bundle = getArguments();

        // 10 is used when the key is absent; it matches no case below, so the screen keeps its
        // inflated title and barcodeFormat stays 0.
        int format = bundle.getInt("arg_barcode_format", 10);
        switch (format) {
            default:
                break;
            case 20:
                Analytics.logEvent("create_page_click_codabar");
                barcodeFormat = 2;
                titleView.setText("CODABAR");
                descriptionView.setText(getText(2131952009));
                break;
            case 18:
                Analytics.logEvent("create_page_click_itf");
                barcodeFormat = 9;
                titleView.setText("ITF");
                descriptionView.setText(getText(2131952013));
                break;
            case 13:
                Analytics.logEvent("create_page_click_upce");
                barcodeFormat = 16;
                titleView.setText("UPC_E");
                // The filter caps typed length at 8 and setupCounter counts against the same 8,
                // starting at "0/8"; the two numbers have to be changed together.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                descriptionView.setText(getText(2131952017));
                // The cast inside setupCounter succeeds because this is a ProductCreateFragment.
                setupCounter(input, counterView, 8);
                break;
            case 14:
                Analytics.logEvent("create_page_click_upca");
                barcodeFormat = 15;
                titleView.setText("UPC_A");
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                descriptionView.setText(getText(2131952016));
                setupCounter(input, counterView, 12);
                break;
            case 11:
                Analytics.logEvent("create_page_click_ean8");
                barcodeFormat = 7;
                titleView.setText("EAN_8");
                // EAN_8 allows 7 typed characters and EAN_13 allows 12, one fewer than the number
                // in each format's name.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                descriptionView.setText(getText(2131952012));
                setupCounter(input, counterView, 7);
                break;
            case 12:
                Analytics.logEvent("create_page_click_ean13");
                barcodeFormat = 8;
                titleView.setText("EAN_13");
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                descriptionView.setText(getText(2131952011));
                setupCounter(input, counterView, 12);
                break;

        }
        return view;
    }

    @Override
    public final boolean validateInputs(boolean encode) {
        // Passes true, so blank input also schedules the delayed tooltip; encoding is attempted
        // only when the field is filled.
        if (super.validateInputs(true)) {
            final String content = input.getText().toString();
            // None of these formats is 4, so encodeBarcode skips its character check and relies on
            // the encoder; rejected content returns null after the error is shown.
            final Bitmap bitmap = encodeBarcode(barcodeFormat, content);
            if (bitmap != null) {
                final Bundle bundle = new Bundle();
                // The same aaa01.q(barcodeFormat) string is reused as the analytics type and as
                // the history and result format.
                bundle.putString("type", aaa01.q(barcodeFormat));
                Analytics.logEvent(bundle, "create_success");
                // The case labels sit one below the format codes set in onCreateView, e.g. case 8
                // with ITF's 9 and case 14 with UPC_A's 15.
                switch (BarcodeFormats.indexOf(barcodeFormat)) {
                    default:
                        break;
                    case 1:
                        Analytics.logEvent("create_success_codabar");
                        break;
                    case 8:
                        Analytics.logEvent("create_success_itf");
                        break;
                    case 14:
                        Analytics.logEvent("create_success_upca");
                        break;
                    case 15:
                        Analytics.logEvent("create_success_upce");
                        break;
                    case 6:
                        Analytics.logEvent("create_success_ean8");
                        break;
                    case 7:
                        Analytics.logEvent("create_success_ean13");
                        break;
                }
                final Uri imageUri = ActivityUtils.saveBitmapToUri(getActivity(), bitmap);
                long timestamp = System.currentTimeMillis();
                // Raw and display values are both the typed content; the shared timestamp and
                // returned id tie the history row to the result.
                long id = saveToHistory("Product", timestamp, imageUri, content,
                        content, aaa01.q(barcodeFormat));
                saveResult(imageUri, "Product", id, timestamp, content, content,
                        aaa01.q(barcodeFormat), null);
            }
        }
        // true is returned even when encoding failed.
        return true;
    }

    @Override
    public final Map<Integer, Integer> getErrorViewMap() {
        // One required pair: the input field and its error icon, the same two views encodeBarcode
        // uses for its errors.
        Map<Integer, Integer> errorViewMap = new HashMap<>(1);
        errorViewMap.put(2131362149, 2131362282);
        return errorViewMap;
    }
}
