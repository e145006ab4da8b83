// Stand-in for appcompat's text helper as its font callback drives it.
package fontload;

import android.graphics.Typeface;

public class FontLoader {
    public Typeface typeface;
    public boolean invalidated;

    public boolean applyTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    public void invalidate(boolean force) {
        invalidated = true;
    }
}
