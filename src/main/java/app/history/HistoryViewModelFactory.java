package app.history;

import androidx.lifecycle.M_2;
import androidx.lifecycle.O_2;

import extras.CreationData;

import factories.StringUtils;

import runtime.ClassReference;

public final class HistoryViewModelFactory implements O_2 {
    public final String startRowId;
    public final String endRowId;

    public HistoryViewModelFactory(String str, String str2) {
        this.startRowId = str;
        this.endRowId = str2;
    }

    /**
     * Ignores modelClass and always builds a HistoryViewModel with the stored row range.
     */
    @Override
    public final M_2 bb01jk(Class modelClass) {
        return new HistoryViewModel(this.startRowId, this.endRowId);
    }

    @Override
    public final M_2 bb02jk(ClassReference modelClass, CreationData creationExtras) {
        return StringUtils.createViewModel(this, modelClass, creationExtras);
    }

    /**
     * Creation extras are ignored; this delegates to bb01jk.
     */
    @Override
    public final M_2 bb03jk(Class modelClass, CreationData creationExtras) {
        return bb01jk(modelClass);
    }
}
