/*
 * Receives the date chosen in a DatePickerDialog, writes year, month and day into one of the
 * CalendarCreateFragment's shared calendars and refreshes the matching date label with the given
 * formatter. The hour and minute already in that calendar are kept, so a time picked earlier
 * survives a later date change.
 */
package app.create;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    // 0 updates the end date, anything else the start date
    public final int mode;
    public final CalendarCreateFragment fragment;
    public final SimpleDateFormat dateFormat;

    public DatePickerListener(CalendarCreateFragment fragment, SimpleDateFormat dateFormat, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (mode != 0) {
            final Calendar startCalendar = fragment.startCalendar;
            // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
            // unchanged; March arrives as 2.
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            fragment.startDateView.setText(dateFormat.format(startCalendar.getTime()));
        } else {
            final Calendar endCalendar = fragment.endCalendar;
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, monthOfYear);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            fragment.endDateView.setText(dateFormat.format(endCalendar.getTime()));
        }
    }
}
