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

    private var state = InitializationState.NOT_INITIALIZED

    var listener: OnSdkInitializationListener? = null

    private var isWebViewDataDirectorySuffixSet = false

    /**
     * Resolved on every access, so it follows setMediation.
     */
    val currentAdapter: AdLoader
        get() = getAdapter(mediation)

    val mediation: Mediation
        get() = MediationSettings.getMediation()

    fun initialize(delayTime: Int, listener: OnSdkInitializationListener?) {
        // Only the first call starts initialization; later calls are ignored, including their
        // listener.
        if (state != InitializationState.NOT_INITIALIZED) {
            return
        }
        AdLogger.log("Ox Start initializing...")
        state = InitializationState.INITIALIZING
        OxAdSdkManager.listener = listener

        scope.launch {
            // The config is parsed first because the following steps read OxConfig.context and the
            // APS app id from it.
            OxConfig.parseConfigAsync()
            startMediationSdk(OxConfig.context)
            ContextInitializer.getInstance().init(OxConfig.context)
            withContext(Dispatchers.IO) {
                delay(delayTime.toLong())
            }
            setWebViewDataDirectorySuffix()
            // markInitialized may have run during the delay, and adapters are then not configured
            // here.
            if (state == InitializationState.INITIALIZED) {
                return@launch
            }
            configureAdapters()
        }
    }

    fun isMediationReady(mediation: Mediation): Boolean {
        val adapter = getAdapter(mediation)
        return adapter.isReady
    }

    fun setMediation(mediation: Mediation) {
        MediationSettings.setMediation(mediation)
    }

    private fun startMediationSdk(context: Context?) {
        val apsAppId = OxConfig.getApsAppId(Mediation.MAX)
        // Tracking starts only when a MAX APS app id is configured.
        if (TextUtils.isEmpty(apsAppId)) {
            return
        }
        TrackerDebug.startTracking(context, Mediation.MAX)
    }

    fun getAdapter(mediation: Mediation): AdLoader {
        return when (mediation) {
            Mediation.MAX -> MaxSdkManager.getInstance()
            Mediation.ADMOB -> GenerateFragment.getInstance()
        }
    }

    private fun setWebViewDataDirectorySuffix() {
        try {
            val context = OxConfig.context
            // WebView.setDataDirectorySuffix exists only from API 28 and throws if a WebView was
            // already used in this process; the flag keeps it to one successful attempt, and the
            // catch logs any failure.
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
            AdLogger.log("handleWebView error : " + e.message)
        }
    }

    private fun configureAdapters() {
        GenerateFragment.getInstance().init(OxConfig.context)
        val isEu = EventTracker.isEnabled
        GenerateFragment.getInstance().setEnabled(isEu)
    }

    fun markInitialized() {
        // Repeat calls are ignored, so the listener hears completion at most once.
        if (state == InitializationState.INITIALIZED) {
            return
        }
        state = InitializationState.INITIALIZED
        AdLogger.log("Ox Initialize completed")
        listener?.onInitializationComplete()
    }

    val isInitialized: Boolean
        get() = state == InitializationState.INITIALIZED

    fun applyRemoteConfig() {
        OxRemoteConfigHelper.saveGdprTool()
        val mediation = OxRemoteConfigHelper.mediation
        // A null mediation from remote config keeps the current setting.
        if (mediation != null) {
            setMediation(mediation)
        }
    }
}
