// Stand-in for Google UMP's ConsentInformation (UMP is not served here). With no consent service
// to ask, every update succeeds and says consent is not required: no form is available and ads
// may be requested.
package consentsdk;

import android.app.Activity;

public class ConsentInfo {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_REQUIRED = 1;
    public static final int STATUS_REQUIRED = 2;
    public static final int STATUS_OBTAINED = 3;

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(ConsentError error);
    }

    private int consentStatus = STATUS_UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params,
                                         SuccessListener onSuccess, FailureListener onFailure) {
        consentStatus = STATUS_NOT_REQUIRED;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == STATUS_NOT_REQUIRED || consentStatus == STATUS_OBTAINED;
    }
}
