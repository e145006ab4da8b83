package qrcodereader.scanner.barcode.qr.keep;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the sticky notification's overlay intent. It has no screen of its own and closes at
 * once.
 */
public class OverlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
