/*
 * Thin wrappers over two platform calls: a permission check for the boot-completed broadcast and a
 * StaticLayout builder.
 */
package app.notification;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class DeviceCompat {
    public static int checkBootPermission(final Context context) {
        return context.checkSelfPermission("android.permission.RECEIVE_BOOT_COMPLETED");
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(final int end, final int width, final TextPaint textPaint, final CharSequence charSequence) {
        // The builder covers only characters from 0 up to end of the text, wrapped at the given
        // width.
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }
}
