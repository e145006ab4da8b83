package app.scan.view;

/**
 * Thrown when a detected barcode has neither a raw nor a display value. It is caught to report a
 * failure.
 */
public final class EmptyBarcodeException extends Exception {
    public EmptyBarcodeException(String str) {
        super(str);
    }
}
