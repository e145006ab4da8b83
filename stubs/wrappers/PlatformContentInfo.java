// Stand-in for androidx.core's ContentInfoCompat.Compat31Impl: wraps the platform ContentInfo.
package wrappers;

import android.view.ContentInfo;

public class PlatformContentInfo {
    public final ContentInfo info;

    public PlatformContentInfo(ContentInfo info) {
        this.info = info;
    }
}
