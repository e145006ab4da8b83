// Stand-in for the device camera on a host that has none (Robolectric): instead of a camera bound by
// CameraX, it hands the scan page's analysis path frames made from the picture file named by the system
// property "qrscan.camera.picture"; naming another picture later turns the camera to it. Each frame is a
// fresh copy of the picture, sent only after the analyzer closed the previous one (as ImageAnalysis'
// keep-only-latest strategy does).
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class PictureCamera {
    /** The system property that names the picture the host camera films. */
    public static final String PROPERTY = "qrscan.camera.picture";
    private static final long FRAME_INTERVAL_MS = 100;
    /** Executors already being filmed for: binding again (a camera flip) keeps the running film. */
    private static final Set<ExecutorService> FILMING = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Where the frames go: the app's analysis path. */
    public interface FrameSink {
        /** False while the analyzer takes no frames (they are not made then). */
        boolean isAccepting();

        /** One frame, as an ML Kit image and as the camera frame that must be closed. */
        void onFrame(InputImage image, ImageProxy frame);
    }

    private PictureCamera() {
    }

    /**
     * Starts handing frames to the sink on the analysis executor, until that executor is shut down.
     * Returns false when no picture is chosen, so that the real camera is bound.
     */
    public static boolean start(ExecutorService executor, FrameSink sink) {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return false;
        }
        Bitmap picture = readPicture(path);
        if (!FILMING.add(executor)) {
            return true;
        }
        executor.execute(() -> filmPicture(path, picture, sink, executor));
        return true;
    }

    private static Bitmap readPicture(String path) {
        Bitmap picture;
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            throw new IllegalArgumentException("Cannot read the camera picture " + path);
        }
        return picture;
    }

    private static void filmPicture(String path, Bitmap picture, FrameSink sink, ExecutorService executor) {
        Semaphore frameDone = new Semaphore(1);
        while (!executor.isShutdown()) {
            try {
                if (!frameDone.tryAcquire(FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)) {
                    continue;
                }
                if (!sink.isAccepting()) {
                    frameDone.release();
                    Thread.sleep(FRAME_INTERVAL_MS);
                    continue;
                }
                // Naming another picture turns the camera to it.
                String aimed = System.getProperty(PROPERTY);
                if (aimed != null && !aimed.isEmpty() && !aimed.equals(path)) {
                    picture = readPicture(aimed);
                    path = aimed;
                }
                // The analysis path recycles the bitmaps it gets, so every frame is a new copy.
                Bitmap frame = picture.copy(Bitmap.Config.ARGB_8888, true);
                sink.onFrame(InputImage.fromBitmap(frame, 0), new BitmapImageProxy(frame, frameDone::release));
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
