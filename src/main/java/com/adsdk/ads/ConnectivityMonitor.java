/*
 * Wraps a broadcast receiver for connectivity change broadcasts and forwards them to a listener as
 * connected or not connected. The receiver reports the first broadcast and then only real state
 * changes. register must run before unregister, which removes whichever receiver register stored
 * last.
 */
package com.adsdk.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ConnectivityMonitor {
    public final Context context;
    public ConnectivityMonitor.ConnectivityReceiver receiver;
    
    public ConnectivityMonitor(Context context) {
        this.context = context;
    }
    
    public void register(ConnectivityMonitor.ConnectivityListener listener) {
        this.receiver = new ConnectivityMonitor.ConnectivityReceiver(listener);
        this.context.registerReceiver((BroadcastReceiver)this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    
    public void unregister() {
        this.context.unregisterReceiver((BroadcastReceiver)this.receiver);
    }
    
    public static class ConnectivityReceiver extends BroadcastReceiver {
        public ConnectivityMonitor.ConnectivityListener listener;
        /**
         * Last state reported to the listener; first marks that no broadcast has been seen yet.
         */
        public boolean offline;
        public boolean first;
        
        public ConnectivityReceiver(ConnectivityMonitor.ConnectivityListener listener) {
            this.listener = listener;
            this.offline = false;
            this.first = true;
        }
        
        // Notifies on the first broadcast and afterwards only when the state changes
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as connected.
            boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
            if (this.first) {
                this.offline = noConnectivity;
                this.first = false;
            } else if (this.offline == noConnectivity) {
                return;
            }
            
            // Reaching this point means the first broadcast or a real change, so the listener
            // always receives the inverse of noConnectivity.
            this.offline = noConnectivity;
            this.listener.onConnectivityChanged(!noConnectivity);
        }
    }
    
    public interface ConnectivityListener {
        
        void onConnectivityChanged(boolean connected);
    }
}
