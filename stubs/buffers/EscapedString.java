// Stand-in for okio's ByteString as StickyNotificationManager.of uses it: immutable bytes.
package buffers;

public class EscapedString {
    public static final EscapedString EMPTY = new EscapedString(new byte[0]);
    public final byte[] data;

    public EscapedString(byte[] data) {
        this.data = data;
    }
}
