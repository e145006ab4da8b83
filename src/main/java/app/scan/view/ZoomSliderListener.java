package app.scan.view;

import com.google.android.material.slider.Slider;

/**
 * Touch tracking of the zoom slider. Zoom follows each value change, so the start and the end of
 * a drag need nothing more.
 */
public final class ZoomSliderListener implements Slider.OnSliderTouchListener {
    @Override
    public void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
    }
}
