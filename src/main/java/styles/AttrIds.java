/*
 * Five fixed sets of attribute ids. When an array is passed to obtainStyledAttributes, each id's
 * position is its index in the returned TypedArray.
 */
package styles;

public abstract class AttrIds {
    /**
     * Every array here is in ascending order, which obtainStyledAttributes relies on. A new id
     * must go in its sorted place, and that shifts the indices of the ids after it.
     */
    public static final int commonAttrs[] = {
            16843173,
            16843551,
            16844359,
            2130968670,
            2130969300
    };
    public static final int textAttrs[] = {
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194
    };
    public static final int sizeAttrs[] = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969186,
            2130969195,
            2130969196,
            2130969197,
            2130969980
    };
    public static final int colorAttrs[] = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int shapeAttrs[] = {
            16843173,
            16844052
    };
}
