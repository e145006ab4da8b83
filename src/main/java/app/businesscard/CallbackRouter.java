package app.businesscard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import accessibility.AccessibilityListener;
import app.adapter.MultiHandler;
import app.click.ActivityUtils;
import app.history.HistoryDatabase;
import app.notification.DispatchHolder;
import camera.CameraProviderFactory;
import completion.FutureCallback;
import completion.FutureCompleter;
import concurrent.CompleterResolver;
import config.RemoteConfigHandler;
import eventstore.CursorFunction;
import eventstore.EventStore;
import future.PendingFuture;
import input.InputContentSource;
import metrics.DropReason;
import metrics.MetricsSnapshot;
import permission.ResultCallback;
import preview.PreviewRequestHolder;
import result.ResultHandler;
import support.TaggedFunction;
import sync.GuardedSection;
import tabs.TabHolder;
import tabs.ViewBinder2;
import textfield.ActionHolder;
import tracking.Analytics;
import transport.TransportTarget;
import upload.MetricsUploader;
import upload.PendingWorkScheduler;
import util.Accumulator;
import viewsupport.ContentBuilder;
import viewsupport.LegacyContentBuilder;
import viewsupport.ViewSupport;

import com.adsdk.ads.AdMobBannerAd;
import com.adsdk.ads.AdmobInterstitialAd;
import com.adsdk.ads.AdmobMrecAd;
import com.adsdk.ads.AdmobOpenAd;
import com.adsdk.ads.AppOpenAd;
import com.adsdk.ads.BaseAdHelper;
import com.adsdk.ads.ConnectivityMonitor;
import com.adsdk.ads.DefaultBannerAd;
import com.adsdk.ads.DefaultInterstitialAd;
import com.adsdk.ads.DefaultMrecAd;
import com.adsdk.ads.DefaultNativeAd;
import com.adsdk.ads.MaxSdkManager;
import com.adsdk.ads.NativeAdLoader;
import com.adsdk.ads.OxAdHelper;
import com.adsdk.ads.RewardedAdWrapper;
import com.adsdk.android.ads.OxAdSdk;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import qrcodereader.scanner.barcode.qr.module.settings.mine.GenerateCardActivity;

// One callback object for many listener types; kind selects what the target is.
public final class CallbackRouter implements Observer, AccessibilityListener, ViewBinder2, ResultCallback, ResultHandler, FutureCallback, OnCompleteListener, CompleterResolver, GuardedSection, CursorFunction, OnPaidEventListener, OnUserEarnedRewardListener, AppLovinSdk.SdkInitializationListener, MaxAdRevenueListener, ConnectivityMonitor.ConnectivityListener, com.applovin.exoplayer2.e.a_2.d_2 {
    public final int kind;
    public final Object target;

    /**
     * kind picks which listener this instance acts as and fixes the runtime type of target; each
     * callback casts target, so a kind paired with the wrong target type fails with
     * ClassCastException.
     */
    public CallbackRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.adsdk.ads.ConnectivityMonitor.ConnectivityListener
    public void onConnectivityChanged(boolean z) {
        BaseAdHelper.handleConnectivity((BaseAdHelper) this.target, z);
    }

    @Override
    public PendingFuture apply(Object obj) {
        return ((CameraProviderFactory) this.target).providerFuture;
    }

    @Override // tabs.ViewBinder2
    public void bindItem(TabHolder tabHolder, int i) {
        tabHolder.setText(((BusinessCardTabsFragment) this.target).tabTitles[i]);
    }

