package app.dispatch

import activity.result.SyncResult
import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.View
import app.create.BaseCreateFragment
import camera.StateCallbackHolder
import capture.CaptureCallbackHolder
import helpers.ActivityHelper
import results.CallbackAndContract
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 按 [kind] 分发到不同回调的 [Runnable]。
 *
 * @property target 接收方对象，类型取决于 [kind]
 * @property code 数值参数（请求码、错误码等）
 * @property payload 补充参数，类型取决于 [kind]
 * @property kind 分发类别，见下方 `when` 分支
 */
class DispatchTask(
    val target: Any?,
    val code: Int,
    val payload: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Same task with the code and payload arguments swapped, so callers may pass them in either
     * order.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

    override fun run() {
        // Each branch casts target and payload to the types its kind expects. A kind paired with
        // the wrong objects throws ClassCastException.
        when (kind) {
            0 -> {
                // 结果分发：已注册回调则交给回调，否则暂存结果
                val registry = target as ComponentResultRegistry
                val result = (payload as SyncResult).value
                // A code with no registered key is dropped without effect.
                val key = registry.requestCodeToKey[code]
                if (key != null) {
                    val cb = registry.keyToCallback[key] as CallbackAndContract?
                    if (cb?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedResults.put(key, result)
                    } else if (registry.launchedKeys.remove(key)) {
                        cb.callback!!.onResult(result)
                    }
                }
            }

            1 -> {
                // IntentSender 发送失败：以取消结果回传异常
                val registry = target as ComponentResultRegistry
                // A failed IntentSender launch is reported through the normal result path for the
                // same code, as RESULT_CANCELED with the exception in an extra.
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(code, RESULT_CANCELED, intent)
            }

            2 -> {
                val host = target as com.applovin.exoplayer2.d.g_2.a_2
                val eventDispatcher = payload as com.applovin.exoplayer2.d.g_2
                com.applovin.exoplayer2.d.g_2.a_2.bb03jk(host, eventDispatcher, code)
            }

            3 -> {
                // 需要调用 static 方法
                @Suppress("UNCHECKED_CAST")
                val listenerSet = target as CopyOnWriteArraySet<Any?>
                @Suppress("UNCHECKED_CAST")
                val event = payload as com.applovin.exoplayer2.l.p_2.a_2<Any?>
                com.applovin.exoplayer2.l.p_2.bb02jk(listenerSet, code, event)
            }

            4 -> {
                val handler = target as CaptureCallbackHolder
                val callback = handler.callback as CameraCaptureSession.CaptureCallback
                val session = payload as CameraCaptureSession
                // code is passed as the sequence id.
                callback.onCaptureSequenceAborted(session, code)
            }

            5 -> {
                val controller = target as StateCallbackHolder
                val camera = payload as CameraDevice
                // code is passed as the camera error code.
                controller.callback.onError(camera, code)
            }

            6 -> {
                val handler = target as ActivityHelper
                val listener = handler.listener
                val result = payload as Serializable
                listener.onResult(code, result)
            }

            // 其余 kind：[target] 为 Fragment，[payload] 为锚点 View，[code] 传给 showTooltip
            else -> {
                // Any kind outside 0 to 6 lands here.
                val fragment = target as BaseCreateFragment
                val anchor = payload as View
                fragment.showTooltip(code, anchor)
            }
        }
    }
}
