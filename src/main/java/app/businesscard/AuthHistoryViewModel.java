/*
 * Keeps the history records flagged as new authentications in historyData, which the constructor
 * starts filling by handing a TaskRunnable of kind 0 to the view model's own cached thread pool.
 */
package app.businesscard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AuthHistoryViewModel extends ViewModel {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final MutableLiveData historyData = new MutableLiveData();

    public AuthHistoryViewModel() {
        this.executor.execute(new TaskRunnable(this, 0));
    }
}
