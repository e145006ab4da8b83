// Stand-in for androidx.core's WindowInsetsCompat: the four system-window insets.
package insets;

public class WindowInsetsCompat {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public WindowInsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeftInset() {
        return left;
    }

    public int getTopInset() {
        return top;
    }

    public int getRightInset() {
        return right;
    }

    public int getBottomInset() {
        return bottom;
    }

    /**
     * Gives an object holding only these four values; androidx's replaceSystemWindowInsets keeps
     * the other inset types.
     */
    public WindowInsetsCompat replaceInsets(int left, int top, int right, int bottom) {
        return new WindowInsetsCompat(left, top, right, bottom);
    }
}
