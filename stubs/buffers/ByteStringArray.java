// Stand-in for okio's Options as StickyNotificationManager.of uses it: the encoded strings, in order.
package buffers;

import java.util.Arrays;
import java.util.List;

public class ByteStringArray {
    public final List<EscapedString> items;

    private ByteStringArray(List<EscapedString> items) {
        this.items = items;
    }

    public static ByteStringArray of(EscapedString... items) {
        return new ByteStringArray(Arrays.asList(items.clone()));
    }
}
