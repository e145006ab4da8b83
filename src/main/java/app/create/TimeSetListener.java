/*
 * Receives the time chosen in a TimePickerDialog, writes hour and minute into the start or end
 * calendar of a CalendarCreateFragment and refreshes the matching time label. The date part of
 * that calendar is kept.
 */
package app.create;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    // 0 updates the start time, anything else the end time
    public final int mode;
    public final CalendarCreateFragment fragment;
    public final SimpleDateFormat timeFormat;

    public TimeSetListener(CalendarCreateFragment fragment, SimpleDateFormat timeFormat, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.timeFormat = timeFormat;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Mode 0 means start here but end in DatePickerListener, so the mode values of the two
        // listeners are not interchangeable.
        if (mode == 0) {
            final Calendar startCalendar = fragment.startCalendar;
            // HOUR_OF_DAY takes the picker's 0 to 23 value as given; seconds and milliseconds are
            // left as they were.
            startCalendar.set(Calendar.HOUR_OF_DAY, hour);
            startCalendar.set(Calendar.MINUTE, minute);
            fragment.startTimeView.setText(timeFormat.format(startCalendar.getTime()));
        } else {
            final Calendar endCalendar = fragment.endCalendar;
            endCalendar.set(Calendar.HOUR_OF_DAY, hour);
            endCalendar.set(Calendar.MINUTE, minute);
            fragment.endTimeView.setText(timeFormat.format(endCalendar.getTime()));
        }
    }
}
