/*
 * Reacts to edits in a text field by the kind chosen at construction. The typed text is trimmed,
 * then stored on a fragment and handed to that fragment's view model executor, or used to enable a
 * view. The target is cast to the type its kind expects, so the kind and the target must match.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.click.DispatchRunnable;
import app.history.BatchScanFragment;
import app.history.HistoryFragment;
import support.DeferredTask;

/**
 * The app's search-box watchers (not an appcompat class). kind 1 filters the batch-scan results by
 * the typed text, kind 2 searches one history tab, kind 4 enables the feedback send button only
 * while there is text.
 */
public final class G0_2 implements TextWatcher {
    public final Object target;
    public final int kind;

    public G0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty text, and trimming makes whitespace-only input empty
        // too.
        String text = s == null ? "" : s.toString().trim();
        switch (kind) {
            case 1: {
                BatchScanFragment fragment = (BatchScanFragment) target;
                fragment.title = text;
                if (fragment.viewModel != null) {
                    // The filtering runs on the view model's executor, off the calling thread.
                    // With no view model yet, only the title is stored.
                    fragment.viewModel.executor.execute(new DeferredTask(4, fragment.viewModel, text));
                }
                return;
            }
            case 2: {
                HistoryFragment fragment = (HistoryFragment) target;
                fragment.searchQuery = text;
                if (fragment.viewModel != null) {
                    fragment.viewModel.executor.execute(
                        new DispatchRunnable(fragment.viewModel, fragment.items, text, 22));
                }
                // Rebuilds the options menu so it reflects the new search query.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().invalidateOptionsMenu();
                }
                return;
            }
            case 4:
                ((TextView) target).setEnabled(!TextUtils.isEmpty(text));
                return;
            // Kinds other than 1, 2 and 4 ignore the edit.
            default:
                return;
        }
    }
}
