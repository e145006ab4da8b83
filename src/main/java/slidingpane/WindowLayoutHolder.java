/*
 * Pairs the window layout component, stored as infoTracker, with an executor. Only the executor is
 * null-checked, and consumer and layoutInfo start out null.
 */
package slidingpane;

import kotlin.jvm.internal.Intrinsics;

import jobs.BackgroundJob;

import androidx.window.layout.k_2;
import androidx.window.layout.q_2;

import java.util.concurrent.Executor;

public final class WindowLayoutHolder {
    public final Executor executor;
    public CanvasTransform consumer;
    public BackgroundJob layoutInfo;
    public final q_2 infoTracker;

    public WindowLayoutHolder(k_2 RuntimeCompatWindowLayoutComponent, Executor executor) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        infoTracker = RuntimeCompatWindowLayoutComponent;
        this.executor = executor;
    }
}
