/*
 * Robolectric tests that drive the My QR code screen from its settings entry. A plain host
 * activity carries SettingsFragment, and its entry starts MyQRCodeViewerActivity. The tests then
 * work on the card page (tab 0) and the two-factor page (tab 1). Scans are written straight into
 * HistoryDatabase the way the scan page stores them. Time comes from the paused main looper,
 * advanced in 200 ms steps by frames and polled by idleUntil. Expected two-factor codes are
 * computed independently here with plain HMAC-SHA1 and compared with what the rows show and what
 * the helper methods return.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.r_2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.businesscard.BusinessCardTabsFragment;
import app.businesscard.HistoryViewHolder;
import app.businesscard.ItemSelector;
import app.businesscard.MyCardFragment;
import app.history.HistoryDatabase;
import model.ScanData;
import settings.SettingsFragment;
import qrcodereader.scanner.barcode.qr.module.settings.mine.GenerateCardActivity;
import qrcodereader.scanner.barcode.qr.module.settings.mine.MyQRCodeViewerActivity;

/** My card and the two-factor codes: MyQRCodeViewerActivity, opened from the settings page entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CardJobTest {
    /** RFC 6238's SHA-1 key "12345678901234567890" in Base32. */
    static final String RFC_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Before public void setUp() {
        HistoryDatabase.instance = null; // each test has its own app and database file
        // Frames come only as the clock moves: the rows' 30-second countdown rings animate for good.
        ShadowChoreographer.setPaused(true);
    }

    // ------------------------------------------------------------------ the jobs

    @Test public void myCard_fillAndSave_showsMecardQrWithTheEnteredFields() throws Exception {
        // The card page starts empty: the prompt is visible and the card is hidden.
        MyQRCodeViewerActivity screen = openFromSettings();
        MyCardFragment card = (MyCardFragment) page(screen, 0);
        assertEquals(View.VISIBLE, card.emptyView.getVisibility());
        assertEquals(View.GONE, card.cardView.getVisibility());

        card.emptyView.performClick();
        // The form is started for a result, so the test builds it from the recorded intent and
        // later feeds its result back by hand.
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GenerateCardActivity.class.getName(), form.getComponent().getClassName());
        GenerateCardActivity gen = Robolectric.buildActivity(GenerateCardActivity.class, form).setup().get();
        Toolbar bar = gen.findViewById(R.id.toolbar);
        assertEquals(gen.getString(R.string.mycard_info), bar.getTitle().toString());
        assertNotNull(bar.getNavigationIcon());
        ((EditText) gen.findViewById(R.id.contact_name)).setText("Ann Lee");
        ((EditText) gen.findViewById(R.id.contact_number)).setText("+15551234");
        ((EditText) gen.findViewById(R.id.contact_email)).setText("ann@example.com");
        ((EditText) gen.findViewById(R.id.contact_address)).setText("1 Main St");
        // Saving from the menu must finish the form. Its result code and intent are then delivered
        // to the viewer, and idling the main looper lets the card page redraw.
        assertTrue(shadowOf(gen).clickMenuItem(R.id.action_save_contact));
        assertTrue(gen.isFinishing());
        shadowOf(screen).receiveResult(form, shadowOf(gen).getResultCode(), shadowOf(gen).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, card.cardView.getVisibility());
        assertEquals(View.GONE, card.emptyView.getVisibility());
        assertEquals("Ann Lee", card.nameView.getText().toString());
        // The QR image is decoded back with ZXing, so the test checks the encoded MECARD text
        // itself. The fields appear in name, address, phone, email order, each ended by a
        // semicolon.
        String mecard = decode(((BitmapDrawable) card.qrImage.getDrawable()).getBitmap());
        assertEquals("MECARD:N:Ann Lee;ADR:1 Main St;TEL:+15551234;EMAIL:ann@example.com;;", mecard);
        // the card was stored: a reopened screen shows it at once
        MyCardFragment again = (MyCardFragment) page(openFromSettings(), 0);
        assertEquals(View.VISIBLE, again.cardView.getVisibility());
        assertEquals("ann@example.com", again.emailView.getText().toString());
        // share hands both card images to one SEND_MULTIPLE chooser
        again.getView().findViewById(2131362769).performClick();
        Intent chooser = shadowOf(again.getActivity()).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT. The typed getParcelableExtra
        // overloads used here belong to API 33.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        java.util.List<android.net.Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri.class);
        assertEquals(2, images.size());
        assertNotNull(images.get(0));
        assertNotNull(images.get(1));
    }

    @Test public void twoFactor_scannedOtpauthRow_showsTheRfc6238CodeOfNow() throws Exception {
        // An otpauth TOTP URI carrying the test secret, stored as a scan so that the two-factor
        // page lists it.
        storeScanned("otpauth://totp/Example:alice@example.com?secret=" + RFC_SECRET + "&issuer=Example");
        ItemSelector tab = authTab(openFromSettings());
        HistoryViewHolder row = row(tab, 0);
        // The 30-second window is read both before and after reading the row text, so the check
        // still holds if the window rolls over in between.
        long before = System.currentTimeMillis() / 30_000L;
        String shown = row.timeView.getText().toString();
        long after = System.currentTimeMillis() / 30_000L;
        assertTrue(shown, shown.equals(totp(before)) || shown.equals(totp(after)));
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        // copy puts the shown code on the clipboard
        row.copyButton.performClick();
        android.content.ClipboardManager clip = tab.requireActivity().getSystemService(android.content.ClipboardManager.class);
        assertEquals(shown, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ------------------------------------------------------------------ rules and branches

    @Test public void totpHelper_matchesRfc6238VectorsAndTellsTheWindowsTimeLeft() throws Exception {
        // RFC 6238 appendix B (SHA-1), last six digits
        long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] codes = {"287082", "081804", "050471", "005924", "279037", "353130"};
        for (int i = 0; i < times.length; i++) {
            // Each RFC time in seconds divided by 30 gives the counter fed to the helper's private
            // core. For example, 59 / 30 = 1, which must give 287082.
            assertEquals(codes[i], totpOfHelper(RFC_SECRET, times[i] / 30));
        }
        // the live code is the one of the current window
        long window = System.currentTimeMillis() / 30_000L;
        // The secret is passed in lower case. The result must match the current window or the next
        // one, which covers the window changing during the call.
        String live = r_2.l(RFC_SECRET.toLowerCase());
        assertTrue(live.equals(totp(window)) || live.equals(totp(window + 1)));
        // The expected values are 30 000 minus the time modulo 30 000. For example, 59 000 mod 30
        // 000 = 29 000, which leaves 1 000. A time exactly on a window boundary expects the full
        // 30 000, and 89 999 expects 1.
        assertEquals(1_000L, r_2.s(59_000L));
        assertEquals(30_000L, r_2.s(60_000L));
        assertEquals(1L, r_2.s(89_999L));
    }

    @Test public void twoFactor_invalidSecretRowDoesNotCrashTheList() throws Exception {
        // A row with an invalid secret is stored first, so it is the older of the two rows.
        storeScanned("otpauth://totp/Broken?secret=1189!!");
        storeScanned("otpauth://totp/Good?secret=" + RFC_SECRET);
        ItemSelector tab = authTab(openFromSettings());
        assertEquals(2, tab.listAdapter.getItemCount());
        // newest first: the good row ticks, the broken one shows no code
        assertEquals(6, row(tab, 0).timeView.getText().length());
        assertEquals("", row(tab, 1).timeView.getText().toString());
    }

    @Test public void twoFactor_longPressAndTickSelectSeveral_deleteRemovesOnlyThem() throws Exception {
        storeScanned("otpauth://totp/A?secret=" + RFC_SECRET);
        storeScanned("otpauth://totp/B?secret=" + RFC_SECRET);
        storeScanned("otpauth://totp/C?secret=" + RFC_SECRET);
        MyQRCodeViewerActivity screen = openFromSettings();
        ItemSelector tab = authTab(screen);
        assertEquals(3, tab.listAdapter.getItemCount());

        // A long press starts the action mode with that row selected. Ticking the second row's box
        // then makes two of three, shown as the 2/3 title.
        row(tab, 0).root.performLongClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(tab.actionMode);
        row(tab, 1).checkBox.performClick();
        assertEquals(2, tab.selected.size());
        assertEquals("2/3", tab.actionMode.getTitle().toString());

        // The delete action is invoked with a fake menu item and confirmed through the latest
        // dialog's positive button. Removal completes asynchronously, so the test polls until one
        // row is left.
        tab.onActionItemClicked(tab.actionMode, new org.robolectric.fakes.RoboMenuItem(R.id.action_auth_delete));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> tab.listAdapter.getItemCount() == 1);
        assertEquals(null, tab.actionMode);
        assertTrue(tab.selected.isEmpty());
        // Rows 0 and 1 were C and B, so the only row left is A, the one neither pressed nor
        // ticked.
        assertEquals("otpauth://totp/A?secret=" + RFC_SECRET, row(tab, 0).titleView.getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The settings page (the main screen's settings tab, SettingsFragment) with its "My QR code" entry
     * clicked, and the screen that entry starts. The page is hosted alone: the main screen's scan page
     * needs a camera and sound this host doesn't have.
     */
    private static MyQRCodeViewerActivity openFromSettings() {
        // A plain AppCompatActivity given the app theme hosts the settings page alone.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // The click only records the started intent on the host. The test checks its target and
        // then builds the viewer from that intent.
        settings.findPreference("pref_key_my_qr").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyQRCodeViewerActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window so that layout passes and the tab pager can run.
        MyQRCodeViewerActivity screen = Robolectric.buildActivity(MyQRCodeViewerActivity.class, next).setup().visible().get();
        frames();
        return screen;
    }

    private static Fragment page(MyQRCodeViewerActivity screen, int position) {
        // The viewer's first fragment holds the tabs. Selecting a tab and letting frames pass
        // makes the pager create that page.
        BusinessCardTabsFragment tabs = (BusinessCardTabsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        tabs.tabLayout.getTabAt(position).select();
        frames();
        // Pages are found by the tag f plus their position, for example f1 for the two-factor
        // page.
        Fragment f = tabs.getChildFragmentManager().findFragmentByTag("f" + position);
        assertNotNull(f);
        return f;
    }

    private static ItemSelector authTab(MyQRCodeViewerActivity screen) {
        ItemSelector tab = (ItemSelector) page(screen, 1);
        // The two-factor list fills asynchronously, so the tab is returned only once it has at
        // least one row. A list that stays empty fails the assertion inside idleUntil.
        idleUntil(() -> tab.listAdapter.getItemCount() > 0);
        return tab;
    }

    private static HistoryViewHolder row(ItemSelector tab, int position) {
        RecyclerView list = tab.recyclerView;
        // The list is measured and laid out at a fixed 1080 by 1920 so that view holders exist.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        frames(); // the rows' first tick runs once the layout pass is done
        return (HistoryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Stores a scanned QR text the way the scan page does. */
    private static void storeScanned(String text) throws InterruptedException {
        // A QR-format ZXing result with no raw bytes or result points, parsed and inserted the way
        // the scan page stores a scan.
        Result raw = new Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE);
        HistoryDatabase.getInstance().insertScanRecord(raw, ScanData.parse(null, raw), null, 0);
        Thread.sleep(2); // distinct timestamps keep the newest-first order certain
    }

    /** Lets a few frames pass (layout passes, page changes). */
    private static void frames() {
        // Runs the main-looper tasks that fall due within the next 200 ms of simulated time.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static void idleUntil(BooleanSupplier done) {
        // Allows up to 500 rounds, each of 200 ms simulated time plus 10 ms real sleep. The sleep
        // gives background database work time to finish. The final assertion fails the test if the
        // condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            frames();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the pixels row by row and decodes them with ZXing's QR reader, which throws if it
     * finds no code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** The helper's code for a given 30-second counter (its clock-free core). */
    private static String totpOfHelper(String secret, long counter) throws Exception {
        // Reaches the private base32Decode and code methods by reflection, so the RFC vectors can
        // be checked without the clock.
        java.lang.reflect.Method decode = r_2.class.getDeclaredMethod("base32Decode", String.class);
        java.lang.reflect.Method code = r_2.class.getDeclaredMethod("code", byte[].class, long.class);
        decode.setAccessible(true);
        code.setAccessible(true);
        return (String) code.invoke(null, decode.invoke(null, secret), counter);
    }

    /** RFC 6238 written out here: HMAC-SHA1 of the counter, dynamic truncation, 6 digits. */
    private static String totp(long counter) throws Exception {
        // The key is fixed to the RFC's ASCII bytes, so this check only matches rows built from
        // RFC_SECRET.
        byte[] key = "12345678901234567890".getBytes("US-ASCII");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        // The counter goes in as 8 big-endian bytes, which is ByteBuffer's default byte order.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        // Dynamic truncation: the low nibble of the last byte picks an offset from 0 to 15. The
        // four bytes from there form a 31-bit number, with the top bit masked off.
        int o = h[h.length - 1] & 0xf;
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        // Keeps the last six decimal digits, zero-padded, so 5924 becomes 005924.
        return String.format("%06d", bin % 1_000_000);
    }
}
