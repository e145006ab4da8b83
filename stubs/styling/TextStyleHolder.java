// Stand-in for appcompat's AppCompatTextHelper as its font callback drives it.
package styling;

import android.graphics.Typeface;

public class TextStyleHolder {
    public Typeface typeface;
    public boolean refreshed;

    public boolean updateTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    public void refresh(boolean force) {
        refreshed = true;
    }
}
