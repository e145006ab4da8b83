/*
 * Mutable holder for one PushData reference, null until something assigns it.
 */
package app.click;

import qrcodereader.scanner.barcode.qr.individuals.PushData;

public final class PushDataHolder {
    public PushData pushData;
}
