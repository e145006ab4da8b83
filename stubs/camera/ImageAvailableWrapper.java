// Stand-in for the CameraX-internal ImageReader listener that forwards "image available" to a reader
// listener on that listener's executor.
package camera;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import cameraconfig.DispatchCallback;
import cameraconfig.OnImageAvailableListener;

public final class ImageAvailableWrapper implements ImageReader.OnImageAvailableListener {
    private final DispatchCallback reader;
    private final Executor executor;
    private final OnImageAvailableListener listener;

    public ImageAvailableWrapper(DispatchCallback reader, Executor executor, OnImageAvailableListener listener) {
        this.reader = reader;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        executor.execute(() -> listener.dispatchCallback(reader));
    }
}
