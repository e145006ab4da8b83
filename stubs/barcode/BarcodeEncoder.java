// Stand-in for ZXing's Writer as DispatchHolder's UPC-A role implements it.
package barcode;

import java.util.AbstractMap;

import matrix.BitGrid;

public interface BarcodeEncoder {
    BitGrid encodeUpcA(String contents, int format, int width, int height, AbstractMap<?, ?> hints);
}
