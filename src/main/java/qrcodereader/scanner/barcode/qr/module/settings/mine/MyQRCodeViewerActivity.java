/*
 * Shows the user's own QR code screen. onCreate enables edge-to-edge drawing and configures the
 * window on API 30 and above, then inflates activity_mineqrcode. It requires both
 * fragment_container and top_page, builds an ActivityLayoutBinding over the root, applies insets
 * and the toolbar, and adds a BusinessCardTabsFragment. If a required view is missing, it throws a
 * NullPointerException naming it.
 */
package qrcodereader.scanner.barcode.qr.module.settings.mine;

import app.businesscard.BusinessCardTabsFragment;

import app.click.ActivityUtils;

import bindings.ActivityLayoutBinding;

import viewhelper.ViewHelper;

import window.WindowInsetsHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.activity.EdgeToEdge;

import base.AdvancedBaseActivity;

import androidx.viewbinding.ViewBindings;

import qrcodereader.scanner.barcode.qr.R;

public final class MyQRCodeViewerActivity extends AdvancedBaseActivity {
    public ActivityLayoutBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.configure(getWindow());
        }

        View inflate = getLayoutInflater().inflate(R.layout.activity_mineqrcode, null, false);
        // fragment_container is checked before top_page, so when both are missing the error names
        // fragment_container.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, R.id.fragment_container);
        if (fragmentContainerView != null) {
            View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.top_page);
            if (findChildViewById != null) {
                ViewHelper.bind(findChildViewById);
                this.binding = new ActivityLayoutBinding((LinearLayout) inflate, 24);
                // The content view is set only after both required views are found.
                setContentView((LinearLayout) inflate);
                ActivityLayoutBinding activityLayoutBinding = binding;
                LinearLayout root = (LinearLayout) activityLayoutBinding.root;
                ActivityUtils.applyInsets(15, root);
                ActivityUtils.setupToolbar(this, R.string.mine_qrcode, R.color.white);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // On recreation the fragment manager restores the fragment it already holds, so a
                // new one is added only on first creation. The transaction is begun either way but
                // committed only then.
                if (bundle == null) {
                    ft.add(R.id.fragment_container, new BusinessCardTabsFragment());
                    ft.commit();
                }
                return;
            }
            // Reached only when the container exists but top_page does not.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.top_page)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.fragment_container)));
    }
}
