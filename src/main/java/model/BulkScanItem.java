/*
 * Holds one scan of the "history" table, with a field per parsed-result column on top of
 * HistoryItem's common fields. Equality compares the base fields and then every value listed in
 * columnValues. rawResult is left out of both equality and hashing.
 */
package model;

import com.google.zxing.Result;

import java.util.Arrays;

/**
 * A row of the "history" table with all 43 columns of HistoryDatabase.historyColumns.
 * Multi-valued columns hold the "|"-joined strings as stored.
 */
public class BulkScanItem extends HistoryItem {
    /** Rebuilt from text, format and timestamp when read; not part of equality. */
    public Result rawResult;
    /**
     * Part of equality, and the only column beyond the base fields that feeds hashCode.
     */
    public String display;
    // SMS
    public String phoneNumber;
    public String smsBody;
    // EMAIL
    public String emails;
    // TEL
    public String telUri;
    // GEO
    public String geoUri;
    /**
     * Compared through boxed Double.equals, so NaN matches NaN while 0.0 and -0.0 count as
     * different.
     */
    public double latitude;
    public double longitude;
    // EMAILADDRESS
    public String emailTos;
    public String emailCcs;
    public String emailBccs;
    public String emailSubject;
    public String emailBody;
    // CALENDAR
    public String calendarDescription;
    public String calendarSummary;
    public long calendarStartTimestamp;
    public int calendarIsStartAllDay;
    public long calendarEndTimestamp;
    public String calendarLocation;
    public String calendarAttendees;
    // ADDRESS_BOOK
    public String addressBookNames;
    public String addressBookNickNames;
    public String addressBookPronunciation;
    public String addressBookPhoneTypes;
    public String addressBookEmailTypes;
    public String addressBookNote;
    public String addressBookInstantMessenger;
    public String addressBookAddress;
    public String addressBookAddressType;
    public String addressBookOrg;
    public String addressBookTitle;
    public String addressBookUrls;
    public String addressBookBirthday;
    public String addressBookGeo;

    @Override
    public String getTableName() {
        return "history";
    }

    /**
     * Boxes the fields in one fixed order that both sides of equals share. A field added to the
     * class takes part in equality only once it is listed here.
     */
    private Object[] columnValues() {
        return new Object[]{display, phoneNumber, smsBody, emails, telUri, geoUri, latitude, longitude,
                emailTos, emailCcs, emailBccs, emailSubject, emailBody,
                calendarDescription, calendarSummary, calendarStartTimestamp, calendarIsStartAllDay,
                calendarEndTimestamp, calendarLocation, calendarAttendees,
                addressBookNames, addressBookNickNames, addressBookPronunciation, addressBookPhoneTypes,
                addressBookEmailTypes, addressBookNote, addressBookInstantMessenger, addressBookAddress,
                addressBookAddressType, addressBookOrg, addressBookTitle, addressBookUrls,
                addressBookBirthday, addressBookGeo};
    }

    @Override
    public boolean equals(Object other) {
        // super.equals has already returned false for null or another class, so the cast cannot
        // fail.
        return super.equals(other) && Arrays.equals(columnValues(), ((BulkScanItem) other).columnValues());
    }

    @Override
    public int hashCode() {
        // Only display is mixed into the base hash. Equal items still hash alike, but rows that
        // differ only in other columns get the same hash.
        return 31 * super.hashCode() + (display == null ? 0 : display.hashCode());
    }
}
