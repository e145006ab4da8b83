/*
 * Hosts a ScanFragment as a full-screen scanner. onCreate enables edge-to-edge drawing, configures
 * the window through WindowInsetsHelper on API 30 and above, and inflates activity_docuscan. It
 * then adds the fragment to the layout's fragment container. If the container is missing, it
 * throws a NullPointerException naming the resource.
 */
package qrcodereader.scanner.barcode.qr.module.settings.mine;

import androidx.activity.EdgeToEdge;


import app.scan.view.ScanFragment;

import window.WindowInsetsHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.AdvancedBaseActivity;

import androidx.viewbinding.ViewBindings;

import qrcodereader.scanner.barcode.qr.R;

public final class DocumentScannerActivity extends AdvancedBaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.configure(getWindow());
        }

        // Inflating with no parent and attachToRoot false returns the layout root itself; it must
        // be a LinearLayout because of the cast below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_docuscan, null, false);
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, R.id.fragment_container);
        if (fragmentContainerView != null) {
            // The content view is set only after the container check passes, so a broken layout is
            // never shown.
            LinearLayout linearLayout = (LinearLayout) inflate;

            setContentView(linearLayout);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(R.id.fragment_container, new ScanFragment());
            ft.commit();
            // Returning here skips the throw below, which is reached only when the container
            // lookup returned null.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.fragment_container)));
    }

}
