package app.businesscard;

import androidx.lifecycle.M_2;
import androidx.lifecycle.t_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AuthHistoryViewModel extends M_2 {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final t_2 historyData = new t_2();

    public AuthHistoryViewModel() {
        // The history load starts at construction on a pool thread, through TaskRunnable kind 0.
        this.executor.execute(new TaskRunnable(this, 0));
    }
}
