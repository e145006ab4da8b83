// Stand-in for the Play Install Referrer library's client (not a served artifact): there is no Play
// Store on this host, so the service is never available.
package com.android.installreferrer.api;

import android.os.RemoteException;

public class InstallReferrerClient {
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        throw new RemoteException("Install referrer service not available");
    }

    public void endConnection() {
    }
}
