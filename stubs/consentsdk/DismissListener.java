// Stand-in for Google UMP's ConsentForm.OnConsentFormDismissedListener (UMP is not served here).
package consentsdk;

public interface DismissListener {
    /** error is null when the form closed normally. */
    void onDismissed(ConsentError error);
}
