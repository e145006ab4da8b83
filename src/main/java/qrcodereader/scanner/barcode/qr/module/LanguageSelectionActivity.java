package qrcodereader.scanner.barcode.qr.module;

import app.click.ActivityUtils;
import app.click.BackPressClickListener;
import app.businesscard.ViewClickDispatcher;
import app.ads.NativeAdActivity;

import adapters.AdapterContext;

import analytics.Analytics;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.m_2;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageSelectionActivity extends NativeAdActivity {

    public static final int defaultIndex = 0;
    public String selectedLanguage = "en";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepareWindow(this);
        setContentView(2131558437);
        ActivityUtils.applyWindowInsets(findViewById(2131362036));
        Analytics.logEvent("launch_select_language_show");

        // Uses the device locale from Resources.getSystem(), not the app's configuration: the
        // locale list on API 24 and above, the single locale field below that.
        Configuration configuration = Resources.getSystem().getConfiguration();
        String language = (Build.VERSION.SDK_INT >= 24 ? m_2.b(configuration.getLocales()) : configuration.locale)
                .getLanguage();

        // The title follows the device language through this fixed table; any language not listed
        // gets "Language".
        String title;
        switch (language) {
            case "fr":
                title = "Langues";
                break;
            case "pt":
                title = "Idioma";
                break;
            case "es":
                title = "Idioma";
                break;
            case "de":
                title = "Sprache";
                break;
            case "ru":
                title = "Язык";
                break;
            case "ko":
                title = "한국어";
                break;
            case "ja":
                title = "言語";
                break;
            default:
                title = "Language";
        }
        MaterialToolbar toolbar = findViewById(2131362685);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(null);
        toolbar.setTitleTextAppearance(this, 2132017497);
        toolbar.setTitleTextColor(getResources().getColor(2131099736));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(2131100534));
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this, 1));

        RecyclerView recyclerView = findViewById(2131362558);
        AdapterContext adapter = new AdapterContext(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        String[] locales = getResources().getStringArray(2130903044);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
        // remove and add below would throw on it.
        ArrayList<String> localesList = new ArrayList<>(Arrays.asList(locales));

        // Move the system language to the top of the list when it is supported
        if (!language.equals("en") && localesList.contains(language)) {
            // English is never moved and keeps "en" as the default. Removing before inserting at
            // defaultIndex keeps the language listed once, at the top.
            selectedLanguage = language;
            localesList.remove(language);
            localesList.add(defaultIndex, language);
        }

        // The adapter gets the list only after it has been reordered.
        adapter.submitList(localesList);
        loadNativeAd();
        findViewById(2131362263).setOnClickListener(new ViewClickDispatcher(this, 12));
    }
}
