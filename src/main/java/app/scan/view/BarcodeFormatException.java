/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package app.scan.view;

public final class BarcodeFormatException extends Exception {
    public BarcodeFormatException(String message) {
        super(message);
    }
}