    @Override
    public void onContactPicked(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        MyCardFragment myCardFragment = (MyCardFragment) this.target;
        myCardFragment.getClass();
        // Only result code 111 with a data Intent proceeds; any other result leaves the fragment's
        // fields untouched.
        if (activityResult.c != 111 || activityResult.d == null) {
            return;
        }
        Intent intent = activityResult.d;
        myCardFragment.contactName = intent.getStringExtra("contact_name");
        myCardFragment.contactNumber = intent.getStringExtra("contact_number");
        myCardFragment.contactEmail = intent.getStringExtra("contact_email");
        myCardFragment.contactAddress = intent.getStringExtra("contact_address");
        myCardFragment.contactSubject = intent.getStringExtra("contact_subject");
        myCardFragment.contactNotes = intent.getStringExtra("contact_notes");
        // The contact fields are already overwritten at this point, even when no bitmap is
        // produced and nothing below runs.
        myCardFragment.cardBitmap = ActivityUtils.createCardBitmap(myCardFragment.getActivity(), new String[]{myCardFragment.contactName}, new String[]{myCardFragment.contactNumber}, new String[]{myCardFragment.contactEmail}, myCardFragment.contactAddress, null, myCardFragment.contactNotes);
        if (myCardFragment.cardBitmap != null) {
            Analytics.logEvent("business_card_create_succeed");
            myCardFragment.qrImage.setImageBitmap(myCardFragment.cardBitmap);
            myCardFragment.bindContact(myCardFragment.contactName, myCardFragment.contactNumber, myCardFragment.contactEmail, myCardFragment.contactAddress, myCardFragment.contactSubject, myCardFragment.contactNotes);
            myCardFragment.setCardState(true);
            HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
            String str2 = myCardFragment.cardId;
            String[] strArr = {str2};
            // The row under the previous cardId is deleted before the new insert, so re-picking
            // replaces the card instead of adding a second history entry.
            SQLiteDatabase writableDatabase = historyDatabase.dbHelper.getWritableDatabase();
            try {
                if (writableDatabase.delete("history_create", "id = ? ", strArr) > 0) {
                    // Listeners are notified only when a row was actually removed; on the first
                    // pick cardId matches nothing.
                    HistoryDatabase.notifyHistoryChanged(7);
                }
            } catch (SQLException e) {
                // A failed delete is only logged, and the insert below still runs.
                Log.w("i", e);
            }
            // StringBuilder.append writes a null String as "null"; a contact without email yields
            // "...;EMAIL:null;NOTE:".
            String mecard = androidx.work.q_2.c(new StringBuilder("MECARD:N:").append(myCardFragment.contactName).append(";ORG:;ADR:").append(myCardFragment.contactAddress).append(";TEL:").append(myCardFragment.contactNumber).append(";EMAIL:").append(myCardFragment.contactEmail).append(";NOTE:"), myCardFragment.contactNotes, ";;");
            myCardFragment.photoUri = ActivityUtils.saveBitmap(myCardFragment.getContext(), myCardFragment.cardBitmap);
            String contactText = ActivityUtils.formatContact(myCardFragment.contactName, myCardFragment.contactNumber, myCardFragment.contactEmail, myCardFragment.contactAddress, myCardFragment.contactSubject, myCardFragment.contactNotes);
            long currentTimeMillis = System.currentTimeMillis();
            HistoryDatabase historyDatabase2 = HistoryDatabase.getInstance();
            String str3 = myCardFragment.contactName;
            String str4 = myCardFragment.contactNumber;
            String str5 = myCardFragment.contactEmail;
            String str6 = myCardFragment.contactAddress;
            String str7 = myCardFragment.photoUri;
            // The new row id becomes cardId, so the next successful pick deletes exactly this row.
            myCardFragment.cardId = String.valueOf(historyDatabase2.insertCreated(currentTimeMillis, str3, str4, str5, str6, null, myCardFragment.contactNotes, str7, mecard, contactText, 1, myCardFragment.contactSubject));
        }
    }

