/*
 * Stores scan results in the "history" table and generated codes, including my-card rows, in
 * "history_create", then reads them back as BulkScanItem and CardEntity objects. Each write builds
 * ContentValues, runs the insert, update or delete, and only on success sends a local broadcast so
 * open screens can reload. Each read uses a fixed column projection that a positional reader
 * decodes by index: readHistoryRecord for historyColumns, readCreateItem for CREATE_COLUMNS and
 * readSimpleRecord for myCardColumns. Every method goes through the one HistoryDatabaseHelper held
 * by the lazily created shared instance. The type-set queries report "Text" rows whose format is
 * in barcodeFormats as "Barcode".
 */
package app.history;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import analytics.Analytics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import model.ScanData;
import model.BulkScanItem;
import model.CardEntity;
import model.HistoryItem;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import qrcodereader.scanner.barcode.qr.QrScanApplication;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.Result;
import sort.HistoryComparator;
import app.click.ActivityUtils;

/**
 * The class declares no constructor of its own. Callers share the instance returned by
 * getInstance, so every method works on the same dbHelper.
 */
public final class HistoryDatabase {
    /**
     * This field is volatile so that a thread taking the unlocked fast path in getInstance sees a
     * fully constructed object, not one that is only partly initialised.
     */
    public static volatile HistoryDatabase instance;
    /**
     * This is the projection for "history" queries. It has 43 names, and readHistoryRecord reads
     * them by position 0 to 42 in exactly this order. Inserting, removing or reordering a name
     * shifts every later index in that reader. For example, "remark" must stay at 41 and
     * "favorite_time" at 42.
     */
    public static final String[] historyColumns = {
        // ParsedResult
        "text", "display", "format",
        "timestamp", "details", "type", "id",
        // SMS
        "phoneNumber", "smsBody",
        // EMAIL, TEL
        "Emails", "telUri",
        // IMAGE
        "barcodeBitmap",
        // GEO
        "geoUri", "latitude", "longitude",
        // EMAILADDRESS
        "email_getTos", "email_getCCs",
        "email_getBCCs", "email_getSubject",
        "email_getBody",
        // CALENDAR
        "calendar_description", "calendar_summary",
        "calendar_start_timestamp", "calendar_is_start_all_day",
        "calendar_end_timestamp", "calendar_location",
        "calendar_attendees",
        // ADDRESS_BOOK
        "address_book_names", "address_book_nick_names",
        "address_book_pronunciation", "address_book_phone_types",
        "address_book_email_types", "address_book_note",
        "address_book_instant_messenger", "address_book_address",
        "address_book_address_type", "address_book_org",
        "address_book_title", "address_book_urls",
        "address_book_birthday", "address_book_geo",
        // Remark
        "remark",
        // Favorite
        "favorite_time"
    };

    /**
     * Projection for "history_create" queries. readCreateItem reads positions 0 to 11 in this
     * order, so this array and that method must change together.
     */
    public static final String[] CREATE_COLUMNS = {
        // ParsedResult
        "text", "timestamp", "type", "id",
        // IMAGE
        "barcodeBitmap",
        // Contact
        "contact_name", "contact_number",
        "contact_email",
        // Remark
        "remark",
        // Favorite, input content and format
        "favorite_time", "input_content", "format"
    };

    /**
     * This is the projection used with readSimpleRecord, which reads positions 0 to 7 in this
     * order. The array and that method must change together.
     */
    public static final String[] myCardColumns = {
        "id",
        "barcodeBitmap",
        "contact_name", "contact_number",
        "contact_email", "contact_address",
        "contact_notes",
        "my_card_subject"
    };

    /**
     * In the type-set queries, a row whose type is "Text" and whose format is one of these names
     * is reported as "Barcode". QR_CODE and any format not in this list keep the "Text" label.
     */
    public final List<String> barcodeFormats = Arrays.asList("CODE_39", "CODE_93", "CODE_128", "ITF", "PDF_417", "CODABAR", "DATA_MATRIX", "AZTEC");

    /**
     * This initializer runs when the shared instance is built. QrScanApplication.instance must
     * therefore already be set before the first getInstance call, or construction fails. The
     * helper opens "barcode_scanner.db" at schema version 8.
     */
    public final HistoryDatabaseHelper dbHelper = new HistoryDatabaseHelper(QrScanApplication.instance
            .getApplicationContext(), "barcode_scanner.db", null, 8);


