/*
 * Wraps one untyped delegate and serves many callback and adapter interfaces from it, with each
 * method casting the delegate to the type it needs: an ImageReader, an ImageOutput, a
 * HistoryFragment, a LinkedHashMap of use-case attach info, a Function, a SessionConfig or an
 * ImageSource. Which methods can be called therefore depends on what the constructor stored. A
 * call that expects a different type fails with ClassCastException. History selection callbacks
 * turn a stored item into an Intent for a detail screen. ImageReader pass-throughs are
 * synchronized on this wrapper so image acquisition, listener changes and close never interleave.
 */
package app.imagereader;

import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.arch.core.util.Function;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.utils.MainThreadAsyncHandler;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import camera.DispatchRunnable;
import camera.ImageOutput;
import camera.ImageAvailableWrapper;
import camera.ImageProxyImpl;
import camera.ImageSource;
import camera.WifiConfig;

import cameraconfig.UseCaseAttachState;
import cameraconfig.UseCase;
import cameraconfig.UseCaseAttachInfo;
import cameraconfig.OnImageAvailableListener;
import cameraconfig.DispatchCallback;
import cameraconfig.SessionConfig;

import futures.CompletionCallback;

import app.history.HistoryActionListener;
import app.history.HistoryFragment;
import androidx.fragment.app.Fragment;

import model.CardEntity;
import model.BulkScanItem;
import model.HistoryItem;

import app.click.ActivityUtils;
import androidx.camera.core.Logger;

public final class ImageReaderWrapper implements WifiConfig, DispatchCallback, CompletionCallback, OnImageAvailableListener, MenuBuilder.Callback, AsyncFunction, HistoryActionListener {
    /**
     * The single target shared by every method. It stays null after the no-argument constructor or
     * the int constructor with 9, so it must be set before any delegating method runs.
     */
    public Object delegate;

