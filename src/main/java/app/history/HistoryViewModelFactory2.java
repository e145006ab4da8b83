package app.history;

import androidx.lifecycle.O_2;
import androidx.lifecycle.ViewModel;

import app.lifecycle.ModelExtras;
import app.reflect.ClassReference;
import app.util.StringUtils;

/**
 * Carries the history type into the model, since the model takes it as a constructor argument.
 */
public final class HistoryViewModelFactory2 implements O_2 {
    public final int type;

    public HistoryViewModelFactory2(int type) {
        this.type = type;
    }

    @Override
    public final ViewModel bb03jk(Class cls, ModelExtras extras) {
        // Extras are ignored.
        return bb01jk(cls);
    }

    @Override
    public final ViewModel bb02jk(ClassReference cls, ModelExtras extras) {
        return StringUtils.create(this, cls, extras);
    }

    @Override
    public final ViewModel bb01jk(Class cls) {
        // Always builds HistoryViewModel2, whatever class is asked for.
        return new HistoryViewModel2(this.type);
    }
}
