package callbacks;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;

/**
 * The privacy-policy (kind 0) and terms (kind 1) links of the splash text.
 */
public final class LinkSpan extends ClickableSpan {
    public final StartupActivity activity;
    public final int kind;

    public LinkSpan(StartupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        String url = activity.getString(kind == 0 ? R.string.privacy_policy_url : R.string.privacy_terms_url);
        StartupActivity.openLink(activity, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Colour and underline come from the spans set beside this one.
        ds.setUnderlineText(false);
    }
}
