// Stand-in for a CameraX frame with a timestamp.
package frames;

public class TimedFrame {
    public long timestamp;
}
