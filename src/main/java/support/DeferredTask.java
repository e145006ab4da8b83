package support;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.history.HistoryDatabase;
import app.history.HistoryViewModel;
import app.history.ScanTabsFragment;

/**
 * Background and deferred work of the history screens. kind 4 loads the batch-scan rows whose ids
 * lie between the model's row_start_id and row_end_id (optionally narrowed by a keyword on the
 * display text or remark) and posts them to the model; kind 5 runs once the tab strip is laid out
 * and marks the selected tab.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DeferredTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                HistoryViewModel model = (HistoryViewModel) target;
                model.liveData.postValue(loadRange(model.startRowId, model.endRowId, (String) arg));
                return;
            case 5:
                TabLayout tabLayout = (TabLayout) arg;
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab != null && tab.getCustomView() != null) {
                    ScanTabsFragment.setTabSelected(tab, true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Rows with id from the lower to the higher of the two bounds, in scan order. A missing bound
     * leaves that side open.
     */
    static List loadRange(String startRowId, String endRowId, String keyword) {
        ArrayList list = new ArrayList();
        StringBuilder where = new StringBuilder("is_new_authentication != ?");
        ArrayList<String> args = new ArrayList<>();
        args.add("1");
        Long start = parseId(startRowId);
        Long end = parseId(endRowId);
        if (start != null && end != null && start > end) {
            Long swap = start;
            start = end;
            end = swap;
        }
        if (start != null) {
            where.append(" and id >= ?");
            args.add(String.valueOf(start));
        }
        if (end != null) {
            where.append(" and id <= ?");
            args.add(String.valueOf(end));
        }
        if (!TextUtils.isEmpty(keyword)) {
            where.append(" and ( display like ? or remark like ? )");
            args.add("%" + keyword + "%");
            args.add("%" + keyword + "%");
        }
        HistoryDatabase database = HistoryDatabase.getInstance();
        try {
            SQLiteDatabase db = database.dbHelper.getReadableDatabase();
            try (Cursor cursor = db.query("history", HistoryDatabase.historyColumns, where.toString(),
                    args.toArray(new String[0]), null, null, "id ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    list.add(HistoryDatabase.readHistoryRecord(cursor));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Long parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
