/*
 * Robolectric tests for the scan and create history. Rows are put in through HistoryDatabase the
 * way the app stores them, then the history page is opened and checked: PhotoCaptureActivity with
 * its ScanTabsFragment tabs. The checks cover the tab lists, search box, row menu, selection mode,
 * and the result screens started from rows. The package-visible static helpers carry the shared
 * mechanics. scan inserts a row. settle alternates short sleeps with main-looper idling so worker
 * threads can finish and post. row and action lay out a RecyclerView and find a row by its text or
 * label. host resets the HistoryDatabase singleton and starts WorkManager and FirebaseApp before
 * each test, as the manifest's providers would on a device.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;
import app.businesscard.ScanHistoryAdapter;
import app.history.BatchScanFragment;
import app.history.HistoryDatabase;
import app.history.HistoryFragment;
import app.history.ScanTabsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.ArrayList;
import java.util.List;
import model.HistoryItem;
import model.ScanData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.module.record.BulkScanResultsActivity;

/** The history page, its result screens and the batch results, driven through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryJobTest {

    /**
     * Runs before each test and ahead of any HistoryDatabase.getInstance call, so the singleton is
     * rebuilt against this test's application.
     */
    @Before public void host() {
        QrScanApplication app = (QrScanApplication) RuntimeEnvironment.getApplication();
        HistoryDatabase.instance = null; // each test has its own app and database file
        // The scan page's beep: Robolectric's MediaPlayer plays any sound as a short silent clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // What the manifest's providers do on a device (Robolectric starts none): WorkManager and
        // FirebaseApp from res/values/firebase_start.xml.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // FirebaseApp.initializeApp throws when a default app already exists, so it is called only
        // when none is registered.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
    }

    /** Stores a scan the way the scan page does: ZXing Result + ScanData through insertScanRecord. */
    static long scan(String text) throws InterruptedException {
        Thread.sleep(3); // rows are listed newest first by their millisecond timestamp
        Result r = new Result(text, null, null, BarcodeFormat.QR_CODE);
        // A bare created Activity supplies the Context that ScanData.parse needs. It is never
        // shown.
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        // The returned row id is what the tests use to add notes, add favourites or bound a batch
        // range.
        return HistoryDatabase.getInstance().insertScanRecord(r, ScanData.parse(page, r), null, 0);
    }

    /** Lets the view models' worker threads finish and delivers what they post to the main thread. */
    static void settle() throws Exception {
        // Fifteen rounds of 40 ms give background threads about 600 ms in total. The main looper
        // is idled after each round so their posted results are delivered.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Selects the first bottom tab, then waits twice: settle covers list loading, and
     * runUiThreadTasksIncludingDelayedTasks also runs UI work posted with a delay.
     */
    static PhotoCaptureActivity historyPage() throws Exception {
        PhotoCaptureActivity a = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().visible().get();
        a.tabLayout.getTabAt(0).select(); // the "History" tab at the bottom
        settle();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return a;
    }

    static ScanTabsFragment tabs(PhotoCaptureActivity a) {
        // The cast assumes the first entry of the activity's fragments list is the
        // ScanTabsFragment, and it fails otherwise.
        return (ScanTabsFragment) a.fragments.get(0);
    }

    /** Selects a tab of the history page (0 scanned, 1 created, 2 favourites) as a user taps it. */
    static HistoryFragment tab(PhotoCaptureActivity a, int i) throws Exception {
        ScanTabsFragment tabs = tabs(a);
        ((TabLayout) tabs.getView().findViewById(R.id.tab_layout)).getTabAt(i).select();
        settle();
        // The fragment is fetched after settle, so the selected tab's list has loaded.
        return (HistoryFragment) tabs.tabs.get(i);
    }

    static List<String> shown(HistoryFragment f) {
        return shown(f.adapter);
    }

    static List<String> shown(ScanHistoryAdapter adapter) {
        List<String> texts = new ArrayList<>();
        // The texts keep adapter order, so the asserts also check sorting; the scanned tab lists
        // newest first.
        for (Object o : adapter.getCurrentList()) texts.add(((HistoryItem) o).text);
        return texts;
    }

    /** Lays the list out and returns the row showing this text. */
    static View row(RecyclerView rv, String text) {
        // Only attached children are checked, so the row must fit in the 1080 by 1920 viewport. An
        // AssertionError names the missing text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Child index and adapter position can differ, so the item is looked up through
            // getChildAdapterPosition.
            HistoryItem item = (HistoryItem) ((ScanHistoryAdapter) rv.getAdapter()).getCurrentList()
                .get(rv.getChildAdapterPosition(v));
            if (text.equals(item.text)) return v;
        }
        throw new AssertionError("no row " + text);
    }

    static <T extends Activity> T open(Class<T> cls, Intent next) {
        // Fails with a readable message when the click started nothing. It then checks the started
        // class before building that activity from the recorded intent.
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    @Test public void historyRowsShowAndOpenTheScanResult() throws Exception {
        scan("https://example.com/a");
        scan("hello history");
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        // Newest first: the plain-text scan was inserted after the URL scan, so it heads the list.
        assertEquals(List.of("hello history", "https://example.com/a"), shown(scanned));
        RunApp.screenshot(a, "history");

        row(scanned.recyclerView, "hello history").performClick();
        ScannedDataActivity result = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("hello history", ((TextView) result.findViewById(R.id.contents_text_view)).getText().toString());
        RunApp.screenshot(result, "scan_result");

        // Filter and Select show on the toolbar (not in its overflow); a row's menu reads Delete and Note.
        assertNotNull(a.toolbar.findViewById(R.id.item_filter));
        assertNotNull(a.toolbar.findViewById(R.id.item_multi));
        row(scanned.recyclerView, "hello history").findViewById(R.id.item_more).performClick();
        // The row menu is a PopupWindow, and Robolectric keeps the latest one on the application's
        // shadow.
        View menu = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Delete", ((TextView) menu.findViewById(R.id.menu_item_delete)).getText().toString());
        assertEquals("Note", ((TextView) menu.findViewById(R.id.menu_item_note)).getText().toString());
        RunApp.screenshot(a, "history_row_menu");
    }

    @Test public void searchMatchesDisplayOrNote() throws Exception {
        scan("apple pie");
        long banana = scan("banana");
        // The note on the banana row contains apple, so the search has to match either the display
        // text or the note.
        HistoryDatabase.getInstance().updateRemark("history", String.valueOf(banana), "apple note");
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        scanned.searchInput.setText("apple");
        settle();
        // Both rows match apple: banana through its note and apple pie through its text. Banana
        // was inserted later, so it comes first.
        assertEquals(List.of("banana", "apple pie"), shown(scanned));
        scanned.searchInput.setText("pie");
        settle();
        // pie appears only in apple pie's text, so the note match drops out.
        assertEquals(List.of("apple pie"), shown(scanned));
        scanned.searchInput.setText("");
        settle();
        // Clearing the search shows both rows again.
        assertEquals(2, shown(scanned).size());

        // Favourites search looks in both tables: scanned display/note and created input.
        HistoryDatabase db = HistoryDatabase.getInstance();
        // The created row's input text contains apple. This test never reads its image Uri.
        long made = db.insertCreatedRecord("Text", System.currentTimeMillis(), Uri.parse("file:///x.png"),
            "apple code", "apple code", "QR_CODE");
        // Each row is made a favourite in its own table, history_create or history.
        db.updateFavorite("history_create", String.valueOf(made), true);
        db.updateFavorite("history", String.valueOf(banana), true);
        HistoryFragment favourites = tab(a, 2);
        favourites.searchInput.setText("apple");
        settle();
        // Checking the size of 2 together with containsAll tests membership without relying on
        // order across the two tables.
        assertEquals(2, shown(favourites).size());
        assertTrue(shown(favourites).containsAll(List.of("banana", "apple code")));
        favourites.searchInput.setText("code");
        settle();
        // code appears only in the created row's text, so the banana row drops out.
        assertEquals(List.of("apple code"), shown(favourites));
    }

    @Test public void favouriteToggleMovesRowInAndOutOfFavourites() throws Exception {
        scan("star me");
        PhotoCaptureActivity a = historyPage();
        // tab(a, 2) leaves favourites selected, so tab(a, 0) switches back to the scanned list
        // before its row is clicked.
        HistoryFragment scanned = tabs(a).tabFirst, favourites = tab(a, 2);
        assertTrue(shown(favourites).isEmpty());
        tab(a, 0);
        row(scanned.recyclerView, "star me").findViewById(2131362232).performClick();
        settle();
        // After the first click the row shows in favourites, and after the second click it is gone
        // again. settle lets both lists reload each time.
        assertEquals(List.of("star me"), shown(favourites));
        // The scanned tab's own item also reports isPinned once the row is a favourite.
        assertTrue(((HistoryItem) scanned.adapter.getCurrentList().get(0)).isPinned());
        row(scanned.recyclerView, "star me").findViewById(2131362232).performClick();
        settle();
        assertTrue(shown(favourites).isEmpty());
    }

    @Test public void deleteOneFromResultScreenAndSelectedFromList() throws Exception {
        scan("keep");
        scan("drop");
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        row(scanned.recyclerView, "drop").performClick();
        ScannedDataActivity result = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        // Deleting from the result screen finishes that screen.
        shadowOf(result).clickMenuItem(R.id.menu_menu_delete_the_code);
        assertTrue(result.isFinishing());
        settle(); // the change broadcast reloads the open list
        assertEquals(List.of("keep"), shown(scanned));

        // clickMenuItem returns true only when the activity handled the item. Here item_multi
        // starts the fragment's action mode.
        assertTrue(shadowOf(a).clickMenuItem(R.id.item_multi));
        assertNotNull(scanned.actionMode);
        row(scanned.recyclerView, "keep").performClick(); // selects in action mode
        assertEquals(1, scanned.selectedItems.size());
        // The action mode's delete item is passed straight to the fragment's callback, which asks
        // for confirmation first.
        scanned.onActionItemClicked(scanned.actionMode, scanned.actionMode.getMenu().findItem(R.id.item_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is removed only once the positive button is pressed, both from the list and from
        // the database.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shown(scanned).isEmpty());
        assertTrue(HistoryDatabase.getInstance().getScanHistory().isEmpty());
    }

    @Test public void shareAndExportTheSelectedRows() throws Exception {
        scan("older");
        scan("newer");
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        shadowOf(a).clickMenuItem(R.id.item_multi);
        scanned.onActionItemClicked(scanned.actionMode, scanned.actionMode.getMenu().findItem(R.id.item_select_all));
        assertEquals(2, scanned.selectedItems.size());
        scanned.onActionItemClicked(scanned.actionMode, scanned.actionMode.getMenu().findItem(R.id.item_share));
        // The send intent sits in the started intent's EXTRA_INTENT, as with a chooser.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The selected texts are joined newest first, with a blank line between them.
        assertEquals("newer\n\nolder", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue("sharing ends the selection", scanned.selectedItems.isEmpty());

        shadowOf(a).clickMenuItem(R.id.item_multi);
        scanned.onActionItemClicked(scanned.actionMode, scanned.actionMode.getMenu().findItem(R.id.item_select_all));
        // item_print exports the selection as a CSV file, shared as an EXTRA_STREAM Uri inside the
        // same wrapping.
        scanned.onActionItemClicked(scanned.actionMode, scanned.actionMode.getMenu().findItem(R.id.item_print));
        Intent export = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri csv = export.getParcelableExtra(Intent.EXTRA_STREAM);
        try (java.io.InputStream in = a.getContentResolver().openInputStream(csv)) {
            String[] lines = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\n");
            // split drops trailing empty strings, so a final newline adds no line. The three lines
            // are a header plus one per selected row.
            assertEquals(3, lines.length);
            // Rows are written newest first, each starting with the quoted text, type and format
            // columns.
            assertTrue(lines[1].startsWith("\"newer\",\"Text\",\"QR_CODE\""));
        }
    }

    @Test public void noteFavouriteAndCopyOnScanResult() throws Exception {
        long id = scan("noted");
        PhotoCaptureActivity a = historyPage();
        row(tabs(a).tabFirst.recyclerView, "noted").performClick();
        ScannedDataActivity result = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        result.findViewById(R.id.result_copy_button).performClick(); // opens the note dialog
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131362139)).setText("my note");
        // Confirming saves the note, and idling delivers the update to the result screen's remark
        // view.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("my note", ((TextView) result.findViewById(R.id.remark_info)).getText().toString());
        result.findViewById(R.id.result_favorite_button).performClick();
        // The favourite stored after the note has the same id and carries the note as its remark.
        HistoryItem stored = HistoryDatabase.getInstance().getFavoriteHistory().get(0);
        assertEquals(String.valueOf(id), stored.id);
        assertEquals("my note", stored.remark);

        // The action labelled result_copy puts the scanned text on the clipboard.
        action(result, R.string.result_copy).performClick();
        ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("noted", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test public void resultActionsRunByTheirLabels() throws Exception {
        scan("https://example.com/x");
        scan("plain words");
        scan("MECARD:N:Doe,John;TEL:5551234;;");
        scan("geo:45.5,9.25");
        scan("tel:+14155550132");
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        row(scanned.recyclerView, "https://example.com/x").performClick();
        ScannedDataActivity url = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        // it opens at its top: the ScrollView holding main_card is not scrolled
        assertEquals(0, ((View) url.findViewById(R.id.main_card).getParent().getParent()).getScrollY());
        // action finds a row by the text of a string resource rather than by position, so the
        // order of the action list does not matter.
        action(url, R.string.result_content_open_browser).performClick();
        Intent view = shadowOf(url).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());

        row(scanned.recyclerView, "plain words").performClick();
        ScannedDataActivity text = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        action(text, R.string.result_content_new_contact).performClick();
        Intent search = shadowOf(text).getNextStartedActivity();
        assertNotNull("web search opened nothing", search);
        // Passing the data string as the message shows the actual value when the assertion fails.
        assertTrue(search.getDataString(), search.getDataString().contains("plain"));

        // Contact's "Add contact" offers the contact to the contacts app; Geo's map row opens the map.
        row(scanned.recyclerView, "MECARD:N:Doe,John;TEL:5551234;;").performClick();
        ScannedDataActivity contact = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        action(contact, R.string.result_add_contact).performClick();
        // The contact's add action starts the contacts insert intent.
        assertEquals(ContactsContract.Intents.Insert.ACTION, shadowOf(contact).getNextStartedActivity().getAction());
        row(scanned.recyclerView, "geo:45.5,9.25").performClick();
        ScannedDataActivity geo = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        action(geo, R.string.result_show_map).performClick();
        Intent map = shadowOf(geo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // startsWith allows more after the coordinates in the map Uri.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:45.5,9.25"));

        // A phone result reads "Phone: <number>", and its "Add contact" offers that number.
        row(scanned.recyclerView, "tel:+14155550132").performClick();
        ScannedDataActivity tel = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
        String shownTel = ((TextView) tel.findViewById(R.id.contents_text_view)).getText().toString();
        assertTrue(shownTel, shownTel.startsWith("Phone: +1"));
        action(tel, R.string.result_add_contact).performClick();
        Intent insert = shadowOf(tel).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        // The number after the Phone: prefix is exactly what goes into the insert intent as PHONE.
        assertEquals(shownTel.substring("Phone: ".length()), insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** Scans of these types show ResultDetailText's "label: value" lines; Wi-Fi reopened from history reads its values back. */
    @Test public void typedResultsShowLabelledLines() throws Exception {
        String wifi = "WIFI:T:WPA;S:home;P:se:cret;;", sms = "sms:5551234?subject=Hi&body=see you", mail = "mailto:ann@example.com?subject=Hi&body=Yo",
            event = "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART;VALUE=DATE:20270101\nLOCATION:Hall\nEND:VEVENT";
        for (String code : new String[] {wifi, sms, mail, event, "geo:45.5,9.25"}) scan(code);
        PhotoCaptureActivity a = historyPage();
        HistoryFragment scanned = tabs(a).tabFirst;
        // Each pair holds the scanned raw text and the exact lines shown for it. For example, the
        // SMS query is split into Subject and Message lines, and 5551234 is shown as 555-1234.
        String[][] expected = {
            {wifi, "Network name: home\nSecurity: WPA\nPassword: se:cret"},
            {sms, "Phone: 555-1234\nSubject: Hi\nMessage: see you"}, {mail, "To: ann@example.com\nSubject: Hi\nMessage: Yo"},
            {event, "Title: Party\nStart: Jan 1, 2027\nLocation: Hall"}, {"geo:45.5,9.25", "Location: 45.5, 9.25"}};
        for (String[] e : expected) {
            row(scanned.recyclerView, e[0]).performClick();
            ScannedDataActivity shown = open(ScannedDataActivity.class, shadowOf(a).getNextStartedActivity());
            assertEquals(e[1], ((TextView) shown.findViewById(R.id.contents_text_view)).getText().toString());
            // Comparing references works because e[0] is the same String object as wifi, taken
            // from the array initializer.
            if (e[0] == wifi) {
                // The Wi-Fi password copy action puts only the password on the clipboard, colon
                // included.
                action(shown, R.string.result_wifi_password_copy).performClick();
                ClipboardManager clip = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals("se:cret", clip.getPrimaryClip().getItemAt(0).getText().toString());
            }
        }
    }

    /** The row of the scan result's action list labelled with this string. */
    static View action(ScannedDataActivity result, int label) {
        // The list is laid out tall so all the action rows are attached. Each row's result
        // TextView holds its label.
        RecyclerView rv = result.findViewById(R.id.dailog_recycler_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(R.id.result);
            if (result.getString(label).equals(text.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no action " + result.getString(label));
    }

    @Test public void createdRowOpensCreationOutcome() throws Exception {
        // The image Uri is never opened here. It only comes back as the shared stream.
        HistoryDatabase.getInstance().insertCreatedRecord("Text", System.currentTimeMillis(),
            Uri.parse("file:///nothing.png"), "made by me", "made by me", "QR_CODE");
        PhotoCaptureActivity a = historyPage();
        // Tab 1 lists created codes only, so the inserted row is the only one shown.
        HistoryFragment created = tab(a, 1);
        assertEquals(List.of("made by me"), shown(created));
        row(created.recyclerView, "made by me").performClick();
        CreationOutcomeActivity outcome = open(CreationOutcomeActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("made by me", ((TextView) outcome.findViewById(R.id.text_view)).getText().toString());

        outcome.findViewById(R.id.action_feedback).performClick(); // the note button of this screen
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131362139)).setText("created note");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The note is saved before favouriting. settle then lets the remark view and the
        // favourites list update.
        outcome.findViewById(R.id.action_favorite).performClick();
        settle();
        assertEquals("created note", ((TextView) outcome.findViewById(R.id.remark_view)).getText().toString());
        HistoryItem stored = HistoryDatabase.getInstance().getFavoriteHistory().get(0);
        assertEquals("created note", stored.remark);
        // The created row shows on the favourites tab, so favourites hold created rows as well as
        // scans.
        assertEquals(List.of("made by me"), shown(tab(a, 2)));

        outcome.findViewById(R.id.action_copy).performClick(); // shares the code image
        Intent share = shadowOf(outcome).getNextStartedActivity();
        // The shared stream is the stored image Uri, unwrapped from EXTRA_INTENT.
        assertEquals(Uri.parse("file:///nothing.png"),
            ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        RunApp.screenshot(outcome, "created_result");
    }

    @Test public void batchResultsListOnlyTheRowRange() throws Exception {
        scan("before");
        long first = scan("b1");
        long last = scan("b2");
        scan("after");
        // The range ids are passed as strings, with row_start_id set to the id of b2 and
        // row_end_id to the id of b1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkScanResultsActivity.class)
            .putExtra("row_start_id", String.valueOf(last)).putExtra("row_end_id", String.valueOf(first));
        BulkScanResultsActivity batch = Robolectric.buildActivity(BulkScanResultsActivity.class, intent).setup().visible().get();
        settle();
        BatchScanFragment list = (BatchScanFragment) batch.getSupportFragmentManager().findFragmentById(R.id.content);
        // Only rows inside the range show, b1 before b2, so the rows inserted before and after it
        // stay out.
        assertEquals(List.of("b1", "b2"), shown(list.adapter));
        list.searchBox.setText("b2");
        settle();
        assertEquals(List.of("b2"), shown(list.adapter));
        list.searchBox.setText("after"); // a match outside the range stays out
        settle();
        assertTrue(shown(list.adapter).isEmpty());
        // Clearing the search restores both range rows before one of them is opened.
        list.searchBox.setText("");
        settle();

        // Open a row and delete it there: the batch list reloads on its own change broadcast.
        row(list.recyclerView, "b1").performClick();
        ScannedDataActivity result = open(ScannedDataActivity.class, shadowOf(batch).getNextStartedActivity());
        shadowOf(result).clickMenuItem(R.id.menu_menu_delete_the_code);
        settle();
        // Deleting b1 on its result screen leaves only b2 once the list reloads.
        assertEquals(List.of("b2"), shown(list.adapter));
    }

    @Test public void olderDatabaseIsUpgradedAndKeepsItsRows() throws Exception {
        // A version-1 file: the first columns only, one scan and one created code in it.
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("barcode_scanner.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, text TEXT, format TEXT, display TEXT, timestamp INTEGER,"
            + " details TEXT, type TEXT, phoneNumber TEXT, smsBody TEXT, Emails TEXT, telUri TEXT, barcodeBitmap TEXT)");
        old.execSQL("CREATE TABLE history_create (id INTEGER PRIMARY KEY, timestamp INTEGER, type TEXT, contact_name TEXT,"
            + " contact_number TEXT, contact_email TEXT, barcodeBitmap TEXT, text TEXT)");
        ContentValues v = new ContentValues();
        v.put("text", "old scan"); v.put("format", "QR_CODE"); v.put("display", "old scan");
        v.put("timestamp", 1L); v.put("type", "Text");
        old.insert("history", null, v);
        ContentValues c = new ContentValues();
        c.put("text", "old code"); c.put("timestamp", 2L); c.put("type", "Text");
        old.insert("history_create", null, c);
        // setVersion sets the SQLite user_version that SQLiteOpenHelper compares against its own
        // version, so a newer helper upgrades this file on opening.
        old.setVersion(1);
        old.close();

        HistoryDatabase db = HistoryDatabase.getInstance();
        assertEquals("old scan", db.getScanHistory().get(0).text);
        // favoriteTime reads 0 for a row written before that column existed.
        assertEquals(0, db.getScanHistory().get(0).favoriteTime);
        assertEquals("old code", db.getCreateHistory().get(0).text); // is_my_card defaults to 0
        // A new insert succeeding shows the upgraded table accepts the columns insertScanRecord
        // writes.
        assertTrue(scan("new scan") > 0);
        assertEquals(2, db.getScanHistory().size());
    }
}
