package app.businesscard;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

import qrcodereader.scanner.barcode.qr.R;

/**
 * The authenticator tab: the scanned two-factor (otpauth) codes, each row with its live 6-digit
 * code and 30-second countdown. A long press or a ticked row starts an action mode for deleting
 * several codes; the add button scans a new one.
 */
public final class ItemSelector extends Fragment implements ActionMode.Callback {
    /** Ticked rows; the adapter holds the same set. */
    public final HashSet selected = new HashSet();
    public final EventReceiver historyReceiver = new EventReceiver(this, 0);
    public ActionMode actionMode;
    public AuthHistoryViewModel viewModel;
    public ScanHistoryAdapter listAdapter;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs' menu carries the authenticator's "select" item.
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // "Select" starts the action mode with nothing ticked yet.
        if (item.getItemId() != R.id.action_auth_edit) {
            return super.onOptionsItemSelected(item);
        }
        if (getActivity() != null && actionMode == null) {
            getActivity().startActionMode(this);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authenticator, container, false);
        emptyView = view.findViewById(R.id.auth_empty);
        recyclerView = view.findViewById(R.id.auth_list);
        listAdapter = new ScanHistoryAdapter(selected, new WifiNetworkCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(listAdapter);
        view.findViewById(R.id.auth_add).setOnClickListener(new ViewClickDispatcher(this, 0));
        // The view model loads the codes on its own pool thread; the list and the empty view
        // follow every posted value.
        viewModel = new ViewModelProvider(this).get(AuthHistoryViewModel.class);
        viewModel.historyData.observe(getViewLifecycleOwner(), new CallbackRouter(this, 7));
        // Inserted or deleted authentication rows are announced with this broadcast; kind 0
        // reloads the list.
        LocalBroadcastManager.getInstance(inflater.getContext()).registerReceiver(historyReceiver, new IntentFilter("qr2021.ACTION_AUTHENTICATION_HISTORY_CHANGED"));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(historyReceiver);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the tab ends selection mode, which also clears the selection.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Called after each tick or untick: the first ticked row starts the action mode, the last
     * unticked one ends it, and in between the title shows selected/total.
     */
    public final void onSelectionChanged() {
        if (selected.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        if (actionMode == null) {
            if (getActivity() != null) {
                getActivity().startActionMode(this);
            }
            return;
        }
        actionMode.setTitle(selected.size() + "/" + listAdapter.getItemCount());
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_authenticator_select, menu);
        listAdapter.setSelectionMode(true);
        mode.setTitle(selected.size() + "/" + listAdapter.getItemCount());
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_auth_delete) {
            return false;
        }
        Context context = getContext();
        // Nothing is deleted before the user confirms; DialogClickDispatcher kind 0 deletes the
        // selection and ends the action mode.
        if (context != null && !selected.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setMessage(2131952128)
                    .setCancelable(true)
                    .setPositiveButton(2131951778, new DialogClickDispatcher(this, 0))
                    .setNegativeButton(2131951775, null)
                    .show();
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Leaving selection mode also empties the shared selection set.
        listAdapter.setSelectionMode(false);
        actionMode = null;
    }
}
