/*
 * Holds the row id bounds and the liveData that the history screen observes. Construction
 * immediately submits a DeferredTask to a cached thread pool, so the work starts off the main
 * thread, possibly before any observer is attached.
 */
package app.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.DeferredTask;

public final class HistoryViewModel extends ViewModel {
    public final String startRowId;
    public final String endRowId;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final MutableLiveData liveData = new MutableLiveData();

    public HistoryViewModel(String str, String str2) {
        this.startRowId = str;
        this.endRowId = str2;
        this.executor.execute(new DeferredTask(4, this, null));
    }
}
