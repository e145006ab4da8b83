// Stand-in for Compose's DrawContext as CanvasTransform uses it: the transform and the packed size.
package support;

import transforms.DrawTransform;

public interface DrawTarget {
    DrawTransform getTransform();

    long getSize();

    void setSize(long size);
}
