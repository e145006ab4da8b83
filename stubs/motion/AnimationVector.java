// Stand-in for Compose's AnimationVector (one value).
package motion;

public class AnimationVector {
    public float value;

    public AnimationVector(float value) {
        this.value = value;
    }
}
