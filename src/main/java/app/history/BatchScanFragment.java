/*
 * Lists scan-history items for the row ids given in the fragment arguments and lets the user
 * multi-select them in a contextual action mode. onCreate reads the ids, and onCreateView builds
 * the list, passes the ids to HistoryViewModelFactory, observes the model's liveData through a
 * ScreenActions bound to this fragment, and registers a local broadcast receiver. The batch-edit
 * menu item starts action mode with this fragment as callback. From then on, updateActionMode
 * keeps the title and item states in step with selected until onDestroyActionMode clears it.
 * Action mode uses the adapter and search box, so it needs onCreateView to have run.
 */
package app.history;

import app.scan.ScreenActions;


import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import model.HistoryItem;

import sort.HistoryComparator;

import support.SelectionCallback;

import app.businesscard.DialogClickDispatcher;
import app.businesscard.EventReceiver;
import app.businesscard.ScanHistoryAdapter;

import app.click.ActivityUtils;

import qrcodereader.scanner.barcode.qr.R;

public class BatchScanFragment extends Fragment implements ActionMode.Callback {

    public ActionMode actionMode;
    public ScanHistoryAdapter adapter;
    public EditText searchBox;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public HistoryViewModel viewModel;
    public ScreenActions historyObserver;
    public String title;
    /**
     * Listens for the batch-scan history change broadcast only while the view exists: it is
     * registered in onCreateView and unregistered in onDestroyView.
     */
    public final EventReceiver historyReceiver = new EventReceiver(this, 3);
    /**
     * The adapter is built with this set, and its size drives the action-mode title and which
     * items are enabled. It is cleared whenever action mode ends.
     */
    public final HashSet selected = new HashSet();
    public String startRowId;
    public String endRowId;

