/*
 * Holds the ad SDK's process-wide settings, filled by decrypting and parsing the bundled
 * ad_sdk_config asset and checking it against the app's manifest metadata. initialize must run
 * first, because parseConfig, the package-name check and every manifest lookup read context.
 * parseConfig reads the asset on the IO dispatcher, decrypts it and passes the JSON to
 * parseConfigJson. parseConfigJson validates the package and SDK keys, then fills mediation, APS
 * ids, extra settings, Adjust tokens, remote-config defaults and ad units in that order. The
 * concurrent collections are later read through getAdUnit and the APS getters, and any failed
 * check throws IllegalStateException through error().
 */
package com.adsdk.android.ads.config

import android.annotation.SuppressLint
import android.content.Context
import com.adsdk.ads.AdLogger
import com.adsdk.ads.AdUnit
import com.adsdk.ads.AesDecryptor
import com.adsdk.ads.AnalyticsTracker
import com.adsdk.ads.ApsIds
import com.adsdk.ads.DeviceInfo
import com.adsdk.ads.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 对应于assets-ad_sdk_config文件
 */
@SuppressLint("StaticFieldLeak")
object OxConfig {

    /** Public so that Java reads it as the static field OxConfig.appContext. */
    lateinit var appContext: Context

    /**
     * Throws UninitializedPropertyAccessException if initialize has not run yet.
     */
    val context get() = appContext

    /**
     * Returns null instead of throwing, for callers that may run before initialize.
     */
    val contextIfReady get() = if (::appContext.isInitialized) context else null

    var applovinSdkKey: String? = null

    var admobAppId: String? = null

    var mediation: Mediation = Mediation.MAX

    /**
     * maxIds gathers the max ids of every parsed ad unit plus the cache_disabled_ids entries.
     * admobIds gathers the admob ids of every unit. Nothing in this object clears either list.
     */
    val maxIds = CopyOnWriteArrayList<String>()
    val admobIds = CopyOnWriteArrayList<String>()
    /**
     * Stored as the raw comma-separated string, and only when it is non-empty.
     */
    var cacheDisabledIds: String? = null

    /**
     * Maps an Adjust event name to its token. A repeated event name keeps the last token.
     */
    val adjustTokens = ConcurrentHashMap<String, String>()

    /**
     * Values keep whatever type JSONObject.get returned, such as Boolean, Integer or String.
     */
    val remoteConfigDefaults = ConcurrentHashMap<String, Any>()

    /**
     * Keyed by unit name, so a later unit with the same name replaces an earlier one.
     */
    val adUnits = ConcurrentHashMap<String, AdUnit>()

    val apsIds = ConcurrentHashMap<Mediation, ApsIds>()

    @Volatile
    private var configParsed = false

    // Keeps the first application context that is supplied.
    fun initialize(context: Context) {
        // Storing applicationContext keeps the singleton from holding the Activity or Service that
        // was passed in.
        if (!::appContext.isInitialized) {
            appContext = context.applicationContext
        }
    }

    /**
     * Never returns null. An unknown name yields a new AdUnit(name, format) that is not stored, so
     * each such lookup builds a fresh one. A format mismatch is only logged, and the configured
     * unit is returned unchanged.
     */
    fun getAdUnit(name: String, format: AdFormat): AdUnit {
        var adUnit = adUnits[name]
        if (adUnit == null) {
            AdLogger.error("AdUnit whose name is $name not found")
            adUnit = AdUnit(name, format)
        } else {
            if (adUnit.format != format) {
                AdLogger.error("Format of $name is ${adUnit.format.name} but using it as ${format.name}")
            }
        }

        return adUnit
    }

    /**
     * Maps appear through their toString, so every entry of every map is printed.
     */
    fun describeConfig(): String {
        val desc = """
            ApplovinSdkKey:$applovinSdkKey
            AdmobAppId:$admobAppId
            Mediation:${mediation.name}
            AdUnits:$adUnits
            ApsIds:$apsIds
            AdjustTokens:$adjustTokens
            RemoteConfigDefaults:$remoteConfigDefaults
            CacheDisabledIds:$cacheDisabledIds
        """.trimIndent()

        return desc
    }

