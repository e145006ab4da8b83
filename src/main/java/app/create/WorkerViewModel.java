/*
 * Starts a background task on a cached thread pool as soon as it is constructed and holds the
 * MutableLiveData that AnimatedListFragment observes.
 */
package app.create;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.facebook.bolts.aaa06;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerViewModel extends ViewModel {

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final MutableLiveData liveData = new MutableLiveData();

    public WorkerViewModel() {
        executor.execute(new aaa06(this, 29));
    }
}
