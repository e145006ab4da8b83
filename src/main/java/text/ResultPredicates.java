package text;

import android.content.Context;

/**
 * Checks on the labels of the scan-result action rows.
 */
public final class ResultPredicates {

    private ResultPredicates() {
    }

    /** Whether the label is the text of the string resource, e.g. the "Share" action's label. */
    public static boolean matches(Context context, int stringResId, String label) {
        return context.getString(stringResId).equals(label);
    }
}
