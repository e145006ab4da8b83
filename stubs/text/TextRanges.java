// Stand-in for Compose's TextRange (packed start/end); zero is the empty range at 0.
package text;

public final class TextRanges {
    public static final long zero = 0L;

    private TextRanges() {
    }
}
