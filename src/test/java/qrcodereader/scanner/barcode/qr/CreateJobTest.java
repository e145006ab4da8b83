/*
 * Robolectric tests that drive the code-creation screens the way a user would. A form is opened
 * from the type list of AdvancedQRCodeGeneratorActivity or directly with an integer type extra,
 * its fields are filled, and the toolbar's Generate action is clicked. Each check then reads the
 * newest history_create row through HistoryDatabase. Where an image is stored, the test decodes
 * that image file with ZXing's MultiFormatReader and compares its text. clickGenerate returns the
 * next started intent, so a null result means the form refused to save.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.history.HistoryDatabase;
import qrcodereader.scanner.barcode.qr.module.make.AdvancedQRCodeGeneratorActivity;
import qrcodereader.scanner.barcode.qr.module.make.GenerateQRCodeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;

/**
 * Creating codes: the type list -> the type's form -> Generate -> a history_create row and the
 * created image handed to CreationOutcomeActivity; then the form rules that decide what is encoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateJobTest {
    /**
     * Set before each test. formIntent and decode use it as the Context and for its files
     * directory.
     */
    private QrScanApplication app;

    @Before
    public void setUp() {
        // The cast fails with ClassCastException if the test application is not a
        // QrScanApplication.
        app = (QrScanApplication) RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ the job end to end

    @Test
    public void textFromTypeListIsStoredAndHandedToTheOutcomeScreen() throws Exception {
        // setup() runs create, start and resume, and visible() attaches the window so the list can
        // be measured and its rows clicked.
        Activity home = Robolectric.buildActivity(AdvancedQRCodeGeneratorActivity.class,
                new Intent(app, AdvancedQRCodeGeneratorActivity.class)).setup().visible().get();
        // Drains work posted to the main thread during setup before the list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.recycle_list_view);
        // RecyclerView creates its child rows only after measure and layout. Without this,
        // rowTitled would see no children and throw.
        layout(list);
        rowTitled(list, app.getString(R.string.TypeText)).performClick();
        // Robolectric records started intents instead of launching them, so the next one is the
        // form that the row asked for.
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateQRCodeActivity.class.getName(), form.getComponent().getClassName());

        GenerateQRCodeActivity generate = open(form);
        ((EditText) generate.findViewById(R.id.text_qr_input)).setText("Hello create 42");
        // A non-null intent shows the form passed its checks and moved on to the outcome screen.
        Intent outcome = clickGenerate(generate);
        assertEquals(CreationOutcomeActivity.class.getName(), outcome.getComponent().getClassName());

        // The outcome intent carries the new row id as a string extra, so it is parsed to a long
        // for the query.
        long id = Long.parseLong(outcome.getStringExtra("DBItemId"));
        try (Cursor c = HistoryDatabase.getInstance().dbHelper.getReadableDatabase().rawQuery(
                "SELECT type, text, format, barcodeBitmap FROM history_create WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Text", c.getString(0));
            assertEquals("Hello create 42", c.getString(1));
            assertEquals("QR_CODE", c.getString(2));
            // The outcome screen is handed the stored image, and that image reads back as the text.
            assertEquals(c.getString(3), outcome.getParcelableExtra("Bitmap").toString());
            assertEquals("Hello create 42", decode(Uri.parse(c.getString(3))));
        }
        // Opening CreationOutcomeActivity itself needs java.io opened to Robolectric on JDK 17
        // (its ImageView reads the image Uri); its intent is checked here.
        assertEquals("Text", outcome.getStringExtra("Type"));
        assertEquals("Hello create 42", outcome.getStringExtra("content"));
    }

    // ------------------------------------------------------------------ required fields

    @Test
    public void emptyRequiredFieldShowsItsErrorAndSavesNothing() throws Exception {
        // The row count is taken first so that later asserts can show the refused attempts
        // inserted nothing.
        long before = createdRows();
        GenerateQRCodeActivity text = open(formIntent(1));
        // With the text field left empty, Generate starts nothing and makes the field's error view
        // visible.
        assertNull(clickGenerate(text));
        assertEquals(View.VISIBLE, text.findViewById(R.id.tb_text).getVisibility());

        // Wi-Fi: the password is required for a secured network but not for an open one.
        GenerateQRCodeActivity wifi = open(formIntent(6));
        ((EditText) wifi.findViewById(R.id.wifi_ssid_input)).setText("home");
        // The SSID alone is not enough while a secured option is still selected, so nothing starts
        // and the password error shows.
        assertNull(clickGenerate(wifi));
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.tb_wifi_password).getVisibility());
        assertEquals(before, createdRows());
        // Choosing no security drops the password requirement. The stored text then carries
        // T:nopass, an empty P and H:false.
        wifi.findViewById(R.id.wifi_security_none).performClick();
        assertNotNull(clickGenerate(wifi));
        assertEquals("WIFI:T:nopass;S:home;P:;H:false;;", lastCreated("text"));
    }

    // ------------------------------------------------------------------ Wi-Fi text

    @Test
    public void wifiFromTypeListEscapesSeparatorsAndParsesBack() throws Exception {
        Activity home = Robolectric.buildActivity(AdvancedQRCodeGeneratorActivity.class,
                new Intent(app, AdvancedQRCodeGeneratorActivity.class)).setup().visible().get();
        RecyclerView list = home.findViewById(R.id.recycle_list_view);
        layout(list);
        rowTitled(list, app.getString(R.string.WiFi_Network)).performClick();
        GenerateQRCodeActivity wifi = open(shadowOf(home).getNextStartedActivity());

        ((EditText) wifi.findViewById(R.id.wifi_ssid_input)).setText("my;net:\"x\"");
        ((EditText) wifi.findViewById(R.id.wifi_password_input)).setText("p\\a,b");
        // Selecting WEP and ticking hidden means the payload must carry T:WEP and H:true.
        wifi.findViewById(R.id.wifi_security_wep).performClick();
        wifi.findViewById(R.id.wifi_hidden_check).performClick();
        Intent outcome = clickGenerate(wifi);

        // In the expected payload, each semicolon, colon, double quote, backslash and comma in the
        // SSID or password gets a backslash before it. For example, the password p\a,b becomes
        // p\\a\,b (written here with Java string escapes).
        String raw = "WIFI:T:WEP;S:my\\;net\\:\\\"x\\\";P:p\\\\a\\,b;H:true;;";
        assertEquals("Wifi", outcome.getStringExtra("Type"));
        assertEquals(raw, lastCreated("text"));
        // Decoding the stored image checks that the pixels carry the same escaped text, not only
        // the database row.
        String decoded = decode(Uri.parse(lastCreated("barcodeBitmap")));
        assertEquals(raw, decoded);
        // ZXing's parser removes the escapes, so the typed SSID and password must come back
        // unchanged.
        WifiParsedResult parsed = (WifiParsedResult) ResultParser.parseResult(
                new Result(decoded, null, null, BarcodeFormat.QR_CODE));
        assertEquals("my;net:\"x\"", parsed.getSsid());
        assertEquals("p\\a,b", parsed.getPassword());
        assertEquals("WEP", parsed.getNetworkEncryption());
        assertTrue(parsed.isHidden());
    }

    // ------------------------------------------------------------------ typed separators

    @Test
    public void separatorsTypedIntoSmsMailAndEventParseBack() throws Exception {
        // The SMS body holds &, + and #, and the parsed body must equal the typed text exactly.
        GenerateQRCodeActivity sms = open(formIntent(5));
        ((EditText) sms.findViewById(R.id.sms_number_input)).setText("555");
        ((EditText) sms.findViewById(R.id.sms_message_input)).setText("a&b+c #1");
        assertNotNull(clickGenerate(sms));
        assertEquals("a&b+c #1", ((SMSParsedResult) parse(lastCreated("text"))).getBody());

        // The subject and body hold ?, &, + and =, and the parsed email fields must still equal
        // the typed text exactly.
        GenerateQRCodeActivity mail = open(formIntent(4));
        ((EditText) mail.findViewById(R.id.email_address_input)).setText("ann@example.com");
        ((EditText) mail.findViewById(R.id.email_subject_input)).setText("Q&A? 1+1");
        ((EditText) mail.findViewById(R.id.email_body_input)).setText("x=1&y=2");
        assertNotNull(clickGenerate(mail));
        EmailAddressParsedResult email = (EmailAddressParsedResult) parse(lastCreated("text"));
        assertEquals("Q&A? 1+1", email.getSubject());
        assertEquals("x=1&y=2", email.getBody());

        // A comma, a semicolon and a newline in the event fields must all come back unchanged from
        // ZXing's calendar parser.
        GenerateQRCodeActivity event = open(formIntent(8));
        ((EditText) event.findViewById(R.id.calendar_content_input)).setText("Meet, plan");
        ((EditText) event.findViewById(R.id.calendar_location_input)).setText("Room 1; 2F");
        ((EditText) event.findViewById(R.id.calendar_description_input)).setText("first\nsecond");
        // Each date or time view opens an AlertDialog. Its positive button accepts the value, and
        // idling delivers that result before the next picker is clicked.
        for (int picker : new int[]{R.id.tv_start_date, R.id.tv_start_time, R.id.tv_end_date, R.id.tv_end_time}) {
            event.findViewById(picker).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(clickGenerate(event));
        CalendarParsedResult calendar = (CalendarParsedResult) parse(lastCreated("text"));
        assertEquals("Meet, plan", calendar.getSummary());
        assertEquals("Room 1; 2F", calendar.getLocation());
        assertEquals("first\nsecond", calendar.getDescription());
    }

    @Test
    public void recreatedFormKeepsItsTypedTextForGenerate() throws Exception {
        // The ActivityController is kept so the same activity can be recreated, as on a
        // configuration change.
        org.robolectric.android.controller.ActivityController<GenerateQRCodeActivity> form =
                Robolectric.buildActivity(GenerateQRCodeActivity.class, formIntent(1)).setup().visible();
        ((EditText) form.get().findViewById(R.id.text_qr_input)).setText("typed before turning");
        // recreate() destroys the activity and builds a new one from its saved state, so the typed
        // text must survive that round trip.
        form.recreate();
        ShadowLooper.idleMainLooper();
        GenerateQRCodeActivity turned = form.get();
        // Exactly one child in the fragment container means the restored fragment was not stacked
        // with a newly added one.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.fragment_container_generate_qr)).getChildCount());
        assertNotNull(clickGenerate(turned));
        assertEquals("typed before turning", lastCreated("text"));
    }

    // ------------------------------------------------------------------ barcode content rules

    @Test
    public void barcodeContentTheFormatRejectsShowsTheErrorInsteadOfAnImage() throws Exception {
        long before = createdRows();
        // EAN-13: the writer rejects letters (no image comes back).
        GenerateQRCodeActivity ean = open(formIntent(12));
        ((EditText) ean.findViewById(R.id.create_barcode_input)).setText("12345abcdefg");
        // Letters in EAN-13 content give no image, so nothing starts and the field's error shows
        // instead.
        assertNull(clickGenerate(ean));
        assertEquals(View.VISIBLE, ean.findViewById(R.id.tb_create_barcode).getVisibility());

        // Code 93: lower case fails the app's own character check before any encoding.
        GenerateQRCodeActivity code93 = open(formIntent(16));
        ((EditText) code93.findViewById(R.id.create_barcode_input)).setText("ab-12");
        assertNull(clickGenerate(code93));
        assertEquals(View.VISIBLE, code93.findViewById(R.id.tb_create_barcode).getVisibility());
        assertEquals(before, createdRows());

        // Valid EAN-13 content is stored under its ZXing format name.
        ((EditText) ean.findViewById(R.id.create_barcode_input)).setText("400638133393");
        assertNotNull(clickGenerate(ean));
        // The format column holds the ZXing BarcodeFormat name.
        assertEquals("EAN_13", lastCreated("format"));
        assertEquals("4006381333931", decode(Uri.parse(lastCreated("barcodeBitmap"))));
    }

    // ------------------------------------------------------------------ contact MECARD

    @Test
    public void contactImageAndStoredMecardKeepOneFieldOrder() throws Exception {
        GenerateQRCodeActivity contact = open(formIntent(2));
        ((EditText) contact.findViewById(R.id.contact_name_input)).setText("Ann Lee");
        ((EditText) contact.findViewById(R.id.contact_company_input)).setText("Acme");
        ((EditText) contact.findViewById(R.id.contact_address_input)).setText("1 Main St");
        ((EditText) contact.findViewById(R.id.contact_contact_input)).setText("+15551234");
        ((EditText) contact.findViewById(R.id.contact_email_input)).setText("ann@acme.test");
        ((EditText) contact.findViewById(R.id.contact_note_input)).setText("hi");
        assertNotNull(clickGenerate(contact));

        // The expected MECARD has the fields in the order N, ORG, ADR, TEL, EMAIL, NOTE and ends
        // with ;;. That one string must be both stored and decoded from the image.
        String mecard = "MECARD:N:Ann Lee;ORG:Acme;ADR:1 Main St;TEL:+15551234;EMAIL:ann@acme.test;NOTE:hi;;";
        assertEquals(mecard, lastCreated("text"));
        assertEquals(mecard, decode(Uri.parse(lastCreated("barcodeBitmap"))));
    }

    // ------------------------------------------------------------------ helpers

    private Intent formIntent(int type) {
        // The form picks its kind from the integer extra extra_qr_code_type, and each test passes
        // its number straight through.
        return new Intent(app, GenerateQRCodeActivity.class).putExtra("extra_qr_code_type", type);
    }

    /**
     * Counts every history_create row. The tests compare this count before and after refused
     * attempts.
     */
    private static long createdRows() {
        return android.database.DatabaseUtils.queryNumEntries(
                HistoryDatabase.getInstance().dbHelper.getReadableDatabase(), "history_create");
    }

    /**
     * Ordering by id descending with a limit of 1 returns one column of the row with the highest
     * id. The method asserts that such a row exists.
     */
    private static String lastCreated(String column) {
        try (Cursor c = HistoryDatabase.getInstance().dbHelper.getReadableDatabase().query(
                "history_create", new String[]{column}, null, null, null, null, "id DESC", "1")) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * Wraps raw text in a ZXing Result tagged QR_CODE, so ResultParser chooses the matching parsed
     * type, such as SMS, email or calendar, from the text itself.
     */
    private static ParsedResult parse(String text) {
        return ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /**
     * The main looper is drained after the activity is shown so that work posted while it was
     * being created has run before any field is filled.
     */
    private GenerateQRCodeActivity open(Intent intent) {
        GenerateQRCodeActivity a = Robolectric.buildActivity(GenerateQRCodeActivity.class, intent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Clicks the toolbar's Generate button as shown, returns the started activity (or null). */
    private static Intent clickGenerate(Activity a) {
        // The decor view is laid out so the toolbar's action items exist as views that can be
        // found by id.
        View root = a.getWindow().getDecorView();
        layout(root);
        View button = root.findViewById(R.id.action_generate);
        assertNotNull("Generate is not on the toolbar", button);
        button.performClick();
        // Field tips are posted 50 ms after the error icon.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Returns null when the click started no activity. The tests treat that as a refused form.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Exact measure specs of 1080 by 4000 pixels give a tall viewport, so many rows are created
     * and attached.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Only the attached children are searched, so the row must lie within the laid-out area. An
     * AssertionError names the missing title.
     */
    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, title)) return row;
        }
        throw new AssertionError("no row titled " + title);
    }

    /**
     * A depth-first search that returns true when this view or any descendant is a TextView
     * showing exactly this text. contentEquals compares the characters of any CharSequence, styled
     * or plain.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private String decode(Uri uri) throws Exception {
        // A FileProvider Uri names files/images/<name> (a file Uri where FileProvider's cached root
        // is an earlier test's data dir); read as a file, since closing a provider stream needs
        // java.io opened to Robolectric on JDK 17.
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(app.getFilesDir(), uri.getPath());
        // The whole PNG is decoded into a Bitmap. Its ARGB pixels feed an RGBLuminanceSource, and
        // HybridBinarizer turns them into a black-and-white matrix for MultiFormatReader. That
        // reader throws when no code is found.
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
