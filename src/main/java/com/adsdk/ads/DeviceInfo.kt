/*
 * Gathers device and process facts: heap and system free memory in megabytes, manifest meta-data,
 * connectivity, the app label and the process name. Helpers without a context parameter read
 * OxConfig.context, which must be set before they are called. The process name is resolved through
 * three strategies in turn and cached in cachedProcessName.
 */
package com.adsdk.ads

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.adsdk.android.ads.config.OxConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object DeviceInfo {

    /**
     * Empty or null both count as unresolved in resolveProcessName.
     */
    var cachedProcessName: String? = ""

    /**
     * 计算资源
     *
     * @return
     */
    @JvmStatic
    fun getAppAvailableMemory(): Long {
        // 当前可用内存
        val memory: Long =
            Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
        // Max heap minus used heap (total minus free): max 256 MB, total 100 MB and free 20 MB
        // give 176 MB; integer division truncates to whole megabytes.
        val memoryMb = memory / 1024 / 1024

        AdLogger.debug("AppAvailableMemory:${memoryMb}MB")
        return memoryMb
    }

    /**
     * 获取application中指定的meta-data
     * @return 如果没有获取成功(没有对应值 ， 或者异常)，则返回值为空
     */
    @JvmStatic
    fun getMetaData(context: Context?, keyString: String): Any? {
        // Stays null for a null context, no meta-data bundle, a missing key or
        // NameNotFoundException; otherwise the value keeps the type the manifest gave it.
        var resultData: Any? = null
        if (context != null) {
            try {
                val appInfo = context.packageManager
                    .getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                val bundle = appInfo.metaData
                if (bundle == null) {
                    return null
                }
                resultData = bundle[keyString]
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return resultData
    }

    /**
     * 获取application中指定的META-DATA的值
     * @param context
     * @param key
     * @return 如果没有获取成功(没有对应值 ， 或者异常)，则返回NULL
     */
    @JvmStatic
    fun getMetaString(context: Context, key: String): String? {
        val resultData = getMetaData(context, key)
        // as? turns a value of another type into null rather than throwing.
        return resultData as? String
    }

    @JvmStatic
    fun getMetaBoolean(context: Context, key: String): Boolean? {
        val resultData = getMetaData(context, key)
        return resultData as? Boolean
    }

    /**
     * 计算资源剩余
     * @return
     */
    @JvmStatic
    fun getDeviceAvailableMemory(): Long {
        val context = OxConfig.context
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        val availableMemory = memoryInfo.availMem / (1024 * 1024)

        AdLogger.debug("DeviceAvailableMemory:${availableMemory}MB")
        return availableMemory
    }

    /**
     * 是否有网络连接
     *
     * @return true 有网络连接 ， false 无网络连接
     */
    @JvmStatic
    fun isConnected(): Boolean {
        val netowkState = getNetworkState(OxConfig.context)
        return netowkState == 1
    }

    /**
     * 获取网络连接状态
     *
     * @param context
     * @return 0 无网络连接 ，1 有网络连接
     */
    @SuppressLint("MissingPermission")
    fun getNetworkState(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // 1 only for an active network that reports connected; a null context or no active network
        // gives 0.
        return if (networkInfo != null && networkInfo.isConnected) {
            1
        } else {
            0
        }
    }

    @JvmStatic
    fun getMinAvailableMemory(): Long {
        // Each call logs both figures before returning the smaller.
        return Math.min(getAppAvailableMemory(), getDeviceAvailableMemory())
    }

    fun getCurrentProcessName(): String? {
        try {
            // Loads ActivityThread without initializing it and invokes its static
            // currentProcessName with a null receiver; any Throwable or a non-String result gives
            // null.
            val clazz = Class.forName(
                "android.app.ActivityThread", false,
                Application::class.java.classLoader
            )
            val currentProcessNameMethod = clazz.getDeclaredMethod("currentProcessName")
            currentProcessNameMethod.isAccessible = true
            val result = currentProcessNameMethod.invoke(null)
            return if (result is String) {
                result
            } else null
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * 兼容性的直接获取进程名
     */
    fun getProcessName(): String? {
        return if (Build.VERSION.SDK_INT >= 28) {
            // null below API 28 lets resolveProcessName fall through to reflection.
            Application.getProcessName()
        } else null // 没对应api，暂不支持
    }

    /**
     * 读取文件获取进程名
     */
    fun readProcessCmdline(): String? {
        var bufferedReader: BufferedReader? = null
        var processName: String? = null
        try {
            // cmdline holds the arguments separated by NUL characters and has no newline, so
            // readLine returns it whole; an empty file gives null, cmdline.length throws and the
            // result stays null.
            bufferedReader = BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
            val cmdline = bufferedReader.readLine()
            var start = 0
            var end = cmdline.length - 1
            var atStart = false
            // 去掉首尾的空白字符
            while (start <= end) {
                val isEdge = cmdline[if (atStart) end else start] <= ' '
                if (!atStart) {
                    if (isEdge) start++ else atStart = true
                } else {
                    if (!isEdge) break
                    end--
                }
            }
            processName = cmdline.subSequence(start, end + 1).toString()
            bufferedReader.close()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return processName
    }

    fun resolveProcessName(): String? {
        // A cache left empty or null by a failed run makes the next call resolve again.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName // 如果已经获取到了，直接返回
        }
        // Each strategy overwrites the cache and the first non-empty name wins; if all fail, the
        // cache holds the /proc result, possibly null or empty.
        cachedProcessName = getProcessName() // 先尝试通过系统的api来获取
        if (!TextUtils.isEmpty(cachedProcessName)) { // 如果获取不到，则通过反射的方式来试一试
            return cachedProcessName
        }
        cachedProcessName = getCurrentProcessName()
        if (!TextUtils.isEmpty(cachedProcessName)) { // 如果还是获取不到，则通过读取文件的方式来试一试
            return cachedProcessName
        }
        cachedProcessName = readProcessCmdline()
        return cachedProcessName
    }

    @JvmStatic
    fun getAppLabel(context: Context): String {
        val packageManager: PackageManager = context.getPackageManager()
        var applicationInfo: ApplicationInfo? = null
        return try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0)
            // A missing package gives the empty string.
            packageManager.getApplicationLabel(applicationInfo!!) as String
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
