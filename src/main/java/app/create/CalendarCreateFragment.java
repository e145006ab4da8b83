/*
 * Builds a calendar-event QR code from a summary, location, description and start and end date and
 * time. The four date and time labels get PickerClickListener instances, DatePickerListener and
 * TimeSetListener write picked values into the shared startCalendar and endCalendar, and the
 * all-day check box gets a CheckedListener. validateInputs checks the required fields from
 * getErrorViewMap, rejects a start later than the end with an alert, and otherwise encodes an
 * iCalendar VEVENT, saves the image, records history and opens the result.
 */
package app.create;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.businesscard.DismissClickListener;
import app.lifecycle.CameraProviderCallable;
import app.click.ActivityUtils;
import toggle.CheckedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import qrcodereader.scanner.barcode.qr.tailoredViews.VisibilityObservableImageView;

public class CalendarCreateFragment extends BaseCreateFragment {
    public EditText contentInput, locationInput, descriptionInput;
    public TextView startDateView, endDateView, startTimeView, endTimeView;
    public ImageView startTimeImage, endTimeImage;
    /**
     * Chooses date-only output in formatIcsDate and in the display text, and removes the two time
     * fields from getErrorViewMap.
     */
    public boolean allDay;
    /**
     * Both calendars start at the moment the fragment is created and are changed in place by the
     * picker listeners; validateInputs compares them directly.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558509, container, false);
        contentInput = view.findViewById(2131362141);
        locationInput = view.findViewById(2131362142);
        descriptionInput = view.findViewById(2131362140);
        CheckBox allDayCheckBox = view.findViewById(2131362027);
        startTimeImage = view.findViewById(2131362316);
        endTimeImage = view.findViewById(2131362284);
        startDateView = view.findViewById(2131362725);
        endDateView = view.findViewById(2131362723);
        startTimeView = view.findViewById(2131362726);
        endTimeView = view.findViewById(2131362724);

        // Maps each error icon to the label it belongs to
        final Map<Integer, TextView> imageTextMap = new HashMap<>(5);
        imageTextMap.put(2131362315, startDateView);
        imageTextMap.put(2131362316, startTimeView);
        imageTextMap.put(2131362283, endDateView);
        imageTextMap.put(2131362284, endTimeView);
        // Each error icon is a VisibilityObservableImageView whose listener receives its map
        // entry, pairing the icon with its label.
        for (final Map.Entry<Integer, TextView> entry : imageTextMap.entrySet()) {
            VisibilityObservableImageView imageView = view.findViewById(entry.getKey());
            imageView.setVisibilityChangeListener(new CameraProviderCallable(25, this, entry));
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Each label gets its own mode, 0 to 3, so one listener class serves all four pickers; the
        // two date labels share one formatter and the two time labels the other.
        startDateView.setOnClickListener(new PickerClickListener(this, dateFormat, 0));
        startTimeView.setOnClickListener(new PickerClickListener(this, timeFormat, 1));
        endDateView.setOnClickListener(new PickerClickListener(this, dateFormat, 2));
        endTimeView.setOnClickListener(new PickerClickListener(this, timeFormat, 3));

        allDayCheckBox.setOnCheckedChangeListener(new CheckedListener(this, 1));

        return view;
    }

    @Override
    public final boolean validateInputs(boolean encode) {
        // Passes false, so blank required fields are marked without the delayed tooltip.
        if (super.validateInputs(false)) {
            final Calendar startCalendar = this.startCalendar;
            final Calendar endCalendar = this.endCalendar;

            // compareTo is positive only when the start is strictly later, so an equal start and
            // end is accepted.
            if (startCalendar.compareTo(endCalendar) > 0) {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.create();
                builder.setMessage(2131951867);
                builder.setPositiveButton(2131951778, new DismissClickListener(dialog, 2));
                builder.show();
            } else {
                final String contentText = contentInput.getText().toString();
                final String locationText = locationInput.getText().toString();
                final String descriptionText = descriptionInput.getText().toString();

                // Fields are joined with "\n" in this fixed order, and the typed text goes in
                // escaped as iCalendar text.
                final String barcodeText = "BEGIN:VEVENT" +
                        "\n" + "SUMMARY:" + escapeIcsText(contentText) +
                        "\n" + "DTSTART:" + formatIcsDate(startCalendar) +
                        "\n" + "DTEND:" + formatIcsDate(endCalendar) +
                        "\n" + "LOCATION:" + escapeIcsText(locationText) +
                        "\n" + "DESCRIPTION:" + escapeIcsText(descriptionText) +
                        "\n" + "END:VEVENT";
                // Encoded as a QR code under the "Text" label, while history and the result record
                // it as "Calendar" with format QR_CODE.
                final Bitmap bitmap = ActivityUtils.createQrBitmap(getActivity(), "Text", barcodeText);
                // A null bitmap ends the flow with no analytics event, no saved image, no history
                // row and no result screen.
                if (bitmap != null) {
                    Analytics.logEvent("create_success_calendar");
                    final Uri imageUri = ActivityUtils.saveBitmapToUri(getActivity(), bitmap);
                    // The human-readable copy follows allDay: date only, or date plus 24-hour
                    // time.
                    String pattern = allDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
                    final String formattedText = ActivityUtils.joinDetails(new String[]{
                            contentText,
                            new SimpleDateFormat(pattern, Locale.getDefault()).format(startCalendar.getTime()),
                            new SimpleDateFormat(pattern, Locale.getDefault()).format(endCalendar.getTime()),
                            locationText, descriptionText});

                    // One timestamp is used for both the history row and the result, and the row
                    // id returned by saveToHistory links them.
                    long timestamp = System.currentTimeMillis();
                    final long id = saveToHistory("Calendar", timestamp,
                            imageUri, barcodeText, formattedText, "QR_CODE");
                    saveResult(imageUri, "Calendar", id, timestamp, barcodeText, formattedText, "QR_CODE", null);
                }
            }
        }
        // Returns true on every path, including the rejected-range and failed-encoding cases.
        return true;
    }

    /**
     * Backslashes are escaped first so the backslashes added for semicolons and commas are not
     * doubled again; CRLF is replaced before lone CR and LF so it becomes a single backslash-n
     * pair, not two. Example: Lunch, team becomes Lunch\, team.
     */
    private static String escapeIcsText(String text) {
        return text.replace("\\", "\\\\")
                .replace(";", "\\;")
                .replace(",", "\\,")
                .replace("\r\n", "\\n")
                .replace("\r", "\\n")
                .replace("\n", "\\n");
    }

    public final String formatIcsDate(Calendar calendar) {
        // The literal 00Z fixes the seconds at 00 and marks UTC; with the zone set to UTC, 14:30
        // local time in a UTC+2 zone is written with the time part T123000Z.
        SimpleDateFormat icsFormat = new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'", Locale.getDefault());
        icsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The date-only formatter keeps the device's default zone, so an all-day event uses the
        // local calendar date.
        SimpleDateFormat icsDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return (allDay ? icsDate : icsFormat).format(calendar.getTime());
    }

    @Override
    public final Map<Integer, Integer> getErrorViewMap() {
        // A new map is built on each call, so a change to allDay takes effect at the next
        // validation.
        Map<Integer, Integer> map = new HashMap<>();
        map.put(2131362725, 2131362315);
        map.put(2131362723, 2131362283);
        map.put(2131362141, 2131362273);
        // Time fields are only required when the event is not all-day
        if (!allDay) {
            map.put(2131362726, 2131362316);
            map.put(2131362724, 2131362284);
        }
        return map;
    }
}
