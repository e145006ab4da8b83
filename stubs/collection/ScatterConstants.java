// Stand-in for androidx.collection's ScatterMap constants: the metadata of an empty map.
package collection;

public final class ScatterConstants {
    public static final long[] emptyGroup = {0x8080808080808080L, -1L};

    private ScatterConstants() {
    }
}
