/*
 * Runs one of several callbacks chosen by kind, casting target and payload to that branch's types
 * and passing code as its numeric argument. Nothing changes between runs, so each run repeats the
 * same call. A kind that does not match the real types of target or payload fails with
 * ClassCastException only when run executes.
 */
package app.dispatch

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.View
import androidx.activity.result.ActivityResultRegistry
import app.create.BaseCreateFragment
import camera.StateCallbackHolder
import capture.CaptureCallbackHolder
import helpers.ActivityHelper
import java.io.Serializable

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
     * Same four fields as the primary constructor; only payload now comes before code.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

    override fun run() {
        // Only 1, 4, 5 and 6 have branches; kind 2, 3 or any other value reaches the tooltip
        // branch.
        when (kind) {
            1 -> {
                // IntentSender 发送失败：以取消结果回传异常
                val registry = target as ActivityResultRegistry
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // The exception rides as an extra under the intent-sender request action and is
                // delivered for request code with RESULT_CANCELED, so the result callback sees a
                // cancellation.
                registry.dispatchResult(code, RESULT_CANCELED, intent)
            }

            4 -> {
                val handler = target as CaptureCallbackHolder
                val callback = handler.callback as CameraCaptureSession.CaptureCallback
                val session = payload as CameraCaptureSession
                // code is used as the aborted sequence id.
                callback.onCaptureSequenceAborted(session, code)
            }

            5 -> {
                val controller = target as StateCallbackHolder
                val camera = payload as CameraDevice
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
                // Any other kind lands here.
                val fragment = target as BaseCreateFragment
                val anchor = payload as View
                fragment.showTooltip(code, anchor)
            }
        }
    }
}
