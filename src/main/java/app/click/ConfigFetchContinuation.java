/*
 * Reacts to task completion without reading the result, so success and failure lead to the same
 * preference write.
 */
package app.click;

import prefs.IntentUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A completion listener holding an activity: once the task completes, the rating is remembered
 * as given ("pref_is_rate_five_star").
 */
public final class ConfigFetchContinuation implements OnCompleteListener {
    public final boolean enabled;
    public final Object target;
    public final Object payload;

    public ConfigFetchContinuation(Activity activity) {
        this.enabled = true;
        this.target = null;
        // The activity is held as a plain Object and cast back when the preference is written.
        this.payload = activity;
    }

    @Override
    public void onComplete(Task task) {
        Intrinsics.checkNotNull(task, "it");
        Function1 resultCallback = (Function1) this.target;
        if (resultCallback != null) {
            resultCallback.invoke(Boolean.TRUE);
        }
        // Always true from this constructor, so each completion stores TRUE under the key for the
        // held activity.
        if (this.enabled) {
            Boolean bool = Boolean.TRUE;
            IntentUtils.putPreference((Activity) this.payload, bool, "pref_is_rate_five_star");
        }
    }
}
