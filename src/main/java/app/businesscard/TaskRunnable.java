/*
 * Runs one small job on target, with the kind choosing the job. Kind 0 loads the history rows
 * flagged as new authentications, newest first, and posts them to an AuthHistoryViewModel's
 * LiveData. Kind 1 makes every tab of a fragment's TabLayout wrap its content width. Kind 8
 * invokes a Kotlin Function0, and kind 15 passes an init listener to TrackerDebug.isInitialized.
 * Every other kind returns at once. The target must have the type its kind expects, or the cast
 * throws ClassCastException.
 */
package app.businesscard;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.adsdk.ads.TrackerDebug;
import com.google.android.material.tabs.TabLayout;

import app.history.HistoryDatabase;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // The loop counter is used only by kind 1.
        int i = 0;
        switch (this.kind) {
            case 0:
                AuthHistoryViewModel authHistoryViewModel = (AuthHistoryViewModel) this.target;
                // The result is unused, but the call throws NullPointerException at once if target
                // is null. The same holds for the database instance two lines below.
                authHistoryViewModel.getClass();
                HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
                historyDatabase.getClass();
                ArrayList records = new ArrayList();
                SQLiteDatabase readableDatabase = historyDatabase.dbHelper.getReadableDatabase();
                try {
                    // Only SQLException is caught around the query and read, and it is just
                    // logged. The list that is posted may then be empty, or may hold the rows read
                    // before the failure.
                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "is_new_authentication = ? ", new String[]{"1"}, null, null, "timestamp DESC");
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                records.add(HistoryDatabase.readHistoryRecord(cursor));
                            }
                        } catch (Throwable readFailure) {
                            try {
                                cursor.close();
                            } catch (Throwable closeFailure) {
                                readFailure.addSuppressed(closeFailure);
                            }
                            throw readFailure;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                MutableLiveData historyData = authHistoryViewModel.historyData;
                // The compare uses element-wise list equality, so an unchanged result sends no
                // notification to observers. On the first load getValue() is null, so even an
                // empty list is posted. postValue is used because this runs on an executor thread.
                if (!records.equals(historyData.getValue())) {
                    historyData.postValue(records);
                }
                return;
            case 1:
                BusinessCardTabsFragment tabsFragment = (BusinessCardTabsFragment) this.target;
                TabLayout tabLayout = tabsFragment.tabLayout;
                while (i < tabLayout.getTabCount()) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {
                        View tabView = tab.view;
                        if (tabView != null) {
                            ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tab view sizes
                            // itself to its content.
                            layoutParams.width = -2;
                            tab.view.setLayoutParams(layoutParams);
                        }
                    }
                    i++;
                }
                return;
            case 8:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return;
            case 15:
                TrackerDebug.isInitialized((TrackerDebug.InitListener) this.target);
                return;
            default:
                return;
        }
    }

    /**
     * Nothing here checks that the kind and the target's type match. A mismatch shows up only when
     * run() casts the target.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
