/*
 * A switch preference shown with its own layout that displays the name of the saved language. On
 * every bind it replaces the row's click listener with a ViewClickDispatcher (code 4).
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import app.businesscard.ViewClickDispatcher;

import app.click.ActivityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;

import androidx.preference.PreferenceViewHolder;

import qrcodereader.scanner.barcode.qr.R;

/**
 * LanguageOptionsPreference
 *
 * onBindViewHolder(ViewHolder viewHolder)
 */
public class LanguageOptionsPreference extends SwitchPreferenceCompat {

    public LanguageOptionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.layout_language_option_button);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        Context context = viewHolder.itemView.getContext();
        // Returning here skips the label and click setup when no context is available.
        if (context == null) {
            return;
        }
        // Read on every bind, so the label follows the saved language whenever the list rebinds.
        String language = ActivityUtils.getSavedLanguage(context);
        TextView textView = (TextView) viewHolder.findViewById(R.id.tv_language_option);
        textView.setText(ActivityUtils.getLanguageDisplayName(language));
        // Replaces the click listener that super.onBindViewHolder installed on the row, so a tap
        // goes to the dispatcher instead of the base preference handling.
        viewHolder.itemView.setOnClickListener(new ViewClickDispatcher(this, 4));
    }
}
