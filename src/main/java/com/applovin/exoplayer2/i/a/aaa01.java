/*
 * Orders b.a_2 objects by delegating each comparison to static bb01jk.
 */
package com.applovin.exoplayer2.i.a;

import java.util.Comparator;

public final class aaa01 implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        // Arguments of any other type throw ClassCastException at the cast.
        return b.a_2.bb01jk((b.a_2) object1, (b.a_2) object2);
    }
}
