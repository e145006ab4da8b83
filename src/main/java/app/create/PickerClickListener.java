/*
 * Opens a date or time picker, seeded from the calendar fragment's start or end Calendar and
 * chosen by mode: 0 is start date, 1 start time, 2 end date, and anything else end time. The
 * chosen value goes to a DatePickerListener or TimeSetListener built with the same fragment and
 * format plus its own flag. Start date uses flag 1 and end date flag 0, while start time uses flag
 * 0 and end time flag 1.
 */
package app.create;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class PickerClickListener implements View.OnClickListener {
    public final int mode;
    public final CalendarCreateFragment fragment;
    public final SimpleDateFormat format;

    public PickerClickListener(CalendarCreateFragment fragment, SimpleDateFormat format, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.format = format;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CalendarCreateFragment calendarCreateFragment = fragment;
                // getClass only makes a null fragment fail here with a NullPointerException before
                // the dialog is built.
                calendarCreateFragment.getClass();
                Calendar calendar = calendarCreateFragment.startCalendar;
                // Calendar.MONTH is zero-based, the same convention DatePickerDialog takes.
                new DatePickerDialog(calendarCreateFragment.getActivity(), new DatePickerListener(calendarCreateFragment, format, 1), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
                return;
            }
            case 1: {
                CalendarCreateFragment calendarCreateFragment = fragment;
                calendarCreateFragment.getClass();
                Calendar calendar = calendarCreateFragment.startCalendar;
                // The final true selects the 24-hour clock.
                new TimePickerDialog(calendarCreateFragment.getActivity(), new TimeSetListener(calendarCreateFragment, format, 0),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                        .show();
                return;
            }
            case 2: {
                CalendarCreateFragment calendarCreateFragment = fragment;
                calendarCreateFragment.getClass();
                Calendar calendar = calendarCreateFragment.endCalendar;
                new DatePickerDialog(calendarCreateFragment.getActivity(), new DatePickerListener(calendarCreateFragment, format, 0), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
                return;
            }
            // Every mode other than 0, 1 and 2 lands here and edits the end time.
            default: {
                CalendarCreateFragment calendarCreateFragment = fragment;
                calendarCreateFragment.getClass();
                Calendar calendar = calendarCreateFragment.endCalendar;
                new TimePickerDialog(calendarCreateFragment.getActivity(), new TimeSetListener(calendarCreateFragment, format, 1),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                        .show();
            }
        }
    }
}
