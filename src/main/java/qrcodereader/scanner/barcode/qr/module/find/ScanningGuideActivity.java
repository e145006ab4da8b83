/*
 * Shows a fixed scanning guide screen: it applies the window settings and layout, fits the toolbar
 * to the status bar, and sets up the toolbar with the scan_success_guide title and the orange
 * color.
 */
package qrcodereader.scanner.barcode.qr.module.find;

import app.click.ActivityUtils;

import android.os.Bundle;

import base.AdvancedBaseActivity;

import qrcodereader.scanner.barcode.qr.R;

public class ScanningGuideActivity extends AdvancedBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.applyWindowSettings(this);

        setContentView(R.layout.activity_scanning_guide);

        ActivityUtils.fitStatusBar(findViewById(R.id.toolbar));

        ActivityUtils.setupToolbar(this, R.string.scan_success_guide,
                R.color.orange_FFCC35);
    }
}