    /**
     * A failing check stops parsing partway, and fields set before that point keep their values.
     */
    fun parseConfigJson(jsonStr: String) {
        val obj = JSONObject(jsonStr)
        validatePackageName(obj)
        parseSdkKeys(obj)
        // With -1 as the default, a missing mediation key fails the contains check below.
        val mediation = obj.optInt("mediation", -1)
        if (!Mediation.contains(mediation))
            error("mediation in ad_sdk_config is required and must be in ${Mediation.values().toList()}")
        this.mediation = Mediation.valueOf(mediation)
        parseApsIds(obj.optJSONObject("aps_ids"))
        parseExtraSettings(obj.optJSONObject("extra_settings"))
        parseTokensAndDefaults(obj.optJSONObject("discovery"))
        parseAdUnits(obj.optJSONArray("ad_units"))
    }

    private fun parseExtraSettings(extraSettings: JSONObject?) {
        if (extraSettings == null) return
        val maxProSettings = extraSettings.optJSONObject("max_pro_settings")
        // For a missing key, optString gives an empty string, which the isNullOrEmpty check below
        // skips.
        val cacheDisabledIds = maxProSettings?.optString("cache_disabled_ids")
        if (cacheDisabledIds?.contains(' ') == true)
            error("Space is not allowed in cache_disabled_ids of ad_sdk_config")
        // Only the ASCII ',' is used for splitting, so a full-width comma would leave two ids
        // joined.
        if (cacheDisabledIds?.contains('，') == true)
            error("'，' is not allowed in cache_disabled_ids of ad_sdk_config")
        if (!cacheDisabledIds.isNullOrEmpty()) {
            this.cacheDisabledIds = cacheDisabledIds
            // For example, "a,b" adds "a" and "b" to maxIds.
            maxIds.addAll(cacheDisabledIds.split(','))
        }
    }

    private fun parseTokensAndDefaults(discoverySettings: JSONObject?) {
        if (discoverySettings == null) return
        val tokens = discoverySettings.optJSONArray("adjust_tokens")
        // return@run leaves only this block when the array is absent, so remote_config_defaults is
        // still read.
        run {
            if (tokens == null) return@run
            val len = tokens.length()
            for (i in 0..<len) {
                // getJSONObject and getString throw JSONException for a malformed entry, which
                // aborts the whole parse.
                val obj = tokens.getJSONObject(i)
                val eventName = obj.getString("event_name")
                val token = obj.getString("token")
                adjustTokens.put(eventName, token)
            }
        }

        val defaults = discoverySettings.optJSONArray("remote_config_defaults")
        run {
            if (defaults == null) return@run
            val len = defaults.length()
            for (i in 0..<len) {
                val obj = defaults.getJSONObject(i)
                val key = obj.getString("key")
                val value = obj.get("value")
                remoteConfigDefaults.put(key, value)
            }
        }
    }

