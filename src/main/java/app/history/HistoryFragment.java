/*
 * Lists one category of saved history (scanned, created or favorite, picked by the "arg_type"
 * argument) with search, filtering and a multi-select mode. onCreate reads the type, and
 * onCreateView builds the list and a view model keyed by that type. It also registers a
 * local-broadcast receiver for history changes and loads the type's item set from HistoryDatabase
 * into items. The options menu either opens FilterDialog over items or starts a contextual
 * ActionMode with this fragment as callback. That mode switches the adapter into selection mode,
 * hides search, and offers select-all, print, share and delete over the selected set.
 */
package app.history;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.G0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import analytics.Analytics;
import app.businesscard.DialogClickDispatcher;
import app.businesscard.EventReceiver;
import app.businesscard.ScanHistoryAdapter;
import app.capture.CaptureHandle;
import app.click.ActivityUtils;
import androidx.appcompat.app.AlertDialog;
import app.filter.FilterResultCallback;
import app.imagereader.ImageReaderWrapper;
import model.HistoryItem;
import app.scan.ScreenActions;
import qrcodereader.scanner.barcode.qr.R;
import sort.HistoryComparator;

public class HistoryFragment extends Fragment implements ActionMode.Callback {
    public ScanHistoryAdapter adapter;
    /**
     * Selected history entries while the action mode is open; the same set object is handed to the
     * adapter's constructor, and it is cleared whenever the mode ends.
     */
    public final HashSet selectedItems = new HashSet();
    public CaptureHandle selectionCallbackHelper;
    /**
     * 0 = history, 1 = created, 2 = favorites (see getItemsForType); stays 0 when no arguments
     * were supplied.
     */
    public int historyType;
    /**
     * Snapshot of the type's items taken in onCreateView, passed to FilterDialog; set to null in
     * onDestroy.
     */
    public List items = new ArrayList();
    public TextView emptyText;
    public EditText searchInput;
    /**
     * Only chooses the filter icon, A-Z when true and Z-A when false.
     */
    public boolean sortAscending;
    /**
     * The filter and multi-select menu entries are shown only while this is null or empty.
     */
    public String searchQuery;
    public boolean showAll;
    public ActionMode actionMode;
    public final EventReceiver historyChangeReceiver = new EventReceiver(this, 4);
    public RecyclerView recyclerView;
    public HistoryViewModel2 viewModel;
    public boolean filterEnabled;