    /**
     * Does nothing outside action mode. The title is selected count over list size, so 2 of 5
     * gives "2/5". The three item actions need at least one selection, while select-all needs only
     * a non-empty list.
     */
    public final void updateActionMode() {
        if (this.actionMode == null) {
            return;
        }
        int size = this.selected.size();
        int size2 = this.adapter.getCurrentList().size();
        this.actionMode.setTitle(size + "/" + size2);
        this.actionMode.getMenu().findItem(R.id.menu_select_all).setIcon(isAllSelected() ? 2131231112 : 2131231091);
        this.actionMode.getMenu().findItem(R.id.menu_csb).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.menu_share).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.menu_delete).setEnabled(size > 0);
        this.actionMode.getMenu().findItem(R.id.menu_select_all).setEnabled(size2 > 0);
    }

    public final boolean isAllSelected() {
        // The size check alone would treat an empty list with nothing selected as all selected (0
        // == 0). The size > 0 test keeps that case false.
        return this.selected.size() == this.adapter.getCurrentList().size() && this.selected.size() > 0;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        Context context = getContext();
        switch (menuItem.getItemId()) {
            // Confirmation comes first. DialogClickDispatcher mode 4 handles the positive button,
            // the negative button only closes the dialog, and the mode stays open.
            case R.id.menu_csb /*2131361856*/:
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(2131952128);
                    builder.setCancelable(true);
                    builder.setPositiveButton(2131951778, new DialogClickDispatcher(this, 4));
                    builder.setNegativeButton(2131951775, null);
                    builder.show();
                }
                return true;
            // Sorts a copy of the selection with HistoryComparator mode 2 and launches the export
            // intent with flag true. With nothing selected, nothing is launched, but the mode
            // below still finishes.
            case R.id.menu_delete /*2131361859*/:
                if (!this.selected.isEmpty() && context != null) {
                    ArrayList arrayList = new ArrayList(this.selected);
                    if (context != null) {
                        Collections.sort(arrayList, new HistoryComparator(2));
                        ActivityUtils.startActivitySafely(context, ActivityUtils.createExportIntent(context, true, (HistoryItem[]) arrayList.toArray(new HistoryItem[arrayList.size()])));
                    }
                }
                ActionMode actionMode2 = this.actionMode;
                if (actionMode2 != null) {
                    actionMode2.finish();
                }
                return true;
            // Either clears the adapter's selection or adds its whole current list, then rebinds
            // every row with textPayload as the change payload before refreshing the title and
            // icon.
            case R.id.menu_select_all /*2131361853*/:
                if (isAllSelected()) {
                    ScanHistoryAdapter adapter2 = this.adapter;
                    adapter2.selectedItems.clear();
                    adapter2.notifyItemRangeChanged(0, adapter2.getItemCount(), adapter2.textPayload);
                } else {
                    ScanHistoryAdapter adapter3 = this.adapter;
                    adapter3.selectedItems.addAll(adapter3.getCurrentList());
                    adapter3.notifyItemRangeChanged(0, adapter3.getItemCount(), adapter3.textPayload);
                }
                updateActionMode();
                return true;
            // Takes the same path as the case above, but sorts with HistoryComparator mode 3 and
            // passes export flag false.
            case R.id.menu_share /*2131361860*/:
                if (!this.selected.isEmpty() && context != null) {
                    ArrayList arrayList2 = new ArrayList(this.selected);
                    if (context != null) {
                        Collections.sort(arrayList2, new HistoryComparator(3));
                        ActivityUtils.startActivitySafely(context, ActivityUtils.createExportIntent(context, false, (HistoryItem[]) arrayList2.toArray(new HistoryItem[arrayList2.size()])));
                    }
                }
                ActionMode actionMode3 = this.actionMode;
                if (actionMode3 != null) {
                    actionMode3.finish();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is needed for this fragment's onOptionsItemSelected to receive the batch-edit item.
        setHasOptionsMenu(true);
        // onCreate runs before onCreateView, so the ids are set when the factory is built there.
        if (getArguments() != null) {
            this.startRowId = getArguments().getString("row_start_id");
            this.endRowId = getArguments().getString("row_end_id");
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        actionMode.getMenuInflater().inflate(2131689474, menu);
        this.adapter.setSelectionMode(true);
        updateActionMode();
        // Hides the search box (GONE) and its keyboard while selecting; onDestroyActionMode shows
        // it again.
        this.searchBox.setVisibility(8);
        ActivityUtils.hideKeyboard(getContext(), this.searchBox);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558514, viewGroup, false);
        this.emptyView = (TextView) inflate.findViewById(R.id.empty_view);
        this.searchBox = (EditText) inflate.findViewById(R.id.search_box);
        this.searchBox.addTextChangedListener(new G0_2(this, 1));
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.history_list);
        this.adapter = new ScanHistoryAdapter(this.selected, new SelectionCallback(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        String str = this.startRowId;
        String str2 = this.endRowId;
        HistoryViewModelFactory factory = new HistoryViewModelFactory(str, str2);
        // The model is scoped to this fragment, so after recreation the provider returns the
        // existing model, and the factory's ids only matter the first time.
        this.viewModel = (HistoryViewModel)
            new ViewModelProvider(this, factory).get(HistoryViewModel.class);
        this.viewModel.liveData.observe(getViewLifecycleOwner(), new ScreenActions(this, 6));
        if (getContext() != null) {
            // Registration depends on having a context, and onDestroyView uses the same check when
            // unregistering.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.historyReceiver, new IntentFilter("qr2021.ACTION_BATCH_SCAN_HISTORY_CHANGED"));
        }
        return inflate;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Every way of ending the mode passes through here: an action, back, or onPause. Nulling
        // actionMode turns updateActionMode into a no-op.
        this.selected.clear();
        this.adapter.setSelectionMode(false);
        this.searchBox.setVisibility(0);
        this.actionMode = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.historyReceiver);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_action_batch_edit) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (getActivity() != null) {
            getActivity().startActionMode(this);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing the mode leads to onDestroyActionMode, so leaving the screen drops the
        // selection.
        ActionMode actionMode2 = this.actionMode;
        if (actionMode2 != null) {
            actionMode2.finish();
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Forces every action item into the bar (show as action always) instead of into overflow.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(2);
        }
        return true;
    }
}
