/*
 * Empty network callback, so every event keeps NetworkCallback's default handling, which does
 * nothing.
 */
package app.click;

import android.net.ConnectivityManager;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
}
