/*
 * Shows a consent dialog that cannot be cancelled. It has a checkbox, a consent text whose
 * privacy-policy phrase links to the publisher URL, and a list of underlined links that open in a
 * browser. The checkbox starts from the stored "pref_custom_consent_string" value. Save and Back
 * each log an analytics event, then store 1 or 0 through saveConsent into GdprPreferences. Save
 * completes consent on ConsentManager2. Back completes only if the privacy dialog was already
 * shown; otherwise it opens PrivacyDialog first. Both buttons dismiss this dialog.
 */
package com.adsdk.ads;

import qrcodereader.scanner.barcode.qr.R;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AdPresenter extends Dialog {

    public final CheckBox checkBox;
    /**
     * Per the inline comment, 1 means accepted and -1 undecided; Save and Back set 0 or 1. It
     * defaults to 1 when the key was never written.
     */
    public int selectedOption;

    public AdPresenter(final Context context) {
        super(context, R.style.DialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cm);
        // With both outside touches and back-press cancelling disabled, only the Save and Back
        // buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.selectedOption = GdprPreferences.INSTANCE.getPrefs().getInt("pref_custom_consent_string", 1);
        // accepted (1) and undecided (-1) both start with the box checked
        boolean prefStatus = (selectedOption == 1)
                || (selectedOption == -1);

        checkBox = findViewById(R.id.dialog_check);
        checkBox.setChecked(prefStatus);

        TextView titleTextView = findViewById(R.id.dialog_message);
        titleTextView.setText(buildConsentText(context));
        // LinkMovementMethod is required for the ClickableSpan built by buildConsentText to
        // receive taps.
        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ListView listView = findViewById(R.id.dialog_list);
        String[] links = context.getResources().getStringArray(R.array.more_apps_links);
        UnderlinedAdapter<String> adapter = new UnderlinedAdapter<>(context, R.layout.list_item_cm, links);
        listView.setAdapter(adapter);

        AdAnalytics.logEvent("show_sdk_consent_option", null);

        // Each row's text is used as the URI. If no activity can handle it, a toast is shown
        // instead of crashing.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            String link = adapter.getItem(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.iu_error_no_browser), Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.dialog_back).setOnClickListener(view -> onBackConsent(context, view));
        findViewById(R.id.dialog_save).setOnClickListener(this::onSaveClick);
    }

    /**
     * With an empty privacy URL, the title comes back as plain text. Otherwise the first
     * occurrence of the privacy phrase gets underline, click and colour spans. If the phrase is
     * absent (indexOf gives -1), the text is returned without spans. The flag 33 is
     * Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final SpannableString buildConsentText(final Context context) {
        String titleText = context.getString(R.string.iu_dialog_title);
        final String url = ConsentManager2.getPrivacyUrl();
        if (TextUtils.isEmpty(url)) {
            return new SpannableString(titleText);
        } else {
            SpannableString titleSpannable = new SpannableString(titleText);
            String privacyPolicy = context.getString(R.string.iu_dialog_privacy);
            int startIndex = titleText.indexOf(privacyPolicy);
            int endIndex = startIndex + privacyPolicy.length();
            if (startIndex != -1) {
                titleSpannable.setSpan(new UnderlineSpan(), startIndex, endIndex, 33);
                titleSpannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Uri uri = Uri.parse(url);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the browser start
                        // from a context that may not be an Activity.
                        Intent intent = new Intent("android.intent.action.VIEW")
                                .addFlags(268435456)
                                .setData(uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, context.getString(R.string.iu_error_no_browser), Toast.LENGTH_LONG).show();
                        }
                    }
                }, startIndex, endIndex, 33);
                titleSpannable.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.in_app_consent_blue)),
                        startIndex, endIndex, 33);
            }
            return titleSpannable;
        }
    }

    private void onSaveClick(View view) {
        String action;
        if (checkBox.isChecked()) {
            action = "click_sdk_consent_save_accept";
        } else {
            action = "click_sdk_consent_save_reject";
        }
        AdAnalytics.logEvent(action, null);

        // A checked box stores 1 and an unchecked box stores 0; -1 is never produced here.
        selectedOption = checkBox.isChecked() ? 1 : 0;
        saveConsent(selectedOption);
        ConsentManager2.getInstance().completeConsent();
        dismiss();
    }

    /**
     * Only option 1 logs "consent_gdpr_yes"; both 0 and -1 log "consent_gdpr_no". When the stored
     * status and the option are both -1, the key is removed before setGdprStatus writes again.
     */
    public final void saveConsent(int option) {
        String event = option == 1 ? "consent_gdpr_yes" : "consent_gdpr_no";
        AdAnalytics.logEvent(event, null);

        GdprPreferences prefs = GdprPreferences.INSTANCE;
        if (prefs.getGdprStatus() == -1 && option == -1) {
            prefs.getPrefs().edit().remove("gdpr_status").apply();
        }
        prefs.setGdprStatus(option);
    }

    private void onBackConsent(Context context, View view) {
        AdAnalytics.logEvent("click_sdk_consent_back_key", null);

        selectedOption = checkBox.isChecked() ? 1 : 0;
        saveConsent(selectedOption);
        // When the privacy dialog was not shown yet, consent is left pending and PrivacyDialog
        // takes over completing the flow.
        if (ConsentManager2.getInstance().isPrivacyDialogShown()) {
            ConsentManager2.getInstance().completeConsent();
        } else {
            new PrivacyDialog(context).show();
        }
        dismiss();
    }

    /**
     * Underlines each row's full text. The row layout must inflate an AppCompatTextView, because
     * getView casts the row view to that type.
     */
    public static class UnderlinedAdapter<String> extends ArrayAdapter<String> {
        public UnderlinedAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (AppCompatTextView) view;
            SpannableString content = new SpannableString((CharSequence) getItem(position));
            // The span covers the whole item, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(content);
            return view;
        }
    }
}
