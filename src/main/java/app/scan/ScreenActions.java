/*
 * One class serves five callback interfaces and casts target to whatever type the called callback
 * needs. LiveData list updates branch on kind: kind 2 fills an animated list, kind 6 fills a batch
 * list and writes its count into the results activity's toolbar, and any other value drives the
 * history list and its empty text. The other callbacks ignore kind: tab setup reads titles from a
 * tabs fragment, touch-exploration changes toggle a search bar, and a granted permission opens a
 * contact picker. A target of the wrong type throws ClassCastException only when that callback
 * runs.
 */
package app.scan;

import app.businesscard.ViewClickDispatcher;





import android.content.Intent;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;


import qrcodereader.scanner.barcode.qr.module.record.BulkScanResultsActivity;



import app.create.AnimatedListFragment;
import app.create.ContactQrFragment;


import app.history.BatchScanFragment;
import app.history.ScanTabsFragment;
import app.history.ScrollToTopListener;
import app.history.HistoryFragment;



/**
 * Shared callback: {@code kind} selects the behaviour, {@code target} is the object it acts on.
 */
public final class ScreenActions implements Observer, AccessibilityManager.TouchExplorationStateChangeListener, permission.ResultCallback, TabLayoutMediator.TabConfigurationStrategy,
        qrcodereader.scanner.barcode.qr.tailoredViews.SegmentedControlView.SelectionChangeListener {
    /**
     * Selects the onChanged branch: 2 and 6 have their own cases, and every other value falls to
     * the history branch.
     */
    public final int kind;


    public final Object target;

    public ScreenActions(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfigureTab(final TabLayout.Tab holder, final int pos) {
        final ScanTabsFragment tabsFragment = (ScanTabsFragment) this.target;
        // pos indexes titleResIds directly, so the array needs at least as many entries as the
        // mediator creates tabs.
        holder.setText(tabsFragment.titleResIds[pos]);
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // Raw List cast: a non-list value throws before any branch runs.
        final List list = (List) obj;
        switch (kind) {
            default:
                final HistoryFragment historyFragment = (HistoryFragment) this.target;

                historyFragment.adapter.submitList(list);
                historyFragment.filterEnabled = list.size() > 0;

                // The empty text shows only when both the list and the search query are empty; an
                // empty result during a search keeps the recycler visible with no rows.
                if (list.size() <= 0
                        && TextUtils.isEmpty(historyFragment.searchQuery)) {

                    historyFragment.showAll = true;
                    historyFragment.emptyText.setVisibility(View.VISIBLE);

                    // History types 0 and 1 get underlined text; any other type gets plain text.
                    if (historyFragment.historyType == 0) {
                        String str = historyFragment.getString(2131951973);
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                        historyFragment.emptyText.setText(spannableString);

                    } else if (historyFragment.historyType == 1) {
                        String str = historyFragment.getString(2131951971);
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                        historyFragment.emptyText.setText(spannableString);

                    } else {
                        historyFragment.emptyText.setText(2131951972);
                    }

                    // The click listener is attached for every history type, including the
                    // plain-text one.
                    historyFragment.emptyText.setOnClickListener(new ViewClickDispatcher(historyFragment, 19));
                    historyFragment.recyclerView.setVisibility(View.GONE);

                } else {
                    historyFragment.emptyText.setVisibility(View.GONE);
                    historyFragment.recyclerView.setVisibility(View.VISIBLE);
                    historyFragment.showAll = false;
                }

                RecyclerView.LayoutManager layoutManager = historyFragment.recyclerView.getLayoutManager();
                // Each list update adds a new layout-change listener, and this method removes
                // none.
                historyFragment.recyclerView.addOnLayoutChangeListener(
                        new ScrollToTopListener(historyFragment, layoutManager));

                // Refresh options menu
                if (historyFragment.getActivity() != null) {
                    // Rebuilds the options menu after filterEnabled and showAll change; skipped
                    // while the fragment is detached.
                    historyFragment.getActivity().invalidateOptionsMenu();
                }
                break;

            case 2:
                AnimatedListFragment animatedListFragment = (AnimatedListFragment) this.target;
                // Stops the loading animation before hiding the icon and showing the rows.
                animatedListFragment.loadingIcon.clearAnimation();
                animatedListFragment.loadingIcon.setVisibility(View.GONE);
                animatedListFragment.adapter.submitList(list);
                break;
            case 6:
                BatchScanFragment batchScanFragment = (BatchScanFragment) this.target;
                batchScanFragment.adapter.submitList(list);
                int size = list.size();
                // This assumes the batch fragment's screenActions targets a
                // BulkScanResultsActivity; otherwise the cast throws.
                BulkScanResultsActivity bulkScanResultsActivity= (BulkScanResultsActivity) batchScanFragment.historyObserver.target;
                // The raw count goes into the title; for example, 3 rows give "3 codes".
                bulkScanResultsActivity.toolbar.setTitle(size+" codes");
                if (list.size() > 0) {
                    batchScanFragment.recyclerView.setVisibility(View.VISIBLE);
                    batchScanFragment.emptyView.setVisibility(View.GONE);
                } else {
                    batchScanFragment.recyclerView.setVisibility(View.GONE);
                    batchScanFragment.emptyView.setVisibility(View.VISIBLE);
                    // Uses the same text resource as the type 0 history empty state.
                    batchScanFragment.emptyView.setText(2131951973);
                    batchScanFragment.emptyView.setOnClickListener(new ViewClickDispatcher(batchScanFragment, 17));

                }
                break;
        }

    }

    /**
     * Kind 4: the link screen's segment changed. UrlQrFragment reads the selected segment from its
     * selector when the code is made, so nothing is kept here.
     */
    @Override
    public final void onSelectionChanged(int index) {
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar searchBar = (SearchBar) this.target;
        // Touch focus is allowed only while touch exploration is on.
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        ContactQrFragment contactFragment = (ContactQrFragment) this.target;

        // A denied permission leaves the screen unchanged.
        if (granted) {

            // Without a context the fragment cannot launch the picker, so it returns silently.
            if (contactFragment.getContext() == null) {
                return;
            }

            Intent intent =
                    new Intent(Intent.ACTION_PICK);
            // Limits the picker to phone entries; the result comes back to the fragment under
            // request code 1.
            intent.setType(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

            try {
                // Any launch failure, such as no app able to handle the pick, is swallowed, and
                // nothing happens.
                contactFragment.startActivityForResult(intent, 1);
            } catch (Exception ignored) {
            }

        }
    }

}
