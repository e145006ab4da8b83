// Stand-in for a library-internal broadcast callback (no public counterpart): the object a shared
// BroadcastReceiver (app.businesscard.EventReceiver kind 1) hands each received Intent to.
package broadcast;

import android.content.Intent;

public interface IntentObserver {
    void onIntent(Intent intent);
}
