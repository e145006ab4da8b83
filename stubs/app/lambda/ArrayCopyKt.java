// Stand-in for Kotlin's ArraysKt.copyInto as ArrayMap2 calls it (R8 put the arguments in this order).
package app.lambda;

public final class ArrayCopyKt {
    private ArrayCopyKt() {
    }

    /** Copies src[start, end) to dest at destOffset. */
    public static void copyInts(int destOffset, int start, int end, int[] src, int[] dest) {
        System.arraycopy(src, start, dest, destOffset, end - start);
    }

    /** Copies src[start, end) to dest at destOffset. */
    public static void copyObjects(Object[] src, int destOffset, Object[] dest, int start, int end) {
        System.arraycopy(src, start, dest, destOffset, end - start);
    }
}
