/*
 * Reads a PushData parcel from the launching intent under "push_data" and falls back to an empty
 * PushData. It fills a title, version and content view from that object. The ';'-separated content
 * is rejoined with newlines, and the button label depends on whether the push names this app's own
 * package. Button clicks go to a ViewClickDispatcher built with code 11.
 */
package qrcodereader.scanner.barcode.qr.module;

import app.businesscard.ViewClickDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.AdvancedBaseActivity;

import qrcodereader.scanner.barcode.qr.individuals.PushData;

/**
 * Shows the title, version and content lines of a push message in a floating window.
 */
public class FloatingWindowActivity extends AdvancedBaseActivity {

    public PushData pushData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558504);

        Intent intent = getIntent();
        if (intent != null) {
            pushData = intent.getParcelableExtra("push_data");
        }
        // This covers both a missing intent and an intent without the extra, so the field reads
        // below always have an object.
        if (pushData == null) {
            pushData = new PushData();
        }
        ImageView iconView = findViewById(2131362530);
        TextView titleView = findViewById(2131362531);
        TextView contentView = findViewById(2131362528);
        TextView versionView = findViewById(2131362532);
        Button button = findViewById(2131362529);

        // An icon failure is only logged, so the rest of the window still fills in.
        try {
            iconView.setImageResource(2131231302);
        } catch (Exception e) {
            Log.w("FloatingWindowActivity", " exception happens " + e.getMessage());
        }

        titleView.setText(pushData.title);
        // Example: a versionName of "2.1" is shown as "V2.1".
        String version = "V" + pushData.versionName;
        versionView.setText(version);
        versionView.setVisibility(View.VISIBLE);
        // Content lines arrive separated by ';' and are shown one per line
        String content = "";
        if (!TextUtils.isEmpty(pushData.contents)) {
            String[] contents = pushData.contents.split(";");
            // Example: "a;b;c" becomes "a\nb\nc". The index check keeps a newline off the last
            // piece, and split drops trailing empty pieces, so "a;b;" gives "a\nb".
            for (int i = 0; i < contents.length; i++) {
                content = content + contents[i];
                if (i != contents.length - 1) {
                    content = content + "\n";
                }
            }
        }
        contentView.setText(content);
        // A push naming this package gets the first label in upper case, and any other package
        // gets the second label as it is.
        if (pushData.packageName.equals(getPackageName())) {
            button.setText(getString(2131952385).toUpperCase());
        } else {
            button.setText(getString(2131952383));
        }

        button.setOnClickListener(new ViewClickDispatcher(this, 11));
    }
}
