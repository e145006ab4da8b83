// Stand-in for the device camera on a host that has none (Robolectric): instead of a camera bound by
// CameraX, it hands the scan page's analysis path frames made from the picture file named by the system
// property "qrscan.camera.picture". Each frame is a fresh copy of the picture, sent only after the
// analyzer closed the previous one (as ImageAnalysis' keep-only-latest strategy does).
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.scan.view.ScanFragment;
import app.scan.view.VisionProcessor;

public final class PictureCamera {
    /** The system property that names the picture the host camera films. */
    public static final String PROPERTY = "qrscan.camera.picture";
    private static final long FRAME_INTERVAL_MS = 100;

    private PictureCamera() {
    }

    /**
     * Starts handing frames to the fragment's analyzer on the fragment's analysis executor. Returns
     * false when no picture is chosen, so that the real camera is bound.
     */
    public static boolean start(ScanFragment fragment) {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return false;
        }
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new IllegalArgumentException("Cannot read the camera picture " + path);
        }
        VisionProcessor analyzer = fragment.imageAnalyzer;
        ExecutorService executor = fragment.executor;
        executor.execute(() -> filmPicture(picture, analyzer, executor));
        return true;
    }

    private static void filmPicture(Bitmap picture, VisionProcessor analyzer, ExecutorService executor) {
        Semaphore frameDone = new Semaphore(1);
        while (!executor.isShutdown()) {
            try {
                if (!frameDone.tryAcquire(FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)) {
                    continue;
                }
                if (!analyzer.enabled) {
                    frameDone.release();
                    Thread.sleep(FRAME_INTERVAL_MS);
                    continue;
                }
                if (analyzer.firstFrame) {
                    analyzer.firstFrame = false;
                    analyzer.startTime = System.currentTimeMillis();
                }
                analyzer.lastFrameTime = System.currentTimeMillis();
                // The analysis path recycles the bitmaps it gets, so every frame is a new copy.
                Bitmap frame = picture.copy(Bitmap.Config.ARGB_8888, true);
                analyzer.detectInImage(InputImage.fromBitmap(frame, 0), new BitmapImageProxy(frame, frameDone::release), 0, true);
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException e) {
                Log.w("PictureCamera", "frame failed", e);
                frameDone.release();
            }
        }
    }
}
