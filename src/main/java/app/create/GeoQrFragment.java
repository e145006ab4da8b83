/*
 * Builds a geo URI QR code from latitude, longitude and an optional search query, then saves the
 * image, records it in history and hands it to saveResult. Both coordinate fields are mapped to
 * error views; the query has none.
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

public class GeoQrFragment extends BaseCreateFragment {
    public EditText latitudeInput;
    public EditText longitudeInput;
    public EditText queryInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geo_qr, container, false);
        latitudeInput = view.findViewById(R.id.geo_latitude_input);
        longitudeInput = view.findViewById(R.id.geo_longitude_input);
        queryInput = view.findViewById(R.id.geo_query_input);
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(2);
        hashMap.put(R.id.geo_latitude_input, R.id.tb_geo_lat);
        hashMap.put(R.id.geo_longitude_input, R.id.tb_geo_long);
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String latitude = latitudeInput.getText().toString();
        String longitude = longitudeInput.getText().toString();
        String query = queryInput.getText().toString();

        // Coordinates are joined as typed, with no range or number check. Latitude 1.5, longitude
        // 2 and query cafe give geo:1.5,2?q=cafe.
        String rawString = "geo:" + latitude + "," + longitude;
        // An empty query adds nothing; a non-empty one is appended without encoding.
        if (!TextUtils.isEmpty(query)) {
            rawString += "?q=" + query;
        }

        // The bitmap is created under the Text label, not a geo-specific one.
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Text", rawString);
        // No bitmap means no analytics event and no saving.
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_geo");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        // The detail pairs the coordinates as one value with the query, for example 1.5,2 and
        // cafe.
        String concatDetail = ActivityUtils.joinDetails(
                latitude + "," + longitude,
                query
        );
        long createdAt = System.currentTimeMillis();
        saveResult(savedQrUri, "Geo",
                BaseCreateFragment.saveToHistory("Geo", createdAt, savedQrUri, rawString, concatDetail, "QR_CODE"),
                createdAt, rawString, concatDetail, "QR_CODE", null
        );

        return true;
    }
}
