package app.scan.view;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.Observer;

import analytics.Analytics;
import permission.ResultCallback;
import androidx.core.content.ContextCompat;

/**
 * One class serves several callbacks. kind, fixed at construction, chooses which branch runs.
 */
public final class ScanFragmentCallbacks implements ActivityResultCallback, BarcodeMarker, Observer, ResultCallback {
    public final int kind;
    public final ScanFragment owner;

    public ScanFragmentCallbacks(ScanFragment scanFragment, int kind) {
        this.kind = kind;
        this.owner = scanFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        int kind = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (kind) {
            // Kind 5 returns from the results screen: cached batch results are dropped and the
            // bottom panel is hidden (8 is GONE).
            case 5:
                ScanFragment scanFragment = this.owner;
                scanFragment.cachedResults.clear();
                scanFragment.bottomPanel.setVisibility(8);
                return;
            default:
                ScanFragment scanFragment2 = this.owner;
                Context context = scanFragment2.getContext();
                // The ActivityResult is not inspected. The camera permission is checked again, 0
                // meaning granted, and a denial does nothing here.
                boolean isAllow = context != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
                if (isAllow) {
                    Analytics.logEvent("camera_permission_allow_total");
                    Analytics.logEvent("camera_per_setting_success");
                    Analytics.logEvent("get_camera_show_scan");
                    scanFragment2.initCameraProvider();
                    scanFragment2.showGuideDialog();
                    scanFragment2.contentGroup.setVisibility(8);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        ScanFragment scanFragment = this.owner;
        Context context = scanFragment.getContext();
        if (context != null) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                Analytics.logEvent("camera_permission_allow_total");
                Analytics.logEvent("get_camera_show_scan");
                scanFragment.initCameraProvider();
                scanFragment.showGuideDialog();
                scanFragment.contentGroup.setVisibility(8);
            } else {
                // Without camera permission the consent screen is shown instead of the camera.
                scanFragment.showGdprConsent();
            }
            View view = scanFragment.contentGroup;
            if (view != null) {
                view.findViewById(2131362819).setVisibility(8);
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 2:
                Integer num = (Integer) obj;
                ScanFragment scanFragment = this.owner;
                // State 1 sets scanPaused and selects the first icon. The torch click uses
                // scanPaused to choose what the next tap requests.
                boolean active = num.intValue() == 1;
                scanFragment.scanPaused = active;
                scanFragment.torchText.setCompoundDrawablesWithIntrinsicBounds(0, active ? 2131231236 : 2131231235, 0, 0);
                if (scanFragment.scanPaused) {
                    scanFragment.torchText.setIndicatorVisible(false);
                    return;
                }
                return;
            default:
                // All other kinds observe the zoom state and keep the zoom slider on its zoom value.
                this.owner.zoomSlider.setValue(((ZoomState) obj).getLinearZoom());
        }
    }

    /**
     * kind 4: the analyzer reports a change of low light. While the torch is off, the torch button
     * shows its indicator in low light, hinting that the torch helps.
     */
    public void onLowLightChanged(boolean lowLight) {
        ScanFragment scanFragment = this.owner;
        if (scanFragment.torchText != null && !scanFragment.scanPaused) {
            scanFragment.torchText.setIndicatorVisible(lowLight);
        }
    }
}
