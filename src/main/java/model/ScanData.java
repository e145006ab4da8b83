package model;

import android.content.Context;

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

    /** Parses a raw scan result with ZXing's ResultParser; line breaks lose their carriage returns. */
    public static ScanData parse(Context context, Result rawResult) {
        ParsedResult parsed = ResultParser.parseResult(rawResult);
        return new ScanData(parsed, parsed.getDisplayResult().replace("\r", ""));
    }

    public CharSequence getDisplayResult() {
        return this.displayResult;
    }
}
