// Stand-in for androidx.core's InputContentInfoCompat base holder (before API 25).
package content;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Fields only; androidx.core's holder also exposes them through getters.
 */
public class WorkRequestBuilder {
    public final boolean granted;
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public WorkRequestBuilder(boolean granted, Uri contentUri, ClipDescription description, Uri linkUri) {
        this.granted = granted;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
