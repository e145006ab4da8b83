// Stand-in for the UMP internal main-thread check (UMP is not served here).
package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

public class zzct {
    public static void zza() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
