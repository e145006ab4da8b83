/*
 * ViewModel for one history type that exposes results through resultLiveData, which
 * HistoryFragment observes.
 */
package app.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.click.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HistoryViewModel2 extends ViewModel {
    public final MutableLiveData resultLiveData = new MutableLiveData();
    public final int type;
    public final ExecutorService executor;

    public HistoryViewModel2(int type) {
        // Work starts immediately on construction: a task holding this view model is submitted to
        // a new cached thread pool.
        this.executor = Executors.newCachedThreadPool();
        this.type = type;
        this.executor.execute(new DispatchRunnable((Object) this, (Object) null, (Object) null, 22));
    }
}
