// Stand-in for appcompat's font-load callback.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void applyTypeface(Typeface typeface);
}
