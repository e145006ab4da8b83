// Stand-in for the UMP internal that holds the consent information and the form service
// (UMP is not served here). One ConsentInfo per process, as UMP keeps it.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

import consentsdk.ConsentError;
import consentsdk.ConsentInfo;
import consentsdk.DismissListener;

public class zzc {
    private static final zzc INSTANCE = new zzc();

    private final ConsentInfo consentInfo = new ConsentInfo();
    private final FormService formService = new FormService();

    public static zzc zza(Context context) {
        return INSTANCE;
    }

    /** The consent information. */
    public ConsentInfo zzb() {
        return consentInfo;
    }

    /** The consent form service. */
    public FormService zzc() {
        return formService;
    }

    /** Shows consent forms; with consent not required there is never a form to show. */
    public static class FormService {
        /** The privacy options form: not required, so the listener hears that at once. */
        public void zze(Activity activity, DismissListener listener) {
            listener.onDismissed(new ConsentError(3, "Privacy options form is not required."));
        }

        /** Loads and shows the consent form if required: it is not, so it is dismissed at once. */
        public void zzb(zzbg request, DismissListener listener) {
            listener.onDismissed(null);
        }
    }
}
