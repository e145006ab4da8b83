// Stand-in for Material's ViewUtils.RelativePadding: start, top, end, bottom.
package padding;

public class PaddingState {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
