package support;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.click.ActivityUtils;
import app.history.BatchScanFragment;
import app.history.HistoryActionListener;
import model.HistoryItem;

import model.BulkScanItem;

import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

/**
 * Row events of the batch-scan results list: a tap opens the scan result screen, a checkbox change
 * refreshes the selection title, and a long press starts multi-select.
 */
public final class SelectionCallback implements HistoryActionListener {
    public final BatchScanFragment fragment;

    public SelectionCallback(BatchScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(HistoryItem historyItem) {
        Object row = historyItem;
        if (!(row instanceof BulkScanItem) || fragment.getActivity() == null) {
            return;
        }
        BulkScanItem item = (BulkScanItem) row;
        Intent intent = new Intent(fragment.getActivity(), ScannedDataActivity.class);
        if (!TextUtils.isEmpty(item.barcodeBitmap)) {
            intent.putExtra("Bitmap", Uri.parse(item.barcodeBitmap));
        }
        intent.putExtra("rawText", item.text);
        intent.putExtra("DBItemID", item.id);
        intent.putExtra("BarcodeFormat", item.format);
        intent.putExtra("Timestamp", item.timestamp);
        intent.putExtra("RemarkInfo", item.remark);
        intent.putExtra("favoriteTime", item.favoriteTime);
        if (ActivityUtils.isAuthentication(item.display)) {
            intent.putExtra("Type", "Authentication");
            intent.putExtra("authenticationFrom", ActivityUtils.getAuthenticationSource(item.display));
        } else {
            intent.putExtra("Type", item.type);
        }
        intent.putExtra("DisplayContents", item.display);
        intent.putExtra("phoneNumbers", split(item.phoneNumber));
        intent.putExtra("smsBody", item.smsBody);
        intent.putExtra("Emails", split(item.emails));
        intent.putExtra("telUri", item.telUri);
        intent.putExtra("geoUri", item.geoUri);
        intent.putExtra("latitude", item.latitude);
        intent.putExtra("longitude", item.longitude);
        intent.putExtra("email_getTos", split(item.emailTos));
        intent.putExtra("email_getCCs", split(item.emailCcs));
        intent.putExtra("email_getBCCs", split(item.emailBccs));
        intent.putExtra("email_getSubject", item.emailSubject);
        intent.putExtra("email_getBody", item.emailBody);
        intent.putExtra("calendar_description", item.calendarDescription);
        intent.putExtra("calendar_summary", item.calendarSummary);
        intent.putExtra("calendar_start_timestamp", item.calendarStartTimestamp);
        intent.putExtra("calendar_is_start_all_day", item.calendarIsStartAllDay == 1);
        intent.putExtra("calendar_end_timestamp", item.calendarEndTimestamp);
        intent.putExtra("calendar_location", item.calendarLocation);
        intent.putExtra("calendar_attendees", split(item.calendarAttendees));
        intent.putExtra("isFromHistory", true);
        intent.putExtra("AddressBookNames", split(item.addressBookNames));
        intent.putExtra("AddressBookNickNames", split(item.addressBookNickNames));
        intent.putExtra("AddressBookPronunciation", item.addressBookPronunciation);
        intent.putExtra("AddressBookPhoneTypes", split(item.addressBookPhoneTypes));
        intent.putExtra("AddressBookEmailTypes", split(item.addressBookEmailTypes));
        intent.putExtra("AddressBookNote", item.addressBookNote);
        intent.putExtra("AddressBookInstantMessenger", item.addressBookInstantMessenger);
        intent.putExtra("AddressBookAddress", item.addressBookAddress);
        intent.putExtra("AddressBookAddressType", item.addressBookAddressType);
        intent.putExtra("AddressBookOrg", item.addressBookOrg);
        intent.putExtra("AddressBookTitle", item.addressBookTitle);
        intent.putExtra("AddressBookUrls", split(item.addressBookUrls));
        intent.putExtra("AddressBookBirthday", item.addressBookBirthday);
        intent.putExtra("AddressBookGeo", split(item.addressBookGeo));
        fragment.startActivity(intent);
    }

    @Override
    public void onSelectionCleared() {
        fragment.updateActionMode();
    }

    @Override
    public void onSelectionChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActionMode(fragment);
        }
    }

    /** Multi-valued columns are stored joined by '|'. */
    private static String[] split(String joined) {
        return TextUtils.isEmpty(joined) ? null : joined.split("\\|");
    }
}
