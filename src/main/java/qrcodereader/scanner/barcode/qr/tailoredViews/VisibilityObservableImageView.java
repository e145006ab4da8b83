/*
 * Keeps a label's end drawable in step with this image view's visibility. After the normal
 * visibility change, a set listener is read as a CameraProviderCallable carrying a
 * CalendarCreateFragment and a map entry whose value is a TextView. VISIBLE clears that label's
 * compound drawables; GONE gives it an end drawable from the fragment's resources.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import androidx.core.content.res.ResourcesCompat;

import app.lifecycle.CameraProviderCallable;

import listeners.VisibilityListener;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import java.util.Map;

import app.create.CalendarCreateFragment;

public class VisibilityObservableImageView extends AppCompatImageView {
    public VisibilityListener visibilityListener;

    /**
     * A null listener stops the label updates.
     */
    public void setVisibilityChangeListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public VisibilityObservableImageView(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context,attrs);

    }

    public VisibilityObservableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The label update runs after super.setVisibility, and INVISIBLE leaves the label
        // unchanged.
        if (visibilityListener!=null) {
            // The listener holds the owning fragment and the label whose end drawable follows this view
            CameraProviderCallable callable = (CameraProviderCallable) visibilityListener;
            Fragment fragment = (CalendarCreateFragment) callable.fragment;
            Map.Entry entry = (Map.Entry) callable.entry;
            if (visibility == VISIBLE) {
                ((TextView) entry.getValue()).setCompoundDrawables(null, null, null, null);
            } else if (visibility == GONE) {
                TextView label = (TextView) entry.getValue();
                Resources resources = fragment.getResources();
                // The intrinsic-bounds variant sizes the drawable itself, which plain
                // setCompoundDrawables would not do.
                label.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourcesCompat.getDrawable(resources, 2131231098, null), null);
            }
        }
    }
}
