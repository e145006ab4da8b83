/*
 * Sets up the create-type screen by inflating the layout by hand and requiring the fragment
 * container and the toolbar to exist. It then sets the root as content with inset handling and a
 * titled toolbar, and adds a TypeListFragment to the container on first creation. If either
 * required view is missing, onCreate throws a NullPointerException naming it.
 */
package qrcodereader.scanner.barcode.qr.module.make;

import app.click.ActivityUtils;
import app.create.TypeListFragment;
import app.notification.DispatchHolder;

import kotlin.jvm.internal.Intrinsics;

import widget.ViewHelper;

import window.WindowInsetsHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import base.AdvancedBaseActivity;

import androidx.viewbinding.ViewBindings;

import qrcodereader.scanner.barcode.qr.R;

/**
 * Hosts the create-type list (TypeListFragment) under a toolbar titled with create_qr_title.
 */
public final class AdvancedQRCodeGeneratorActivity extends AdvancedBaseActivity {
    /**
     * Assigned in onCreate only after both required views are found.
     */
    public DispatchHolder binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.configure(getWindow());
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_advanced_qr_code_generator, (ViewGroup) null, false);
        int missingId = R.id.fragment_container_generate_qr;
        // The container is only checked for presence; the fragment transaction below finds it by
        // ID once the layout is the content view.
        if (((FragmentContainerView) ViewBindings.findChildViewById(inflate, R.id.fragment_container_generate_qr)) != null) {
            View viewFind = ViewBindings.findChildViewById(inflate, R.id.toolbar);
            if (viewFind != null) {
                ViewHelper.configure(viewFind);
                LinearLayout linearLayout = (LinearLayout) inflate;
                // The binding keeps the root, which is read back as target below.
                this.binding = new DispatchHolder(linearLayout, 19);
                setContentView(linearLayout);
                DispatchHolder dispatchHolder = this.binding;
                if (dispatchHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout root = (LinearLayout) dispatchHolder.target;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                ActivityUtils.applyInsets(15, root);
                ActivityUtils.setupToolbar(this, R.string.create_qr_title, R.color.white);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                // Adds the type list only on a fresh start; a recreated activity keeps the restored one.
                // commit only schedules the transaction; the fragment is attached after onCreate
                // returns.
                if (savedInstanceState == null) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container_generate_qr, new TypeListFragment(), null)
                            .commit();
                }
                return;
            }
            // missingId stays fragment_container_generate_qr when the container check fails, and
            // becomes toolbar only when the container was found but the toolbar was not.
            missingId = R.id.toolbar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