    private fun parseAdUnits(adUnits: JSONArray?) {
        if (adUnits == null) return
        val len = adUnits.length()
        for (i in 0..<len) {
            val obj = adUnits.getJSONObject(i)
            val name = obj.readRequiredString("name")
            // -9527 is the default when the key is absent, and it becomes a null unit mediation. A
            // value that is present but not a known Mediation fails.
            val unitMediation = obj.optInt("mediation", -9527)
            val iUnitMediation = if (-9527 == unitMediation) null else {
                if (!Mediation.contains(unitMediation))
                    error("mediation of $name must be in ${Mediation.values().toList()}")
                Mediation.valueOf(unitMediation)
            }
            val format = obj.readRequiredInt("format")
            if (!AdFormat.contains(format))
                error("format of $name must be set and in ${AdFormat.values().toList()}")
            val iFormat = AdFormat.valueOf(format)
            // getJSONObject throws if a unit has no ids object.
            val ids = obj.getJSONObject("ids")
            // These local lists shadow the object's fields of the same name and hold only this
            // unit's ids before they are appended globally.
            val maxIds = CopyOnWriteArrayList<String>()
            collectIds(ids, iUnitMediation, name, maxIds, "max")
            this.maxIds.addAll(maxIds)
            val admobIds = CopyOnWriteArrayList<String>()
            collectIds(ids, iUnitMediation, name, admobIds, "admob")
            this.admobIds.addAll(admobIds)
            // Ids are demanded only for a mediation set explicitly on the unit. With a null
            // mediation, both lists may be empty.
            if (
                iUnitMediation == Mediation.MAX &&
                maxIds.isEmpty()
            ) {
                error("mediation of $name is set to ${Mediation.MAX} but max is empty")
            }
            if (
                iUnitMediation == Mediation.ADMOB &&
                admobIds.isEmpty()
            ) {
                error("mediation of $name is set to ${Mediation.ADMOB} but admob is empty")
            }
            // The last id of each list is used, or an empty string when none exist. For example,
            // max ["a","b"] gives "b".
            val adUnit = AdUnit(
                name,
                iFormat,
                iUnitMediation,
                maxIds.lastOrNull() ?: "",
                admobIds.lastOrNull() ?: ""
            )
            OxConfig.adUnits[name] = adUnit
        }
    }

    /**
     * Appends each array entry to platformIds in order. It logs a debug tip when the list ends up
     * with more than one id, and adds nothing when the array is missing or empty.
     */
    private fun collectIds(
        ids: JSONObject,
        adUnitMediation: Mediation?,
        adUnitName: String,
        platformIds: CopyOnWriteArrayList<String>,
        platform: String
    ) {
        ids.optJSONArray(platform)?.apply {
            if (this.length() <= 0) return@apply
            val len = this.length()
            for (i in 0..<len)
                platformIds.add(this.optString(i))
            if (platformIds.size > 1)
                AdLogger.debug("Tips：${adUnitName}, ${adUnitMediation}, has ${platformIds.size} ID")
        }
    }

    /**
     * The fields are assigned before validation, so a rejected key still stays stored. The
     * empty-string result of optString reaches the validators, which reject it.
     */
    private fun parseSdkKeys(obj: JSONObject) {
        applovinSdkKey = obj.optString("applovin_sdk_key")
        validateApplovinKey(applovinSdkKey!!)

        admobAppId = obj.optString("admob_app_id")
        validateAdmobAppId(admobAppId!!)

        // getMetaBoolean may return null, and anything other than true fails.
        val isAdManagerApp = DeviceInfo.getMetaBoolean(
            context,
            "com.google.android.gms.ads.AD_MANAGER_APP"
        )
        if (isAdManagerApp != true)
            error("com.google.android.gms.ads.AD_MANAGER_APP in AndroidManifest#metadata is required and must be set to true")
    }

    private fun parseApsIds(apsSettings: JSONObject?) {
        if (apsSettings == null) return
        parseApsIdsFor(Mediation.MAX, apsSettings.optJSONObject("max"))
        parseApsIdsFor(Mediation.ADMOB, apsSettings.optJSONObject("admob"))
    }

    private fun parseApsIdsFor(mediation: Mediation, obj: JSONObject?) {
        if (obj == null) return
        val appId = obj.optString("app_id")

        val bannerId = obj.optString("banner_id")

        val mRecId = obj.optString("m_rec_id")

        val interId = obj.optString("inter_id")
        val interType = obj.optInt("inter_type", -1)

        val rewardedId = obj.optString("rewarded_id")

        // inter_type matters only when inter_id is set. For example, inter_id "x" with no
        // inter_type gives -1 and fails, while an empty inter_id with -1 is accepted.
        if (!interId.isNullOrEmpty() && !(interType == 1 || interType == 2))
            error("inter_type in ad_sdk_config is requires and must be value of 1 or 2")

        // Replaces any earlier entry for this mediation.
        apsIds[mediation] = ApsIds(appId, bannerId, mRecId, interId, interType, rewardedId)
    }

