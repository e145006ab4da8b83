// Stand-in for appcompat's font-load callback.
package fontload;

import android.graphics.Typeface;

public interface FontCallback {
    void applyTypeface(Typeface typeface);
}