    public static HistoryFragment newInstance(int type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing outside the action mode; otherwise titles the mode "selected/total", e.g. 2 of
     * 5 listed entries gives "2/5". Print, share and delete are enabled only with at least one
     * selection, and select-all only when the list is non-empty.
     */
    public final void updateActionModeTitleAndMenu() {
        ActionMode mode = this.actionMode;
        if (mode == null) {
            return;
        }

        int size = this.selectedItems.size();
        int totalCount = this.adapter.getCurrentList().size();
        mode.setTitle(size + "/" + totalCount);

        MenuItem selectAllItem = this.actionMode.getMenu().findItem(R.id.item_select_all);
        selectAllItem.setIcon(areAllSelected() ? R.drawable.ic_selected_all : R.drawable.ic_select_all);

        this.actionMode.getMenu().findItem(R.id.item_print).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.item_share).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.item_delete).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.item_select_all).setEnabled(totalCount > 0);
    }

    /**
     * An empty list never counts as fully selected: 0 of 0 returns false, so select-all then
     * selects instead of clearing.
     */
    public final boolean areAllSelected() {
        return this.selectedItems.size() == this.adapter.getCurrentList().size() && this.selectedItems.size() > 0;
    }

    /**
     * Any type other than 0, 1 or 2 yields an empty set rather than failing.
     */
    public final HashSet getItemsForType() {
        HistoryDatabase db = HistoryDatabase.getInstance();
        switch (this.historyType) {
            case 0:
                return db.getHistoryTypes();
            case 1:
                return db.getCreatedTypes();
            case 2:
                return db.getFavoriteTypes();
        }
        return new LinkedHashSet();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            // Toggles: clears the selection when everything is selected, otherwise adds every
            // listed entry, then redraws all rows with the selection payload and refreshes the
            // title.
            case R.id.item_select_all:
                if (areAllSelected()) {
                    this.adapter.selectedItems.clear();
                    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount(), this.adapter.selectionPayload);
                } else {
                    this.adapter.selectedItems.addAll(this.adapter.getCurrentList());
                    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount(), this.adapter.selectionPayload);
                }
                updateActionModeTitleAndMenu();
                return true;

            case R.id.item_print:
                // The HashSet has no order, so a copy is sorted before building the print intent;
                // the mode is finished even when nothing was sent or the context is gone.
                if (!this.selectedItems.isEmpty()) {
                    Context context2 = getContext();
                    ArrayList copy = new ArrayList(this.selectedItems);
                    if (context2 != null) {
                        Collections.sort(copy, new HistoryComparator(2));
                        Intent intent = ActivityUtils.createExportIntent(context2, true, (HistoryItem[]) copy.toArray(new HistoryItem[copy.size()]));
                        ActivityUtils.startActivitySafely(context2, intent);
                    }
                }
                if (this.actionMode != null) {
                    this.actionMode.finish();
                }
                return true;

            case R.id.item_share:
                if (!this.selectedItems.isEmpty()) {
                    Context context3 = getContext();
                    ArrayList copy2 = new ArrayList(this.selectedItems);
                    if (context3 != null) {
                        // Same as print but with the share flag false and a different comparator
                        // mode.
                        Collections.sort(copy2, new HistoryComparator(3));
                        Intent intent2 = ActivityUtils.createExportIntent(context3, false, (HistoryItem[]) copy2.toArray(new HistoryItem[copy2.size()]));
                        ActivityUtils.startActivitySafely(context3, intent2);
                    }
                }
                if (this.actionMode != null) {
                    this.actionMode.finish();
                }
                return true;

            // Asks for confirmation only; the positive button's handler does the deletion, Cancel
            // just dismisses, and the action mode stays open.
            case R.id.item_delete:
                if (getContext() == null) {
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.msg_delete_all);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.dlg_ok, new DialogClickDispatcher(this, 5));
                builder.setNegativeButton(R.string.dlg_cancel, null);
                builder.show();
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            this.historyType = getArguments().getInt("arg_type");
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored first because updateActionModeTitleAndMenu returns early while actionMode is
        // null.
        this.actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.history_actions, menu);
        this.adapter.setSelectionMode(true);
        updateActionModeTitleAndMenu();
        // Hides the search field (GONE) and the keyboard so the query can't change during
        // selection.
        this.searchInput.setVisibility(8);
        ActivityUtils.hideKeyboard(getContext(), this.searchInput);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        this.emptyText = (TextView) view.findViewById(R.id.text_empty);
        this.searchInput = (EditText) view.findViewById(R.id.search_keyword);
        this.searchInput.addTextChangedListener(new G0_2(this, 2));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter must exist before the view model observer is attached, since results are
        // delivered to it through that observer.
        this.adapter = new ScanHistoryAdapter(this.selectedItems, new ImageReaderWrapper(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.viewModel = (HistoryViewModel2) new ViewModelProvider(this, new HistoryViewModelFactory2(this.historyType)).get(HistoryViewModel2.class);
        this.viewModel.resultLiveData.observe(getViewLifecycleOwner(), new ScreenActions(this, 9));
        if (getContext() != null) {
            // Registered here and unregistered in onDestroyView, so the receiver lives only as
            // long as the view.
            IntentFilter filter = new IntentFilter("qr2021.ACTION_HISTORY_CHANGED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.historyChangeReceiver, filter);
        }
        // Refilled on every view creation so items matches the database after the view is rebuilt.
        this.items.clear();
        this.items.addAll(getItemsForType());
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.items != null) {
            this.items = null;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends (menu action, back, onPause), so the selection never survives
        // into normal browsing; search becomes VISIBLE again.
        this.selectedItems.clear();
        this.adapter.setSelectionMode(false);
        this.searchInput.setVisibility(0);
        this.actionMode = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.historyChangeReceiver);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_multi) {
            if (getActivity() != null) {
                getActivity().startActionMode(this);
            }
            return true;
        } else if (item.getItemId() == R.id.item_filter) {
            Analytics.logEvent("history_filter_click");
            // The dialog works on the current items and reports back through FilterResultCallback
            // bound to this fragment.
            new FilterDialog(getActivity(), this.historyType, this.items, new FilterResultCallback(this)).show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen ends multi-select, which also clears the selection through
        // onDestroyActionMode.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Value 2 is SHOW_AS_ACTION_ALWAYS, forcing every action onto the bar instead of an
        // overflow.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(2);
        }
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem filterItem = menu.findItem(R.id.item_filter);
        // Filtering is offered only when enabled and no search is active, since both would narrow
        // the same list.
        filterItem.setVisible(this.filterEnabled && TextUtils.isEmpty(this.searchQuery));
        if (this.sortAscending) {
            filterItem.setIcon(getResources().getDrawable(R.drawable.ic_sort_a_z));
        } else {
            filterItem.setIcon(getResources().getDrawable(R.drawable.ic_sort_z_a));
        }
        menu.findItem(R.id.item_multi).setVisible(TextUtils.isEmpty(this.searchQuery));
    }
}
