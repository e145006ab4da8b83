/*
 * Runs one deferred action picked by an int code, using three untyped object slots as its
 * arguments. Code 0 fires a long-click listener and first sets a shared flag, and codes 3 and 4
 * bind an activity to an ad wrapper and then load an ad unit. Code 5 initialises TrackerDebug, and
 * any other code runs a history search for a HistoryViewModel2. That search reads the model's
 * type, a list of type tags and a keyword, and queries the "history" and/or "history_create"
 * tables through HistoryDatabase. It then posts the rows it finds to the model's resultLiveData.
 * Each slot must hold the runtime type that its code's branch casts to, or run() throws
 * ClassCastException.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.adsdk.ads.TrackerDebug;
import com.adsdk.android.ads.config.Mediation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sort.HistoryComparator;
import app.history.HistoryDatabase;
import app.history.HistoryViewModel2;
import analytics.Analytics;

/**
 * Runs one of several deferred actions; {@link #kind} selects which one and the
 * three object slots carry its arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0, 3, 4 and 5 have their own cases and every other value, 1 and
     * 2 included, runs the history search.
     */
    public final int kind;
    /**
     * Object the action works on: a View.OnLongClickListener, an ad wrapper, a Mediation or a
     * HistoryViewModel2, depending on kind.
     */
    public final Object target;
    /**
     * A View for kind 0, an Activity for kinds 3 and 4, a Context for kind 5, and the search
     * keyword String (may be null) for the history search.
     */
    public final Object first;
    /**
     * A boolean[] flag for kind 0, an ad unit id String for kinds 3 to 5, and the List of type
     * tags (may be null) for the history search.
     */
    public final Object second;

    /**
     * Static type View on first matches kind 0, where run() casts first to View; the arguments
     * fill target, first, second in that order.
     */
    public DispatchRunnable(Object target, View first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
   
    /**
     * Unlike the other constructor, the second slot is passed before the first, so callers give
     * (target, second, first, kind); swapping them makes the casts in run() fail.
     */
    public DispatchRunnable(Object target, Object second, Object first, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        // Nothing here checks kind against the slot contents; the casts in each case are the only
        // check.
        switch (this.kind) {
            case 0:
                // A null listener skips the case entirely, so the flag below stays unchanged and
                // no click is delivered.
                View.OnLongClickListener listener = (View.OnLongClickListener) this.target;
                if (listener != null) {
                    ((boolean[]) second)[0] = true;
                    listener.onLongClick((View) first);
                }
                break;
            case 3:
                {
                    // Sets the activity on the interstitial wrapper before loading, so the load
                    // below runs with the activity passed in first rather than whatever the
                    // wrapper held before.
                    String adUnitId = (String) second;
                    Activity activity = (Activity) first;
                    com.adsdk.ads.AdmobInterstitialAd ad = (com.adsdk.ads.AdmobInterstitialAd) this.target;
                    ad.updateActivity(activity);
                    ad.loadAd(adUnitId);
                    return;
                }
            case 4:
                {
                    // Same two steps as kind 3, applied to a RewardedAdWrapper: set the activity,
                    // then load the given ad unit id.
                    String adUnitId = (String) second;
                    Activity activity = (Activity) first;
                    com.adsdk.ads.RewardedAdWrapper ad = (com.adsdk.ads.RewardedAdWrapper) this.target;
                    ad.updateActivity(activity);
                    ad.loadAd(adUnitId);
                    return;
                }
            case 5:
                {
                    String adUnitId = (String) second;
                    Context context = (Context) first;
                    // Passes the Mediation from target, the id from second and the Context from
                    // first; the argument order differs from the slot order.
                    TrackerDebug.initialize((Mediation) this.target, adUnitId, context);
                    return;
                }
            default:
                // History search: builds the list for the model's current type, tags and keyword
                // on the thread that runs this Runnable, then hands it to LiveData at the end.
                HistoryViewModel2 viewModel = (HistoryViewModel2) this.target;
                // Dereferences the model so a null target fails here with NullPointerException
                // before any database work.
                viewModel.getClass();
                List tags = (List) second;
                List types;
                // A null tag list is treated as "no type filter", the same as an empty list.
                if (tags == null) {
                    types = Collections.emptyList();
                } else {
                    // Wraps the caller's list read-only; later changes the caller makes to tags
                    // still show through the wrapper.
                    types = Collections.unmodifiableList(tags);
                }
                // The keyword may be null; TextUtils.isEmpty treats null and "" alike, so both
                // mean "no text search" below.
                String keyword = (String) first;
                // 0 searches only "history", 1 only "history_create", 2 favourites across both
                // tables (favorite_time > 0), and any other value yields an empty list.
                int type = viewModel.type;
                List result;
                HistoryDatabase database;
                ArrayList searchResults;
                ArrayList filteredResults;
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            // An empty list here still goes through the publish check at the end,
                            // so observers can receive it.
                            result = new ArrayList<>();
                        } else {
                            // Favourites, no type filter: with a keyword both tables are
                            // text-searched and merged, and without one getFavoriteHistory
                            // supplies the list.
                            if (types.isEmpty()) {
                                if (!TextUtils.isEmpty(keyword)) {
                                    database = HistoryDatabase.getInstance();
                                    database.getClass();
                                    searchResults = new ArrayList<>();
                                    // One readable handle serves both queries of this branch.
                                    SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
                                    try {
                                        // Keyword "ab" binds "%ab%" to both LIKE slots, so a row
                                        // matches if display or remark contains "ab" anywhere;
                                        // is_new_authentication = 1 rows are left out.
                                        Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns,
                                                "( display like ? or remark like ? ) and favorite_time > ? and is_new_authentication != ? ",
                                                new String[]{"%" + keyword + "%", "%" + keyword + "%", "0", "1"}, null, null,
                                                "timestamp DESC");
                                        // A null cursor adds no rows and skips logging.
                                        if (cursor != null) {
                                            try {
                                                // Logged once per non-null cursor before any row is
                                                // read, so it fires even when the query finds
                                                // nothing, and up to twice in this branch.
                                                Analytics.logEvent("history_search_success");
                                                while (cursor.moveToNext()) {
                                                    searchResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                                }
                                            } catch (Throwable error) {
                                                // On a failure while reading, the cursor is closed
                                                // before the error is rethrown, and a failing close
                                                // is attached as suppressed so the first error is
                                                // kept. A rethrown SQLException lands in the catch
                                                // below; any other Throwable leaves run() and
                                                // nothing is posted.
                                                try {
                                                    cursor.close();
                                                } catch (Throwable closeError) {
                                                    error.addSuppressed(closeError);
                                                }
                                                throw error;
                                            }
                                        }
                                        // Normal path: the cursor is closed after all rows are
                                        // read, so it is closed once on either path.
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    } catch (SQLException error) {
                                        // A failed query is only printed; rows gathered so far
                                        // stay in the list and the next query still runs.
                                        error.printStackTrace();
                                    }
                                    try {
                                        // The "history_create" search matches input_content
                                        // instead of display and, unlike the typed-favourite
                                        // branch, applies no is_my_card filter.
                                        Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS,
                                                "( input_content like ? or remark like ? ) and favorite_time > ? ",
                                                new String[]{"%" + keyword + "%", "%" + keyword + "%", "0"}, null, null,
                                                "timestamp DESC");
                                        if (cursor != null) {
                                            try {
                                                Analytics.logEvent("history_search_success");
                                                while (cursor.moveToNext()) {
                                                    searchResults.add(HistoryDatabase.readCreateItem(cursor));
                                                }
                                            } catch (Throwable error) {
                                                try {
                                                    cursor.close();
                                                } catch (Throwable closeError) {
                                                    error.addSuppressed(closeError);
                                                }
                                                throw error;
                                            }
                                        }
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    } catch (SQLException error) {
                                        error.printStackTrace();
                                    }
                                    // Each query returns its own rows newest first. The merged
                                    // list from both tables is then sorted as a whole with
                                    // HistoryComparator(19), the order of the unfiltered
                                    // favourite list. The typed-favourite branches below skip
                                    // this sort, so their history rows come before their created
                                    // rows.
                                    Collections.sort(searchResults, new HistoryComparator(19));
                                    result = searchResults;
                                } else {
                                    // No keyword: the whole favourite list is taken from
                                    // HistoryDatabase and the merge-and-sort path above is
                                    // skipped.
                                    result = HistoryDatabase.getInstance().getFavoriteHistory();
                                }
                            } else if (!TextUtils.isEmpty(keyword)) {
                                // Favourites with both a type filter and a keyword: both tables
                                // are queried with the same type clause and the results are
                                // concatenated.
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                searchResults = new ArrayList<>();
                                SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
                                // Builds the type clause from the tags; its text is put straight
                                // into the SQL, while only the keyword and flag values are bound
                                // as arguments.
                                StringBuilder builder = new StringBuilder("type IN ( ");
                                builder.append(HistoryDatabase.joinValues(types));
                                builder.append(" )");
                                // Selecting the "Barcode" tag also admits rows whose format is in
                                // database.barcodeFormats, even when their type is not listed.
                                if (types.contains("Barcode")) {
                                    builder.append(" OR format IN ( ");
                                    builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                    builder.append(" )");
                                }

                                try {
                                    // The whole type clause is wrapped in parentheses, so its OR
                                    // cannot escape the AND conditions; without them, a row
                                    // matching only format would skip the favourite and keyword
                                    // tests. Bound values follow placeholder order: "0", "1", then
                                    // the keyword twice.
                                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns,
                                            "( " + builder + " ) and favorite_time > ? and is_new_authentication != ? and ( display like ? or remark like ? )",
                                            new String[]{"0", "1", "%" + keyword + "%", "%" + keyword + "%"}, null, null,
                                            "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while (cursor.moveToNext()) {
                                                searchResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                            }
                                        } catch (Throwable error) {
                                            try {
                                                cursor.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                            throw error;
                                        }
                                    }

                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (SQLException error) {
                                    error.printStackTrace();
                                }

                                try {
                                    // Created rows here are also limited to is_my_card != 1, with
                                    // the same type clause and keyword test as the query above.
                                    Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS, "( " + builder + " ) and favorite_time > ? and is_my_card != ? and ( input_content like ? or remark like ? )", new String[]{"0", "1", "%" + keyword + "%", "%" + keyword + "%"}, null, null, "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while(cursor.moveToNext()) {
                                                searchResults.add(HistoryDatabase.readCreateItem(cursor));
                                            }
                                        } catch (Throwable error) {
                                            try {
                                                cursor.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                            throw error;
                                        }
                                    }

                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (SQLException error) {
                                    error.printStackTrace();
                                }

                                // No sort, no fallback and no analytics event here: a keyword that
                                // matches nothing leaves the list empty.
                                result = searchResults;
                            } else {
                                // Favourites with a type filter and no keyword: both tables are
                                // filtered by type only.
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                filteredResults = new ArrayList();
                                SQLiteDatabase readableDatabase = (database).dbHelper.getReadableDatabase();
                                StringBuilder builder = new StringBuilder("type IN ( ");
                                builder.append(HistoryDatabase.joinValues(types));
                                builder.append(" )");
                                if (types.contains("Barcode")) {
                                    builder.append(" OR format IN ( ");
                                    builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                    builder.append(" )");
                                }

                                try {
                                    // Only the favourite and is_new_authentication tests are bound
                                    // here; "0" and "1" fill the two placeholders in that order.
                                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "( " + builder + " ) and favorite_time > ? and is_new_authentication != ? ", new String[]{"0", "1"}, null, null, "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while(cursor.moveToNext()) {
                                                filteredResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                            }
                                        } catch (Throwable error) {
                                            try {
                                                cursor.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                            throw error;
                                        }
                                    }

                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (SQLException error) {
                                    error.printStackTrace();
                                }

                                try {
                                    // This "history_create" query applies no is_my_card test,
                                    // unlike the keyword variant above.
                                    Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS, "( " + builder + " ) and favorite_time > ? ", new String[]{"0"}, null, null, "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while(cursor.moveToNext()) {
                                                filteredResults.add(HistoryDatabase.readCreateItem(cursor));
                                            }
                                        } catch (Throwable error) {
                                            try {
                                                cursor.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                            throw error;
                                        }
                                    }

                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (SQLException error) {
                                    error.printStackTrace();
                                }

                                // If the type filter matches no favourite, the unfiltered
                                // favourite list is returned instead. For example, tags ["Text"]
                                // with no matching rows still yield every favourite.
                                if (filteredResults.isEmpty()) {
                                    result = HistoryDatabase.getInstance().getFavoriteHistory();
                                } else {
                                    result = filteredResults;
                                }
                            }
                        }
                    } else {
                        // Created items, no type filter: a keyword search of "history_create"
                        // only, or the full getCreateHistory list without a keyword.
                        if (types.isEmpty()) {
                            if (!TextUtils.isEmpty(keyword)) {
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                searchResults = new ArrayList<>();
                                SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();

                                try {
                                    // This search keeps only rows whose is_my_card equals "0", a
                                    // narrower test than the != "1" used by the typed branches.
                                    Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS, "( input_content like ? or remark like ? ) and is_my_card = ? ", new String[]{"%" + keyword + "%", "%" + keyword + "%", "0"}, null, null, "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            Analytics.logEvent("history_search_success");

                                            while(cursor.moveToNext()) {
                                                searchResults.add(HistoryDatabase.readCreateItem(cursor));
                                            }
                                        } catch (Throwable error) {
                                            try {
                                                cursor.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }

                                            throw error;
                                        }
                                    }

                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (SQLException error) {
                                    error.printStackTrace();
                                }

                                result = searchResults;
                            } else {
                                // No keyword and no type filter: the full created list comes from
                                // HistoryDatabase.
                                result = HistoryDatabase.getInstance().getCreateHistory();
                            }
                        } else if (!TextUtils.isEmpty(keyword)) {
                            // Created items with a type filter and a keyword: one query against
                            // "history_create" only.
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            filteredResults = new ArrayList();
                            SQLiteDatabase readableDatabase = (database).dbHelper.getReadableDatabase();
                            StringBuilder builder = new StringBuilder("type IN ( ");
                            builder.append(HistoryDatabase.joinValues(types));
                            builder.append(" )");
                            if (types.contains("Barcode")) {
                                builder.append(" OR format IN ( ");
                                builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                builder.append(" )");
                            }

                            try {
                                // Bound values in placeholder order: "1" for is_my_card, then
                                // "%keyword%" for input_content and remark.
                                Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS, "( " + builder + " ) and is_my_card != ? and ( input_content like ? or remark like ? )", new String[]{"1", "%" + keyword + "%", "%" + keyword + "%"}, null, null, "timestamp DESC");
                                if (cursor != null) {
                                    try {
                                        while(cursor.moveToNext()) {
                                            filteredResults.add(HistoryDatabase.readCreateItem(cursor));
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                        throw error;
                                    }
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (SQLException error) {
                                error.printStackTrace();
                            }

                            // No fallback here either, so a typed keyword search with no match
                            // yields an empty list.
                            result = filteredResults;
                        } else {
                            // Created items with a type filter and no keyword.
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            filteredResults = new ArrayList();
                            SQLiteDatabase readableDatabase = (database).dbHelper.getReadableDatabase();
                            StringBuilder builder = new StringBuilder("type IN ( ");
                            builder.append(HistoryDatabase.joinValues(types));
                            builder.append(" )");
                            if (types.contains("Barcode")) {
                                builder.append(" OR format IN ( ");
                                builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                builder.append(" )");
                            }

                            try {
                                // Only is_my_card != 1 is bound; the type clause is inlined text.
                                Cursor cursor = readableDatabase.query("history_create", HistoryDatabase.CREATE_COLUMNS, "( " + builder + " ) and is_my_card != ? ", new String[]{"1"}, null, null, "timestamp DESC");
                                if (cursor != null) {
                                    try {
                                        while(cursor.moveToNext()) {
                                            filteredResults.add(HistoryDatabase.readCreateItem(cursor));
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                        throw error;
                                    }
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (SQLException error) {
                                error.printStackTrace();
                            }

                            // An empty typed result falls back to the full created list, as in the
                            // favourite branch.
                            if (filteredResults.isEmpty()) {
                                result = HistoryDatabase.getInstance().getCreateHistory();
                            } else {
                                result = filteredResults;
                            }
                        }
                    }
                } else {
                    // Type 0 searches only the "history" table, leaving out is_new_authentication
                    // = 1 rows in each of its queries.
                    if (types.isEmpty()) {
                        if (!TextUtils.isEmpty(keyword)) {
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            searchResults = new ArrayList<>();
                            SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();

                            try {
                                // The keyword is matched in display or remark; "1" fills the last
                                // placeholder for is_new_authentication.
                                Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "( display like ? or remark like ? ) and is_new_authentication != ? ", new String[]{"%" + keyword + "%", "%" + keyword + "%", "1"}, null, null, "timestamp DESC");
                                if (cursor != null) {
                                    try {
                                        Analytics.logEvent("history_search_success");

                                        while(cursor.moveToNext()) {
                                            searchResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }

                                        throw error;
                                    }
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (SQLException error) {
                                error.printStackTrace();
                            }

                            result = searchResults;
                        } else {
                            // No keyword and no type filter: the full list from getScanHistory.
                            result = HistoryDatabase.getInstance().getScanHistory();
                        }
                    } else if (!TextUtils.isEmpty(keyword)) {
                        // Type filter plus keyword on "history": no analytics event and no
                        // fallback, unlike the untyped search.
                        database = HistoryDatabase.getInstance();
                        database.getClass();
                        filteredResults = new ArrayList<>();
                        SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
                        StringBuilder builder = new StringBuilder("type IN ( ");
                        builder.append(HistoryDatabase.joinValues(types));
                        builder.append(" )");
                        if (types.contains("Barcode")) {
                            builder.append(" OR format IN ( ");
                            builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                            builder.append(" )");
                        }

                        try {
                            // Bound values in placeholder order: "1", then "%keyword%" twice,
                            // matching the clause text after the type condition.
                            Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "( " + builder + " ) and is_new_authentication != ? and ( display like ? or remark like ? )", new String[]{"1", "%" + keyword + "%", "%" + keyword + "%"}, null, null, "timestamp DESC");
                            if (cursor != null) {
                                try {
                                    while(cursor.moveToNext()) {
                                        filteredResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                    }
                                } catch (Throwable error) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (SQLException error) {
                            error.printStackTrace();
                        }

                        // A typed keyword search with no match stays empty.
                        result = filteredResults;
                    } else {
                        // Type filter without keyword on "history".
                        database = HistoryDatabase.getInstance();
                        database.getClass();
                        filteredResults = new ArrayList<>();
                        SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
                        StringBuilder builder = new StringBuilder("type IN ( ");
                        builder.append(HistoryDatabase.joinValues(types));
                        builder.append(" )");
                        if (types.contains("Barcode")) {
                            builder.append(" OR format IN ( ");
                            builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                            builder.append(" )");
                        }

                        try {
                            // Only the is_new_authentication value is bound; the type clause is
                            // inlined.
                            Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "( " + builder + " ) and is_new_authentication != ? ", new String[]{"1"}, null, null, "timestamp DESC");
                            if (cursor != null) {
                                try {
                                    while(cursor.moveToNext()) {
                                        filteredResults.add(HistoryDatabase.readHistoryRecord(cursor));
                                    }
                                } catch (Throwable error) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (SQLException error) {
                            error.printStackTrace();
                        }

                        // If no row matches the tags, the unfiltered getScanHistory list is
                        // returned.
                        if (filteredResults.isEmpty()) {
                            result = HistoryDatabase.getInstance().getScanHistory();
                        } else {
                            result = filteredResults;
                        }
                    }
                }

                // Read only after the list is built, so the comparison below uses whatever value
                // the LiveData holds at this moment.
                MutableLiveData resultLiveData = viewModel.resultLiveData;

                // Publish when the list changed, or always for an empty unfiltered result.
                if (!result.equals(resultLiveData.getValue()) || TextUtils.isEmpty(keyword) && result.size() == 0) {
                    // postValue hands the list to the main thread, so this Runnable may run on a
                    // background thread; if several posts arrive before that thread runs them,
                    // only the last value is delivered.
                    resultLiveData.postValue(result);
                }

                // Ends the default branch, matching the early returns of cases 3 to 5.
                return;
        }
    }
}
