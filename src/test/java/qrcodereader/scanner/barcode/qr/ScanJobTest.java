/*
 * Exercises the app's scanning paths under Robolectric, each started where a user would start it:
 * the camera scan page, the picture cropper, batch mode on the scan page, and the frame analyzer
 * fed directly. A test writes a picture to a temporary PNG and points PictureCamera.PROPERTY at
 * it, so the scan page films that picture, or it hands the PNG's file URI to the cropper. Work
 * spread over the camera thread and the main looper is awaited with waitFor, which advances
 * Robolectric's clock and also sleeps in real time, then checks the started intent, a dialog, the
 * history database or the views.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.Camera;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.history.HistoryDatabase;
import app.scan.view.ScanFragment;
import app.scan.view.ScanResultCallback;
import app.scan.view.VisionProcessor;
import camera.BitmapImageProxy;
import camera.PictureCamera;
import model.HistoryItem;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.module.record.BulkScanResultsActivity;
import qrcodereader.scanner.barcode.qr.module.view.DataCaptureView;

/** Scanning: the camera scan page, the picture scan and batch scanning, each from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {
    /**
     * Payload encoded in the test codes, and the text each test later looks for in the intent
     * extras, the history database and the result screens.
     */
    private static final String TEXT = "Hello scan job";

    /**
     * Holds the PNGs written by save; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Static, so the ML Kit provider is set up only once even though setUp runs before every test.
     */
    private static boolean mlKitStarted;
    private Application app;

    /**
     * Rebuilds the process-wide services a device would start from the manifest, so each test
     * begins with the same fresh application state.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // On a device the manifest's FirebaseInitProvider does this (from res/values/firebase.xml);
        // Robolectric starts no provider. Process-wide.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        // The host's media player plays any sound (the scan page's beep) as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Clearing the WorkManager instance left by an earlier test lets initialize run again for
        // this test's application; the synchronous executor runs enqueued work on the calling
        // thread.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        if (!mlKitStarted) {
            Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider.class,
                "qrcodereader.scanner.barcode.qr.mlkitinitprovider");
            mlKitStarted = true;
        }
        // The user accepted the camera permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The history database is a process-wide singleton: each test has a fresh application.
        HistoryDatabase.instance = null;
    }

    @After
    public void tearDown() {
        // Without this, a later test would still film the picture set here.
        System.clearProperty(PictureCamera.PROPERTY);
    }

    @Test
    public void cameraScanOfQrOpensResultAndSavesHistory() throws Exception {
        // A 240x240 QR code showing TEXT becomes what the scan page films.
        filmPicture(code(BarcodeFormat.QR_CODE, TEXT, 240, 240));
        Intent result;
        try (ActivityController<PhotoCaptureActivity> main = Robolectric.buildActivity(PhotoCaptureActivity.class).setup()) {
            result = waitForStart(main.get());
            RunApp.screenshot(main.get(), "scan_page");
        }
        assertEquals(ScannedDataActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(TEXT, result.getStringExtra("rawText"));
        assertEquals("QR_CODE", result.getStringExtra("BarcodeFormat"));

        // The newest scan sits at index 0, and its id has to match the DBItemID extra handed to
        // the result screen.
        HistoryItem saved = HistoryDatabase.getInstance().getScanHistory().get(0);
        assertEquals(result.getStringExtra("DBItemID"), saved.id);
        assertEquals(TEXT, saved.text);

        Activity shown = Robolectric.buildActivity(ScannedDataActivity.class, result).setup().get();
        assertTrue(showsText(shown.getWindow().getDecorView(), TEXT));
        RunApp.screenshot(shown, "scan_result");
    }

    @Test
    public void scanLineIsDrawnAgainWhenItsPageComesBack() throws Exception {
        try (ActivityController<PhotoCaptureActivity> main = Robolectric.buildActivity(PhotoCaptureActivity.class).setup()) {
            DataCaptureView line = main.get().findViewById(R.id.data_capture_view_find);
            // The line view is detached and re-attached in place, as when its page leaves and
            // comes back.
            ViewGroup page = (ViewGroup) line.getParent();
            // Twice: the picture that the page first loaded is gone from the resource cache once the screen starts.
            for (int i = 0; i < 2; i++) {
                page.removeView(line);
                page.addView(line);
                assertFalse(line.bitmap.isRecycled());
            }
        }
    }

    @Test
    public void pictureScanCropsAndDecodes() throws Exception {
        Bitmap picture = code(BarcodeFormat.QR_CODE, "tel:+14155550132", 200, 200);
        ImageCropperActivity cropper = openCropper(picture);
        dragPictureIntoFrame(cropper, picture);
        // This click starts decoding of the part of the picture inside the crop frame.
        cropper.findViewById(R.id.back).performClick();
        Intent result = waitForStart(cropper);
        assertEquals(ScannedDataActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("tel:+14155550132", result.getStringExtra("rawText"));
        // Only the prefix is checked, so the test does not depend on how the rest of the number is
        // formatted.
        assertTrue(result.getStringExtra("DisplayContents").startsWith("Phone: +1"));
    }

    @Test
    public void pictureWithoutCodeReportsFailure() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white picture, so no code can be found in it.
        blank.eraseColor(0xFFFFFFFF);
        ImageCropperActivity cropper = openCropper(blank);
        cropper.findViewById(R.id.back).performClick();
        // The empty answer is retried on padded copies (frames without a camera proxy), then fails.
        Dialog failure = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(failure.isShowing());
        // On failure the page neither opens a result nor closes; it only shows the dialog.
        assertNull(shadowOf(cropper).getNextStartedActivity());
        assertFalse(cropper.isFinishing());
        failure.findViewById(R.id.btn_failed_feedback).performClick();
        Intent chooser = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, which is a message/rfc822 send carrying an attached
        // stream.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class));
    }

    @Test
    public void batchScanFillsPanelAndOpensBatchList() throws Exception {
        // The page first films a blank picture so that nothing is decoded and no result screen
        // opens before batch mode is on.
        Bitmap nothing = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        nothing.eraseColor(0xFFFFFFFF);
        filmPicture(nothing);
        try (ActivityController<PhotoCaptureActivity> main = Robolectric.buildActivity(PhotoCaptureActivity.class).setup()) {
            PhotoCaptureActivity activity = main.get();
            // Torch: a tap turns it on and its icon to "on", a second tap off again.
            Camera camera = waitFor(() -> ((ScanFragment) activity.fragments.get(2)).cameraSession);
            TextView torch = activity.findViewById(R.id.torch_switch_find);
            torch.performClick();
            assertEquals(TorchState.ON, (int) camera.getCameraInfo().getTorchState().getValue());
            // Comparing constant states checks that the top compound drawable comes from the same
            // resource, even though getDrawable returns a new object each time.
            assertSame(app.getDrawable(R.drawable.ic_torch_on).getConstantState(), torch.getCompoundDrawables()[1].getConstantState());
            torch.performClick();
            assertEquals(TorchState.OFF, (int) camera.getCameraInfo().getTorchState().getValue());
            assertSame(app.getDrawable(R.drawable.ic_torch_off).getConstantState(), torch.getCompoundDrawables()[1].getConstantState());
            // A tap at the zoom slider's end zooms all the way in.
            View slider = activity.findViewById(R.id.sb_progressControl);
            long now = SystemClock.uptimeMillis();
            // The right end of the slider's track is its width minus the right padding; a down and
            // up there taps the slider's maximum.
            float endX = slider.getWidth() - slider.getPaddingRight(), y = slider.getHeight() / 2f;
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, endX, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, endX, y, 0));
            // The tap at the end of the slider must give a zoom ratio of 4, within 0.01.
            assertEquals(4f, camera.getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.01f);
            // The batch mode button of the scan page, then the camera turns to the code.
            activity.findViewById(R.id.btn_permission_find).performClick();
            filmPicture(code(BarcodeFormat.QR_CODE, TEXT, 240, 240));
            View panel = activity.findViewById(R.id.bottom_panel_find);
            // Decoding runs on the camera thread, so the panel is polled until it becomes visible.
            waitFor(() -> panel.getVisibility() == View.VISIBLE ? panel : null);
            // The same code seen on later frames is not added again, and no result screen opens.
            idleFor(500);
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count_find)).getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(TEXT, HistoryDatabase.getInstance().getScanHistory().get(0).text);

            panel.performClick();
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(BulkScanResultsActivity.class.getName(), list.getComponent().getClassName());
            Activity batch = Robolectric.buildActivity(BulkScanResultsActivity.class, list).setup().get();
            idleFor(200);
            assertTrue(showsText(batch.getWindow().getDecorView(), TEXT));
            assertNotNull(((Toolbar) batch.findViewById(R.id.toolbar)).getNavigationIcon());
            RunApp.screenshot(batch, "scan_batch");
        }
    }

    @Test
    public void nonQrCameraCodeIsDeliveredOnItsSecondFrame() throws Exception {
        // Collects the raw results from every delivery, so the test can tell a frame that
        // delivered nothing from one that delivered a code.
        List<Result> delivered = new ArrayList<>();
        VisionProcessor analyzer = new VisionProcessor(new ScanResultCallback() {
            @Override public void onFailure() { }
            @Override public void onImageReady(Bitmap bitmap) { }
            @Override public void onResults(ArrayList crops, ArrayList raw, List codes, ImageProxy frame) {
                delivered.addAll(raw);
            }
        }, null);
        Bitmap code128 = code(BarcodeFormat.CODE_128, "SCAN-128", 300, 120);
        cameraFrame(analyzer, code128);
        // One frame showing the Code 128 code is not enough: nothing is delivered yet.
        assertTrue(delivered.isEmpty());
        cameraFrame(analyzer, code128);
        assertEquals(1, delivered.size());
        assertEquals("SCAN-128", delivered.get(0).getText());
        assertEquals(BarcodeFormat.CODE_128, delivered.get(0).getBarcodeFormat());
    }

    private static void cameraFrame(VisionProcessor analyzer, Bitmap picture) {
        // Each call passes the analyzer its own mutable ARGB_8888 copy, so the two frames never
        // share one bitmap.
        Bitmap frame = picture.copy(Bitmap.Config.ARGB_8888, true);
        analyzer.detectInImage(InputImage.fromBitmap(frame, 0), new BitmapImageProxy(frame, null), 0, true);
        // Runs the callbacks the analyzer posted to the main thread before the caller checks what
        // was delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageCropperActivity openCropper(Bitmap picture) throws Exception {
        // The cropper receives the picture as a file URI in the intent data.
        Intent intent = new Intent(app, ImageCropperActivity.class).setData(Uri.fromFile(save(picture)));
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().visible().get();
        // The picture is read 100 ms after the page opens.
        waitFor(() -> cropper.bitmap);
        return cropper;
    }

    /** Drags the picture so that its center lies on the crop frame's center, as a user would. */
    private static void dragPictureIntoFrame(ImageCropperActivity cropper, Bitmap picture) {
        View frame = cropper.findViewById(R.id.v_rect);
        // The drag starts at the picture's center in the image view's coordinates, e.g. (100, 100)
        // for a 200x200 picture; with a frame spanning 40 to 360 across, it ends at x = 200.
        float fromX = picture.getWidth() / 2f, fromY = picture.getHeight() / 2f;
        float toX = (frame.getLeft() + frame.getRight()) / 2f, toY = (frame.getTop() + frame.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        View image = cropper.sourceImageView;
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private void filmPicture(Bitmap picture) throws Exception {
        System.setProperty(PictureCamera.PROPERTY, save(picture).getAbsolutePath());
    }

    private File save(Bitmap bitmap) throws Exception {
        // TemporaryFolder gives each call a new empty file, so several pictures in one test never
        // overwrite one another.
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A black-on-white picture of the code, drawn with ZXing's writers (quiet zone included). */
    private static Bitmap code(BarcodeFormat format, String text, int width, int height) throws Exception {
        // QR codes use QRCodeWriter directly, and all other formats go through MultiFormatWriter.
        BitMatrix matrix = format == BarcodeFormat.QR_CODE
            ? new QRCodeWriter().encode(text, format, width, height)
            : new MultiFormatWriter().encode(text, format, width, height);
        // The bitmap takes the matrix's size, which can differ from the requested width and
        // height; pixels are stored row by row at index y * width + x.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Runs the main looper while the camera thread films, until the activity starts another one. */
    private static Intent waitForStart(Activity activity) throws Exception {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Makes up to 200 attempts; each one advances the main looper by 50 ms and then sleeps 25 ms
     * of real time so other threads can progress. It returns the first non-null value and fails
     * after about 10 s of looper time.
     */
    private static <T> T waitFor(Supplier<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing happened in time");
    }

    /**
     * Advances the looper and real time together in 50 ms steps, e.g. 500 ms gives ten steps, so
     * frames keep arriving from the camera thread.
     */
    private static void idleFor(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search for any TextView whose text contains the string; unlike RunApp.printTexts
     * it also looks inside views that are not shown.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
