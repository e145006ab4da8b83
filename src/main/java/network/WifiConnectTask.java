/*
 * Runs off the main thread. doInBackground takes the first parsed code, turns Wi-Fi on if needed,
 * and builds a WifiConfiguration from the code's SSID, hidden flag, encryption and password. It
 * then removes any saved network with the same quoted SSID, adds the new one and enables it. The
 * boolean result reaches onPostExecute, which reads callback only at that point and calls it only
 * on success.
 */
package network;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Joins the Wi-Fi network of a scanned code through the WifiManager network list (the way before
 * Android 10; newer systems may refuse it, and the caller then also asks for the network through
 * a WifiNetworkSpecifier). Wi-Fi is switched on first when it is off. When the network was added
 * and enabled, callback is called on the main thread.
 */
@SuppressWarnings("deprecation")
public final class WifiConnectTask extends AsyncTask<WifiParsedResult, Void, Boolean> {
    private static final String TAG = "WifiConnectTask";

    public final WifiManager wifiManager;
    /**
     * Raw Callable; its return value is ignored and any exception it throws is only logged.
     */
    public Callable callback;

    public WifiConnectTask(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Boolean doInBackground(WifiParsedResult... params) {
        WifiParsedResult network = params[0];
        // Without an SSID there is nothing to join, so the task reports failure.
        if (network == null || network.getSsid() == null || network.getSsid().isEmpty()) {
            return false;
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            // Wait up to 10 s for Wi-Fi to come on.
            for (int i = 0; i < 10 && !wifiManager.isWifiEnabled(); i++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up, rather than configuring a network
                    // while Wi-Fi may still be off.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        String type = network.getNetworkEncryption();
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes; the same quoted form is later
        // compared with the saved networks.
        config.SSID = quoted(network.getSsid());
        config.hiddenSSID = network.isHidden();
        String password = network.getPassword();
        if ("WPA".equalsIgnoreCase(type) || "WPA2".equalsIgnoreCase(type) || "SAE".equalsIgnoreCase(type)) {
            // A 64-digit hex string is a raw pre-shared key and goes in unquoted. Anything else is
            // a passphrase and is quoted; e.g. secret123 becomes "secret123".
            config.preSharedKey = isHex(password, 64) ? password : quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if ("WEP".equalsIgnoreCase(type)) {
            // Hex keys of 10, 26 or 58 digits are raw WEP keys; any other value is quoted as an
            // ASCII key.
            config.wepKeys[0] = isHex(password, 10) || isHex(password, 26) || isHex(password, 58)
                    ? password : quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // Any other or missing encryption type is set up as an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // A network already saved under this name is replaced.
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration existing : saved) {
                // Every saved entry with the same quoted name is removed, so the new key is not
                // left beside an older entry.
                if (config.SSID.equals(existing.SSID)) {
                    wifiManager.removeNetwork(existing.networkId);
                }
            }
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork reports failure with -1.
        if (networkId < 0) {
            Log.w(TAG, "Could not add network " + config.SSID);
            return false;
        }
        // The true flag asks the system to disable the other networks so that it connects to this
        // one.
        return wifiManager.enableNetwork(networkId, true);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // onPostExecute runs on the main thread; a false or null result skips the callback.
        if (Boolean.TRUE.equals(connected) && callback != null) {
            try {
                callback.call();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    private static String quoted(String value) {
        if (value == null) {
            return "\"\"";
        }
        // Already-quoted values pass through unchanged. The length check stops a lone quote
        // character from counting as quoted, so "\"" becomes three quote characters.
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value;
        }
        return "\"" + value + "\"";
    }

    /**
     * All three checks must hold; null gives false, so a missing password ends up as two quote
     * characters.
     */
    private static boolean isHex(String value, int length) {
        return value != null && value.length() == length && value.matches("[0-9A-Fa-f]+");
    }
}
