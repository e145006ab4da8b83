// Stand-in for androidx.core's font request callback as MultiHandler implements it.
package listeners;

import android.graphics.Typeface;

public interface StateListener {
    void onFontRetrieved(Typeface typeface);
}
