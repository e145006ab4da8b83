// Stand-in for androidx.core's ContentInfoCompat.
package viewcompat;

import wrappers.PlatformContentInfo;

public class ContentInfoWrapper {
    public final PlatformContentInfo compat;

    public ContentInfoWrapper(PlatformContentInfo compat) {
        this.compat = compat;
    }
}
