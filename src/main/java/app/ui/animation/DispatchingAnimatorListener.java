/*
 * One animator update listener serves many animated views: the kind given at construction picks a
 * branch that casts target to its expected type and copies the animator's current value into it.
 * Most branches store the value as progress, alpha or radius and then redraw; a few add thresholds
 * or act only on change. The kind must match the target's class, or the cast throws
 * ClassCastException on the first frame.
 */
package app.ui.animation;

import app.action.ActionHolder;
import app.action.BaseActionHolder;

import app.render.QrTypeItem;
import app.render.UpdateMode;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import app.anim.Overlay;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.animation.AnimationUtils;

import app.result.ResultUtils;

import com.applovin.exoplayer2.ui.d_2;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

import app.layer.LayerGroup;

import app.countdown.Cancellable;

import app.fade.FadeController;

import app.support.ProgressTarget;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;
import qrcodereader.scanner.barcode.qr.module.find.GraphicOverlay;
import qrcodereader.scanner.barcode.qr.module.view.DataCaptureView;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;
import qrcodereader.scanner.barcode.qr.tailoredViews.IndicatorTextView;
import qrcodereader.scanner.barcode.qr.tailoredViews.SegmentedControlView;

public final class DispatchingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed per instance; values 0 to 12 have branches, and any other value treats target as a
     * ProgressTarget.
     */
    public final int kind;

    public final Object target;

    public DispatchingAnimatorListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.target;
        // The kind selects which target type this animator update drives.
        switch (this.kind) {
            case 0:
                DataCaptureView dataCaptureView = (DataCaptureView) obj;
                dataCaptureView.scanProgress = (Float) valueAnimator.getAnimatedValue();
                dataCaptureView.invalidate();
                break;
            case 1:
                BaseActionHolder holder = (ActionHolder) obj;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                holder.view.setAlpha(floatValue);
                break;
            case 2:
                CountDownView countDownView = (CountDownView) obj;
                // Going through String.valueOf accepts any numeric animated value type, not just
                // Float.
                float parseFloat = Float.parseFloat(String.valueOf(valueAnimator.getAnimatedValue()));
                // Below 3750 each frame calls onFinish and switches paint to fill_color; for
                // example 4000 leaves both alone, 3000 triggers them, and later frames under the
                // threshold trigger them again.
                if (parseFloat < 3750.0f) {
                    Cancellable cancellable = countDownView.cancellable;
                    if (cancellable != null) {
                        cancellable.onFinish();
                    }
                    countDownView.paint.setColor(countDownView.getResources().getColor(R.color.fill_color));
                }
                countDownView.remainingTime = parseFloat;
                countDownView.invalidate();
                break;
            case 3:
                IndicatorTextView indicatorTextView = (IndicatorTextView) obj;
                // A 0..1 fraction maps to paint alpha 0..255; 0.5 gives 127 because the cast
                // truncates 127.5.
                indicatorTextView.paint.setAlpha((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f));
                indicatorTextView.invalidate();
                break;
            case 4:
                SegmentedControlView segmentedControlView = (SegmentedControlView) obj;
                segmentedControlView.selectorProgress = (Float) valueAnimator.getAnimatedValue();
                segmentedControlView.invalidate();
                break;
            case 5:
                QrTypeItem qrTypeItem = (QrTypeItem) obj;
                UpdateMode mode = qrTypeItem.updateMode;
                // A missing mode is treated as AUTOMATIC, so it takes the layer branch.
                if (mode == null) {
                    mode = UpdateMode.AUTOMATIC;
                }
                // ENABLED only invalidates; every other mode pushes the progress animator's value
                // into the root layer, skipped when that layer is null.
                if (mode != UpdateMode.ENABLED) {
                    LayerGroup layer = qrTypeItem.rootLayer;
                    if (layer != null) {
                        layer.setProgress(qrTypeItem.progressAnimator.getAnimatedProgress());
                        break;
                    }
                } else {
                    qrTypeItem.invalidateSelf();
                    break;
                }
                break;
            case 6:
                d_2.bb01jk((d_2) obj, valueAnimator);
                break;
            case 7:
                FadeController fadeController = (FadeController) obj;
                float fadeValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Same alpha mapping as kind 3, and the raw fraction is also kept in fadeProgress.
                fadeController.paint.setAlpha((int) (fadeValue * 255.0f));
                fadeController.fadeProgress = fadeValue;
                break;
            case 8:
                StartupActivity startupActivity = (StartupActivity) obj;
                // The integer is scaled by 100 into Drawable level units, whose range tops out at
                // 10000: 50 becomes 5000, while 101 becomes 10100 and is skipped.
                int intValue = 100 * ((Integer) valueAnimator.getAnimatedValue()).intValue();
                if (intValue <= 10000) {
                    Drawable drawable = startupActivity.logoDrawable;
                    if (drawable != null) {
                        drawable.setLevel(intValue);
                        break;
                    }
                }
                break;
            case 9:
                GraphicOverlay graphicOverlay = (GraphicOverlay) obj;
                graphicOverlay.animationProgress = (Float) valueAnimator.getAnimatedValue();
                graphicOverlay.invalidate();
                break;
            case 10:
                float cornerRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) obj;
                // The eight entries are an x and y radius for each of four corners, all set to the
                // same animated value so every corner rounds equally.
                clippableRoundedCornerLayout.updateClipBoundsAndCornerRadii(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                break;
            // The scrim alpha is lerped from Overlay.SCRIM_ALPHA at fraction 0 down to 0 at
            // fraction 1 and written over a fixed colour's alpha, so the scrim fades out as the
            // animation runs.
            case 11:
                ((DrawerLayout) obj).setScrimColor(ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(Overlay.SCRIM_ALPHA, 0, valueAnimator.getAnimatedFraction())));
                break;
            case 12:
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ResultUtils resultUtils = (ResultUtils) obj;
                // An unchanged value skips invalidateSelf, so repeated frames cause no redraw.
                if (resultUtils.progress != progress) {
                    resultUtils.progress = progress;
                    resultUtils.invalidateSelf();
                    break;
                }
                break;
            default:
                // Every unlisted kind lands here, so target must then be a ProgressTarget.
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((ProgressTarget) obj).setProgress(value);
                break;
        }
    }
}