    public ImageReaderWrapper(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * A failed future closes the delegate as an ImageSource.
     */
    @Override
    public void onError(Throwable th) {
        ((ImageSource) this.delegate).close();
    }

    /**
     * Menu mode changes need no handling here.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Runs the delegate Function synchronously and wraps its result in an already-completed
     * future. An exception from apply is thrown to the caller directly rather than failing the
     * returned future.
     */
    @Override
    public ListenableFuture apply(Object obj) {
        return Futures.immediateFuture(((Function) this.delegate).apply(obj));
    }

    /**
     * Clearing the selection refreshes the action-mode title and menu to match the now-empty
     * selection.
     */
    @Override
    public void onSelectionCleared() {
        HistoryFragment historyFragment = (HistoryFragment) this.delegate;
        historyFragment.updateActionModeTitleAndMenu();
    }

    @Override
    public void onItemSelected(HistoryItem historyItem) {
        // Only bulk scan items and card entities open a screen; any other HistoryItem subtype is
        // ignored.
        if (historyItem instanceof BulkScanItem) {
            BulkScanItem bulkScanItem = (BulkScanItem) historyItem;
            Fragment historyFragment = (Fragment) this.delegate;
            Intent intent = new Intent(historyFragment.getActivity(), (Class<?>) ScannedDataActivity.class);
            // The Bitmap extra is added only for a non-empty string, so the receiver sees no extra
            // rather than a Uri parsed from an empty value.
            if (!TextUtils.isEmpty(bulkScanItem.barcodeBitmap)) {
                intent.putExtra("Bitmap", Uri.parse(bulkScanItem.barcodeBitmap));
            }
            intent.putExtra("rawText", bulkScanItem.text);
            intent.putExtra("DBItemID", bulkScanItem.id);
            intent.putExtra("BarcodeFormat", bulkScanItem.format);
            intent.putExtra("Timestamp", bulkScanItem.timestamp);
            intent.putExtra("RemarkInfo", bulkScanItem.remark);
            intent.putExtra("favoriteTime", bulkScanItem.favoriteTime);
            // When the display text is recognised as authentication content, the stored type is
            // replaced by "Authentication" and a source derived from the same text is added.
            if (ActivityUtils.isAuthentication(bulkScanItem.display)) {
                intent.putExtra("Type", "Authentication");
                intent.putExtra("DisplayContents", bulkScanItem.display);
                intent.putExtra("authenticationFrom", ActivityUtils.getAuthenticationSource(bulkScanItem.display));
            } else {
                intent.putExtra("Type", bulkScanItem.type);
                intent.putExtra("DisplayContents", bulkScanItem.display);
            }
            // Pipe-separated list fields become String arrays, and an empty or null field becomes
            // a null extra. For example, "555|777" gives {"555","777"}. The pipe is escaped
            // because split takes a regex, where a bare | matches the empty string and would split
            // between every character.
            intent.putExtra("phoneNumbers", TextUtils.isEmpty(bulkScanItem.phoneNumber) ? null : bulkScanItem.phoneNumber.split("\\|"));
            intent.putExtra("smsBody", bulkScanItem.smsBody);
            intent.putExtra("Emails", TextUtils.isEmpty(bulkScanItem.emails) ? null : bulkScanItem.emails.split("\\|"));
            intent.putExtra("telUri", bulkScanItem.telUri);
            intent.putExtra("geoUri", bulkScanItem.geoUri);
            intent.putExtra("latitude", bulkScanItem.latitude);
            intent.putExtra("longitude", bulkScanItem.longitude);
            intent.putExtra("email_getTos", TextUtils.isEmpty(bulkScanItem.emailTos) ? null : bulkScanItem.emailTos.split("\\|"));
            intent.putExtra("email_getCCs", TextUtils.isEmpty(bulkScanItem.emailCcs) ? null : bulkScanItem.emailCcs.split("\\|"));
            intent.putExtra("email_getBCCs", TextUtils.isEmpty(bulkScanItem.emailBccs) ? null : bulkScanItem.emailBccs.split("\\|"));
            intent.putExtra("email_getSubject", bulkScanItem.emailSubject);
            intent.putExtra("email_getBody", bulkScanItem.emailBody);
            intent.putExtra("calendar_description", bulkScanItem.calendarDescription);
            intent.putExtra("calendar_summary", bulkScanItem.calendarSummary);
            intent.putExtra("calendar_start_timestamp", bulkScanItem.calendarStartTimestamp);
            // Only 1 and 0 map to a boolean extra; any other value leaves the extra absent.
            int i = bulkScanItem.calendarIsStartAllDay;
            if (i == 1) {
                intent.putExtra("calendar_is_start_all_day", true);
            } else if (i == 0) {
                intent.putExtra("calendar_is_start_all_day", false);
            }
            intent.putExtra("calendar_end_timestamp", bulkScanItem.calendarEndTimestamp);
            intent.putExtra("calendar_location", bulkScanItem.calendarLocation);
            intent.putExtra("calendar_attendees", TextUtils.isEmpty(bulkScanItem.calendarAttendees) ? null : bulkScanItem.calendarAttendees.split("\\|"));
            // Marks the launch as coming from history, for the receiving activity.
            intent.putExtra("isFromHistory", true);
            intent.putExtra("AddressBookNames", TextUtils.isEmpty(bulkScanItem.addressBookNames) ? null : bulkScanItem.addressBookNames.split("\\|"));
            intent.putExtra("AddressBookNickNames", TextUtils.isEmpty(bulkScanItem.addressBookNickNames) ? null : bulkScanItem.addressBookNickNames.split("\\|"));
            intent.putExtra("AddressBookPronunciation", bulkScanItem.addressBookPronunciation);
            intent.putExtra("AddressBookPhoneTypes", TextUtils.isEmpty(bulkScanItem.addressBookPhoneTypes) ? null : bulkScanItem.addressBookPhoneTypes.split("\\|"));
            intent.putExtra("AddressBookEmailTypes", TextUtils.isEmpty(bulkScanItem.addressBookEmailTypes) ? null : bulkScanItem.addressBookEmailTypes.split("\\|"));
            intent.putExtra("AddressBookNote", bulkScanItem.addressBookNote);
            intent.putExtra("AddressBookInstantMessenger", bulkScanItem.addressBookInstantMessenger);
            intent.putExtra("AddressBookAddress", bulkScanItem.addressBookAddress);
            intent.putExtra("AddressBookAddressType", bulkScanItem.addressBookAddressType);
            intent.putExtra("AddressBookOrg", bulkScanItem.addressBookOrg);
            intent.putExtra("AddressBookTitle", bulkScanItem.addressBookTitle);
            intent.putExtra("AddressBookUrls", TextUtils.isEmpty(bulkScanItem.addressBookUrls) ? null : bulkScanItem.addressBookUrls.split("\\|"));
            intent.putExtra("AddressBookBirthday", bulkScanItem.addressBookBirthday);
            intent.putExtra("AddressBookGeo", TextUtils.isEmpty(bulkScanItem.addressBookGeo) ? null : bulkScanItem.addressBookGeo.split("\\|"));
            historyFragment.startActivity(intent);
        } else if (historyItem instanceof CardEntity) {
            CardEntity cardEntity = (CardEntity) historyItem;
            Fragment historyFragment2 = (Fragment) this.delegate;
            Intent intent2 = new Intent(historyFragment2.getActivity(), (Class<?>) CreationOutcomeActivity.class);
            // Unlike the bulk-item branch, the URI is parsed unconditionally, so barcodeBitmap must not
            // be null.
            intent2.putExtra("Bitmap", Uri.parse(cardEntity.barcodeBitmap));
            intent2.putExtra("Type", cardEntity.type);
            // This key is spelled DBItemId, while the bulk branch uses DBItemID, so renaming
            // either one means matching the activity that reads it.
            intent2.putExtra("DBItemId", cardEntity.id);
            intent2.putExtra("Timestamp", cardEntity.timestamp);
            intent2.putExtra("text", cardEntity.text);
            intent2.putExtra("RemarkInfo", cardEntity.remark);
            intent2.putExtra("favoriteTime", cardEntity.favoriteTime);
            // A card saved without a format is sent as "QR_CODE".
            if (cardEntity.format == null) {
                intent2.putExtra("format", "QR_CODE");
            } else {
                intent2.putExtra("format", cardEntity.format);
            }
            // rawInputContent wins when non-empty; otherwise inputContent is used.
            intent2.putExtra("content", TextUtils.isEmpty(cardEntity.rawInputContent) ? cardEntity.inputContent : cardEntity.rawInputContent);
            historyFragment2.startActivity(intent2);
        }
    }

    /**
     * Takes the newest queued image, which ImageReader gets by dropping older ones, and wraps it
     * as an ImageProxyImpl. It returns null when nothing is queued or when the reader reports an
     * uninitialized context; any other runtime exception is rethrown.
     */
    @Override
    public synchronized ImageProxy acquireLatestImage2() {
        Image image = null;
        try {
            image = ((ImageReader) ((ImageReader) this.delegate)).acquireLatestImage();
        } catch (RuntimeException e5) {
            // An uninitialized reader counts as having no image
            if (!"ImageReaderContext is not initialized".equals(e5.getMessage())) {
                throw e5;
            }
        }
        if (image == null) {
            return null;
        }
        return new ImageProxyImpl(image);
    }

    /**
     * These getters pass straight through to the ImageReader under the wrapper's lock.
     */
    @Override
    public synchronized int getFormat() {
        return ((ImageReader) this.delegate).getImageFormat();
    }

    @Override
    public synchronized void clearOnImageAvailableListener() {
        ((ImageReader) this.delegate).setOnImageAvailableListener(null, null);
    }

    /**
     * Starts action mode with the fragment as its callback. This is skipped when the fragment is
     * detached and getActivity returns null.
     */
    @Override
    public void onSelectionChanged() {
        HistoryFragment historyFragment = (HistoryFragment) this.delegate;
        if (historyFragment.getActivity() != null) {
            historyFragment.getActivity().startActionMode(historyFragment);
        }
    }

    /**
     * Returns false, so menu item selections are never consumed here.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public SessionConfig getSession() {
        return (SessionConfig) this.delegate;
    }

    @Override
    public synchronized Surface getSurface2() {
        return ((ImageReader) this.delegate).getSurface();
    }

    /**
     * The reader delivers its callbacks on the handler from MainThreadAsyncHandler. The registered
     * ImageAvailableWrapper receives this wrapper, the caller's executor and the caller's
     * listener.
     */
    @Override
    public synchronized void setOnImageAvailableListener2(OnImageAvailableListener onImageAvailableListener, Executor executor) {
        ((ImageReader) this.delegate).setOnImageAvailableListener(new ImageAvailableWrapper(this, executor, onImageAvailableListener), MainThreadAsyncHandler.getInstance());
    }

    @Override
    public synchronized int getMaxImages2() {
        return ((ImageReader) this.delegate).getMaxImages();
    }

    @Override
    public synchronized void close() {
        ((ImageReader) this.delegate).close();
    }

    /**
     * Copies the listener and executor, resets the output state and releases the output while
     * holding the ImageOutput lock. The listener is then invoked after the lock is dropped, so
     * listener code never runs while holding it. With an executor, a DispatchRunnable is posted;
     * without one, the listener is called on the current thread. A null listener still gets the
     * reset and release.
     */
    @Override
    public void dispatchCallback(DispatchCallback dispatchCallback) {
        OnImageAvailableListener onImageAvailableListener;
        Executor executor;
        synchronized (((ImageOutput) this.delegate).lock) {
            ImageOutput imageOutput = (ImageOutput) this.delegate;
            onImageAvailableListener = imageOutput.listener;
            executor = imageOutput.executor;
            imageOutput.state.reset();
            ((ImageOutput) this.delegate).release();
        }
        if (onImageAvailableListener != null) {
            if (executor != null) {
                executor.execute(new DispatchRunnable(0, this, onImageAvailableListener));
            } else {
                onImageAvailableListener.dispatchCallback((ImageOutput) this.delegate);
            }
        }
    }

    /**
     * Same contract as acquireLatestImage2, but takes the oldest queued image instead of
     * discarding older ones.
     */
    @Override
    public synchronized ImageProxy acquireNextImage2() {
        Image image = null;
        try {
            image = ((ImageReader) this.delegate).acquireNextImage();
        } catch (RuntimeException e5) {
            // An uninitialized reader counts as having no image
            if (!"ImageReaderContext is not initialized".equals(e5.getMessage())) {
                throw e5;
            }
        }
        if (image == null) {
            return null;
        }
        return new ImageProxyImpl(image);
    }

    /**
     * Walks the map in insertion order. Attached use cases go into the returned state, and their
     * keys are collected only for the debug log line.
     */
    public UseCaseAttachState getAttachedUseCases() {
        UseCaseAttachState useCaseAttachState = new UseCaseAttachState();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, UseCaseAttachInfo> entry : ((LinkedHashMap<String, UseCaseAttachInfo>) this.delegate).entrySet()) {
            UseCaseAttachInfo value = entry.getValue();
            if (value.attached) {
                useCaseAttachState.add(value.useCase);
                arrayList.add(entry.getKey());
            }
        }
        arrayList.toString();
        Logger.d("UseCaseAttachState", "Active use cases: " + arrayList);
        return useCaseAttachState;
    }

