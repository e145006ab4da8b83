/*
 * Coordinates one-time startup of the ad SDKs and tracks which mediation backend is active.
 * initialize moves the state from NOT_INITIALIZED to INITIALIZING and launches a main-scope
 * coroutine. That coroutine parses OxConfig, starts MAX tracking, initializes keywords, waits,
 * sets the WebView directory suffix and finally starts AdMob. markInitialized moves the state to
 * INITIALIZED and notifies the stored listener. The chosen mediation lives in MediationPrefs, and
 * applyRemoteConfig may overwrite it.
 */
package com.adsdk.ads

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.adsdk.android.ads.OnSdkInitializationListener
import com.adsdk.android.ads.config.Mediation
import com.adsdk.android.ads.config.OxConfig
import com.adsdk.android.ads.util.OxRemoteConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OxAdSdkManager {
    private val scope = MainScope()

    private var state = InitState.NOT_INITIALIZED

    var listener: OnSdkInitializationListener? = null

    private var isWebViewDataDirectorySuffixSet = false

    /**
     * Re-reads the stored mediation on every access, so a setMediation call changes the adapter
     * returned from then on.
     */
    val currentAdapter: AdManager
        get() = getAdapter(mediation)

    val mediation: Mediation
        get() = MediationPrefs.getCurrentMediation()

    /**
     * Only the first call does anything; later calls return at once, even while still
     * INITIALIZING, and their listener is ignored.
     */
    fun initialize(delayTime: Int, listener: OnSdkInitializationListener?) {
        if (state != InitState.NOT_INITIALIZED) {
            return
        }
        AdLogger.debug("Ox Start initializing...")
        state = InitState.INITIALIZING
        OxAdSdkManager.listener = listener

        scope.launch {
            OxConfig.parseConfig()
            startMediationSdk(OxConfig.context)
            AppLovinKeywords.getInstance().init(OxConfig.context)
            withContext(Dispatchers.IO) {
                // delayTime is in milliseconds; the coroutine resumes on the main dispatcher
                // afterwards.
                delay(delayTime.toLong())
            }
            setWebViewDataDirectorySuffix()
            // markInitialized may have run during the wait, in which case AdMob configuration is
            // skipped.
            if (state == InitState.INITIALIZED) {
                return@launch
            }
            configureAdapters()
        }
    }

    fun isMediationReady(mediation: Mediation): Boolean {
        val adapter = getAdapter(mediation)
        return adapter.isInitialized
    }

    fun setMediation(mediation: Mediation) {
        MediationPrefs.setCurrentMediation(mediation)
    }

    private fun startMediationSdk(context: Context) {
        val apsAppId = OxConfig.getApsAppId(Mediation.MAX)
        // With no APS app id for MAX, TrackerDebug is never started.
        if (TextUtils.isEmpty(apsAppId)) {
            return
        }
        TrackerDebug.initAdapter(context, Mediation.MAX)
    }

    fun getAdapter(mediation: Mediation): AdManager {
        return when (mediation) {
            Mediation.MAX -> MaxSdkManager.getInstance()
            Mediation.ADMOB -> AdMobInitializer.getInstance()
        }
    }

    fun setWebViewDataDirectorySuffix() {
        try {
            val context = OxConfig.context
            // The flag makes this succeed at most once per process; API levels below P return
            // without setting anything.
            if (context == null || isWebViewDataDirectorySuffixSet || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return
            }
            val processName: String? = DeviceInfo.resolveProcessName()
            val packageName: String = context.packageName
            // Each non-main process needs its own WebView data directory
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName.toString())
            }
            isWebViewDataDirectorySuffixSet = true
        } catch (e: Throwable) {
            AdLogger.debug("handleWebView error : " + e.message)
        }
    }

    fun configureAdapters() {
        // AdMob reads the debug flag from EventTracker itself.
        AdMobInitializer.getInstance().initialize(OxConfig.context)
    }

    /**
     * The listener fires once, because the state never leaves INITIALIZED; this does not require
     * initialize to have run.
     */
    fun markInitialized() {
        if (state == InitState.INITIALIZED) {
            return
        }
        state = InitState.INITIALIZED
        AdLogger.debug("Ox Initialize completed")
        listener?.onInitializationComplete()
    }

    val isInitialized: Boolean
        get() = state == InitState.INITIALIZED

    fun applyRemoteConfig() {
        OxRemoteConfigHelper.saveGdprTool()
        // A null remote mediation keeps the stored choice.
        val mediation = OxRemoteConfigHelper.getMediation()
        if (mediation != null) {
            setMediation(mediation)
        }
    }
}
