/*
 * Routes callbacks from several Android, Material, Play services and ad SDK listener interfaces
 * into one object that holds a target and a kind code. Each callback casts the target to the class
 * it expects, and only the ad revenue callback reads kind, so a router must be built with the
 * target that matches the interface it is registered for. The largest path turns contact details
 * returned by another activity into a QR card and replaces that card's history row in the
 * database.
 */
package app.businesscard;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;
import androidx.activity.result.ActivityResultCallback;

import app.click.ActivityUtils;
import app.history.HistoryDatabase;
import config.RemoteConfigHandler;
import permission.ResultCallback;
import analytics.Analytics;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.adsdk.ads.DefaultMrecAd;
import com.adsdk.ads.DefaultNativeAd;
import com.adsdk.android.ads.OxAdSdk;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import qrcodereader.scanner.barcode.qr.module.settings.mine.GenerateCardActivity;

// One callback object for many listener types; kind selects what the target is.
public final class CallbackRouter implements Observer, TabLayoutMediator.TabConfigurationStrategy, ResultCallback, ActivityResultCallback<ActivityResult>, OnCompleteListener, MaxAdRevenueListener {
    /**
     * Only onAdRevenuePaid switches on this; the other callbacks ignore it.
     */
    public final int kind;
    public final Object target;

    public CallbackRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // Position i indexes the fragment's tabTitles array, so the array needs at least as many
        // entries as the mediator has tabs.
        tab.setText(((BusinessCardTabsFragment) this.target).tabTitles[i]);
    }

    @Override // ActivityResultCallback
    public void onActivityResult(ActivityResult activityResult) {
        MyCardFragment myCardFragment = (MyCardFragment) this.target;
        myCardFragment.getClass();
        // Only result code 111 with a data intent is handled; any other result leaves the fragment
        // unchanged.
        if (activityResult.getResultCode() != 111 || activityResult.getData() == null) {
            return;
        }
        Intent intent = activityResult.getData();
        myCardFragment.contactName = intent.getStringExtra("contact_name");
        myCardFragment.contactNumber = intent.getStringExtra("contact_number");
        myCardFragment.contactEmail = intent.getStringExtra("contact_email");
        myCardFragment.contactAddress = intent.getStringExtra("contact_address");
        myCardFragment.contactSubject = intent.getStringExtra("contact_subject");
        myCardFragment.contactNotes = intent.getStringExtra("contact_notes");
        // The contact fields are already written to the fragment at this point, so they keep the
        // new values even when the bitmap comes back null and the rest is skipped.
        myCardFragment.cardBitmap = ActivityUtils.createContactQrBitmap(myCardFragment.getActivity(), new String[]{myCardFragment.contactName}, new String[]{myCardFragment.contactNumber}, new String[]{myCardFragment.contactEmail}, myCardFragment.contactAddress, null, myCardFragment.contactNotes);
        if (myCardFragment.cardBitmap != null) {
            Analytics.logEvent("business_card_create_succeed");
            myCardFragment.qrImage.setImageBitmap(myCardFragment.cardBitmap);
            myCardFragment.bindContact(myCardFragment.contactName, myCardFragment.contactNumber, myCardFragment.contactEmail, myCardFragment.contactAddress, myCardFragment.contactSubject, myCardFragment.contactNotes);
            myCardFragment.setCardState(true);
            HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
            // The previous card's row is deleted by its stored id before the new row is inserted,
            // so re-creating a card replaces its history entry instead of adding a second one;
            // listeners are notified with type 7 only when a row was actually removed.
            String str2 = myCardFragment.cardId;
            String[] strArr = {str2};
            SQLiteDatabase writableDatabase = historyDatabase.dbHelper.getWritableDatabase();
            try {
                if (writableDatabase.delete("history_create", "id = ? ", strArr) > 0) {
                    HistoryDatabase.notifyHistoryChanged(7);
                }
            } catch (SQLException e) {
                // A failed delete is logged and the insert below still goes ahead.
                Log.w("i", e);
            }
            // For name Ann and number 123 the text starts MECARD:N:Ann;ORG:;ADR: followed by the
            // address, then ;TEL:123;EMAIL:, the email, ;NOTE:, the notes and a closing ;;.
            String mecard = new StringBuilder("MECARD:N:").append(myCardFragment.contactName).append(";ORG:;ADR:").append(myCardFragment.contactAddress).append(";TEL:").append(myCardFragment.contactNumber).append(";EMAIL:").append(myCardFragment.contactEmail).append(";NOTE:").append(myCardFragment.contactNotes).append(";;").toString();
            myCardFragment.photoUri = ActivityUtils.saveBitmapToUri(myCardFragment.getContext(), myCardFragment.cardBitmap);
            String contactText = ActivityUtils.joinDetails(myCardFragment.contactName, myCardFragment.contactNumber, myCardFragment.contactEmail, myCardFragment.contactAddress, myCardFragment.contactSubject, myCardFragment.contactNotes);
            long currentTimeMillis = System.currentTimeMillis();
            HistoryDatabase historyDatabase2 = HistoryDatabase.getInstance();
            String str3 = myCardFragment.contactName;
            String str4 = myCardFragment.contactNumber;
            String str5 = myCardFragment.contactEmail;
            String str6 = myCardFragment.contactAddress;
            Uri str7 = myCardFragment.photoUri;
            // The row id returned by the insert becomes the new cardId, which the next handled
            // result uses for its delete.
            myCardFragment.cardId = String.valueOf(historyDatabase2.insertContactCreate(currentTimeMillis, str3, str4, str5, str6, null, myCardFragment.contactNotes, str7, mecard, contactText, 1, myCardFragment.contactSubject));
        }
    }

    @Override // permission.ResultCallback
    public void onPermissionResult(boolean z) {
        GenerateCardActivity generateCardActivity2 = (GenerateCardActivity) this.target;
        generateCardActivity2.getClass();
        // On grant, opens the phone-number picker with request code 1, and any exception from
        // starting it is dropped; a denial does nothing.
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

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        ItemSelector itemSelector = (ItemSelector) this.target;
        itemSelector.listAdapter.submitList(list);
        // 8 and 0 are View.GONE and View.VISIBLE, so the empty view shows only when the submitted
        // list has no items.
        itemSelector.emptyView.setVisibility(list.size() > 0 ? 8 : 0);
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Kinds 24 and 25 are the MREC and native ad wrappers' revenue listeners.
        switch (this.kind) {
            case 24:
                ((DefaultMrecAd) this.target).trackAdRevenue(maxAd);
                return;
            case 25:
                ((DefaultNativeAd) this.target).trackAdRevenue(maxAd);
                return;
            default:
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // The ad SDK is told the fetch finished before the result is checked, so it hears of
        // failures too; the handler runs only on success, and a failure without an exception is
        // not logged.
        OxAdSdk.onRemoteConfigFetchCompleted();
        if (task.isSuccessful()) {
            ((RemoteConfigHandler) this.target).onConfigFetched();
        } else if (task.getException() != null) {
            Log.e("RemoteConfig", "remoteFailed:" + task.getException().toString());
        }
    }

}
