/*
 * A settings row that reserves no icon space and inflates its own fixed layout resource. Every
 * constructor ends in the two-argument one, which does this setup.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class DividerPreference extends Preference {

    /* Constructors */
    public DividerPreference(Context context) {
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * When bit 2 of i is set, the attribute set is replaced with null; the marker argument is not
     * read.
     */
    public DividerPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public DividerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Without the reserved icon gutter, the row's content is not indented by an empty icon
        // slot.
        setIconSpaceReserved(false);
        setLayoutResource(2131558662);
    }
}