    @Override // permission.ResultCallback
    public void onPermissionResult(boolean z) {
        int defaultValue = GenerateCardActivity.defaultValue;
        GenerateCardActivity generateCardActivity2 = (GenerateCardActivity) this.target;
        generateCardActivity2.getClass();
        // Granted opens the phone-number picker with request code 1; a failure to start it is
        // swallowed, and a denial does nothing.
        if (z) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("vnd.android.cursor.dir/phone_v2");
            try {
                generateCardActivity2.startActivityForResult(intent, 1);
            } catch (Exception unused) {
            }
        } else {
            generateCardActivity2.getClass();
        }
    }

    @Override // sync.GuardedSection
    public Object execute() {
        switch (this.kind) {
            // Reads every dropped-event count inside one transaction, so the snapshot is
            // consistent.
            case 9: {
                EventStore eventStore = (EventStore) this.target;
                int defaultCount = MetricsSnapshot.defaultCount;
                Accumulator accumulator = new Accumulator(3);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    snapshot = (MetricsSnapshot) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new TaggedCallback(eventStore, hashMap, accumulator, 9));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return snapshot;
            }
            case 10: {
                EventStore eventStore = (EventStore) this.target;
                // For example, clock 10000 and cleanUpAge 3000 give cutoff 7000, so events older
                // than 7000 ms are affected.
                long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int delete;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // The count and the delete share the cutoff and the transaction, so the drops
                    // recorded through kind 13 match the rows deleted.
                    EventStore.withCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new CallbackRouter(eventStore, 13));
                    delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted events.
                return delete;
            }
            case 11: {
                EventStore eventStore = (EventStore) ((MetricsUploader) this.target).metricsStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                // Clearing the dropped counts and stamping the upload time commit together or not
                // at all.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                PendingWorkScheduler workScheduler = (PendingWorkScheduler) this.target;
                Iterator<TransportTarget> it = ((Iterable<TransportTarget>) ((EventStore) workScheduler.store).runInTransaction(new TaggedFunction(8))).iterator();
                while (it.hasNext()) {
                    // Every target returned by the store is scheduled with the same arguments.
                    workScheduler.scheduler.schedule(it.next(), 1, false);
                }
                return null;
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        List list = (List) obj;
        ItemSelector itemSelector = (ItemSelector) this.target;
        itemSelector.listAdapter.setItems(list);
        // 8 is GONE and 0 is VISIBLE; the empty view shows only for an empty list.
        itemSelector.emptyView.setVisibility(list.size() > 0 ? 8 : 0);
    }

    @Override // completion.FutureCallback
    public Object onFrameAvailable(FutureCompleter completer) {
        ((PreviewRequestHolder) this.target).completer.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }

    public boolean commitInputContent(MultiHandler multiHandler, int i, Bundle bundle) {
        ContentBuilder contentBuilder;
        // Bit 1 is the read-URI grant flag; the permission is requested before the content is
        // read, and a failure rejects the commit.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((InputContentSource) multiHandler.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentSource) multiHandler.target).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // A copy is made so the caller's Bundle is never modified.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipDescription description = ((InputContentSource) multiHandler.target).getDescription();
        ClipData.Item item = new ClipData.Item(((InputContentSource) multiHandler.target).getContentUri());
        ClipData clipData = new ClipData(description, item);
        if (Build.VERSION.SDK_INT >= 31) {
            // Source 2 is the input-method source; API 31+ builds content the platform way, older
            // levels use the legacy builder.
            contentBuilder = new DispatchHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
            contentBuilder = legacyBuilder;
        }
        contentBuilder.setLinkUri(((InputContentSource) multiHandler.target).getLinkUri());
        contentBuilder.setExtras(bundle);
        // True only when the view consumed everything, so no remainder was returned.
        return ViewSupport.receiveContent((View) this.target, contentBuilder.build()) == null;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Kinds 22–26 map to the AppLovin formats; every other kind is treated as OxAdHelper.
        switch (this.kind) {
            case 22:
                DefaultBannerAd.reportRevenue((DefaultBannerAd) this.target, maxAd);
                return;
            case 23:
                DefaultInterstitialAd.reportRevenue((DefaultInterstitialAd) this.target, maxAd);
                return;
            case 24:
                DefaultMrecAd.reportRevenue((DefaultMrecAd) this.target, maxAd);
                return;
            case 25:
                DefaultNativeAd.reportRevenue((DefaultNativeAd) this.target, maxAd);
                return;
            case 26:
                AppOpenAd.reportAd((AppOpenAd) this.target, maxAd);
                return;
            default:
                OxAdHelper.reportRevenue((OxAdHelper) this.target, maxAd);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // The SDK is told the fetch finished whether it succeeded or not.
        OxAdSdk.onRemoteConfigFetchCompleted();
        if (task.isSuccessful()) {
            ((RemoteConfigHandler) this.target).onConfigFetched();
        } else if (task.getException() != null) {
            Log.e("RemoteConfig", "remoteFailed:" + task.getException().toString());
        }
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        // Kinds 14–18 map to the AdMob formats; every other kind is treated as a rewarded load
        // callback.
        switch (this.kind) {
            case 14:
                AdmobMrecAd.reportPaidEvent((AdmobMrecAd) this.target, adValue);
                return;
            case 15:
                AdmobOpenAd.reportPaidEvent((AdmobOpenAd) this.target, adValue);
                return;
            case 16:
                AdMobBannerAd.reportPaidEvent((AdMobBannerAd) this.target, adValue);
                return;
            case 17:
                AdmobInterstitialAd.LoadCallback.reportPaidEvent((AdmobInterstitialAd.LoadCallback) this.target, adValue);
                return;
            case 18:
                NativeAdLoader.reportPaidEvent((NativeAdLoader) this.target, adValue);
                return;
            default:
                RewardedAdWrapper.RewardedLoadCallback.callReportPaid((RewardedAdWrapper.RewardedLoadCallback) this.target, adValue);
                return;
        }
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        MaxSdkManager.callInitFromConfig((MaxSdkManager) this.target, appLovinSdkConfiguration);
    }

    @Override // accessibility.AccessibilityListener
    public void onTouchExplorationStateChanged(boolean z) {
        ActionHolder actionHolder = (ActionHolder) this.target;
        TextView textView = actionHolder.editText;
        // Only a field with input type 0 is adjusted; editable fields keep their end icon's
        // accessibility as it is.
        if (textView == null || textView.getInputType() != 0) {
            return;
        }
        WeakHashMap viewMap = ViewSupport.viewMap;
        // While touch exploration is on the end icon is hidden from accessibility (2 is NO, 1 is
        // YES).
        actionHolder.endIconView.setImportantForAccessibility(z ? 2 : 1);
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdWrapper.callOnReward((RewardedAdWrapper) this.target, rewardItem);
    }

    @Override // com.applovin.exoplayer2.e.a_2.d_2
    public long timeUsToTargetTime(long j) {
        return ((com.applovin.exoplayer2.e.p_2) this.target).a(j);
    }

    @Override // eventstore.CursorFunction
    public Object process(Object obj) {
        Cursor cursor = (Cursor) obj;
        EventStore eventStore = (EventStore) this.target;
        eventStore.getClass();
        // Each row holds (COUNT(*), transport_name) from the kind 10 query; each group counts as a
        // MESSAGE_TOO_OLD drop.
        while (cursor.moveToNext()) {
            eventStore.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }
}
