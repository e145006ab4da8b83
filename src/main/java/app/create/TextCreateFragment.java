/*
 * Creation screen for free-text barcodes: AZTEC, DATA_MATRIX, CODE_128, CODE_39, CODE_93 and
 * PDF_417. onCreateView maps the argument to barcodeFormat and sets the title and description,
 * adds a leading title icon for AZTEC, DATA_MATRIX and PDF_417, and switches the keyboard to
 * capitals for CODE_39 and CODE_93. validateInputs follows the same path as ProductCreateFragment:
 * blank check with tooltip, encodeBarcode, analytics, image save, history row and result screen,
 * all recorded under the type Text.
 */
package app.create;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01;

import analytics.Analytics;
import barcode.BarcodeFormats;
import app.click.ActivityUtils;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

public class TextCreateFragment extends BaseCreateFragment {

    public EditText input;
    /**
     * One of 1, 3, 4, 5, 6 or 11 after onCreateView, or 0 if the argument matched no case.
     */
    public int barcodeFormat;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558508, container, false);
        final TextView titleView = view.findViewById(2131362730);
        final TextView descriptionView = view.findViewById(2131362746);
        input = view.findViewById(2131362149);
        final Bundle bundle = getArguments();

        // No case calls setupCounter, whose cast accepts only ProductCreateFragment, so these
        // kinds get neither a length limit nor a counter.
        switch (bundle.getInt("arg_barcode_format", 10)) {
            default:
                break;
            case 22: {
                Analytics.logEvent("create_page_click_aztec");
                barcodeFormat = 1;
                titleView.setText("AZTEC");
                Resources resources = getResources();
                // The icon goes at the left of the title; passing null clears the other three
                // positions.
                titleView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources,
                        2131231100, null), null, null, null);
                descriptionView.setText(getText(2131952015));
                break;
            }
            case 21: {
                Analytics.logEvent("create_page_click_datamatrix");
                barcodeFormat = 6;
                titleView.setText("DATA_MATRIX");
                Resources resources = getResources();
                titleView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources,
                        2131231138, null), null, null, null);
                descriptionView.setText(getText(2131952015));
                break;
            }
            case 17:
                Analytics.logEvent("create_page_click_code128");
                barcodeFormat = 5;
                titleView.setText("CODE_128");
                descriptionView.setText(getText(2131952015));
                break;
            case 15:
                Analytics.logEvent("create_page_click_code39");
                // CODE_39 gets the capitals keyboard but, as format 3, no character check in
                // encodeBarcode, so rejected content shows up only as a null bitmap.
                barcodeFormat = 3;
                titleView.setText("CODE_39");
                // The capitals flag only asks the keyboard for upper case; pasted or manually
                // switched lower-case text still reaches encodeBarcode.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                // Called after setInputType, which makes the field single-line when no multi-line
                // flag is given, so this order is what re-enables multiple lines.
                input.setSingleLine(false);
                descriptionView.setText(getText(2131952010));
                break;
            case 16:
                Analytics.logEvent("create_page_click_code93");
                // Format 4 is the one encodeBarcode checks against its restricted character set;
                // that set includes whitespace, so line breaks pass the check.
                barcodeFormat = 4;
                titleView.setText("CODE_93");
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                input.setSingleLine(false);
                descriptionView.setText(getText(2131952010));
                break;
            case 19: {
                Analytics.logEvent("create_page_click_pdf417");
                barcodeFormat = 11;
                titleView.setText("PDF_417");
                Resources resources = getResources();
                titleView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources,
                        2131231203, null), null, null, null);
                descriptionView.setText(getText(2131952014));
                break;
            }
        }
        return view;
    }

    @Override
    public final boolean validateInputs(boolean encode) {
        if (super.validateInputs(true)) {
            final String content = input.getText().toString();
            final Bitmap bitmap = encodeBarcode(barcodeFormat, content);
            if (bitmap != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("type", aaa01.q(barcodeFormat));
                Analytics.logEvent(bundle, "create_success");
                // Case labels are one below the format codes here too: case 0 with AZTEC's 1 and
                // case 10 with PDF_417's 11.
                switch (BarcodeFormats.indexOf(barcodeFormat)) {
                    default:
                        break;
                    case 0:
                        Analytics.logEvent("create_success_aztec");
                        break;
                    case 5:
                        Analytics.logEvent("create_success_datamatrix");
                        break;
                    case 4:
                        Analytics.logEvent("create_success_code128");
                        break;
                    case 3:
                        Analytics.logEvent("create_success_code93");
                        break;
                    case 2:
                        Analytics.logEvent("create_success_code39");
                        break;
                    case 10:
                        Analytics.logEvent("create_success_pdf417");
                        break;
                }
                final Uri imageUri = ActivityUtils.saveBitmapToUri(getActivity(), bitmap);
                long timestamp = System.currentTimeMillis();
                // Recorded with type Text for every format on this screen, including the
                // two-dimensional ones.
                long id = saveToHistory("Text", timestamp, imageUri, content,
                        content, aaa01.q(barcodeFormat));

                saveResult(imageUri, "Text", id, timestamp, content, content,
                        aaa01.q(barcodeFormat), null);
            }
        }
        // Returns true whether or not a barcode was produced.
        return true;
    }

    @Override
    public final Map<Integer, Integer> getErrorViewMap() {
        Map<Integer, Integer> errorViewMap = new HashMap<>(1);
        errorViewMap.put(2131362149, 2131362282);
        return errorViewMap;
    }
}
