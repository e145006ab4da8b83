// Stand-in for androidx.core's InputContentInfoCompat (API 25+ holder): content uri, description, link.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class ModernContentInfo {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ModernContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
