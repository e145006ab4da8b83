/*
 * MultiHandler packs many unrelated callbacks into one class, and the int `kind` together with the
 * `target` object decides which of them an instance actually serves. Each constructor sets both
 * fields. Most methods cast `target` to the one type they expect, so calling a method on an
 * instance built for another kind fails with a ClassCastException. The behaviours include naming,
 * finding and writing files in a network cache, reacting to capture-session and surface results,
 * forwarding decay-animation and settings queries, turning a decoded barcode into a history record
 * plus a result screen, adjusting window insets for an action-mode bar, building a scheduler
 * configuration and querying fonts through a content provider.
 */
package app.adapter;

import app.businesscard.HistoryViewHolder;

import app.click.ActivityUtils;
import app.click.ClickHandler;

import app.history.HistoryDatabase;

import app.lifecycle.AppInitializer;
import app.lifecycle.CameraProviderCallable;

import app.scan.view.ScanResultCallback;

import app.countdown.Cancellable;
import accessibility.AccessibilityCommand;
import widgets.GuideBinding;
import androidx.viewpager2.widget.ViewPager2;
import insets.InsetsViews;
import insets.WindowInsetsCompat;
import insets.WindowInsetsListener;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.f_2;
import androidx.appcompat.widget.p1_2;
import androidx.core.content.ContextCompat;
import delegate.ActivityDelegate;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;



import motion.AnimationSpec;
import motion.AnimationVector;
import motion.SplineDecaySpec;

import nodes.NodeLocals;

import widgets.DecayAnimation;
import widgets.EditTextHelper;

import chip.AnimatedChip;
import chip.DefaultLocals;
import chip.DurationConfig;
import chip.DurationLocals;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.r_2;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import animation.FrameAnimation;
import animation.PathFrameAnimation;
import animation.PointFrameAnimation;

import animatable.AnimatableSource;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import camera.BarcodeFormats;
import camera.SessionManager;
import camera.SessionOpenerImpl;

import frames.Frame;

import tasks.TaskCallback;

import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import androidx.camera.core.ImageProxy;
import imaging.SurfaceProcessor;

import config.LockHolder;
import config.ReadableSettings;
import config.SettingKey;
import config.SettingPriority;
import config.Settings;
import config.SettingsStore;
import com.airbnb.lottie.network.FileExtension;

import analytics.Analytics;

import duration.DurationSource;
import duration.DurationValue;

import callbacks.CompletionCallback;

import content.WorkRequestBuilder;

import providers.FontQuery;

import inject.InstanceProvider;

import listeners.StateListener;

import model.ScanData;


import inputcontent.ModernContentInfo;

import scheduling.PriorityConfig;
import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;

import transport.Priority;

import time.Clock;
import time.Clocks;

import decay.SimpleDecaySpec;

import kotlin.jvm.internal.Intrinsics;




import com.google.zxing.Result;

import com.google.zxing.client.result.ParsedResult;

import dialogs.DialogClickListener;

import ads.NativeAdMapper;

import fontload.FontLoader;


import quirks.QuirkRegistry;
import quirks.SurfaceQuirk;

public class MultiHandler implements Cancellable, MediaViewListener, FontQuery, AccessibilityCommand, AnimationSpec, InstanceProvider, WindowInsetsListener<WindowInsetsCompat>, e1_2, DurationSource, f_2, AnimatableSource, CompletionCallback, TaskCallback, StateListener, ScanResultCallback, ReadableSettings<CameraProviderCallable> {
    /**
     * The single object this instance works on. Its runtime type is fixed by the constructor used
     * and must match what the called method casts it to.
     */
    public final Object target;
    // selects which of the shared callbacks this instance serves
    public final int kind;

