/*
 * Wraps a consent SDK: requestConsent loads consent info into consentInformation and reports
 * whether a form is available, and showConsentDialog later launches the form from a main-thread
 * coroutine. dialogShowing guards against overlapping forms; it is set when a launch starts and
 * cleared in onConsentResult when the dismiss listener fires. Every step logs an analytics event
 * built from analyticsParams plus its own keys. requestConsent must run first for
 * isConsentRequired and the non-forced show path to see consent info.
 */
package com.adsdk.ads

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.adsdk.android.ads.config.Mediation
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback
import com.google.android.gms.internal.consent_sdk.zzbg
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.gms.internal.consent_sdk.zzct
import consentparams.ConsentRequestParamsBuilder
import consentsdk.ConsentError
import consentsdk.ConsentInfo
import consentsdk.ConsentRequestParams
import consentsdk.DismissListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GoogleConsentManager : ConsentManager {

    /**
     * Null until requestConsent runs; each call replaces it.
     */
    var consentInformation: ConsentInfo? = null

    var dialogShowing = false

    /**
     * Each read returns a fresh bundle, so keys set for one event, such as error_msg
     * or google_consent_status, are not carried into later events.
     */
    val analyticsParams get() = bundleOf("platform" to "google")

    override fun setMediation(mediation: Mediation) {}

    override fun requestConsent(activity: Activity, listener: ConsentCheckResultListener?) {
        sendConsentInit(activity)
        val builder = ConsentRequestParamsBuilder()
        builder.underAge = false
        val params = ConsentRequestParams(builder)
        // Stored before the update request so both callbacks read it through
        // owner.consentInformation.
        consentInformation = zzc.zza(activity).zzb()
        consentInformation?.requestConsentInfoUpdate(activity, params,
            { handleConsentInfoUpdated(this, listener, activity) },
            { error -> handleConsentError(listener, this, activity, error) }
        )
    }

    override fun setDebug(showing: Boolean) {
        // Only writes the guard: true makes showConsentDialog return false until a dismissal
        // resets it.
        dialogShowing = showing
    }

    override fun isConsentRequired(): Boolean {
        val consentForm = consentInformation
        return if (consentForm != null) {
            // Before requestConsent this answers false with a warning rather than failing.
            consentForm.isConsentFormAvailable()
        } else {
            AdLogger.warn("GoogleConsentManager", "Checking gdpr subject before consent initialized")
            false
        }
    }

    override fun showConsentDialog(activity: Activity, force: Boolean, callback: ConsentDialogDismissCallback?): Boolean {
        if (dialogShowing) {
            return false
        }

        var dialogWillShow = false
        if (force) {
            // The forced path always launches the form. dialogShowing is set before the launch
            // so a second call returns false at once.
            dialogShowing = true
            // The block is dispatched to Dispatchers.Main, not run inline, so when called from the
            // main thread the consent_show_dialog event below is logged before the form call.
            MainScope().launch {
                val handler = ConsentDismissHandler(this@GoogleConsentManager, callback, activity, 0)
                zzc.zza(activity).zzc().zze(activity, handler)
            }
            // The result only reflects form availability: with no consent info the form is still
            // launched, yet false is returned and logged as will_show.
            if (consentInformation != null && consentInformation!!.isConsentFormAvailable()) {
                dialogWillShow = true
            }
        } else {
            // Needs consent info, an available form and a consent status of 2; otherwise nothing
            // launches, the guard stays false and false is returned.
            dialogWillShow = consentInformation != null && consentInformation!!.isConsentFormAvailable()
                    && consentInformation!!.getConsentStatus() == 2
            if (dialogWillShow) {
                dialogShowing = true
                MainScope().launch {
                    val owner = ConsentDismissHandler(this@GoogleConsentManager, callback, activity, 1)
                    val dismissListener: DismissListener = owner
                    val canRequestAds = zzc.zza(activity).zzb().canRequestAds()
                    // If ads can already be requested, no form is shown and the handler is called
                    // at once with a null error, which reports a dismissal and resets the guard.
                    if (canRequestAds) {
                        owner.onDismissed(null)
                    } else {
                        val consentService = zzc.zza(activity).zzc()
                        zzct.zza()
                        val callbackListener = zzbg(activity, owner)
                        consentService.zzb(callbackListener, dismissListener::onDismissed)
                    }
                }
            }
        }

        // Logged on every call that passes the guard, whether or not a form starts.
        sendShowDialog(activity, force, dialogWillShow)
        return dialogWillShow
    }

    fun sendConsentInit(context: Context) {
        AnalyticsTracker.logEventWithParams(context, "consent_init", analyticsParams);
    }

    fun sendConsentDialogDismissed(context: Context, code: Int?) {
        val params = analyticsParams
        if (code != null) {
            params.putInt("google_consent_status", code)
        }
        AnalyticsTracker.logEventWithParams(context, "consent_dialog_dismissed", params);
    }

    fun sendConsentError(context: Context, errorMsg: String?) {
        val params = analyticsParams
        if (errorMsg != null) {
            params.putString("error_msg", errorMsg)
        }
        AnalyticsTracker.logEventWithParams(context, "consent_error", params);
    }

    fun sendConsentInitFinish(context: Context, isSubjectToGDPR: Boolean) {
        val params = analyticsParams
        params.putBoolean("subject_to_gdpr", isSubjectToGDPR)
        AnalyticsTracker.logEventWithParams(context, "consent_init_finish", params);
    }

    fun sendShowDialog(
        context: Context,
        forceCall: Boolean,
        willShow: Boolean
    ) {
        val params = analyticsParams
        params.putBoolean("force_to_show", forceCall)
        params.putBoolean("will_show", willShow)
        AnalyticsTracker.logEventWithParams(context, "consent_show_dialog", params);
    }

    /**
     * dialogEventType is 0 from the forced path and 1 from the non-forced one; every dismissal
     * goes to onConsentResult with the callback and activity captured here.
     */
    private class ConsentDismissHandler(
        val owner: GoogleConsentManager,
        private val callback: ConsentDialogDismissCallback?,
        private val activity: Activity,
        val dialogEventType: Int
    ) : DismissListener {

        override fun onDismissed(error: ConsentError?) {
            onConsentResult(owner, callback, activity, error)
        }
    }

    companion object {
        private fun handleConsentInfoUpdated(
            owner: GoogleConsentManager,
            callback: ConsentCheckResultListener?,
            activity: Activity
        ) {

            // Missing consent info counts as not subject to GDPR.
            val isSubjectToGDPR = owner.consentInformation?.isConsentFormAvailable() ?: false
            callback?.onConsentCheckResult(isSubjectToGDPR)
            AdLogger.debug("GoogleConsentManager", "Consent check result, isSubjectToGDPR:$isSubjectToGDPR")

            owner.sendConsentInitFinish(activity, isSubjectToGDPR)

        }

        private fun handleConsentError(
            callback: ConsentCheckResultListener?,
            owner: GoogleConsentManager,
            activity: Activity,
            formError: ConsentError
        ) {

            // An error gives the listener false, the same answer as no form.
            callback?.onConsentCheckResult(false)
            AdLogger.error("GoogleConsentManager", "Request consent error:${formError.message}")
            owner.sendConsentError(activity, formError.message)
        }

        private fun onConsentResult(
            owner: GoogleConsentManager,
            callback: ConsentDialogDismissCallback?,
            activity: Activity,
            consentError: ConsentError?
        ) {

            val info = owner.consentInformation
            if (info != null) {
                AdLogger.debug("GoogleConsentManager", "On consent result, status:${info.getConsentStatus()}")
            }
            if (consentError == null) {
                callback?.onDismiss(null)
            } else {
                // The error code reaches the callback as decimal text, so code 3 becomes "3";
                // success passes null.
                callback?.onDismiss("${consentError.code}")
            }

            // Clearing the guard here is what lets the next showConsentDialog proceed; with no
            // consent info the event omits google_consent_status.
            owner.dialogShowing = false
            owner.sendConsentDialogDismissed(activity, owner.consentInformation?.getConsentStatus())
        }
    }
}
