// Stand-in for Lottie's CompositionLayer (DispatchingAnimatorListener kind 5): takes the progress.
package app.layer;

public class LayerGroup {
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
