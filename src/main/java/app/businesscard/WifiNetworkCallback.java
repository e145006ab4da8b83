package app.businesscard;

import androidx.fragment.app.Fragment;

/**
 * Listener handed to the authenticator list's ScanHistoryAdapter: it only holds the ItemSelector
 * that row clicks, long presses and checkbox changes report to.
 */
public final class WifiNetworkCallback {
    public final Fragment fragment;

    public WifiNetworkCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
