package app.history;

import androidx.lifecycle.M_2;
import androidx.lifecycle.t_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.DeferredTask;

public final class HistoryViewModel extends M_2 {
    public final String startRowId;
    public final String endRowId;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final t_2 liveData = new t_2();

    public HistoryViewModel(String str, String str2) {
        this.startRowId = str;
        this.endRowId = str2;
        // The row range is assigned first so the background task started on the cached pool can
        // read it.
        this.executor.execute(new DeferredTask(4, this, null));
    }
}
