package app.click;

import utils.IntentUtils;

import callbacks.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Two constructors give two roles. One is a success continuation over a config cache client, the
 * other a completion listener holding an activity.
 */
public final class ConfigFetchContinuation implements OnCompleteListener, SuccessContinuation {
    public final boolean enabled;
    public final Object target;
    public final Object payload;

    public ConfigFetchContinuation(ConfigCacheClient configCacheClient, boolean enabled, ConfigContainer configContainer) {
        this.target = configCacheClient;
        this.enabled = enabled;
        this.payload = configContainer;
    }

    @Override
    public Task then(Object obj) {
        ConfigContainer configContainer = (ConfigContainer) this.payload;
        // The previous task's result is cast to Void before being passed on.
        return ConfigCacheClient.bb01jk((ConfigCacheClient) this.target, this.enabled, configContainer, (Void) obj);
    }

    /**
     * target is null here, so onComplete never invokes a callback for instances built this way.
     */
    public ConfigFetchContinuation(Activity activity) {
        this.enabled = true;
        this.target = null;
        this.payload = activity;
    }

    @Override
    public void onComplete(Task task) {
        // The task is only null-checked, so the preference is written whether it succeeded or
        // failed.
        Intrinsics.checkNotNull(task, "it");
        ResultCallback resultCallback = (ResultCallback) this.target;
        if (resultCallback != null) {
            resultCallback.invoke(Boolean.TRUE);
        }
        if (this.enabled) {
            Boolean bool = Boolean.TRUE;
            IntentUtils.putBoolean((Activity) this.payload, bool, "pref_is_rate_five_star");
        }
    }
}
