/*
 * Builds a Wi-Fi join QR code from the network name, password, security choice and hidden flag.
 * The security radio group drives both the form and validation. Choosing the open option hides the
 * password field, drops it from getErrorViewMap so it is not required, and makes validateInputs
 * encode an empty password. validateInputs then escapes the fields into the WIFI: text, encodes
 * it, saves the image and records it through saveToHistory and saveResult.
 */
package app.create;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.R;

/**
 * Builds a Wi-Fi network QR ("WIFI:T:WPA;S:home;P:secret;H:false;;") from the network name,
 * password, security and hidden flag. The name is required, and the password too unless the
 * network is open.
 */
public class WifiFragment extends BaseCreateFragment {
    public EditText ssidInput;
    public EditText passwordInput;
    public RadioGroup securityGroup;
    public CheckBox hiddenCheckBox;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_qr, container, false);
        ssidInput = view.findViewById(R.id.wifi_ssid_input);
        passwordInput = view.findViewById(R.id.wifi_password_input);
        securityGroup = view.findViewById(R.id.wifi_security_group);
        hiddenCheckBox = view.findViewById(R.id.wifi_hidden_check);
        // An open network has no password, so the field is hidden with its error icon.
        securityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // getView is read inside the listener; when it returns null, because there is no view
            // yet or it is gone, nothing changes.
            boolean open = checkedId == R.id.wifi_security_none;
            View root = getView();
            if (root != null) {
                root.findViewById(R.id.wifi_password_layout).setVisibility(open ? View.GONE : View.VISIBLE);
                // Only the open case hides the error icon; switching back to WPA or WEP shows the
                // field again but leaves the icon as it was.
                if (open) {
                    root.findViewById(R.id.tb_wifi_password).setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /** The security as the WIFI: text names it: WPA, WEP or nopass. */
    public final String getSecurity() {
        // Any id other than WEP or the open option falls through to WPA, including -1 when nothing
        // is checked.
        int checked = securityGroup.getCheckedRadioButtonId();
        if (checked == R.id.wifi_security_wep) {
            return "WEP";
        } else if (checked == R.id.wifi_security_none) {
            return "nopass";
        }
        return "WPA";
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(2);
        hashMap.put(R.id.wifi_ssid_input, R.id.tb_wifi_ssid);
        if (!"nopass".equals(getSecurity())) {
            hashMap.put(R.id.wifi_password_input, R.id.tb_wifi_password);
        }
        return hashMap;
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        if (!super.validateInputs(false)) {
            return true;
        }

        String ssid = ssidInput.getText().toString();
        String security = getSecurity();
        // For an open network, any text still in the hidden password field is ignored.
        String password = "nopass".equals(security) ? "" : passwordInput.getText().toString();
        boolean hidden = hiddenCheckBox.isChecked();

        // Example: WPA, ssid "my;net", password "p:1" and hidden off give
        // "WIFI:T:WPA;S:my\;net;P:p\:1;H:false;;".
        String rawString = "WIFI:T:" + security
                + ";S:" + escape(ssid)
                + ";P:" + escape(password)
                + ";H:" + hidden + ";;";
        Bitmap qrCodeBitmap = ActivityUtils.createQrBitmap(this.getActivity(), "Text", rawString);
        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_wifi");
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getActivity(), qrCodeBitmap);
        // The detail shown and kept in history is built from the unescaped values, with the
        // password empty when the network is open.
        String concatDetail = ActivityUtils.joinDetails(ssid, password, security);
        long createdAt = System.currentTimeMillis();
        saveResult(savedQrUri, "Wifi",
                BaseCreateFragment.saveToHistory("Wifi", createdAt, savedQrUri, rawString, concatDetail, "QR_CODE"),
                createdAt, rawString, concatDetail, "QR_CODE", null
        );
        return true;
    }

    /** Backslash before the characters the WIFI: text uses as separators: \ ; , : and ". */
    private static String escape(String value) {
        // Each separator character gains one backslash, so "a\b" becomes "a\\b". All other
        // characters, including non-ASCII ones, pass through unchanged.
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }
}
