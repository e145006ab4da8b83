/*
 * On ON_DESTROY, clears the InputMethodManager's served view through a lazily built helper, but
 * only once that view has left its window; the check and the clear both run under the manager's
 * own lock object.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Activity 销毁时清理 [InputMethodManager] 残留引用的观察者。
 *
 * 只在 [Lifecycle.Event.ON_DESTROY] 时动作，其他事件都忽略。
 *
 * @param activity 用来获取 [InputMethodManager] 的 Activity
 */
class ImeCleanupObserver(
    val activity: Activity,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val helper = helperLazy.value

        // 清理必须在 IMM 自身的锁内进行
        val token = helper.getLock(imm) ?: return
        // synchronized is inline, so each return inside it leaves onStateChanged and still
        // releases the lock.
        val cleared = synchronized(token) {
            val view = helper.getServedView(imm) ?: return
            // 视图仍在窗口上时不做清理
            if (view.isAttachedToWindow) return
            helper.clearServedView(imm)
        }
        if (cleared) {
            imm.isActive
        }
    }

    companion object {
        /**
         * Built on first access and shared by all instances.
         */
        val helperLazy = lazy(ImmLeakHelperInitializer.INSTANCE)
    }
}
