package barcode;

/**
 * The app keeps a barcode format as an int: ZXing's BarcodeFormat ordinal plus one (1 AZTEC,
 * 12 QR_CODE, 15 UPC_A...), 0 for none.
 */
public final class BarcodeFormats {

    private BarcodeFormats() {
    }

    /** The position of the format in ZXing's BarcodeFormat list, e.g. 8 (EAN_13) gives 7. */
    public static int indexOf(int format) {
        return format - 1;
    }
}
