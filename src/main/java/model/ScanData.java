package model;

import android.app.Activity;
import android.content.Context;

import app.result.ResultDetailText;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * A scanned code after parsing: ZXing's typed ParsedResult plus the text shown for it.
 */
public class ScanData {
    public final ParsedResult parsedResult;
    private final CharSequence displayResult;

    public ScanData(ParsedResult parsedResult, CharSequence displayResult) {
        this.parsedResult = parsedResult;
        this.displayResult = displayResult;
    }

    /**
     * Parses a raw scan result with ZXing's ResultParser. The shown text is ResultDetailText's
     * "label: value" lines for the types it describes; line breaks lose their carriage returns.
     */
    public static ScanData parse(Context context, Result rawResult) {
        ParsedResult parsed = ResultParser.parseResult(rawResult);
        int kind = switch (parsed.getType()) {
            case CALENDAR -> 0;
            case EMAIL_ADDRESS -> 1;
            case GEO -> 2;
            case SMS -> 5;
            case TEL -> 6;
            case WIFI -> 9;
            default -> -1;
        };
        CharSequence text = new ResultDetailText((Activity) context, parsed, kind).buildDescription();
        return new ScanData(parsed, text.toString().replace("\r", ""));
    }

    public CharSequence getDisplayResult() {
        return this.displayResult;
    }
}
