/*
 * Lets ViewModelProvider build a HistoryViewModel that carries the row id bounds, which plain
 * no-argument construction cannot supply. Every create path ends in create(Class), which ignores
 * the requested class and returns a HistoryViewModel.
 */
package app.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class HistoryViewModelFactory implements ViewModelProvider.Factory {
    public final String startRowId;
    public final String endRowId;

    public HistoryViewModelFactory(String str, String str2) {
        this.startRowId = str;
        this.endRowId = str2;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return new HistoryViewModel(this.startRowId, this.endRowId);
    }

    @Override
    public final ViewModel create(KClass modelClass, CreationExtras creationExtras) {
        // Converts the Kotlin class to its Java class and passes it to the CreationExtras
        // overload.
        return create(JvmClassMappingKt.getJavaClass(modelClass), creationExtras);
    }

    /**
     * Creation extras are ignored; this delegates to create(Class).
     */
    @Override
    public final ViewModel create(Class modelClass, CreationExtras creationExtras) {
        return create(modelClass);
    }
}
