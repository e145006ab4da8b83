/*
 * Coordinates the consent dialogs for the whole process. Showing either dialog stores a callback,
 * marks consent as pending and registers this object on GdprPreferences' shared preferences. When
 * the "gdpr_status" key changes, a status of 1 or 0 is pushed to OxAdSdk.setHasUserConsent, and
 * every ConsentStatusListener is notified. The dialogs call completeConsent, which clears the
 * pending flag and invokes the stored callback.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.adsdk.android.ads.OxAdSdk;

import java.util.HashSet;
import java.util.Set;

public class ConsentManager2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static volatile ConsentManager2 instance;
    /**
     * Iterated while holding the lock on this manager, so code that changes the set should
     * synchronize on the same object.
     */
    public final Set<ConsentStatusListener> listeners = new HashSet<>();
    public boolean privacyDialogShown = false;
    public boolean consentPending = false;
    public ConsentCallback callback;

    public static ConsentManager2 getInstance() {
        if (instance == null) {
            synchronized (ConsentManager2.class) {
                if (instance == null) {
                    instance = new ConsentManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The publisher id from MediationRegistry serves as the privacy-policy URL; when it is empty,
     * AdPresenter shows no link.
     */
    public static String getPrivacyUrl() {
        MediationRegistry r = MediationRegistry.INSTANCE;
        return r.getPublisherId();
    }

    public void setPrivacyDialogShown(boolean privacyDialogShown) {
        this.privacyDialogShown = privacyDialogShown;
    }

    public boolean isPrivacyDialogShown() {
        return privacyDialogShown;
    }

    public void setConsentPending(boolean consentStatusRequested) {
        this.consentPending = consentStatusRequested;
    }

    public boolean isConsentUndecided() {
        int status = GdprPreferences.INSTANCE.getGdprStatus();
        return status == -1;
    }

    public boolean isConsentPending() {
        return consentPending;
    }

    public void completeConsent() {
        consentPending = false;
        // The callback is read once and not cleared, so each later call invokes it again.
        ConsentCallback consentCallback = callback;
        if (consentCallback != null) {
            consentCallback.onConsentComplete();
        }
    }

    public void showConsentDialog(Activity activity, @Nullable ConsentCallback callback) {
        // A new call replaces any earlier callback, which is then never invoked.
        this.callback = callback;
        new AdPresenter(activity).show();
        consentPending = true;
        // Shared preferences hold change listeners only weakly; the static instance field keeps
        // this object reachable.
        registerPrefListener();
    }

    public void showPrivacyDialog(Activity activity, @Nullable ConsentCallback callback) {
        this.callback = callback;
        new PrivacyDialog(activity).show();
        consentPending = true;
        registerPrefListener();
    }

    public final void registerPrefListener() {
        GdprPreferences.INSTANCE.getPrefs().registerOnSharedPreferenceChangeListener(this);
    }

    public final void reregisterPrefListener() {
        GdprPreferences.INSTANCE.getPrefs().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The literal-first equals also handles a null key; every other key is ignored.
        if ("gdpr_status".equals(key)) {
            int status = GdprPreferences.INSTANCE.getGdprStatus();
            // A status of -1 leaves the SDK consent flag unchanged, and the listeners receive
            // onUndecided.
            if (status == 1) {
                enableUserConsent();
            } else if (status == 0) {
                disableUserConsent();
            }

            // callback to listeners
            synchronized (this) {
                for (ConsentStatusListener listener : listeners) {
                    if (status == -1) {
                        listener.onUndecided();
                    } else if (status == 0) {
                        listener.onRejected();
                    } else if (status == 1) {
                        listener.onAccepted();
                    }
                }
            }

            reregisterPrefListener();
        }
    }

    public final void disableUserConsent() {
        OxAdSdk.setHasUserConsent(false);
    }

    public final void enableUserConsent() {
        OxAdSdk.setHasUserConsent(true);
    }

    public interface ConsentStatusListener {

        void onUndecided();

        void onRejected();

        void onAccepted();
    }

    public interface ConsentCallback {
        void onConsentComplete();
    }
}