    /**
     * Copies the attached use cases in insertion order into a new list and returns a read-only
     * view of it. Later changes to the map do not show up in the returned collection.
     */
    public Collection getActiveUseCases() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, UseCaseAttachInfo> entry : ((LinkedHashMap<String, UseCaseAttachInfo>) this.delegate).entrySet()) {
            if (entry.getValue().attached) {
                arrayList.add(entry.getValue().useCase);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    @Override
    public synchronized int getHeight() {
        return ((ImageReader) this.delegate).getHeight();
    }

    @Override
    public synchronized int getWidth() {
        return ((ImageReader) this.delegate).getWidth();
    }

    /**
     * Replaces the use case under an existing key and carries over its attached flag and extra. An
     * unknown key is ignored, so this never adds entries. Re-putting an existing key keeps its
     * position in a LinkedHashMap, so the iteration order used above does not change.
     */
    public void updateUseCase(String str, UseCase useCase) {
        Map<String, UseCaseAttachInfo> map = (LinkedHashMap) this.delegate;
        if (!map.containsKey(str)) {
            return;
        }
        UseCaseAttachInfo useCaseAttachInfo = new UseCaseAttachInfo(useCase);
        UseCaseAttachInfo useCaseAttachInfo2 = map.get(str);
        useCaseAttachInfo.attached = useCaseAttachInfo2.attached;
        useCaseAttachInfo.extra = useCaseAttachInfo2.extra;
        map.put(str, useCaseAttachInfo);
    }

    /**
     * Successful completion needs no action here.
     */
    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Passing 9 leaves the delegate null. Any other value stores a new SessionConfig, which
     * getSession later returns.
     */
    public ImageReaderWrapper(int i) {
        switch (i) {
            case 9:
                this.delegate = null;
                return;
            default:
                this.delegate = SessionConfig.create();
                return;
        }
    }

    /**
     * Leaves the delegate null; it must be assigned through the public field before use.
     */
    public ImageReaderWrapper() {
    }
}
