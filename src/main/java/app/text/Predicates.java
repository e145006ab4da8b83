package app.text;

import android.content.Context;

/**
 * Small string helpers shared by the result screens.
 */
public final class Predicates {
    private Predicates() {
    }

    /** Joins two strings; a null part reads as "null", as string concatenation does. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Builds "label" + separator + value, the label being the string resource resId. */
    public static String formatLabeled(Context context, int resId, StringBuilder builder, String separator, String value) {
        builder.append(context.getString(resId));
        builder.append(separator);
        builder.append(value);
        return builder.toString();
    }
}
