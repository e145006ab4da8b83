// Stand-in for appcompat's ViewUtils: the hidden View.computeFitSystemWindows method, looked up once.
package androidx.appcompat.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class p1_2 {
    public static final Method bb01jk = find();

    private p1_2() {
    }

    private static Method find() {
        try {
            Method m = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            m.setAccessible(true);
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
