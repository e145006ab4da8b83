// Stand-in for androidx.core's FontProvider content-provider client wrapper.
package providers;

import android.database.Cursor;
import android.net.Uri;

public interface FontQuery {
    Cursor queryFont(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
