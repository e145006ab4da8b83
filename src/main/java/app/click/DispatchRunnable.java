package app.click;

import workprocessor.WorkerWrapper;

import emoji.FontRequestLoader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Rational;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.work.i_2;

import com.adsdk.ads.TrackerDebug;
import com.adsdk.android.ads.config.Mediation;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.h.q_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapters.ApplovinNativeInterstitialAdapter;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import camera.CameraControlImpl;
import camera.CancelResultListener;
import camera.CompleterUtils;
import camera.CropRegionProvider;
import camera.FocusMeteringControl;
import camera.FocusResultListener;
import camera.FocusTimeoutTask;

import cameracore.FocusMeteringAction;


import callbacks.ListenerRegistry;
import concurrent.Completer;
import kotlin.jvm.internal.Intrinsics;
import app.history.HistoryDatabase;
import app.history.HistoryViewModel2;
import analytics.Analytics;

/**
 * Runs one of several deferred actions; {@link #kind} selects which one and the
 * three object slots carry its arguments.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Java picks this overload when the second argument is statically a View, and that argument
     * becomes first. With the other overload the same position becomes second, so swapping a
     * call's argument types also swaps the slots.
     */
    public DispatchRunnable(Object target, View first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
   
    /**
     * Argument order differs from field order: the second argument is stored in second and the
     * third in first. Every case of run reads its slots by field name, so callers must match this
     * order.
     */
    public DispatchRunnable(Object target, Object second, Object first, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        // Stays true when the future throws or the wait is interrupted, so listeners then see a
        // successful execution.
        boolean success = true;
        switch (this.kind) {
            case 0:
                View.OnLongClickListener listener = (View.OnLongClickListener) this.target;
                if (listener != null) {
                    ((boolean[]) second)[0] = true;
                    listener.onLongClick((View) first);
                }
                break;
            case 1:
                workprocessor.WorkProcessor manager = (workprocessor.WorkProcessor) this.target;
                Future pending = (futures.ResultFuture) second;
                WorkerWrapper request = (WorkerWrapper) first;
                manager.getClass();
                try {
                    success = (Boolean) pending.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (manager.lock) {
                    workmodel.WorkId info = androidx.work.r_2.k(request.workSpec);
                    String tag = info.workSpecId;
                    // The worker is removed only if the map still holds this exact wrapper. A
                    // newer wrapper registered under the same id is left in place.
                    if (manager.getWorker(tag) == request) {
                        manager.removeWorker(tag);
                    }
                    i_2.bb03jk().getClass();
                    // Listeners are notified while still holding manager.lock, so they run
                    // serialised with other changes to the worker map.
                    for (workprocessor.ExecutionListener callback : (ArrayList<workprocessor.ExecutionListener>) manager.executionListeners) {
                        callback.onExecuted(info, success);
                    }
                }
                break;
            case 2:
                loadEmojiFont();
                break;
            case 3:
                {
                    String adUnitId = (String) second;
                    Activity activity = (Activity) first;
                    com.adsdk.ads.AdmobInterstitialAd.loadForUnit((com.adsdk.ads.AdmobInterstitialAd) this.target, adUnitId, activity);
                    return;
                }
            case 4:
                {
                    String adUnitId = (String) second;
                    Activity activity = (Activity) first;
                    com.adsdk.ads.RewardedAdWrapper.loadForUnit((com.adsdk.ads.RewardedAdWrapper) this.target, adUnitId, activity);
                    return;
                }
            case 5:
                {
                    String adUnitId = (String) second;
                    Context context = (Context) first;
                    TrackerDebug.reportMediation((Mediation) this.target, adUnitId, context);
                    return;
                }
            case 9:
                {
                    com.applovin.exoplayer2.v_2 callback = (com.applovin.exoplayer2.v_2) second;
                    h_2 result = (h_2) first;
                    com.applovin.exoplayer2.b.g_2.a_2.bb04jk((com.applovin.exoplayer2.b.g_2.a_2) this.target, callback, result);
                    break;
                }
            case 10:
                reportError();
                break;
            case 11:
                deliverResult();
                break;
            case 12:
                notifyFormatResult();
                break;
            case 13:
                showInterstitial();
                break;
            case 14:
                completeTask();
                break;
            case 15:
                completeCustomTabLogin();
                break;
            case 16:
                completeNativeAppLogin();
                break;
            case 17:
                dispatchConfigValue();
                break;
            case 18:
                registerListener();
                break;
            case 19:
                startFocusAndMetering2();
                break;
            case 20:
                configureSurface();
                break;
            default:
                HistoryViewModel2 viewModel = (HistoryViewModel2) this.target;
                viewModel.getClass();
                List tags = (List) second;
                List types;
                // A null tag list means no type filter. Collections.unmodifiableList wraps tags
                // rather than copying it, so later changes to tags show through.
                if (tags == null) {
                    types = Collections.emptyList();
                } else {
                    types = Collections.unmodifiableList(tags);
                }
                String keyword = (String) first;
                int type = viewModel.mode;
                List result;
                HistoryDatabase database;
                ArrayList searchResults;
                ArrayList filteredResults;
                // Modes 0, 1 and 2 select scan history, created history and favourites. Any other
                // mode yields an empty list.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            result = new ArrayList<>();
                        } else {
                            // Favourites are rows with favorite_time above zero, taken from both
                            // the history and history_create tables.
                            if (types.isEmpty()) {
                                // Without a keyword and without types, the whole favourite list is
                                // returned unchanged.
                                if (!TextUtils.isEmpty(keyword)) {
                                    database = HistoryDatabase.getInstance();
                                    database.getClass();
                                    searchResults = new ArrayList<>();
                                    SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
                                    try {
                                        // LIKE with the keyword wrapped in % matches it anywhere
                                        // in display or remark. For example, "abc" matches
                                        // "xabcx".
                                        Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS,
                                                "( display like ? or remark like ? ) and favorite_time > ? and is_new_authentication != ? ",
                                                new String[]{"%" + keyword + "%", "%" + keyword + "%", "0", "1"}, null, null,
                                                "timestamp DESC");
                                        if (cursor != null) {
                                            try {
                                                Analytics.logEvent("history_search_success");
                                                while (cursor.moveToNext()) {
                                                    searchResults.add(HistoryDatabase.readHistoryItem(cursor));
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
                                    // KindComparator(18). The typed-favourite branches below skip
                                    // this sort, so their history rows come before their created
                                    // rows.
                                    Collections.sort(searchResults, new sorting.KindComparator(18));
                                    result = searchResults;
                                } else {
                                    result = HistoryDatabase.getInstance().getFavoriteHistory();
                                }
                            } else if (!TextUtils.isEmpty(keyword)) {
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                searchResults = new ArrayList<>();
                                SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
                                // The built clause is wrapped in parentheses inside each
                                // selection. Without them, the OR format IN branch would escape
                                // the AND conditions and return rows outside the favourite or flag
                                // filters.
                                StringBuilder builder = new StringBuilder("type IN ( ");
                                builder.append(HistoryDatabase.joinValues(types));
                                builder.append(" )");
                                // With a Barcode filter, rows whose format is in barcodeFormats
                                // also match, even if their type is not listed.
                                if (types.contains("Barcode")) {
                                    builder.append(" OR format IN ( ");
                                    builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                    builder.append(" )");
                                }

                                try {
                                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS,
                                            "( " + builder + " ) and favorite_time > ? and is_new_authentication != ? and ( display like ? or remark like ? )",
                                            new String[]{"0", "1", "%" + keyword + "%", "%" + keyword + "%"}, null, null,
                                            "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while (cursor.moveToNext()) {
                                                searchResults.add(HistoryDatabase.readHistoryItem(cursor));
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

                                result = searchResults;
                            } else {
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                filteredResults = new ArrayList();
                                SQLiteDatabase readableDatabase = (database).helper.getReadableDatabase();
                                StringBuilder builder = new StringBuilder("type IN ( ");
                                builder.append(HistoryDatabase.joinValues(types));
                                builder.append(" )");
                                if (types.contains("Barcode")) {
                                    builder.append(" OR format IN ( ");
                                    builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                    builder.append(" )");
                                }

                                try {
                                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS, "( " + builder + " ) and favorite_time > ? and is_new_authentication != ? ", new String[]{"0", "1"}, null, null, "timestamp DESC");
                                    if (cursor != null) {
                                        try {
                                            while(cursor.moveToNext()) {
                                                filteredResults.add(HistoryDatabase.readHistoryItem(cursor));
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

                                // A type filter that matches nothing falls back to every
                                // favourite. The keyword branch above has no such fallback, so an
                                // empty search stays empty.
                                if (filteredResults.isEmpty()) {
                                    result = HistoryDatabase.getInstance().getFavoriteHistory();
                                } else {
                                    result = filteredResults;
                                }
                            }
                        }
                    } else {
                        // Mode 1 reads only the history_create table.
                        if (types.isEmpty()) {
                            if (!TextUtils.isEmpty(keyword)) {
                                database = HistoryDatabase.getInstance();
                                database.getClass();
                                searchResults = new ArrayList<>();
                                SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();

                                try {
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
                                result = HistoryDatabase.getInstance().getCreateHistory();
                            }
                        } else if (!TextUtils.isEmpty(keyword)) {
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            filteredResults = new ArrayList();
                            SQLiteDatabase readableDatabase = (database).helper.getReadableDatabase();
                            StringBuilder builder = new StringBuilder("type IN ( ");
                            builder.append(HistoryDatabase.joinValues(types));
                            builder.append(" )");
                            if (types.contains("Barcode")) {
                                builder.append(" OR format IN ( ");
                                builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                builder.append(" )");
                            }

                            try {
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

                            result = filteredResults;
                        } else {
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            filteredResults = new ArrayList();
                            SQLiteDatabase readableDatabase = (database).helper.getReadableDatabase();
                            StringBuilder builder = new StringBuilder("type IN ( ");
                            builder.append(HistoryDatabase.joinValues(types));
                            builder.append(" )");
                            if (types.contains("Barcode")) {
                                builder.append(" OR format IN ( ");
                                builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                                builder.append(" )");
                            }

                            try {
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

                            // With a type filter but no keyword, an empty match falls back to the
                            // full created history.
                            if (filteredResults.isEmpty()) {
                                result = HistoryDatabase.getInstance().getCreateHistory();
                            } else {
                                result = filteredResults;
                            }
                        }
                    }
                } else {
                    // Mode 0 reads only the history table.
                    if (types.isEmpty()) {
                        if (!TextUtils.isEmpty(keyword)) {
                            database = HistoryDatabase.getInstance();
                            database.getClass();
                            searchResults = new ArrayList<>();
                            SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();

                            try {
                                Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS, "( display like ? or remark like ? ) and is_new_authentication != ? ", new String[]{"%" + keyword + "%", "%" + keyword + "%", "1"}, null, null, "timestamp DESC");
                                if (cursor != null) {
                                    try {
                                        Analytics.logEvent("history_search_success");

                                        while(cursor.moveToNext()) {
                                            searchResults.add(HistoryDatabase.readHistoryItem(cursor));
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
                            result = HistoryDatabase.getInstance().getScanHistory();
                        }
                    } else if (!TextUtils.isEmpty(keyword)) {
                        database = HistoryDatabase.getInstance();
                        database.getClass();
                        filteredResults = new ArrayList<>();
                        SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
                        StringBuilder builder = new StringBuilder("type IN ( ");
                        builder.append(HistoryDatabase.joinValues(types));
                        builder.append(" )");
                        if (types.contains("Barcode")) {
                            builder.append(" OR format IN ( ");
                            builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                            builder.append(" )");
                        }

                        try {
                            Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS, "( " + builder + " ) and is_new_authentication != ? and ( display like ? or remark like ? )", new String[]{"1", "%" + keyword + "%", "%" + keyword + "%"}, null, null, "timestamp DESC");
                            if (cursor != null) {
                                try {
                                    while(cursor.moveToNext()) {
                                        filteredResults.add(HistoryDatabase.readHistoryItem(cursor));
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

                        // A keyword search with a type filter returns its matches as they are,
                        // even when empty.
                        result = filteredResults;
                    } else {
                        database = HistoryDatabase.getInstance();
                        database.getClass();
                        filteredResults = new ArrayList<>();
                        SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
                        StringBuilder builder = new StringBuilder("type IN ( ");
                        builder.append(HistoryDatabase.joinValues(types));
                        builder.append(" )");
                        if (types.contains("Barcode")) {
                            builder.append(" OR format IN ( ");
                            builder.append(HistoryDatabase.joinValues(database.barcodeFormats));
                            builder.append(" )");
                        }

                        try {
                            Cursor cursor = readableDatabase.query("history", HistoryDatabase.HISTORY_COLUMNS, "( " + builder + " ) and is_new_authentication != ? ", new String[]{"1"}, null, null, "timestamp DESC");
                            if (cursor != null) {
                                try {
                                    while(cursor.moveToNext()) {
                                        filteredResults.add(HistoryDatabase.readHistoryItem(cursor));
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

                        // With a type filter but no keyword, an empty match falls back to the full
                        // scan history.
                        if (filteredResults.isEmpty()) {
                            result = HistoryDatabase.getInstance().getScanHistory();
                        } else {
                            result = filteredResults;
                        }
                    }
                }

                MutableLiveData resultLiveData = viewModel.results;

                // Publish when the list changed, or always for an empty unfiltered result.
                if (!result.equals(resultLiveData.getValue()) || TextUtils.isEmpty(keyword) && result.size() == 0) {
                    resultLiveData.postValue(result);
                }

                return;
        }
    }

    /**
     * The listener goes into the callback set and is mapped to its executor. Registering the same
     * listener again keeps one set entry and replaces its executor.
     */
    private final void registerListener() {
        ListenerRegistry listenerRegistry = ((CameraControlImpl) target).captureCallbackSet;
        HashSet listeners = (HashSet) listenerRegistry.callbacks;
        cameraimpl.MeteringListener listener = (cameraimpl.MeteringListener) first;
        listeners.add(listener);
        ((ArrayMap) listenerRegistry.callbackExecutors).put(listener, (Executor) second);
    }

    /**
     * Completes or fails the given completer for one focus-and-metering request on the camera
     * control.
     */
    private final void startFocusAndMetering2() {
        FocusMeteringControl controller = (FocusMeteringControl) this.target;
        Completer completer = (Completer) second;
        FocusMeteringAction action = (FocusMeteringAction) first;
        // An inactive controller cancels the request at once and touches no state.
        if (!controller.active) {
            CompleterUtils.cancel("Camera is not active.", completer);
            return;
        }

        Rect rect = ((CropRegionProvider) controller.cameraControl.cropControl.provider).getCropRegion();
        Rational aspectRatio;
        // Without a preview aspect ratio, the ratio of the current crop region is used, for
        // example 4000x3000 giving 4/3.
        if (controller.previewAspectRatio != null) {
            aspectRatio = controller.previewAspectRatio;
        } else {
            Rect rect1 = ((CropRegionProvider) controller.cameraControl.cropControl.provider).getCropRegion();
            aspectRatio = new Rational(rect1.width(), rect1.height());
        }

        List afPoints = action.afPoints;
        // A missing characteristic counts as zero supported regions for that mode.
        Integer maxAf = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        List afRectangles = FocusMeteringControl.toMeteringRectangles(afPoints, maxAf == null ? 0 : maxAf, aspectRatio, rect);
        List aePoints = action.aePoints;
        Integer maxAe = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        List aeRectangles = FocusMeteringControl.toMeteringRectangles(aePoints, maxAe == null ? 0 : maxAe, aspectRatio, rect);
        List awbPoints = action.awbPoints;
        Integer maxAwb = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
        List awbRectangles = FocusMeteringControl.toMeteringRectangles(awbPoints, maxAwb == null ? 0 : maxAwb, aspectRatio, rect);
        // When no point maps to a supported region, the call fails here, before anything is
        // cancelled. An operation already in flight keeps running.
        if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
            completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
            return;
        }

        // A new request supersedes the previous one. Its result listener is detached and its
        // completer cancelled, so only one focus operation can complete at a time.
        FocusResultListener previousAfTask = controller.focusListener;
        ((HashSet) controller.cameraControl.sessionCallback.resultListeners).remove(previousAfTask);
        Completer previousCompleter = controller.focusCompleter;
        if (previousCompleter != null) {
            CompleterUtils.cancel("Cancelled by another startFocusAndMetering()", previousCompleter);
            controller.focusCompleter = null;
        }

        CancelResultListener previousTimeoutTask = controller.cancelListener;
        ((HashSet) controller.cameraControl.sessionCallback.resultListeners).remove(previousTimeoutTask);
        Completer previousTimeoutCompleter = controller.cancelCompleter;
        if (previousTimeoutCompleter != null) {
            CompleterUtils.cancel("Cancelled by another startFocusAndMetering()", previousTimeoutCompleter);
            controller.cancelCompleter = null;
        }

        Future pendingTimeout = controller.autoCancelHandle;
        if (pendingTimeout != null) {
            pendingTimeout.cancel(true);
            controller.autoCancelHandle = null;
        }

        // The new completer is stored only after the old one is cancelled. Reversing the order
        // would cancel the caller's own completer.
        controller.focusCompleter = completer;
        MeteringRectangle[] emptyArray = FocusMeteringControl.EMPTY_RECTANGLES;
        // toArray returns EMPTY_RECTANGLES itself when the list is empty, so an unused mode shares
        // that zero-length array.
        MeteringRectangle[] rectangles = (MeteringRectangle[]) afRectangles.toArray(emptyArray);
        MeteringRectangle[] rectangles1 = (MeteringRectangle[]) aeRectangles.toArray(emptyArray);
        MeteringRectangle[] rectangles2 = (MeteringRectangle[]) awbRectangles.toArray(emptyArray);

        FocusResultListener previousTask = controller.focusListener;
        CameraControlImpl cameraControl = controller.cameraControl;
        ((HashSet) cameraControl.sessionCallback.resultListeners).remove(previousTask);

        Future pendingTimeout1 = controller.autoCancelHandle;
        if (pendingTimeout1 != null) {
            pendingTimeout1.cancel(true);
            controller.autoCancelHandle = null;
        }

        controller.afRects = rectangles;
        controller.aeRects = rectangles1;
        controller.awbRects = rectangles2;

        long startTime;
        if (rectangles.length > 0) {
            controller.waitingForFocus = true;
            controller.focusDone = false;
            // The session update that carries the new regions is submitted before the autofocus
            // trigger, so the trigger runs against the updated regions.
            startTime = cameraControl.submitSessionUpdate();
            controller.triggerAf(null, true);
        } else {
            controller.waitingForFocus = false;
            controller.focusDone = true;
            startTime = cameraControl.submitSessionUpdate();
        }

        controller.focusState = 0;
        boolean autoCancel = cameraControl.resolveAfMode(1) == 1;

        // The result listener receives the value returned by submitSessionUpdate and replaces any
        // listener removed above.
        cameraControl.addResultListener(controller.focusListener = new FocusResultListener(controller, autoCancel, startTime));

        long timeoutMs = action.autoCancelDurationMs;
        // A duration of zero or less schedules no auto-cancel.
        if (timeoutMs > 0L) {
            // Each scheduled timeout carries its own sequence number. For example, two requests in
            // a row give the tasks 1 and 2, and only the handle of the second is kept.
            long seq = controller.focusTimeoutSequence + 1L;
            controller.focusTimeoutSequence = seq;
            FocusTimeoutTask timeoutTask = new FocusTimeoutTask(0, seq, controller);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            controller.autoCancelHandle = controller.scheduler.schedule(timeoutTask, timeoutMs, unit);
        }
    }

    /**
     * The key is in second and the container in first.
     */
    private final void dispatchConfigValue() {
        String key = (String) second;
        ConfigContainer container = (ConfigContainer) first;
        ConfigGetParameterHandler.bb01jk((BiConsumer) target, key, container);
    }

    /**
     * Loads the emoji font through the device's font provider and reports the outcome to the
     * callback on the given executor.
     */
    private final void loadEmojiFont() {
        emojiconfig.EmojiLoaderHelper emojiHelper = (emojiconfig.EmojiLoaderHelper) this.target;
        loading.LoadResultCallback callback = (loading.LoadResultCallback) second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) first;
        emojiHelper.getClass();
        try {
            emoji.FontLoaderConfig provider = fonts.FontProviderFinder.findLoaderConfig(emojiHelper.context);
            // A device without a provider takes the same failure path as any other error.
            if (provider == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontRequestLoader fontRequestWorker = (FontRequestLoader) (provider.loader);
            // The executor is assigned under the loader's own lock and before load is called, so
            // the loader already sees it when loading starts.
            synchronized (fontRequestWorker.lock) {
                fontRequestWorker.executor = executor;
            }
            ((emoji.MetadataLoader) provider.loader).load(new emoji.LoaderCallback(callback, executor));
        } catch (Throwable error) {
            callback.onFailed(error);
            executor.shutdown();
        }
    }

    private final void reportError() {
        com.applovin.exoplayer2.d.g_2 callback = (com.applovin.exoplayer2.d.g_2) second;
        Exception error = (Exception) first;
        com.applovin.exoplayer2.d.g_2.a_2.bb05jk((com.applovin.exoplayer2.d.g_2.a_2) this.target, callback, error);
    }

    private final void deliverResult() {
        q_2 callback = (q_2) second;
        m_2 result = (m_2) first;
        q_2.a_2.bb04jk((q_2.a_2) this.target, callback, result);
    }

    private final void notifyFormatResult() {
        com.applovin.exoplayer2.v_2 callback = (com.applovin.exoplayer2.v_2) second;
        h_2 result = (h_2) first;
        n_2.a_2.bb05jk((n_2.a_2) this.target, callback, result);
    }

    private final void showInterstitial() {
        MaxInterstitialAdapterListener listener = (MaxInterstitialAdapterListener) second;
        Activity activity = (Activity) first;
        ApplovinNativeInterstitialAdapter.bb01jk((ApplovinNativeInterstitialAdapter) target, listener, activity);
    }

    /**
     * The token is in target, the completion source in second and the callable in first.
     */
    private final void completeTask() {
        TaskCompletionSource completionSource = (TaskCompletionSource) second;
        Callable callable = (Callable) first;
        Task.Companion.bb04jk((CancellationToken) target, completionSource, callable);
    }

    /**
     * The request is in second and the extras bundle in first.
     */
    private final void completeCustomTabLogin() {
        LoginClient.Request request = (LoginClient.Request) second;
        Bundle extras = (Bundle) first;
        CustomTabLoginMethodHandler.bb01jk((CustomTabLoginMethodHandler) target, request, extras);
    }

    /**
     * The request is in second and the extras bundle in first.
     */
    private final void completeNativeAppLogin() {
        LoginClient.Request request = (LoginClient.Request) second;
        Bundle extras = (Bundle) first;
        NativeAppLoginMethodHandler.bb01jk((NativeAppLoginMethodHandler) target, request, extras);
    }

    /**
     * The session is in second and the surface in first.
     */
    private final void configureSurface() {
        session.SessionCallbackHelper.onSurfacePrepared(((session.SessionStateCallback) target).stateCallback, (CameraCaptureSession) second, (Surface) first);
    }

}