    /**
     * Only kinds 17, 25 and 28 get a special target: a SparseArray with initial capacity 10, the
     * SurfaceQuirk entry from QuirkRegistry, or a LockHolder. Any other value stores
     * Clocks.defaultSource, and `kind` keeps the value passed in.
     */
    public MultiHandler(int arg) {
        this.kind = arg;
        switch (arg) {
            case 17:
                target = new SparseArray(10);
                break;
            case 25:
                this.target = QuirkRegistry.instance.get(SurfaceQuirk.class);
                break;
            case 28:
                // A fresh Object is wrapped here, and this constructor keeps no other reference to
                // it.
                final Object object = new Object();
                target = new LockHolder(object);
                break;
            default:
                this.target = Clocks.defaultSource;
        }
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri. close()
     * and queryFont() both check for that null, so a missing provider is not an error at
     * construction.
     */
    public MultiHandler(Context context, Uri uri) {
        this.kind = 3;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * A non-null vector selects the spline-based decay spec built with it. A null vector falls
     * back to the simple spec that takes only the two floats. Either way the spec is wrapped in a
     * DecayAnimation, which the animation methods below forward to.
     */
    public MultiHandler(float f, float f2, AnimationVector vector) {
        this.kind = 5;

        this.target = new DecayAnimation((vector != null) ? new SplineDecaySpec(f, f2, vector) : new SimpleDecaySpec(f, f2));
    }

    public MultiHandler(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 7;

        // The SDK check picks the implementation class once at construction. On API 25 and above
        // ModernContentInfo holds the three values. On older devices WorkRequestBuilder holds
        // them, with false as its first argument.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ModernContentInfo(uri, clipDescription, uri2);
        } else {
            this.target = new WorkRequestBuilder(false, uri, clipDescription, uri2);
        }

    }

    public MultiHandler(WorkDatabase workDatabase) {
        this.kind = 8;
        // Fails fast with the "workDatabase" message when null, before the field is assigned.
        Intrinsics.checkNotNull(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    public MultiHandler(EditText editText) {
        this.kind = 12;

        // A null EditText throws NullPointerException with this message, so no helper is ever
        // built around null.
        Objects.requireNonNull(editText, "editText cannot be null");
        this.target = new EditTextHelper(editText);
    }

    /**
     * General-purpose constructor. The caller is responsible for passing a target whose type
     * matches the methods that `kind` will route to.
     */
    public MultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds "lottie_cache_" + sanitized key + extension, with ".temp" put in front of the
     * extension for temporary files. When the sanitized key exceeds 242 minus the extension
     * length, it is replaced by its 32-character MD5 hex digest. For example, a five-character
     * extension allows 237 characters, and a 300-character key becomes its hash.
     */
    public static String cacheFileName(String cacheKey, FileExtension fileType, boolean isTemp) {
        String extension = fileType.extension;
        if (isTemp) {
            extension = ".temp" + extension;
        }
        String filename = cacheKey.replaceAll("\\W+", "");
        int maxLength = 242 - extension.length();
        if (filename.length() > maxLength) {
            try {
                // getBytes() uses the platform default charset, so the hash input depends on that
                // charset for non-ASCII keys.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] digestBytes = digest.digest(filename.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : digestBytes) {
                    // %02x writes each byte as two lowercase hex digits. MD5's 16 bytes therefore
                    // yield exactly 32 characters, well under any maxLength here.
                    sb.append(String.format("%02x", b));
                }
                filename = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the name is cut to the length limit instead of hashed.
                filename = filename.substring(0, maxLength);
            }
        }
        return "lottie_cache_" + filename + extension;
    }

    @Override
    public void handleFailure(Throwable throwable) {
        // Kind 20 handles a failed capture-session open. Every other kind only logs the failure as
        // an error with the throwable attached.
        switch (this.kind) {
            case 20:
                // The opener is stopped and the state is checked inside sessionLock. Other code
                // holding the same lock therefore cannot change the state between the check and
                // finishClose().
                synchronized (((SessionManager) this.target).sessionLock) {
                    ((SessionOpenerImpl) ((SessionManager) this.target).sessionOpener.impl).stop();
                    int stateIndex = BarcodeFormats.ordinal(((SessionManager) this.target).state);
                    // Only state ordinals 3, 5 and 6 react to the failure. In any other state the
                    // opener is stopped but nothing is logged or closed.
                    if (stateIndex == 3 || stateIndex == 5 || stateIndex == 6) {
                        // A CancellationException is treated as an expected outcome: it is neither
                        // logged nor followed by finishClose().
                        if (!(throwable instanceof CancellationException)) {
                            final String format = "Opening session with fail ".concat(BarcodeFormats.nameOf(((SessionManager) this.target).state));
                            final String tag = "CaptureSession";
                            // The warning is emitted only when WARN is loggable for the
                            // "CaptureSession" tag. The message string is built before this check
                            // either way.
                            if (Log.isLoggable(tag, Log.WARN)) {
                                Log.w(tag, format, throwable);
                            }
                            ((SessionManager) this.target).finishClose();
                        }
                    }
                }
                return;
            default:
                Log.e("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", throwable);
        }
    }

    @Override
    public SettingPriority getCameraState(SettingKey key) {
        // The settings methods hand `this` to a SettingsStore helper and return whatever it
        // returns. No settings state is kept in this class.
        return SettingsStore.optionPriority(this, key);
    }

    @Override
    public AnimationVector transform(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // Forwards to the DecayAnimation built by the float constructor. Other kinds fail on the
        // cast.
        return ((DecayAnimation) this.target).transform(playTime, initialValue, targetValue, initialVelocity);
    }

    @Override
    public List getItems() {
        // Used when the target is a list of Frame objects. The list itself is returned, not a
        // copy.
        return (List) this.target;
    }

    @Override
    public FrameAnimation createExecutionStrategy() {
        // Requires a non-empty list, because get(0) throws on an empty one. Only the first frame
        // decides the strategy: a static first frame gives a PointFrameAnimation with 1 and the
        // list, and anything else gives a PathFrameAnimation.
        List list = (List) this.target;
        if (((Frame) list.get(0)).isStatic()) {
            return new PointFrameAnimation(1, list);
        }
        return new PathFrameAnimation(list);
    }

    @Override
    public Object resolveValue(SettingKey key, SettingPriority priority) {
        return SettingsStore.retrieveWithPriority(this, key, priority);
    }

    @Override
    public boolean isSingleItem() {
        List list = (List) this.target;
        // The size check runs first, so an empty list returns false without reaching get(0). Two
        // frames return false even if both are static.
        return list.size() == 1 && ((Frame) list.get(0)).isStatic();
    }

    /**
     * Looks for a finished, non-temp file in JSON, ZIP, GZIP order and returns the first that
     * exists, or null. The ".temp" names produced by writeToCache are not matched here.
     */
    public File findCachedFile(String cacheKey) {
        File file = new File(this.getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File zipFile = new File(this.getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.ZIP, false));
        if (zipFile.exists()) {
            return zipFile;
        }
        File gzipFile = new File(this.getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.GZIP, false));
        if (gzipFile.exists()) {
            return gzipFile;
        }
        return null;
    }

    /**
     * The target must be an AppInitializer whose context provides the cache directory. A plain
     * file occupying the directory path is deleted before mkdirs runs, and the results of delete
     * and mkdirs are not checked. findCachedFile calls this up to three times per lookup.
     */
    public File getNetworkCacheDir() {
        File file = new File(((AppInitializer) this.target).context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Writes the stream to the temporary-named file in 1024-byte chunks and returns that file. An
     * existing file with the same name is overwritten, because FileOutputStream truncates it.
     */
    public File writeToCache(String cacheKey, InputStream content, FileExtension extension) throws IOException {
        File file = new File(getNetworkCacheDir(), cacheFileName(cacheKey, extension, true));
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = content.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                // The inner finally closes the output even when read or write throws.
                output.close();
            }
        } finally {
            // The outer finally closes the input stream even if opening the output file fails. The
            // caller must not reuse `content` after this call.
            content.close();
        }
        return file;
    }

    @Override
    public Settings getFallbackState() {
        return SettingsStore.EMPTY;
    }

    /**
     * The target is a HistoryViewHolder. A reset restarts its countdown from a value derived from
     * the current time, then sets the time label to one colour resource. onFinish switches the
     * label to a different colour resource.
     */
    @Override
    public void onReset() {
        ((HistoryViewHolder) this.target).countDownView.setCountdownTime(r_2.s(System.currentTimeMillis()));
        ((HistoryViewHolder) this.target).timeView.setTextColor(((HistoryViewHolder) this.target).context.getResources().getColor(2131099778));
    }

    /**
     * Calling getClass() on the cast target throws a NullPointerException when the target is null.
     * The cast itself throws when the target is not a DecayAnimation.
     */
    @Override
    public void requireNonNull() {
        ((DecayAnimation) this.target).getClass();
    }

    @Override
    public void onFinish() {
        ((HistoryViewHolder) this.target).timeView.setTextColor(((HistoryViewHolder) this.target).context.getResources().getColor(2131099779));
    }

    /**
     * Only the first element of requestID (a Bitmap) and of barcodes (a Result) is read, so both
     * lists must be non-empty. The target must be the ImageCropperActivity that receives the
     * outcome.
     */
    @Override
    public void onResults(ArrayList requestID, ArrayList barcodes, List results, ImageProxy image) {
        Result qrcode = (Result) barcodes.get(0);
        Bitmap barcodeImage = (Bitmap) requestID.get(0);
        ImageCropperActivity context = (ImageCropperActivity) this.target;

        // With a null result nothing is recorded or launched. The activity still finishes at the
        // end.
        if (qrcode != null) {
            context.getClass();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            int scanCount = defaultSharedPreferences.getInt("pref_statistics_scan", 0);
            // The stored scan counter is read, incremented by one and written back asynchronously
            // with apply(). A missing preference counts from 0.
            defaultSharedPreferences.edit().putInt("pref_statistics_scan", scanCount + 1).apply();
            ScanData parsedResult = ScanData.parse(context, qrcode);
            Intent intent = new Intent(context, ScannedDataActivity.class);
            // The image is saved to a Uri only when a bitmap is present. Otherwise the "Bitmap"
            // extra is put as null.
            Uri imageUri = (barcodeImage != null) ? ActivityUtils.saveBitmapToUri(context, barcodeImage) : null;

            String displayContents = parsedResult.getDisplayResult().toString();
            String rawText = qrcode.getText();
            intent.putExtra("rawText", rawText);
            intent.putExtra("Bitmap", imageUri);

            String barcodeFormat = qrcode.getBarcodeFormat().name();
            intent.putExtra("BarcodeFormat", barcodeFormat);
            intent.putExtra("RemarkInfo", "");
            intent.putExtra("favoriteTime", 0);

            Bundle bundle = new Bundle();
            // Authentication payloads use the fixed type "Authentication" and add an
            // "authenticationFrom" extra. Every other payload takes its type string from the
            // parsed result's type.
            boolean isAuthentication = ActivityUtils.isAuthentication(displayContents);
            ParsedResult result = parsedResult.parsedResult;
            String type;
            if (isAuthentication) {
                type = "Authentication";
                intent.putExtra("Type", type);
                intent.putExtra("DisplayContents", displayContents);
                String loginFrom = ActivityUtils.getAuthenticationSource(displayContents);
                intent.putExtra("authenticationFrom", loginFrom);
                bundle.putString("type", type);
            } else {
                type = com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.r(result.getType());
                intent.putExtra("Type", type);
                intent.putExtra("DisplayContents", displayContents);
                bundle.putString("type", type);
            }

            // The analytics event carries only the resolved type string.
            Analytics.logEvent(bundle, "scan_img_success");
            intent.putExtra("Timestamp", qrcode.getTimestamp());
            Bitmap icon;
            // The branches are tested in order: SMS, address book, telephone, geo, email,
            // calendar, Wi-Fi. A result matching none of them falls through to the format check at
            // the end. Each branch adds its own extras and builds the icon stored with the history
            // record.
            if (result instanceof SMSParsedResult) {
                SMSParsedResult smsResult = (SMSParsedResult) result;
                intent.putExtra("phoneNumbers", smsResult.getNumbers());
                intent.putExtra("smsBody", smsResult.getBody());
                icon = ActivityUtils.createQrBitmap(context, "SMS", rawText);

            } else if (result instanceof AddressBookParsedResult) {
                AddressBookParsedResult addressBookResult = (AddressBookParsedResult) result;
                String[] phoneNumbers = addressBookResult.getPhoneNumbers();
                intent.putExtra("phoneNumbers", phoneNumbers);
                String[] emails = addressBookResult.getEmails();
                intent.putExtra("Emails", emails);
                String[] names = addressBookResult.getNames();
                intent.putExtra("AddressBookNames", names);
                intent.putExtra("AddressBookNickNames", addressBookResult.getNicknames());
                intent.putExtra("AddressBookPronunciation", addressBookResult.getPronunciation());
                intent.putExtra("AddressBookPhoneTypes", addressBookResult.getPhoneTypes());
                intent.putExtra("AddressBookEmailTypes", addressBookResult.getEmailTypes());
                String note = addressBookResult.getNote();
                intent.putExtra("AddressBookNote", note);
                intent.putExtra("AddressBookInstantMessenger", addressBookResult.getInstantMessenger());
                String[] addresses = addressBookResult.getAddresses();
                // Only the first address and the first address type are passed on. A null or empty
                // array gives null rather than an exception.
                String addressFirstOrNull = (addresses != null && addresses.length >= 1) ? addresses[0] : null;
                String[] addressTypes = addressBookResult.getAddressTypes();
                String addressTypeFirstOrNull = (addressTypes != null && addressTypes.length >= 1) ? addressTypes[0] : null;
                intent.putExtra("AddressBookAddress", addressFirstOrNull);
                intent.putExtra("AddressBookAddressType", addressTypeFirstOrNull);
                String org = addressBookResult.getOrg();
                intent.putExtra("AddressBookOrg", org);
                intent.putExtra("AddressBookTitle", addressBookResult.getTitle());
                intent.putExtra("AddressBookUrls", addressBookResult.getURLs());
                intent.putExtra("AddressBookBirthday", addressBookResult.getBirthday());
                intent.putExtra("AddressBookGeo", addressBookResult.getGeo());
                // The contact icon is built from the parsed fields rather than the raw text, using
                // the same first address computed above.
                icon = ActivityUtils.createContactQrBitmap(context, names, phoneNumbers, emails, addressFirstOrNull, org, note);
            } else if (result instanceof TelParsedResult) {
                String tel = ((TelParsedResult) result).getTelURI();
                intent.putExtra("telUri", tel);
                icon = ActivityUtils.createQrBitmap(context, "Phone", rawText);
            } else if (result instanceof GeoParsedResult) {
                GeoParsedResult geoParsedResult = (GeoParsedResult) result;
                intent.putExtra("geoUri", geoParsedResult.getGeoURI());
                intent.putExtra("latitude", geoParsedResult.getLatitude());
                intent.putExtra("longitude", geoParsedResult.getLongitude());
                intent.putExtra("query", geoParsedResult.getQuery());

                icon = ActivityUtils.createQrBitmap(context, "Text", rawText);
            } else if (result instanceof EmailAddressParsedResult) {
                EmailAddressParsedResult emailParsedResult = (EmailAddressParsedResult) result;
                intent.putExtra("email_getTos", emailParsedResult.getTos());
                intent.putExtra("email_getCCs", emailParsedResult.getCCs());
                intent.putExtra("email_getBCCs", emailParsedResult.getBCCs());
                intent.putExtra("email_getSubject", emailParsedResult.getSubject());
                intent.putExtra("email_getBody", emailParsedResult.getBody());
                icon = ActivityUtils.createQrBitmap(context, "Email", rawText);
            } else if (result instanceof CalendarParsedResult) {
                CalendarParsedResult calendarResult = (CalendarParsedResult) result;
                intent.putExtra("calendar_description", calendarResult.getDescription());
                intent.putExtra("calendar_summary", calendarResult.getSummary());
                intent.putExtra("calendar_start_timestamp", calendarResult.getStartTimestamp());
                intent.putExtra("calendar_is_start_all_day", calendarResult.isStartAllDay());
                intent.putExtra("calendar_end_timestamp", calendarResult.getEndTimestamp());
                intent.putExtra("calendar_location", calendarResult.getLocation());
                intent.putExtra("calendar_attendees", calendarResult.getAttendees());
                icon = ActivityUtils.createQrBitmap(context, "Text", rawText);
            } else if (result instanceof WifiParsedResult) {
                WifiParsedResult wifiConfig = (WifiParsedResult) result;
                intent.putExtra("wifi_type", wifiConfig.getNetworkEncryption());
                intent.putExtra("wifi_ssid", wifiConfig.getSsid());
                intent.putExtra("wifi_pass", wifiConfig.getPassword());
                icon = ActivityUtils.createQrBitmap(context, "Text", rawText);
            } else if ("QR_CODE".equals(barcodeFormat)) {
                icon = ActivityUtils.createQrBitmap(context, "Text", rawText);
            } else {
                icon = ActivityUtils.createBarcodeBitmap(com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.v(barcodeFormat), rawText);
            }
            // The returned row id is passed to the result screen as a string in "DBItemID".
            long insertedRow = HistoryDatabase.getInstance().insertScanRecord(qrcode, parsedResult, icon, 0);
            intent.putExtra("DBItemID", String.valueOf(insertedRow));
            intent.putExtra("isFromHistory", false);
            // The result code 111 is set after the result screen is started. finish() on the next
            // step then closes the cropper, so the user lands on the result screen.
            context.startActivity(intent);
            context.setResult(111);
        }
        context.finish();
    }


    @Override
    public boolean navigatePrevious(View view) {
        // The current position comes from the view passed in, but the page change is applied to
        // the binding's own pager. Both are expected to refer to the same ViewPager2.
        int currentPosition = ((ViewPager2) view).getCurrentItem();
        ViewPager2 viewPager = (ViewPager2) ((GuideBinding) this.target).viewPager;
        // When user input is disabled the page stays put, yet the method still returns true.
        if (viewPager.isUserInputEnabled()) {
            viewPager.setCurrentItem(currentPosition - 1, true);
        }
        return true;
    }

    @Override
    public long getAnimationDuration() {
        AnimatedChip chip1 = (AnimatedChip) this.target;
        // The chip's own duration wins unless it equals 16. For example, 300 is returned as is.
        // With 16, a locally provided DurationConfig of 250 returns 250. If that config is absent
        // or also 16, the value from the default local is returned.
        long duration = chip1.durationSource.getAnimationDuration();
        if (duration == 16L) {
            DurationConfig resolved = (DurationConfig) NodeLocals.currentValueOf(chip1, DurationLocals.localConfig);
            if (resolved != null) {
                duration = resolved.duration;
                if (duration != 16L) {
                    return duration;
                }
            }
            duration = ((DurationValue) NodeLocals.currentValueOf(chip1, DefaultLocals.localDefault)).value;
        }
        return duration;
    }


    @Override
    public Set getKeys(SettingKey key) {
        return SettingsStore.priorities(this, key);
    }

    @Override
    public boolean isSupported(SettingKey key) {
        return SettingsStore.contains(this, key);
    }

    /**
     * A null client, from a uri with no provider, is tolerated, so close() can be called
     * unconditionally.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public Set getAllKeys() {
        return SettingsStore.listKeys(this);
    }


    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final Object target = this.target;
        // Only kind 9 rewrites insets. Any other kind returns the insets untouched and does not
        // dispatch them to the view.
        switch (this.kind) {
            // The CoordinatorLayout kind (private members p, q) is left out.
            case 9: {
                final int originalTop = windowInsetsCompat.getTopInset();
                // The target is the ActivityDelegate whose action-mode bar and status guard are
                // adjusted here.
                final ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.getClass();
                int newTop = windowInsetsCompat.getTopInset();
                boolean showStatusGuard;
                final View actionModeView = delegate.actionModeView;
                // The margins can only be adjusted when the action-mode view exists and uses
                // MarginLayoutParams. Otherwise the guard is hidden and the top inset is left
                // alone.
                if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
                    boolean changed = false;
                    if (delegate.actionModeView.isShown()) {
                        // The two Rects are allocated once on first use and reused on later calls
                        // to avoid per-dispatch allocation.
                        if (delegate.tempRect1 == null) {
                            delegate.tempRect1 = new Rect();
                            delegate.tempRect2 = new Rect();
                        }
                        final Rect insets = delegate.tempRect1;
                        final Rect localInsets = delegate.tempRect2;
                        insets.set(windowInsetsCompat.getLeftInset(), windowInsetsCompat.getTopInset(), windowInsetsCompat.getRightInset(), windowInsetsCompat.getBottomInset());
                        final ViewGroup subDecor = delegate.subDecor;
                        // The method is looked up reflectively and may be null. When it is
                        // missing, or the call throws, `insets` keeps the raw window inset values
                        // set just above.
                        final Method computeMethod = p1_2.bb01jk;
                        if (computeMethod != null) {
                            try {
                                computeMethod.invoke(subDecor, insets, localInsets);
                            } catch (final Exception ex) {
                                // the insets stay as they were when the reflective call fails
                            }
                        }
                        final int top = insets.top;
                        final int left = insets.left;
                        final int right = insets.right;
                        // Without root insets the guard's side margins fall back to 0.
                        final WindowInsetsCompat rootInsets = InsetsViews.getRootInsets(delegate.subDecor);
                        int leftInset;
                        if (rootInsets == null) {
                            leftInset = 0;
                        } else {
                            leftInset = rootInsets.getLeftInset();
                        }
                        int rightInset;
                        if (rootInsets == null) {
                            rightInset = 0;
                        } else {
                            rightInset = rootInsets.getRightInset();
                        }
                        // Margins are reassigned only when one differs, and `changed` ensures
                        // setLayoutParams runs once at most. That avoids requesting a layout when
                        // nothing moved.
                        if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top;
                            marginLayoutParams.leftMargin = left;
                            marginLayoutParams.rightMargin = right;
                            changed = true;
                        }
                        final Context m = delegate.context;
                        // The guard view is created only when a positive top inset exists and no
                        // guard exists yet. It starts hidden, sized to the bar's top margin and
                        // the root side insets. Later dispatches resize it only if its height or
                        // side margins no longer match.
                        if (top > 0 && delegate.statusGuard == null) {
                            (delegate.statusGuard = new View(m)).setVisibility(8);
                            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                            layoutParams.leftMargin = leftInset;
                            layoutParams.rightMargin = rightInset;
                            delegate.subDecor.addView(delegate.statusGuard, -1, (ViewGroup.LayoutParams) layoutParams);
                        } else {
                            final View statusGuard = delegate.statusGuard;
                            if (statusGuard != null) {
                                final ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                                if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                                    guardParams.height = marginLayoutParams.topMargin;
                                    guardParams.leftMargin = leftInset;
                                    guardParams.rightMargin = rightInset;
                                    delegate.statusGuard.setLayoutParams((ViewGroup.LayoutParams) guardParams);
                                }
                            }
                        }
                        final View guard = delegate.statusGuard;
                        showStatusGuard = guard != null;
                        // The background colour is chosen only while the guard is not yet visible.
                        // It depends on whether bit 0x2000 of the window's system UI visibility is
                        // set. Once shown, the guard keeps its colour until it is hidden again.
                        if (showStatusGuard && guard.getVisibility() != 0) {
                            final View guardView = delegate.statusGuard;
                            guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 0x2000) != 0
                                    ? ContextCompat.getColor(m, 2131099654) : ContextCompat.getColor(m, 2131099653));
                        }
                        // Outside overlay mode, a visible guard absorbs the status-bar area. The
                        // top inset passed further down is therefore set to 0, so children do not
                        // pad for it a second time.
                        if (!delegate.overlayActionMode && showStatusGuard) {
                            newTop = 0;
                        }
                    } else {
                        // When the action-mode view is hidden, its top margin is cleared and the
                        // guard will be hidden below.
                        if (marginLayoutParams.topMargin != 0) {
                            marginLayoutParams.topMargin = 0;
                            changed = true;
                        }
                        showStatusGuard = false;
                    }
                    if (changed) {
                        delegate.actionModeView.setLayoutParams((ViewGroup.LayoutParams) marginLayoutParams);
                    }
                } else {
                    showStatusGuard = false;
                }
                final View statusGuardView = delegate.statusGuard;
                if (statusGuardView != null) {
                    int visibility;
                    if (showStatusGuard) {
                        // 0 makes the guard visible and 8 hides it. The guard is therefore shown
                        // only when the action-mode view is shown and the guard exists.
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }
                    statusGuardView.setVisibility(visibility);
                }
                WindowInsetsCompat windowInsetsCompat2 = windowInsetsCompat;
                // New insets are built only when the top value changed. For example, a 63-pixel
                // top inset consumed by the guard is dispatched as 0 while the left, right and
                // bottom values are kept.
                if (originalTop != newTop) {
                    windowInsetsCompat2 = windowInsetsCompat.replaceInsets(windowInsetsCompat.getLeftInset(), newTop, windowInsetsCompat.getRightInset(), windowInsetsCompat.getBottomInset());
                }
                return InsetsViews.dispatchInsets(view, windowInsetsCompat2);
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public int getHeight() {
        // Returns the last measured height, which is 0 before the button has been measured.
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // A new LayoutParams object is created on each call, so callers may modify it freely.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public AnimationVector evaluateAt(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((DecayAnimation) this.target).evaluateAt(playTime, initialValue, targetValue, initialVelocity);
    }

    @Override
    public Object get() {
        // The target is a provider whose get() yields the Clock stored in the resulting
        // SchedulerConfig.
        Clock clock = (Clock) ((InstanceProvider) this.target).get();
        HashMap hashMap = new HashMap();
        Priority defaultPriority = Priority.DEFAULT;
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT gets 30000 and 86400000 with no flags, and HIGHEST gets 1000 and 86400000 with
        // no flags.
        hashMap.put(defaultPriority, new PriorityConfig(30000L, 86400000L, defaultFlags));
        Priority highestPriority = Priority.HIGHEST;
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(highestPriority, new PriorityConfig(1000L, 86400000L, highestFlags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW alone carries flags: unmetered network and device idle, stored in an
        // unmodifiable set, with 86400000 for both numbers.
        SchedulerFlag[] flags = {SchedulerFlag.NETWORK_UNMETERED, SchedulerFlag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(veryLowPriority, new PriorityConfig(86400000L, 86400000L, veryLowFlags));
        // The clock is checked only after the map is built. A null clock throws before the
        // completeness check.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        } else if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        } else {
            new HashMap();
            return new SchedulerConfig(clock, hashMap);
        }
    }




    @Override
    public AnimationVector combine(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // Both methods forward unchanged to the DecayAnimation target.
        return ((DecayAnimation) this.target).combine(initialValue, targetValue, initialVelocity);
    }

    @Override
    public long measureDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((DecayAnimation) this.target).measureDuration(initialValue, targetValue, initialVelocity);
    }

    @Override
    public Object putValue(SettingKey key, Object object) {
        // object is passed as the default value to SettingsStore.retrieveOrDefault, and its return
        // value is handed back.
        return SettingsStore.retrieveOrDefault(this, key, object);
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
    }

    @Override
    public void onComplete(MediaView mediaView) {
        // Completion is forwarded only when the ad callback is set. The remaining media-view
        // events below are ignored.
        MediationNativeAdCallback mediationNativeAdCallback = ((NativeAdMapper) this.target).adCallback;
        if (mediationNativeAdCallback != null) {
            mediationNativeAdCallback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {

    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {

    }

    @Override
    public void onFailure() {
        // The bitmap is read before the lifecycle check so that the retry handler receives the
        // image the activity currently holds.
        ImageCropperActivity activity = (ImageCropperActivity) this.target;
        Bitmap bitmap = activity.bitmap;
        // Showing a dialog for a finishing or destroyed activity would fail, so in that case the
        // failure produces no UI.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new Dialog(activity);
            View inflate = LayoutInflater.from(activity).inflate(2131558500, null);
            // The window feature is requested before setContentView, because Android requires
            // features to be requested before content is added.
            dialog.requestWindowFeature(1);
            dialog.setContentView(inflate);
            inflate.findViewById(2131362710).setOnClickListener(new DialogClickListener(dialog, 1));
            // One button closes the dialog through DialogClickListener. The other hands the
            // activity and its bitmap to ClickHandler with kind 4.
            inflate.findViewById(2131362706).setOnClickListener(new ClickHandler(4, activity, bitmap));
            dialog.create();
            dialog.show();
        }
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {

    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {

    }

    @Override
    public void onPause(MediaView mediaView) {

    }

    @Override
    public void onPlay(MediaView mediaView) {

    }

    @Override
    public void onSuccess(Object o) {
        // The default label comes first in the source, but only kind 20 takes the later branch.
        // Kind 20 ignores its Void result, and every other kind must receive a Surface.
        switch (this.kind) {
            default:
                final Surface surface = (Surface) o;
                // The listener receives event 1 with the surface while the processor's lock is
                // held. A listener that blocks would therefore hold that lock.
                synchronized (((SurfaceProcessor) this.target).lock) {
                    ((SurfaceProcessor) this.target).listener.onEvent(1, (Object) surface);
                    return;
                }
            case 20:
                final Void void1 = (Void) o;
                return;
        }
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float v) {

    }

    @Override
    public void applyParameters(CameraProviderCallable cameraProviderCallable) {
        SettingsStore.findOptions(this, cameraProviderCallable);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        FontLoader fontLoader = (FontLoader) this.target;
        // The font loader is invalidated only when it reports that applying the typeface
        // succeeded.
        if (fontLoader.applyTypeface(typeface)) {
            fontLoader.invalidate(false);
        }
    }

    @Override
    public Object getStateValue(SettingKey key) {
        return SettingsStore.retrieve(this, key);
    }

    @Override
    public Cursor queryFont(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        // A missing provider client gives null instead of an exception, as the constructor allows.
        if (client == null) {
            return null;
        } else {
            try {
                // The selection is fixed to "query = ?", so selectionArgs should hold exactly one
                // value. A RemoteException is logged and turned into null, while other exceptions
                // propagate.
                return client.query(uri, projection, "query = ?", selectionArgs, null, null);
            } catch (RemoteException e) {
                Log.w("FontsProvider", "Unable to query the content provider", (Throwable) e);
                return null;
            }
        }
    }



}
