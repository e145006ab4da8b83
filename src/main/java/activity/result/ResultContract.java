/*
 * Abstract contract mapping an input to a launch Intent, and a result code plus Intent back to an
 * output; the synchronous result defaults to null.
 */
package activity.result;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);
    
    public abstract Object parseResult(int resultCode, Intent intent);
    
    public SyncResult getSynchronousResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