    /**
     * Sends a local broadcast with no extras to receivers inside this app process. It is fired
     * after deletes, remark edits and setFavorite, and after inserting a scan that counts as
     * authentication.
     */
    public static void notifyAuthenticationHistoryChanged() {
        Intent intent = new Intent("qr2021.ACTION_AUTHENTICATION_HISTORY_CHANGED");
        LocalBroadcastManager.getInstance(QrScanApplication.instance.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * This is a local broadcast with no extras. Deletes, remark edits and both favorite paths send
     * it so that batch-scan screens reload.
     */
    public static void notifyBatchScanHistoryChanged() {
        Intent intent = new Intent("qr2021.ACTION_BATCH_SCAN_HISTORY_CHANGED");
        LocalBroadcastManager.getInstance(QrScanApplication.instance.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Double-checked locking: the unlocked read keeps later calls cheap, and the lock is taken
     * only while the instance is still null.
     */
    public static HistoryDatabase getInstance() {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                // The check is repeated inside the lock because another thread may have created
                // the instance between the outer check and acquiring the monitor. Without it, two
                // instances with two helpers could exist.
                if (instance == null) {
                    instance = new HistoryDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Expects the cursor to sit on a row queried with myCardColumns, and reads indices 0 to 7
     * without moving the cursor. A projection in a different order silently fills the wrong
     * fields.
     */
    public static CardEntity readSimpleRecord(Cursor cursor) {
        String historyIdValue = cursor.getString(0);
        String bitmapUriStringValue = cursor.getString(1);
        String contactName = cursor.getString(2);
        String contactNumber = cursor.getString(3);
        String contactEmail = cursor.getString(4);
        String contactAddress = cursor.getString(5);
        String contactNotes = cursor.getString(6);
        String contactOrganization = cursor.getString(7);

        CardEntity simpleCardEntity = new CardEntity();

        simpleCardEntity.id = historyIdValue;
        simpleCardEntity.barcodeBitmap = bitmapUriStringValue;
        simpleCardEntity.contactName = contactName;
        simpleCardEntity.contactNumber = contactNumber;
        simpleCardEntity.contactEmail = contactEmail;
        simpleCardEntity.contactAddress = contactAddress;
        simpleCardEntity.contactNotes = contactNotes;
        simpleCardEntity.contactOrganization = contactOrganization;

        return simpleCardEntity;
    }

    /**
     * Expects a row queried with CREATE_COLUMNS and does not move the cursor. Position 10
     * fills both inputContent and rawInputContent, so the two fields always hold the same value.
     */
    public static CardEntity readCreateItem(Cursor cursor) {
        // Position 0 is the row's "text" column. insertCreatedRecord fills it from its contentText
        // argument.
        String historyTextValue = cursor.getString(0);
        long timeStamp = cursor.getLong(1);
        // Position 2 is the "type" column, and it lands in obj.type. insertCreatedRecord fills it
        // from its urlText argument, and insertContactCreate writes "Contact".
        String urlStringValue = cursor.getString(2);
        String historyIdValue = cursor.getString(3);
        String bitmapUriStringValue = cursor.getString(4);
        String contactName = cursor.getString(5);
        String contactNumber = cursor.getString(6);
        String contactEmail = cursor.getString(7);
        String remark = cursor.getString(8);
        long favoriteTime = cursor.getLong(9);
        String rawInputContent = cursor.getString(10);
        String createStringFormat = cursor.getString(11);

        CardEntity obj = new CardEntity();

        // Contact
        obj.id = historyIdValue;
        obj.type = urlStringValue;
        obj.timestamp = timeStamp;
        obj.contactName = contactName;
        obj.contactNumber = contactNumber;
        obj.contactEmail = contactEmail;
        obj.barcodeBitmap = bitmapUriStringValue;
        obj.inputContent = rawInputContent;
        obj.text = historyTextValue;
        obj.remark = remark;
        obj.favoriteTime = favoriteTime;
        obj.rawInputContent = rawInputContent;
        obj.format = createStringFormat;

        return obj;
    }

    /**
     * Expects a row queried with historyColumns and reads all 43 positions without moving the
     * cursor. The caller owns iteration and closing.
     */
    public static BulkScanItem readHistoryRecord(Cursor cursor) {
        String historyTextValue = cursor.getString(0);
        String historyDisplay = cursor.getString(1);
        String historyFormat = cursor.getString(2);
        // The timestamp is read as a long in milliseconds, as insertScanRecord stores
        // System.currentTimeMillis().
        long historyTimeStamp = cursor.getLong(3);
        String historyDetails = cursor.getString(4);
        String urlStringValue = cursor.getString(5);
        // ParsedResult
        String historyIdValue = cursor.getString(6);
        // SMS
        String smsPhoneNumber = cursor.getString(7);
        // The phone number string is kept as stored: numbers joined with "|", or "" when the
        // parsed result had none.
        String smsBody = cursor.getString(8);
        // EMAIL
        String emailTos = cursor.getString(9);
        // TEL
        String telPhoneNumber = cursor.getString(10);
        // IMAGE
        String bitmapUriStringValue = cursor.getString(11);
        // GEO
        String geoUri = cursor.getString(12);
        // Latitude and longitude are written only for geo results. For other rows the value comes
        // from a null column, read through getDouble.
        double geoLatitude = cursor.getDouble(13);
        double geoLongitude = cursor.getDouble(14);
        // EMAILADDRESS
        String emailAddressGetTos = cursor.getString(15);
        String emailAddressGetCCs = cursor.getString(16);
        String emailAddressGetBCCs = cursor.getString(17);
        String emailAddressGetSubject = cursor.getString(18);
        String emailAddressGetBody = cursor.getString(19);
        // CALENDAR
        String calendarDescription = cursor.getString(20);
        String calendarSummary = cursor.getString(21);
        long calendarStartTimeStamp = cursor.getLong(22);
        // This is stored as 1 or 0 by insertScanRecord and kept as an int rather than turned back
        // into a boolean.
        int calendarIsStartAllDay = cursor.getInt(23);
        long calendarEndTimeStamp = cursor.getLong(24);
        String calendarLocation = cursor.getString(25);
        String calendarAttendees = cursor.getString(26);
        // ADDRESS_BOOK
        String addressBookNames = cursor.getString(27);
        String addressBookNickNames = cursor.getString(28);
        String addressBookPronunciation = cursor.getString(29);
        String addressBookPhoneTypes = cursor.getString(30);
        String addressBookEmailTypes = cursor.getString(31);
        String addressBookNote = cursor.getString(32);
        String addressBookInstantMessenger = cursor.getString(33);
        String addressBookAddress = cursor.getString(34);
        String addressBookAddressType = cursor.getString(35);
        String addressBookOrg = cursor.getString(36);
        String addressBookTitle = cursor.getString(37);
        String addressBookUrls = cursor.getString(38);
        String addressBookBirthday = cursor.getString(39);
        String addressBookGeo = cursor.getString(40);
        // Remark
        String remark = cursor.getString(41);
        // Favorite
        long favoriteTime = cursor.getLong(42);

        // The raw Result is rebuilt from the stored text, stored format and stored timestamp rather
        // than from the original scan.
        Result result = new Result(historyTextValue, null, null, com.google.zxing.BarcodeFormat.valueOf(historyFormat),
                historyTimeStamp);

        // BarcodeFormat.valueOf above throws for a null or unknown format string. Rows written by
        // insertScanRecord round-trip, because it stores getBarcodeFormat().name().
        BulkScanItem obj = new BulkScanItem();
        // ParsedResult
        obj.id = historyIdValue;
        obj.text = historyTextValue;
        obj.rawResult = result;
        obj.format = historyFormat;
        obj.display = historyDisplay;
        obj.type = urlStringValue;
        // This is the stored row time, which is also the timestamp given to the rebuilt Result
        // above.
        obj.timestamp = historyTimeStamp;
        // SMS
        obj.phoneNumber = smsPhoneNumber;
        obj.smsBody = smsBody;
        // EMAIL
        obj.emails = emailTos;
        // TEL
        obj.telUri = telPhoneNumber;
        // IMAGE
        obj.barcodeBitmap = bitmapUriStringValue;
        // GEO
        obj.geoUri = geoUri;
        obj.latitude = geoLatitude;
        obj.longitude = geoLongitude;
        // EMAILADDRESS
        obj.emailTos = emailAddressGetTos;
        obj.emailCcs = emailAddressGetCCs;
        obj.emailBccs = emailAddressGetBCCs;
        obj.emailSubject = emailAddressGetSubject;
        obj.emailBody = emailAddressGetBody;
        // CALENDAR
        obj.calendarDescription = calendarDescription;
        obj.calendarSummary = calendarSummary;
        obj.calendarStartTimestamp = calendarStartTimeStamp;
        // Here 1 means all day and 0 means not, matching how insertScanRecord encodes
        // isStartAllDay().
        obj.calendarIsStartAllDay = calendarIsStartAllDay;
        obj.calendarEndTimestamp = calendarEndTimeStamp;
        obj.calendarLocation = calendarLocation;
        obj.calendarAttendees = calendarAttendees;
        // ADDRESS_BOOK
        obj.addressBookNames = addressBookNames;
        obj.addressBookNickNames = addressBookNickNames;
        obj.addressBookPronunciation = addressBookPronunciation;
        obj.addressBookPhoneTypes = addressBookPhoneTypes;
        obj.addressBookEmailTypes = addressBookEmailTypes;
        obj.addressBookNote = addressBookNote;
        obj.addressBookInstantMessenger = addressBookInstantMessenger;
        obj.addressBookAddress = addressBookAddress;
        obj.addressBookAddressType = addressBookAddressType;
        obj.addressBookOrg = addressBookOrg;
        obj.addressBookTitle = addressBookTitle;
        obj.addressBookUrls = addressBookUrls;
        obj.addressBookBirthday = addressBookBirthday;
        obj.addressBookGeo = addressBookGeo;
        // Remark
        obj.remark = remark;
        // Favorite
        obj.favoriteTime = favoriteTime;

        return obj;
    }

    /**
     * The extra "changed_type" tells receivers what happened. In this class, 1 is a scan insert, 2
     * a history delete, 3 a created insert, 4 a created delete, 5 a favorite added, 6 a favorite
     * removed and 7 a remark update.
     */
    public static void notifyHistoryChanged(int type) {
        Intent intent = new Intent("qr2021.ACTION_HISTORY_CHANGED");
        intent.putExtra("changed_type", type);
        LocalBroadcastManager.getInstance(QrScanApplication.instance.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Builds a comma-separated list of single-quoted values. For example, ["URL", "Text"] gives
     * "'URL','Text'" and an empty list gives "".
     */
    public static String joinValues(List<String> typeList) {
        StringBuilder typeQueryBuffer = new StringBuilder();
        for (String type : typeList) {
            // The buffer is never empty after the first value, because even an empty value adds
            // two quote characters. So every value except the first is preceded by a comma.
            if (!TextUtils.isEmpty(typeQueryBuffer.toString())) {
                typeQueryBuffer.append(",");
            }
            // Values are copied between the quotes as given, without any escaping.
            typeQueryBuffer.append("'").append(type).append("'");
        }
        return typeQueryBuffer.toString();
    }

    /**
     * Writes a contact card into "history_create" with the fixed type "Contact" and format
     * "QR_CODE". It returns the new row id, or -1 if uri is null, the insert fails or an exception
     * is thrown.
     */
    public final long insertContactCreate(long timeStamp, String contactName, String contactNumber,
                        String contactEmail, String contactAddress, String contactOrganization, String contactNotes, Uri uri,
                        String urlText, String inputContent, int isMyCard, String mySubject) {
        // A null uri returns before anything is written. The barcodeBitmap column always gets
        // uri.toString(), so the uri is required.
        if (uri == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("text", urlText);
        values.put("timestamp", timeStamp);
        values.put("type", "Contact");
        values.put("barcodeBitmap", uri.toString());
        values.put("contact_name", contactName);
        values.put("contact_number", contactNumber);
        values.put("contact_email", contactEmail);
        values.put("contact_address", contactAddress);
        values.put("contact_organization", contactOrganization);
        values.put("contact_notes", contactNotes);
        values.put("input_content", inputContent);
        values.put("format", "QR_CODE");
        values.put("is_my_card", isMyCard);
        values.put("my_card_subject", mySubject);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // SQLiteDatabase.insert returns -1 on failure instead of throwing. "timestamp" is the
            // null-column hack, used only if values were ever empty.
            long rowId = db.insert("history_create", "timestamp", values);
            if (rowId > -1) {
                // When isMyCard is nonzero, the row is written without a broadcast.
                // getCreateHistory lists only rows with is_my_card = 0, so the change broadcast is
                // skipped for those rows.
                if (isMyCard == 0) {
                    notifyHistoryChanged(3);
                }
            }
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Saves a decoded scan into "history" and returns the new row id, or -1 on failure. Only
     * rawResult is null-checked. scanResult, its display result and its parsedResult are all
     * dereferenced, so a null in any of them throws.
     */
    public final long insertScanRecord(Result rawResult, ScanData scanResult,
                                        Bitmap bitmap, int batchBegin) {
        if (rawResult == null) {
            return -1;
        }

        // The bitmap is written out first, so its uri can be stored in the row. If bitmap is null,
        // or saving yields no uri, barcodeBitmap is stored as null.
        Uri uri = null;
        if (bitmap != null) {
            uri = ActivityUtils.saveBitmapToUri(QrScanApplication.instance.getApplicationContext(), bitmap);
        }
        ContentValues values = new ContentValues();
        // ParsedResult
        values.put("text", rawResult.getText());
        values.put("format", rawResult.getBarcodeFormat().name());
        values.put("display", scanResult.getDisplayResult().toString());
        // The row time is the moment of insertion, not the timestamp carried by rawResult.
        values.put("timestamp", System.currentTimeMillis());
        // Authentication is decided from the display text. Such rows get type "Authentication" and
        // is_new_authentication = 1, which getScanHistory, getFavoriteHistory and their type
        // queries exclude.
        boolean isAuthentication = ActivityUtils.isAuthentication(scanResult.getDisplayResult().toString());
        ParsedResult mParsedResult = scanResult.parsedResult;
        if (isAuthentication) {
            values.put("type", "Authentication");
            values.put("is_new_authentication", 1);
        } else {
            // Rows that are not authentication codes take their type label from the parsed
            // result's type.
            values.put("type", com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.r(mParsedResult.getType()));
        }
        // SMS
        if (mParsedResult instanceof SMSParsedResult) {
            // SMS recipients are flattened into one "|" separated string. For example, {"111",
            // "222"} gives "111|222" and a single number gives "111". A null array and an empty
            // array both store "".
            SMSParsedResult parsedResult = (SMSParsedResult) mParsedResult;
            String[] phoneNumbers = parsedResult.getNumbers();
            if (phoneNumbers != null) {
                StringBuilder phoneNumberBuffer = new StringBuilder();
                // The separator is added after every element except the last, so the string never
                // ends with "|".
                for (int i=0; i<phoneNumbers.length; i++) {
                    if (i == phoneNumbers.length - 1) {
                        phoneNumberBuffer.append(phoneNumbers[i]);
                    } else {
                        phoneNumberBuffer.append(phoneNumbers[i]).append("|");
                    }
                }
                values.put("phoneNumber", phoneNumberBuffer.toString());
            } else {
                values.put("phoneNumber", "");
            }
            values.put("smsBody", parsedResult.getBody());
        } else if (mParsedResult instanceof AddressBookParsedResult) {
            // Address-book results store every multi-valued field as a "|" joined string, with ""
            // for null arrays. This is the same joining rule as the SMS numbers above.
            AddressBookParsedResult parsedResult = (AddressBookParsedResult) mParsedResult;
            String[] phoneNumbers = parsedResult.getPhoneNumbers();
            if (phoneNumbers != null) {
                StringBuilder phoneNumberBuffer = new StringBuilder();
                for (int i=0; i<phoneNumbers.length; i++) {
                    if (i == phoneNumbers.length - 1) {
                        phoneNumberBuffer.append(phoneNumbers[i]);
                    } else {
                        phoneNumberBuffer.append(phoneNumbers[i]).append("|");
                    }
                }
                values.put("phoneNumber", phoneNumberBuffer.toString());
            } else {
                values.put("phoneNumber", "");
            }

            // Contact emails go into the "Emails" column. readHistoryRecord reads that column at
            // position 9 into obj.emails.
            String[] emails = parsedResult.getEmails();
            if (emails != null) {
                StringBuilder emailBuffer = new StringBuilder();
                for (int i=0; i<emails.length; i++) {
                    if (i == emails.length - 1) {
                        emailBuffer.append(emails[i]);
                    } else {
                        emailBuffer.append(emails[i]).append("|");
                    }
                }
                values.put("Emails", emailBuffer.toString());
            } else {
                values.put("Emails", "");
            }

            // ADDRESS_BOOK
            String[] names = parsedResult.getNames();
            if (names != null) {
                StringBuilder nameBuffer = new StringBuilder();
                for (int i=0; i<names.length; i++) {
                    if (i == names.length - 1) {
                        nameBuffer.append(names[i]);
                    } else {
                        nameBuffer.append(names[i]).append("|");
                    }
                }
                values.put("address_book_names", nameBuffer.toString());
            } else {
                values.put("address_book_names", "");
            }

            String[] nicknames = parsedResult.getNicknames();
            if (nicknames != null) {
                StringBuilder nicknamesBuffer = new StringBuilder();
                for (int i=0; i<nicknames.length; i++) {
                    if (i == nicknames.length - 1) {
                        nicknamesBuffer.append(nicknames[i]);
                    } else {
                        nicknamesBuffer.append(nicknames[i]).append("|");
                    }
                }
                values.put("address_book_nick_names", nicknamesBuffer.toString());
            } else {
                values.put("address_book_nick_names", "");
            }

            // Single-valued fields are stored as returned, so null stays null here, unlike the
            // array fields, which fall back to "".
            values.put("address_book_pronunciation", parsedResult.getPronunciation());

            String[] phoneTypes = parsedResult.getPhoneTypes();
            if (phoneTypes != null) {
                StringBuilder phoneTypesBuffer = new StringBuilder();
                for (int i=0; i<phoneTypes.length; i++) {
                    if (i == phoneTypes.length - 1) {
                        phoneTypesBuffer.append(phoneTypes[i]);
                    } else {
                        phoneTypesBuffer.append(phoneTypes[i]).append("|");
                    }
                }
                values.put("address_book_phone_types", phoneTypesBuffer.toString());
            } else {
                values.put("address_book_phone_types", "");
            }

            String[] emailTypes = parsedResult.getEmailTypes();
            if (emailTypes != null) {
                StringBuilder emailTypesBuffer = new StringBuilder();
                for (int i=0; i<emailTypes.length; i++) {
                    if (i == emailTypes.length - 1) {
                        emailTypesBuffer.append(emailTypes[i]);
                    } else {
                        emailTypesBuffer.append(emailTypes[i]).append("|");
                    }
                }
                values.put("address_book_email_types", emailTypesBuffer.toString());
            } else {
                values.put("address_book_email_types", "");
            }

            values.put("address_book_note", parsedResult.getNote());
            values.put("address_book_instant_messenger", parsedResult.getInstantMessenger());

            // Only the first address and the first address type are stored, and the rest are
            // dropped. Each stays null when its array is null or empty.
            String address = null;
            String addressType = null;

            String[] addresses = parsedResult.getAddresses();
            String[] addressTypes = parsedResult.getAddressTypes();

            // The length check keeps an empty array from causing an index-out-of-bounds on
            // addresses[0].
            if (addresses != null && addresses.length >= 1) {
                address = addresses[0];
            }

            if (addressTypes != null && addressTypes.length >= 1) {
                addressType = addressTypes[0];
            }

            values.put("address_book_address", address);
            values.put("address_book_address_type", addressType);
            values.put("address_book_org", parsedResult.getOrg());
            values.put("address_book_title", parsedResult.getTitle());

            String[] urls = parsedResult.getURLs();
            if (urls != null) {
                StringBuilder urlsBuffer = new StringBuilder();
                for (int i=0; i<urls.length; i++) {
                    if (i == urls.length - 1) {
                        urlsBuffer.append(urls[i]);
                    } else {
                        urlsBuffer.append(urls[i]).append("|");
                    }
                }
                values.put("address_book_urls", urlsBuffer.toString());
            } else {
                values.put("address_book_urls", "");
            }

            values.put("address_book_birthday", parsedResult.getBirthday());

            // The geo array is joined with "|" like the other arrays. For example, {"48.1",
            // "11.5"} is stored as "48.1|11.5".
            String[] geo = parsedResult.getGeo();
            if (geo != null) {
                StringBuilder geoBuffer = new StringBuilder();
                for (int i=0; i<geo.length; i++) {
                    if (i == geo.length - 1) {
                        geoBuffer.append(geo[i]);
                    } else {
                        geoBuffer.append(geo[i]).append("|");
                    }
                }
                values.put("address_book_geo", geoBuffer.toString());
            } else {
                values.put("address_book_geo", "");
            }
        } else if (mParsedResult instanceof TelParsedResult) {
            // Telephone results store only the tel URI. The number itself is not written to the
            // phoneNumber column.
            TelParsedResult telParsedResult = (TelParsedResult) mParsedResult;
            values.put("telUri", telParsedResult.getTelURI());
        }
        // IMAGE
        values.put("barcodeBitmap", (uri != null ? uri.toString() : null));
        // GEO
        if (mParsedResult instanceof GeoParsedResult) {
            // The geo URI and the two coordinates are written as separate columns.
            // readHistoryRecord reads them back at positions 12 to 14.
            GeoParsedResult geoParsedResult = (GeoParsedResult) mParsedResult;
            values.put("geoUri", geoParsedResult.getGeoURI());
            values.put("latitude", geoParsedResult.getLatitude());
            values.put("longitude", geoParsedResult.getLongitude());
        }
        // EMAILADDRESS
        if (mParsedResult instanceof EmailAddressParsedResult) {
            // Each recipient list (to, cc and bcc) is joined with "|", and a null array is stored
            // as "". Subject and body are stored as returned.
            EmailAddressParsedResult emailParsedResult = (EmailAddressParsedResult) mParsedResult;
            String[] tos = emailParsedResult.getTos();
            if (tos != null) {
                StringBuilder tosBuffer = new StringBuilder();
                for (int i=0; i<tos.length; i++) {
                    if (i == tos.length - 1) {
                        tosBuffer.append(tos[i]);
                    } else {
                        tosBuffer.append(tos[i]).append("|");
                    }
                }
                values.put("email_getTos", tosBuffer.toString());
            } else {
                values.put("email_getTos", "");
            }
            String[] ccs = emailParsedResult.getCCs();
            if (ccs != null) {
                StringBuilder ccsBuffer = new StringBuilder();
                for (int i=0; i<ccs.length; i++) {
                    if (i == ccs.length - 1) {
                        ccsBuffer.append(ccs[i]);
                    } else {
                        ccsBuffer.append(ccs[i]).append("|");
                    }
                }
                values.put("email_getCCs", ccsBuffer.toString());
            } else {
                values.put("email_getCCs", "");
            }
            String[] bccs = emailParsedResult.getBCCs();
            if (bccs != null) {
                StringBuilder bccsBuffer = new StringBuilder();
                for (int i=0; i<bccs.length; i++) {
                    if (i == bccs.length - 1) {
                        bccsBuffer.append(bccs[i]);
                    } else {
                        bccsBuffer.append(bccs[i]).append("|");
                    }
                }
                values.put("email_getBCCs", bccsBuffer.toString());
            } else {
                values.put("email_getBCCs", "");
            }
            values.put("email_getSubject", emailParsedResult.getSubject());
            values.put("email_getBody", emailParsedResult.getBody());
        }
        // CALENDAR
        if (mParsedResult instanceof CalendarParsedResult) {
            CalendarParsedResult calendarParsedResult = (CalendarParsedResult) mParsedResult;
            values.put("calendar_description", calendarParsedResult.getDescription());
            values.put("calendar_summary", calendarParsedResult.getSummary());
            // Start and end are stored as the long values returned by the parsed result and read
            // back with getLong.
            values.put("calendar_start_timestamp", calendarParsedResult.getStartTimestamp());
            // The boolean is encoded as 1 or 0 for the integer column.
            if (calendarParsedResult.isStartAllDay()) {
                values.put("calendar_is_start_all_day", 1);
            } else {
                values.put("calendar_is_start_all_day", 0);
            }
            values.put("calendar_end_timestamp", calendarParsedResult.getEndTimestamp());
            values.put("calendar_location", calendarParsedResult.getLocation());
            String[] attendees = calendarParsedResult.getAttendees();
            if (attendees != null) {
                StringBuilder attendeesBuffer = new StringBuilder();
                for (int i=0; i<attendees.length; i++) {
                    if (i == attendees.length - 1) {
                        attendeesBuffer.append(attendees[i]);
                    } else {
                        attendeesBuffer.append(attendees[i]).append("|");
                    }
                }
                values.put("calendar_attendees", attendeesBuffer.toString());
            } else {
                values.put("calendar_attendees", "");
            }
        }
        // The batchBegin value is stored as given for every scan type.
        values.put("batch_begin", batchBegin);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // A failed insert returns -1 without throwing. The broadcasts below are sent only for
            // a real row id.
            long rowId = db.insert("history", "timestamp", values);
            if (rowId > -1) {
                notifyHistoryChanged(1);
                // An authentication scan also refreshes the authentication list, on top of the
                // general code 1 broadcast.
                isAuthentication = ActivityUtils.isAuthentication(scanResult.getDisplayResult().toString());
                if (isAuthentication) {
                    notifyAuthenticationHistoryChanged();
                }
            }
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Writes a generated code into "history_create". Its urlText argument becomes the type column
     * and contentText becomes the text column. It returns the row id, or -1 for a null uri or a
     * SQLException. Other exceptions reach the caller.
     */
    public final long insertCreatedRecord(String urlText, long timeStamp, Uri uri, String contentText, String qrContentText, String format) {
        if (uri == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("text", contentText);
        values.put("timestamp", timeStamp);
        values.put("type", urlText);
        values.put("barcodeBitmap", uri.toString());
        values.put("input_content", qrContentText);
        // is_my_card is not set here, so the row takes whatever the table's default is for that
        // column.
        values.put("format", format);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            long rowId = db.insert("history_create", "timestamp", values);
            if (rowId > -1) {
                notifyHistoryChanged(3);
            }
            return rowId;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Deletes a mixed selection in at most two statements. CardEntity ids go to "history_create"
     * and BulkScanItem ids go to "history". Items of any other HistoryItem class are ignored.
     */
    public final void deleteRecords(ArrayList<HistoryItem> historyItems) {
        ArrayList<String> historyCreateIdValues = new ArrayList<>();
        ArrayList<String> historyIdValues = new ArrayList<>();
        for (HistoryItem item : historyItems) {
            if (item instanceof CardEntity) {
                historyCreateIdValues.add(item.id);
            } else if (item instanceof BulkScanItem) {
                historyIdValues.add(item.id);
            }
        }
        // When nothing matched either class, the method returns before opening the database.
        if (historyCreateIdValues.isEmpty() && historyIdValues.isEmpty()) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            int counts = 0;
            if (!historyCreateIdValues.isEmpty()) {
                // ArrayList.toString gives "[3, 7]", and the bracket replacement turns it into
                // "(3, 7)". The clause becomes "id in (3, 7)", with the ids placed in the SQL text
                // unquoted.
                counts += db.delete("history_create", "id" + " in "
                        + historyCreateIdValues.toString().replace("[", "(").replace("]", ")"), null);
            }
            if (!historyIdValues.isEmpty()) {
                counts += db.delete("history", "id" + " in "
                        + historyIdValues.toString().replace("[", "(").replace("]", ")"), null);
            }
            // The broadcasts depend on the combined count. Each per-table code is sent whenever
            // ids were requested for that table, even if only the other table lost rows. For
            // example, if two created rows are removed and no history row matches, both 4 and 2
            // are still sent.
            if (counts > 0) {
                if (!historyCreateIdValues.isEmpty()) {
                    notifyHistoryChanged(4);
                }
                if (!historyIdValues.isEmpty()) {
                    notifyHistoryChanged(2);
                }
                notifyBatchScanHistoryChanged();
                notifyAuthenticationHistoryChanged();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one row from the table the item reports, using its id as a bound argument. Items
     * with no table name are ignored.
     */
    public final void deleteRecord(HistoryItem detailItem) {
        String tableName = detailItem.getTableName();
        if (tableName == null) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            long deleteCount = db.delete(detailItem.getTableName(), "id" + " = ? ", new String[]{detailItem.id});
            if (deleteCount > 0) {
                // Any table other than "history" is reported as a created-record deletion, with
                // code 4.
                if ("history".equals(tableName)) {
                    notifyHistoryChanged(2);
                } else {
                    notifyHistoryChanged(4);
                }
                notifyBatchScanHistoryChanged();
                notifyAuthenticationHistoryChanged();
            }
        } catch (SQLException e) {
            // A SQLException is logged and swallowed, so the caller gets no signal that the delete
            // failed.
            Log.w("i", e);
        }
    }

    /**
     * The distinct query returns each type and format pair once, and the set then merges pairs
     * that map to the same reported type. My-card rows are excluded with "!= 1", while
     * getCreateHistory uses "= 0". The two filters agree only while is_my_card holds 0 or 1.
     */
    public final HashSet<String> getCreatedTypes() {
        HashSet<String> typeList = new HashSet<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The argument "1" is bound as a value, so rows whose is_my_card is 1 are left out.
            final String myCardColumnSelection = "is_my_card" + " != ? ";
            final String[] myCardColumnSelectionArgs = new String[]{"1"};
            try (Cursor cursor = db.query(true, "history_create",
                    new String[] {"type", "format"},
                    myCardColumnSelection, myCardColumnSelectionArgs, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String barcodeType = cursor.getString(0);
                        String barcodeFormat = cursor.getString(1);

                        // For example, a "Text" row with format "CODE_128" is reported as
                        // "Barcode", while a "Text" row with "QR_CODE" stays "Text".
                        if ("Text".equals(barcodeType)
                                && barcodeFormats.contains(barcodeFormat)) {
                            barcodeType = "Barcode";
                        }

                        typeList.add(barcodeType);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Returns created records that are not my cards, newest first, each built by readCreateItem
     * from the CREATE_COLUMNS projection.
     */
    public final ArrayList<HistoryItem> getCreateHistory() {
        ArrayList<HistoryItem> createdRecordList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            String sortOrder = "timestamp" + " DESC";

            try (Cursor cursor = db.query("history_create", CREATE_COLUMNS,
                    "is_my_card" + " = ? ", new String[]{"0"}, null, null, sortOrder)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        CardEntity history = readCreateItem(cursor);
                        createdRecordList.add(history);
                    }
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Log.w("i", e);
        }
        return createdRecordList;
    }

    /**
     * Merges favorites from both tables into one list. Scanned rows come first as BulkScanItem,
     * then created rows as CardEntity, and the whole list is re-sorted at the end.
     */
    public final ArrayList<HistoryItem> getFavoriteHistory() {
        ArrayList<HistoryItem> favoriteRecordList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // A favorite_time above 0 marks a favorite, because unfavoriting writes 0. Only the
            // "history" query also drops authentication rows. The created-table query has no such
            // column filter.
            String favoriteSelection = "favorite_time" + " > ? and "
                    + "is_new_authentication" + " != ? ";
            String[] favoriteSelectionArgs = new String[]{"0", "1"};
            String sortOrderHistory = "timestamp" + " DESC";

            try (Cursor cursor = db.query("history", historyColumns, favoriteSelection,
                    favoriteSelectionArgs, null, null, sortOrderHistory)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BulkScanItem history = readHistoryRecord(cursor);
                        favoriteRecordList.add(history);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The second query runs even if the first failed. Its rows are still returned alongside
        // whatever the first query added.
        try {
            String favoriteCreatedSelection = "favorite_time" + " > ?";
            String[] favoriteCreatedSelectionArgs = new String[]{"0"};
            String sortOrderCreated = "timestamp" + " DESC";

            try (Cursor cursor = db.query("history_create", CREATE_COLUMNS,
                    favoriteCreatedSelection, favoriteCreatedSelectionArgs, null, null, sortOrderCreated)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        CardEntity history = readCreateItem(cursor);
                        favoriteRecordList.add(history);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // This sort over the merged list replaces the per-table timestamp orderings above. The
        // final order is whatever HistoryComparator defines for the argument 19.
        Collections.sort(favoriteRecordList, new HistoryComparator(19));

        return favoriteRecordList;
    }

    /**
     * Same filters as getFavoriteHistory. The set removes types that appear in both tables.
     */
    public final HashSet<String> getFavoriteTypes() {
        HashSet<String> typeList = new HashSet<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The selection rule matches getFavoriteHistory, so the type filter shows exactly the
            // labels present among listed favorites.
            String selection = "favorite_time" + " > ? and "
                    + "is_new_authentication" + " != ? ";
            String[] selectionArgs = new String[]{"0", "1"};

            try (Cursor cursor = db.query(true, "history", new String[] {
                            "type", "format"},
                    selection, selectionArgs, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String barcodeType = cursor.getString(0);
                        String barcodeFormat = cursor.getString(1);

                        if ("Text".equals(barcodeType)
                                && barcodeFormats.contains(barcodeFormat)) {
                            barcodeType = "Barcode";
                        }

                        typeList.add(barcodeType);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Created rows are filtered on favorite_time alone, with no is_my_card condition.
            String selection = "favorite_time" + " > ? ";
            String[] selectionArgs = new String[]{"0"};
            try (Cursor cursor = db.query(true, "history_create", new String[]{
                            "type", "format"},
                    selection, selectionArgs, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String barcodeType = cursor.getString(0);
                        String barcodeFormat = cursor.getString(1);

                        if ("Text".equals(barcodeType)
                                && barcodeFormats.contains(barcodeFormat)) {
                            barcodeType = "Barcode";
                        }

                        typeList.add(barcodeType);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return typeList;
    }

    /**
     * Returns scanned rows newest first, without authentication rows, each decoded by
     * readHistoryRecord.
     */
    public final ArrayList<HistoryItem> getScanHistory() {
        ArrayList<HistoryItem> historyRecordList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            String sortOrder = "timestamp" + " DESC";
            String[] selectionArgs = new String[]{"1"};

            try (Cursor cursor = db.query("history", historyColumns,
                    "is_new_authentication" + " != ? ", selectionArgs, null, null, sortOrder)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BulkScanItem history = readHistoryRecord(cursor);
                        historyRecordList.add(history);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return historyRecordList;
    }

    /**
     * Same row filter as getScanHistory, with the "Text" to "Barcode" mapping applied to 1D
     * formats.
     */
    public final HashSet<String> getHistoryTypes() {
        HashSet<String> typeList = new HashSet<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The same selection as getScanHistory keeps the type filter consistent with the list
            // it filters.
            String selection = "is_new_authentication" + " != ? ";
            String[] selectionArgs = new String[]{"1"};
            try (Cursor cursor = db.query(true, "history", new String[]{
                            "type", "format"},
                    selection, selectionArgs, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String barcodeType = cursor.getString(0);
                        String barcodeFormat = cursor.getString(1);

                        if ("Text".equals(barcodeType)
                                && barcodeFormats.contains(barcodeFormat)) {
                            barcodeType = "Barcode";
                        }

                        typeList.add(barcodeType);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Sets the remark on the row with the given id in the named table. It returns the number of
     * rows changed, or 0 when a SQLException is caught.
     */
    public final long updateRemark(String tableName, String idVaule, String remark) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("remark", remark);
            long updateCounts = db.update(tableName, values, "id" + "=?", new String[]{idVaule});
            // The three broadcasts go out only when a row actually changed. An unknown id returns
            // 0 silently.
            if (updateCounts > 0) {
                notifyHistoryChanged(7);
                notifyBatchScanHistoryChanged();
                notifyAuthenticationHistoryChanged();
            }
            return updateCounts;
        } catch (SQLException e) {
            Log.w("i", e);
        }
        return 0;
    }

    /**
     * Sets or clears a favorite by writing the current time or 0 into favorite_time. It returns
     * the rows changed, or -1 on a SQLException, so -1 means an error and 0 means no matching id.
     */
    public final long updateFavorite(String tableName, String idValue, boolean isAddFavorite) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Using the time rather than a flag gives favorites an ordering value. Clearing writes
            // 0, which the "> 0" favorite filters treat as not favorited.
            values.put("favorite_time", isAddFavorite ? System.currentTimeMillis() : 0);
            long updateCount = db.update(tableName, values, "id" + " = ? ", new String[]{idValue});
            if (updateCount > 0) {
                // Code 5 is sent for adding and code 6 for removing. This method skips the
                // authentication broadcast that setFavorite sends.
                notifyHistoryChanged((isAddFavorite ? 5 : 6));
                notifyBatchScanHistoryChanged();
            }
            return updateCount;
        } catch (SQLException e) {
            Log.w("i", e);
        }
        return -1;
    }

    /**
     * Same update as updateFavorite, but the table comes from the item, and it returns
     * silently when there is none. It also refreshes the authentication list. The analytics event
     * is logged only when a row was actually favorited.
     */
    public final void setFavorite(HistoryItem detailItem, boolean isCollect) {
        String tableName = detailItem.getTableName();
        String idValue = detailItem.id;
        // The id is read before this check, but it is only used once a table name is known.
        if (tableName == null) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // The encoding matches updateFavorite: the current time marks a favorite and 0 clears
            // it.
            values.put("favorite_time", isCollect ? System.currentTimeMillis() : 0);
            long updateCount = db.update(tableName, values, "id" + " = ? ", new String[]{idValue});
            if (updateCount > 0) {
                notifyHistoryChanged((isCollect ? 5 : 6));
                notifyBatchScanHistoryChanged();
                notifyAuthenticationHistoryChanged();
                if (isCollect) {
                    Analytics.logEvent("click_favorite_success");
                }
            }
        } catch (SQLException e) {
            // Failures are logged and swallowed, with no event and no return value for the caller.
            Log.w("i", e);
        }
    }


}
