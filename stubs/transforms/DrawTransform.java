// Stand-in for Compose's DrawTransform as CanvasTransform uses it.
package transforms;

public interface DrawTransform {
    void translate(float left, float top);

    void scale(float scaleX, float scaleY);
}
