package config;

/**
 * Told when a Firebase Remote Config fetch-and-activate has succeeded (CallbackRouter kind 6).
 */
public interface RemoteConfigHandler {
    void onConfigFetched();
}
