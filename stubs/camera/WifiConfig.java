// Stand-in for CameraX's internal ImageReaderProxy (an ImageReader seen as a source of ImageProxy frames),
// with the member names the app's copy of the wrapper uses.
package camera;

import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

import cameraconfig.OnImageAvailableListener;

public interface WifiConfig {
    ImageProxy acquireLatestImage2();

    ImageProxy acquireNextImage2();

    void close();

    int getHeight();

    int getWidth();

    int getFormat();

    int getMaxImages2();

    Surface getSurface2();

    void setOnImageAvailableListener2(OnImageAvailableListener listener, Executor executor);

    void clearOnImageAvailableListener();
}
