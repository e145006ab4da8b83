package app.display;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * Describes a parsed scan result for display; subclasses give type-specific text.
 */
public class ResultDetail {
    public final Activity context;
    public final ParsedResult result;

    public ResultDetail(Activity context, ParsedResult result) {
        this.context = context;
        this.result = result;
    }

    /** The result's own display text. */
    public CharSequence buildDescription() {
        return result.getDisplayResult();
    }
}
