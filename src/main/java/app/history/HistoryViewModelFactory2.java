/*
 * ViewModelProvider factory that carries the history type into HistoryViewModel2's constructor.
 */
package app.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class HistoryViewModelFactory2 implements ViewModelProvider.Factory {
    public final int type;

    public HistoryViewModelFactory2(int type) {
        this.type = type;
    }

    /**
     * Every create overload ends in create(Class), which ignores the requested class and extras
     * and always builds HistoryViewModel2 with the stored type.
     */
    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        return create(cls);
    }

    @Override
    public final ViewModel create(KClass cls, CreationExtras extras) {
        // Converts the Kotlin class to its Java class and delegates, so Kotlin callers get the
        // same instance type.
        return create(JvmClassMappingKt.getJavaClass(cls), extras);
    }

    @Override
    public final ViewModel create(Class cls) {
        return new HistoryViewModel2(this.type);
    }
}
