// Stand-in for the UMP internal request to load and show the consent form (UMP is not served here).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consentsdk.DismissListener;

public class zzbg {
    public final Activity activity;
    public final DismissListener listener;

    public zzbg(Activity activity, DismissListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
