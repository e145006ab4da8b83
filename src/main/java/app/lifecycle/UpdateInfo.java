package app.lifecycle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import qrcodereader.scanner.barcode.qr.individuals.NewVersionInfo;

/**
 * The newest app version offered through Firebase Remote Config, which AppInitializer fetches and
 * activates at start-up.
 */
public final class UpdateInfo {
    private UpdateInfo() {
    }

    /** The offered version, or null when the config offers none (version code unset or 0). */
    public static NewVersionInfo getNewVersionInfo() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        int versionCode = (int) config.getLong("new_version_code");
        if (versionCode <= 0) {
            return null;
        }
        NewVersionInfo info = new NewVersionInfo();
        info.versionCode = versionCode;
        info.whatsNew = config.getString("new_version_whats_new");
        info.compulsory = config.getBoolean("new_version_compulsory");
        return info;
    }
}
