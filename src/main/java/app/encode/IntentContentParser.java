/*
 * Turns an incoming intent into what a QR screen needs: text to encode, content to show and a type
 * label. The constructor sends ACTION_SEND to readShare and everything else to readEncode. These
 * fill the fields through setPlainText, setPrefixed, readContact or the location branch. Input
 * they cannot use leaves text null, and the constructor rejects that with a WriterException. toUri
 * runs after construction and passes type and text to the app's encoder.
 */
package app.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.click.ActivityUtils;

import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what another app asks to turn into a QR code: a "com.google.zxing.client.android.ENCODE"
 * intent (ENCODE_TYPE + ENCODE_DATA) or a plain share (ACTION_SEND text or contact card).
 * text is what the code encodes, content what the screen shows, type the history type label.
 */
public final class IntentContentParser {

    public final Activity activity;
    public final boolean useVCard;
    /**
     * Every branch that sets text also sets type and content, so once the constructor returns all
     * three are non-null.
     */
    public String type;
    public String text;
    public String content;

    public IntentContentParser(Activity activity, Intent intent, boolean useVCard) throws WriterException {
        this.activity = activity;
        this.useVCard = useVCard;
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            readShare(intent);
        } else {
            readEncode(intent);
        }
        // Blank text counts as missing, so a share of "   " fails here rather than producing an
        // empty code.
        if (text == null || text.trim().isEmpty()) {
            throw new WriterException("No content to encode");
        }
    }

    /** The text as a QR code bitmap, made by the app's one encoder. */
    public Bitmap toUri() throws WriterException {
        Bitmap bitmap = ActivityUtils.createQrBitmap(activity, type, text);
        if (bitmap == null) {
            throw new WriterException("Content can't be encoded");
        }
        return bitmap;
    }

    private void readShare(Intent intent) throws WriterException {
        String shared = intent.getStringExtra(Intent.EXTRA_TEXT);
        // The fallback order is EXTRA_TEXT, then EXTRA_SUBJECT, then the text read from
        // EXTRA_STREAM.
        if (shared == null) {
            shared = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        }
        if (shared == null) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                shared = readStream(stream);
                // Only stream text starting with "BEGIN:VCARD" is kept verbatim as a contact.
                // Other stream text, or null from a failed read, goes through setPlainText like
                // shared text.
                if (shared != null && shared.startsWith("BEGIN:VCARD")) {
                    type = "Contact";
                    text = shared;
                    content = shared;
                    return;
                }
            }
        }
        setPlainText(shared);
    }

    private void readEncode(Intent intent) {
        String encodeType = intent.getStringExtra("ENCODE_TYPE");
        // A missing ENCODE_TYPE is treated as TEXT_TYPE, which, like any unknown type, lands in
        // the default plain-text branch.
        if (encodeType == null) {
            encodeType = "TEXT_TYPE";
        }
        switch (encodeType) {
            case "EMAIL_TYPE":
                setPrefixed("Email", "mailto:", intent.getStringExtra("ENCODE_DATA"));
                break;
            case "PHONE_TYPE":
                setPrefixed("Phone", "tel:", intent.getStringExtra("ENCODE_DATA"));
                break;
            case "SMS_TYPE":
                setPrefixed("SMS", "sms:", intent.getStringExtra("ENCODE_DATA"));
                break;
            case "CONTACT_TYPE":
                readContact(intent.getBundleExtra("ENCODE_DATA"));
                break;
            case "LOCATION_TYPE": {
                Bundle bundle = intent.getBundleExtra("ENCODE_DATA");
                // Both coordinates must be present, or nothing is set and construction fails.
                // Example: LAT 1.5 and LONG 2.25 give text "geo:1.5,2.25" and content "1.5,2.25".
                if (bundle != null && bundle.containsKey("LAT") && bundle.containsKey("LONG")) {
                    float latitude = bundle.getFloat("LAT");
                    float longitude = bundle.getFloat("LONG");
                    type = "Geo";
                    text = "geo:" + latitude + ',' + longitude;
                    content = latitude + "," + longitude;
                }
                break;
            }
            default:
                setPlainText(intent.getStringExtra("ENCODE_DATA"));
                break;
        }
    }

    private void setPlainText(String value) {
        if (value == null) {
            return;
        }
        String trimmed = value.trim();
        String lower = trimmed.toLowerCase();
        type = lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.") ? "URL" : "Text";
        text = trimmed;
        content = trimmed;
    }

    private void setPrefixed(String label, String scheme, String value) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        type = label;
        // Example: PHONE_TYPE with " 555 0100 " gives text "tel:555 0100" and content "555 0100".
        text = scheme + value.trim();
        content = value.trim();
    }

    /** Contact extras use the ContactsContract.Intents.Insert keys. */
    private void readContact(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String name = bundle.getString("name");
        String company = bundle.getString("company");
        String phone = bundle.getString("phone");
        String email = bundle.getString("email");
        String postal = bundle.getString("postal");
        String notes = bundle.getString("notes");
        StringBuilder code = new StringBuilder();
        StringBuilder shown = new StringBuilder();
        // useVCard picks a vCard 3.0 block with one line per field. Otherwise it builds a MECARD
        // with ";"-ended fields and a closing ";".
        if (useVCard) {
            code.append("BEGIN:VCARD\nVERSION:3.0\n");
            appendField(code, shown, "FN:", name, "\n");
            appendField(code, shown, "ORG:", company, "\n");
            appendField(code, shown, "TEL:", phone, "\n");
            appendField(code, shown, "EMAIL:", email, "\n");
            appendField(code, shown, "ADR:", postal, "\n");
            appendField(code, shown, "NOTE:", notes, "\n");
            code.append("END:VCARD");
        } else {
            code.append("MECARD:");
            appendField(code, shown, "N:", name, ";");
            appendField(code, shown, "ORG:", company, ";");
            appendField(code, shown, "TEL:", phone, ";");
            appendField(code, shown, "EMAIL:", email, ";");
            appendField(code, shown, "ADR:", postal, ";");
            appendField(code, shown, "NOTE:", notes, ";");
            code.append(';');
        }
        // shown stays empty when every field is null or blank; then nothing is set and the
        // constructor throws.
        if (shown.length() > 0) {
            type = "Contact";
            text = code.toString();
            content = shown.toString().trim();
        }
    }

    private static void appendField(StringBuilder code, StringBuilder shown, String key, String value, String end) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        String v = value.trim();
        // The end marker also selects the format. MECARD escapes backslash, ";" and ":", so "A;B"
        // becomes "N:A\;B;". vCard values only have newlines turned into spaces, which keeps each
        // value on one line.
        String escaped = end.equals(";") ? v.replace("\\", "\\\\").replace(";", "\\;").replace(":", "\\:") : v.replace("\n", " ");
        code.append(key).append(escaped).append(end);
        shown.append(v).append('\n');
    }

    private String readStream(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