    /**
     * -9527 is treated as absent, so a field whose real value is -9527 is rejected as missing.
     */
    private fun JSONObject.readRequiredInt(field: String): Int {
        val value = this@readRequiredInt.optInt(field, -9527)
        if (-9527 == value)
            error("$field in placement obj is required")
        return value
    }

    /**
     * An empty string counts as missing.
     */
    private fun JSONObject.readRequiredString(field: String): String {
        val value = this@readRequiredString.optString(field)
        if (value.isNullOrEmpty())
            error("$field in placement obj is required")
        return value
    }

    /**
     * version must be present, because getString throws otherwise, but its value is not used.
     */
    private fun validatePackageName(obj: JSONObject) {
        val packageName = obj.getString("package_name")
        if (context.packageName != packageName)
            error("$packageName is provider in your ad_sdk_config which isn't equal to your package name")
        obj.getString("version")
    }

    /**
     * The config key must exactly equal the manifest's applovin.sdk.key, and both must be
     * non-empty.
     */
    private fun validateApplovinKey(applovinSdkKey: String) {
        if (applovinSdkKey.isEmpty())
            error("applovin_sdk_key in ad_sdk_config is required")
        val manifestApplovinKey = DeviceInfo.getMetaString(context, "applovin.sdk.key")
        if (manifestApplovinKey.isNullOrEmpty())
            error("applovin.sdk.key in AndroidManifest#metadata is required")
        if (applovinSdkKey != manifestApplovinKey)
            error("applovin_sdk_key in ad_sdk_config is not equals to applovin.sdk.key in AndroidManifest#metadata")
    }

    private fun validateAdmobAppId(admobAppId: String) {
        if (admobAppId.isEmpty())
            error("admob_app_id in ad_sdk_config is required")
        val manifestAdmobAppId =
            DeviceInfo.getMetaString(context, "com.google.android.gms.ads.APPLICATION_ID")
        if (manifestAdmobAppId.isNullOrEmpty())
            error("com.google.android.gms.ads.APPLICATION_ID in AndroidManifest#metadata is required")
        if (admobAppId != manifestAdmobAppId)
            error("admob_app_id in ad_sdk_config is not equals to com.google.android.gms.ads.APPLICATION_ID in AndroidManifest#metadata")
    }

    /**
     * Returns -1 when no APS settings exist for this mediation.
     */
    fun getInterType(mediation: Mediation) = apsIds[mediation]?.interType ?: -1

    fun getApsAppId(mediation: Mediation) = apsIds[mediation]?.appId

    /**
     * Returns null when the mediation has no entry or the format is not one of the four listed.
     */
    fun getApsId(mediation: Mediation, format: AdFormat) = apsIds[mediation]?.let {
        when (format) {
            AdFormat.BANNER -> it.bannerId
            AdFormat.MREC -> it.mRecId
            AdFormat.INTERSTITIAL -> it.interId
            AdFormat.REWARDED -> it.rewardedId
            else -> null
        }
    }

    /**
     * Any exception is logged and reported as an analytics event. It is rethrown only when
     * EventTracker is enabled; otherwise it is swallowed and configParsed stays false.
     */
    suspend fun parseConfig() {
        withContext(Dispatchers.IO) {
            try {
                AdLogger.debug("Start parsing config")
                val inputStream = context.assets.open("ad_sdk_config")
                val bytes = ByteArray(inputStream.available())
                inputStream.read(bytes)
                inputStream.close()
                val json = String(bytes, StandardCharsets.UTF_8)
                // The asset holds encrypted text, and only the decrypted result is parsed as JSON.
                parseConfigJson(AesDecryptor.instance.decrypt(json))
                configParsed = true
                AdLogger.debug(OxConfig.describeConfig())
                AdLogger.debug("Finish parsing config")
            } catch (e: Exception) {
                AdLogger.error("Parsing config failed with error:${e.message}")
                AnalyticsTracker.logEvent(context, "OxConfigParseFailed")
                if (EventTracker.instance.isEnabled) {
                    throw e
                }
            }
        }
    }

}
