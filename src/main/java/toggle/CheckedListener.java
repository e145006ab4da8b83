package toggle;

import android.view.View;
import android.widget.CompoundButton;

import app.create.CalendarCreateFragment;

/**
 * The calendar form's "all day" box: an all-day event has no start and end time, so the two time
 * fields and their error icons are hidden while it is checked.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarCreateFragment fragment;
    public final int mode;

    public CheckedListener(CalendarCreateFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CalendarCreateFragment form = this.fragment;
        form.allDay = checked;
        int visibility = checked ? View.GONE : View.VISIBLE;
        form.startTimeView.setVisibility(visibility);
        form.endTimeView.setVisibility(visibility);
        if (checked) {
            // The time fields are no longer required, so their error marks go too.
            form.startTimeImage.setVisibility(View.GONE);
            form.endTimeImage.setVisibility(View.GONE);
        }
    }
}
