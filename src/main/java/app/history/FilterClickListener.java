/*
 * Handles the filter dialog's two footer buttons. Action 0 (cancel) writes the snapshot taken when
 * the dialog opened back into HistoryFragment.items. Any other action (confirm) pushes the current
 * selection to the fragment and its view model. Both paths dismiss the dialog, except confirm with
 * nothing selected, which returns and leaves the dialog open.
 */
package app.history;

import android.view.View;

import java.util.List;

import analytics.Analytics;
import app.callback.TargetCallback;
import app.click.DispatchRunnable;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterFooterViewHolder owner;
    public final int action;

    public FilterClickListener(FilterFooterViewHolder owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // 取消按钮
                FilterAdapter adapter = owner.adapter;
                FilterDialog dialog = adapter.dialog;
                TargetCallback b = dialog.callback;
                if (b != null) {
                    // This is the copy made in FilterDialog's constructor, so the fragment gets
                    // back the selection it had when the dialog opened.
                    List<String> selectedCopy = dialog.selectedCopy;
                    ((HistoryFragment) b.target).items = selectedCopy;
                }
                dialog.dismiss();
                return;
            }
            default: {
                // 确定按钮
                FilterAdapter adapter = owner.adapter;
                List<String> items = adapter.dialog.items;
                // With a null or empty selection the click is ignored and the dialog stays open.
                if (items != null && !items.isEmpty()) {
                    FilterDialog dialog = adapter.dialog;
                    TargetCallback b = dialog.callback;
                    if (b != null) {
                        items = dialog.items;
                        // True only when a strict subset is selected. For example, with 5 types
                        // available, selecting 2 gives true, while selecting all 5 gives false.
                        boolean b2 = items.size() < dialog.maxSelectable;
                        HistoryFragment owner = (HistoryFragment) b.target;
                        owner.items = items;
                        owner.sortAscending = b2;
                        HistoryViewModel2 viewModel2 = owner.viewModel;
                        DispatchRunnable dr = new DispatchRunnable(viewModel2, items, null, 22);
                        viewModel2.executor.execute(dr);
                        // getActivity() is null once the fragment is detached, and in that case
                        // the options-menu rebuild is skipped.
                        if (owner.getActivity() != null) {
                            owner.getActivity().invalidateOptionsMenu();
                        }
                    }
                    Analytics.logEvent("history_filter_ok");
                    dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
