/*
 * Comparator whose rule is picked by mode. Mode 0 orders DeferrableSurface objects so that those
 * whose container class is MediaCodec or VideoOutput come after all others, and source must then
 * be a FlashCompat. Any other mode treats source as an array of Function1 selectors and compares
 * both objects on each selector in turn.
 */
package app.camera.compat;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import android.media.MediaCodec;

import java.util.Comparator;

import androidx.camera.video.VideoOutput;

import androidx.camera.core.impl.DeferrableSurface;

public final class CompositeComparator implements Comparator {
    public final int mode;
    public final Object source;

    public CompositeComparator(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }
    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                // Surfaces held by MediaCodec or VideoOutput sort after the others
                DeferrableSurface o1 = (DeferrableSurface) a;
                DeferrableSurface o2 = (DeferrableSurface) b;
                ((FlashCompat) source).getClass();
                Class cls = o1.getContainerClass();
                int secondPriority = 0;
                // Priority is 1 for a MediaCodec or VideoOutput container and 0 otherwise, so a
                // surface of another container compared with a MediaCodec one gives 0 - 1 = -1 and
                // sorts first.
                int firstPriority = (cls == MediaCodec.class || cls == VideoOutput.class) ? 1 : 0;
                cls = o2.getContainerClass();
                if (cls == MediaCodec.class || cls == VideoOutput.class) {
                    secondPriority = 1;
                }
                return firstPriority - secondPriority;
            default:
                // The first selector giving a non-equal result decides the order
                Function1[] selectors = (Function1[]) source;
                int result = 0;
                for (Function1 selector : selectors) {
                    // Kotlin's compareValues places null before any non-null value, so a selector
                    // may return null.
                    int r = ComparisonsKt.compareValues(
                            (Comparable) selector.invoke(a),
                            (Comparable) selector.invoke(b)
                    );
                    if (r != 0) {
                        result = r;
                        break;
                    }
                }
                // Stays 0 when every selector ties or the array is empty.
                return result;
        }
    }
}
