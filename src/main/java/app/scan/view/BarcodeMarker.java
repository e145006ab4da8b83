/*
 * Declares an empty interface with no methods.
 */
package app.scan.view;

public interface BarcodeMarker {
}
