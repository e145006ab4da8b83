package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResultType;

import qrcodereader.scanner.barcode.qr.R;

/**
 * The app's small lookups that the shrinker gathered under this name: barcode format codes
 * (a format is kept as its ZXing BarcodeFormat ordinal + 1, 0 being none), the type labels stored
 * in the history, and the main screen's tab titles and icons (tab types 1 history, 2 settings,
 * 3 scan).
 */
public final class aaa01 {

    private aaa01() {
    }

    /** The name of a format code, e.g. 12 -> "QR_CODE". */
    public static String q(int format) {
        return BarcodeFormat.values()[format - 1].name();
    }

    /** The format code of a format name, e.g. "QR_CODE" -> 12. */
    public static int v(String formatName) {
        return BarcodeFormat.valueOf(formatName).ordinal() + 1;
    }

    /** The type label the history and the result screens use for a parsed result type. */
    public static String r(ParsedResultType type) {
        switch (type) {
            case ADDRESSBOOK:
                return "Contact";
            case EMAIL_ADDRESS:
                return "Email";
            case PRODUCT:
                return "Product";
            case URI:
                return "URL";
            case GEO:
                return "Geo";
            case TEL:
                return "Phone";
            case SMS:
                return "SMS";
            case CALENDAR:
                return "Calendar";
            case WIFI:
                return "Wifi";
            case ISBN:
                return "ISBN";
            default:
                return "Text";
        }
    }

    /** The title (string resource) of a main-screen tab type. */
    public static int bb09jk(int tabType) {
        switch (tabType) {
            case 1:
                return R.string.tab_history;
            case 2:
                return R.string.tab_settings;
            default:
                return R.string.tab_scan;
        }
    }

    /** The icon (drawable resource) of a main-screen tab type. */
    public static int bb08jk(int tabType) {
        switch (tabType) {
            case 1:
                return R.drawable.ic_tab_history;
            case 2:
                return R.drawable.ic_tab_settings;
            default:
                return R.drawable.ic_tab_scan;
        }
    }
}
