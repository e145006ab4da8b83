package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import qrcodereader.scanner.barcode.qr.R;

/**
 * The settings page of the main screen: the scan and result settings the app reads, the language,
 * and the entries that open My QR code, the feature request and the about screen.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    }
}
