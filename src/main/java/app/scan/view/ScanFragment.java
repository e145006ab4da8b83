/*
 * Hosts the camera scan page: it creates the page's views, checks or asks for camera permission,
 * and starts the camera provider only once permission is held. It also builds an image-analysis
 * use case whose analyzer runs on a single background thread, and turns a decoded result into a
 * history record plus a launch of the result screen. Pause, resume and destroy drive the
 * lifecycleHolder registry by hand, re-arm the analyzer and overlay, and manage a 10-second
 * timeout message. A scan listener reads and writes the page's state through the accessors at the
 * end. The executor exists only between onCreate and onDestroy, and onCreateView must assign its
 * views before it calls requestCameraPermission.
 */
package app.scan.view;

import app.businesscard.MessageHandler;

import task.ScanTimeoutTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.work.r_2;
import androidx.lifecycle.Lifecycle;

import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.google.android.material.slider.Slider;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.find.GraphicOverlay;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.module.view.DataCaptureView;
import qrcodereader.scanner.barcode.qr.tailoredViews.IndicatorTextView;

import com.google.common.util.concurrent.ListenableFuture;

import app.history.HistoryDatabase;

import com.google.zxing.Result;
import model.ScanData;
import com.google.zxing.client.result.ParsedResult;

import androidx.activity.result.ActivityResultLauncher;
public class ScanFragment extends Fragment {
    public View permissionPanel;
    public TextView hintText;
    public TextView descriptionText;
    /**
     * Starts null; in the shown code only setBitmaps assigns it, so readers must expect null
     * before the scan listener fills it.
     */
    public List scannedItems;
    /**
     * Defaults to the back camera; getCameraSelector hands this same instance to the scan
     * listener.
     */
    public CameraSelector scanMode = CameraSelector.DEFAULT_BACK_CAMERA;
    public Camera cameraSession;
    public ConstraintLayout permissionLayout;
    public BeepVibrator scannerHelper;
    public TextView permissionButton;
    public DataCaptureView dataCaptureView;
    public IndicatorTextView torchText;
    public IndicatorTextView switchText;
    /**
     * Static, so the value is shared by every instance of this fragment and survives it;
     * onCreateView resets it to false each time a view is built.
     */
    public static boolean batchMode = false;
    public PreviewView previewView;
    public ImageAnalysis.Analyzer barcodeAnalyzer;
    public VisionProcessor imageAnalyzer;
    public GraphicOverlay graphicOverlay;
    public LifecycleHolder lifecycleHolder;
    public boolean scanPaused;
    public ConstraintLayout zoomLayout;
    public ImageView bgImage;
    public Slider zoomSlider;
    public ConstraintLayout bottomPanel;
    public ImageView thumbnailView;
    public boolean needsRefresh;
    public TextView titleText;
    public ExecutorService executor;
    public TextView statusText;
    /**
     * Static wall-clock time in milliseconds of the latest onResume, shared across instances and
     * never reset to zero after the first resume.
     */
    public static long resumeTime = 0;
    /**
     * Posted to mainHandler when the settings screen is opened from requestCameraPermission;
     * onDestroy removes it, so it cannot run after the fragment is gone.
     */
    public final ScanTimeoutTask timeoutTask = new ScanTimeoutTask(this, 18);
    /**
     * Receives MSG_TIMEOUT, which onResume sends with a 10000 ms delay; onPause removes it, so the
     * timeout only fires while the page stays resumed.
     */
    public final MessageHandler timeoutHandler = new MessageHandler(this, Looper.getMainLooper(), 4);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public List queuedItems;
    /**
     * These launchers are registered in field initializers, which run during construction, as
     * registerForActivityResult requires before the fragment is created.
     */
    public final ActivityResultLauncher scanResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanFragmentCallbacks(this, 5));
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanFragmentCallbacks(this, 6));
    private static final int MSG_TIMEOUT = 0;
    public ViewGroup contentGroup;
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new picker.ImagePickCallback(7));
    public List pendingItems;
    /**
     * Null or empty means no batch entries; onResume arms the timeout only in that case, and
     * onDestroy drops the reference.
     */
    public ArrayList cachedResults;
    /**
     * Starts true and onResume sets it true again; only setAwaitingResult changes it here.
     */
    public boolean isActive = true;
    public TextView batchCount;
    /** Loading animation the scan listener hides when the first result arrives; none in this layout. */
    public com.airbnb.lottie.LottieAnimationView loadingView;

    /**
     * Returns at once if the fragment is detached, and shows the consent dialog only when the
     * consent manager reports that GDPR applies.
     */
    public final void showGdprConsent() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (OxConsentManager.getInstance().isSubjectToGDPR()) {
            OxConsentManager.getInstance().showConsentDialog(activity, false, null);
        }
    }

    /**
     * Exits quietly without a context, so the camera is not started when this runs after detach.
     */
    public final void initCameraProvider() {
        Context context = getContext();
        if (context == null) return;

        // The provider is created once per process and shared.
        ListenableFuture<ProcessCameraProvider> cameraFuture = ProcessCameraProvider.getInstance(context);
        // The listener runs on the main thread once the provider future completes, and it receives
        // both this fragment and the future to read the provider from.
        cameraFuture.addListener(new com.facebook.appevents.aaa02(19, this, cameraFuture), ContextCompat.getMainExecutor(context));
    }

    /**
     * Builds the guide dialog from an inflated layout. Outside taps cannot dismiss it, so the
     * dialog closes only through the listener wired below, which holds a reference to the dialog.
     */
    public final void showGuideDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, 2132017486);
        View layout = View.inflate(context, 2131558501, null);

        builder.setView(layout);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        // The click handler receives the dialog so it can act on that same dialog instance.
        layout.findViewById(R.id.txt_message_guide3)
                .setOnClickListener(new app.click.ClickHandler(5, this, dialog));
        analytics.Analytics.logEvent("guide_show");
    }

    /**
     * Needs executor, which onCreate creates; calling this before onCreate would pass a null
     * executor to setAnalyzer.
     */
    public final ImageAnalysis buildImageAnalysis() {
        // Replaces any earlier analyzer, so onResume's enabled and firstFrame reset acts on the
        // one built last.
        this.imageAnalyzer = new VisionProcessor(new app.notification.DispatchHolder(this, 26), new ScanFragmentCallbacks(this, 4));
        // The target size is parsed from "1080x1920" into width 1080 and height 1920; CameraX
        // treats it as a target, not a guarantee.
        Size resolutionSize = Size.parseSize("1080x1920");
        ImageAnalysis useCase = new ImageAnalysis.Builder().setTargetResolution(resolutionSize).build();
        // Frames are analysed on the fragment's single analysis thread.
        useCase.setAnalyzer(executor, imageAnalyzer);
        return useCase;
    }

    /**
     * Takes a decoded result, its parsed form and an optional camera preview frame. It fills one
     * intent with common extras and type-specific extras, creates a code bitmap for the history
     * row, stores the row, and launches the result screen with the new row id.
     */
    public final void showResult(Result data, ScanData scanData, Bitmap preview) {
        Intent scannedDataIntent = new Intent(getActivity(), ScannedDataActivity.class);
        // The preview goes into the intent as a Uri, not a Bitmap. It stays null when there is no
        // preview or no context, so the result screen must accept a null "Bitmap" extra.
        Uri previewUri = (preview != null && getContext() != null) ? app.click.ActivityUtils.saveBitmapToUri(getContext(), preview) : null;
        String displayedText = scanData.getDisplayResult().toString();
        String rawText = data.getText();
        scannedDataIntent.putExtra("rawText", rawText);
        scannedDataIntent.putExtra("Bitmap", previewUri);
        String formatName = data.getBarcodeFormat().name();
        scannedDataIntent.putExtra("BarcodeFormat", formatName);
        scannedDataIntent.putExtra("RemarkInfo", "");
        scannedDataIntent.putExtra("favoriteTime", 0);
        Bitmap resultBitmap = null;
        Bundle firebaseBundle = new Bundle();
        ParsedResult resultClass = scanData.parsedResult;
        // The authentication check takes precedence. When displayedText matches, Type is
        // "Authentication" whatever the parsed type, and the analytics bundle gets the same label.
        if (app.click.ActivityUtils.isAuthentication(displayedText)) {
            scannedDataIntent.putExtra("Type", "Authentication");
            scannedDataIntent.putExtra("DisplayContents", displayedText);
            scannedDataIntent.putExtra("authenticationFrom", app.click.ActivityUtils.getAuthenticationSource(displayedText));
            firebaseBundle.putString("type", "Authentication");
        } else {
            scannedDataIntent.putExtra("Type", com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.r(resultClass.getType()));
            scannedDataIntent.putExtra("DisplayContents", displayedText);
            firebaseBundle.putString("type", com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.r(resultClass.getType()));
        }
        analytics.Analytics.logEvent(firebaseBundle, "scan_success");
        scannedDataIntent.putExtra("Timestamp", data.getTimestamp());
        // Only the first matching instanceof branch runs. Each branch adds its own extras and
        // chooses how the stored bitmap is drawn; the shared extras above are already set.
        if (resultClass instanceof SMSParsedResult) {
            SMSParsedResult temp = (SMSParsedResult) resultClass;
            scannedDataIntent.putExtra("phoneNumbers", temp.getNumbers());
            scannedDataIntent.putExtra("smsBody", temp.getBody());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "SMS", rawText);
        } else if (resultClass instanceof AddressBookParsedResult) {
            AddressBookParsedResult temp = (AddressBookParsedResult) resultClass;
            scannedDataIntent.putExtra("phoneNumbers", temp.getPhoneNumbers());
            scannedDataIntent.putExtra("Emails", temp.getEmails());
            scannedDataIntent.putExtra("AddressBookNames", temp.getNames());
            scannedDataIntent.putExtra("AddressBookNickNames", temp.getNicknames());
            scannedDataIntent.putExtra("AddressBookPronunciation", temp.getPronunciation());
            scannedDataIntent.putExtra("AddressBookPhoneTypes", temp.getPhoneTypes());
            scannedDataIntent.putExtra("AddressBookEmailTypes", temp.getEmailTypes());
            scannedDataIntent.putExtra("AddressBookNote", temp.getNote());
            scannedDataIntent.putExtra("AddressBookInstantMessenger", temp.getInstantMessenger());
            // Keeps only the first address and its type. For addresses ["A", "B"] the extra is
            // "A", and a null or empty array gives null.
            String address = (temp.getAddresses() != null && temp.getAddresses().length >= 1) ? temp.getAddresses()[0] : null;
            String addressType = (temp.getAddressTypes() != null && temp.getAddressTypes().length >= 1) ? temp.getAddressTypes()[0] : null;
            scannedDataIntent.putExtra("AddressBookAddress", address);
            scannedDataIntent.putExtra("AddressBookAddressType", addressType);
            scannedDataIntent.putExtra("AddressBookOrg", temp.getOrg());
            scannedDataIntent.putExtra("AddressBookTitle", temp.getTitle());
            scannedDataIntent.putExtra("AddressBookUrls", temp.getURLs());
            scannedDataIntent.putExtra("AddressBookBirthday", temp.getBirthday());
            scannedDataIntent.putExtra("AddressBookGeo", temp.getGeo());
            resultBitmap = app.click.ActivityUtils.createContactQrBitmap(getActivity(), temp.getNames(),
                    temp.getPhoneNumbers(), temp.getEmails(), address, temp.getOrg(), temp.getNote());
        } else if (resultClass instanceof TelParsedResult) {
            scannedDataIntent.putExtra("telUri", ((TelParsedResult) resultClass).getTelURI());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Phone", rawText);
        } else if (resultClass instanceof GeoParsedResult) {
            GeoParsedResult temp = (GeoParsedResult) resultClass;
            scannedDataIntent.putExtra("geoUri", temp.getGeoURI());
            scannedDataIntent.putExtra("latitude", temp.getLatitude());
            scannedDataIntent.putExtra("longitude", temp.getLongitude());
            scannedDataIntent.putExtra("query", temp.getQuery());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Text", rawText);
        } else if (resultClass instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult temp = (EmailAddressParsedResult) resultClass;
            scannedDataIntent.putExtra("email_getTos", temp.getTos());
            scannedDataIntent.putExtra("email_getCCs", temp.getCCs());
            scannedDataIntent.putExtra("email_getBCCs", temp.getBCCs());
            scannedDataIntent.putExtra("email_getSubject", temp.getSubject());
            scannedDataIntent.putExtra("email_getBody", temp.getBody());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Email", rawText);
        } else if (resultClass instanceof CalendarParsedResult) {
            CalendarParsedResult temp = (CalendarParsedResult) resultClass;
            scannedDataIntent.putExtra("calendar_description", temp.getDescription());
            scannedDataIntent.putExtra("calendar_summary", temp.getSummary());
            scannedDataIntent.putExtra("calendar_start_timestamp", temp.getStartTimestamp());
            scannedDataIntent.putExtra("calendar_is_start_all_day", temp.isStartAllDay());
            scannedDataIntent.putExtra("calendar_end_timestamp", temp.getEndTimestamp());
            scannedDataIntent.putExtra("calendar_location", temp.getLocation());
            scannedDataIntent.putExtra("calendar_attendees", temp.getAttendees());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Text", rawText);
        } else if (resultClass instanceof WifiParsedResult) {
            WifiParsedResult temp = (WifiParsedResult) resultClass;
            scannedDataIntent.putExtra("wifi_type", temp.getNetworkEncryption());
            scannedDataIntent.putExtra("wifi_ssid", temp.getSsid());
            scannedDataIntent.putExtra("wifi_pass", temp.getPassword());
            resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Text", rawText);
        } else {
            if ("QR_CODE".equals(formatName)) {
                resultBitmap = app.click.ActivityUtils.createQrBitmap(getActivity(), "Text", rawText);
            } else {
                resultBitmap = app.click.ActivityUtils.createBarcodeBitmap(
                        com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.v(formatName), rawText);
            }
        }
        // The insert uses the generated bitmap, not the preview, and its returned id is sent as a
        // string so the result screen can find the stored row.
        long insertedId = HistoryDatabase.getInstance().insertScanRecord(data, scanData, resultBitmap, 0);
        app.click.ActivityUtils.isAuthentication(displayedText);
        scannedDataIntent.putExtra("DBItemID", String.valueOf(insertedId));
        scannedDataIntent.putExtra("isFromHistory", false);
        scannedDataIntent.addFlags(536870912);
        imagePickerLauncher.launch(scannedDataIntent);
    }

    /**
     * On the first call from onCreateView, openSettings is false. In that case a permanently
     * denied permission only shows the panel and never leaves the app; only a call with
     * openSettings true opens the system settings page.
     */
    public final void requestCameraPermission(boolean openSettings){
        Context context = getContext();
        if (context == null) return;

        // A result of 0 means the permission is granted. The permission content group is then
        // hidden and the camera started, so this path is also how a later grant brings up the
        // preview.
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
            contentGroup.setVisibility(8);
            initCameraProvider();
            showGdprConsent();
        } else {
            if (!openSettings) {
                // This view inside the content group is hidden once a request has been made and
                // the system no longer offers a rationale, and shown in every other case.
                View transView = contentGroup.findViewById(2131362819);
                Object requested = prefs.IntentUtils.getPreference(requireActivity(), Boolean.FALSE, "sp_camera_permission_requested");
                if (Boolean.TRUE.equals(requested) && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.CAMERA")) {
                    transView.setVisibility(8);
                } else {
                    transView.setVisibility(0);
                }
                transView.setOnClickListener(new app.businesscard.ViewClickDispatcher(transView, 15));
            }
            analytics.Analytics.logEvent("camera_per_allowpage");
            contentGroup.setVisibility(0);
            // The stored flag tells "never asked" apart from "asked and refused". Both make
            // shouldShowRequestPermissionRationale return false, so the flag is what separates the
            // first branch from the settings branch.
            Object requested = prefs.IntentUtils.getPreference(requireActivity(), Boolean.FALSE, "sp_camera_permission_requested");
            if (requested == null || !((Boolean) requested)){
                permission.PermissionRequest permissionRequest = new permission.PermissionRequest();
                permissionRequest.fragment = this;
                permissionRequest.forPermission("android.permission.CAMERA").request(new ScanFragmentCallbacks(this, 1));
                // The flag is written right after the request is started, so any later call takes
                // one of the two branches below.
                prefs.IntentUtils.putPreference(requireActivity(), Boolean.TRUE, "sp_camera_permission_requested");
            }else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.CAMERA")){
                permission.PermissionRequest permissionRequest = new permission.PermissionRequest();
                permissionRequest.fragment = this;
                permissionRequest.forPermission("android.permission.CAMERA").request(new ScanFragmentCallbacks(this, 1));
            } else {
                // permission was denied for good: send the user to the app settings
                Context currentContext = getContext();
                if (currentContext != null && openSettings) {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", currentContext.getPackageName(), null);
                    settingsIntent.setData(uri);
                    // The settings launcher's callback handles the return from the settings page;
                    // timeoutTask is posted right away on the main thread.
                    settingsLauncher.launch(settingsIntent);
                    analytics.Analytics.logEvent("camera_per_setting");
                    mainHandler.post(timeoutTask);
                }
            }
            analytics.Analytics.logEvent("camera_permission_request_launch");
        }
    }

    /**
     * Must run after cameraSession is set and while the fragment has a view; getViewLifecycleOwner
     * throws when there is no view.
     */
    public final void observeViewModel(){
        if (cameraSession == null) return;
        // Torch state drives the torch button; zoom state keeps the slider in step. The observers
        // are bound to the view's lifecycle owner, so they stop when the view is destroyed even
        // though the fragment lives on.
        cameraSession.getCameraInfo().getTorchState().observe(getViewLifecycleOwner(), new ScanFragmentCallbacks(this, 2));
        cameraSession.getCameraInfo().getZoomState().observe(getViewLifecycleOwner(), new ScanFragmentCallbacks(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before buildImageAnalysis; there is one thread, so analysis calls run one at a
        // time in submission order.
        executor = Executors.newSingleThreadExecutor();
        scannerHelper = new BeepVibrator(getActivity());
        analytics.Analytics.logEvent("scan_page_show");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view lookups and listeners below have to finish before requestCameraPermission runs
        // at the end, because that method reads contentGroup.
        View rootView = inflater.inflate(2131558518, container, false);
        this.previewView = rootView.findViewById(R.id.preview_view_find);
        this.dataCaptureView = rootView.findViewById(R.id.data_capture_view_find);
        this.graphicOverlay = rootView.findViewById(R.id.graphic_overlay_find);
        // The same callback class serves other roles elsewhere in this class; the integer passed
        // in selects which role this instance plays.
        graphicOverlay.setOnClickListener(new ScanFragmentCallbacks(this, 0));

        this.switchText = (IndicatorTextView) rootView.findViewById(R.id.scan_switch_find);
        switchText.setOnClickListener(new ScanFragmentClickListener(this, 4));

        this.bgImage = rootView.findViewById(R.id.bg_find);
        this.statusText = rootView.findViewById(R.id.status_find);
        TextView codeText = (TextView) rootView.findViewById(R.id.txt_scan_code_find);
        torchText = (IndicatorTextView) rootView.findViewById(R.id.torch_switch_find);
        codeText.setOnClickListener(new ScanFragmentClickListener(this, 6));
        rootView.findViewById(R.id.scan_gallery_find).setOnClickListener(new ScanFragmentClickListener(this, 0));
        torchText.setOnClickListener(new ScanFragmentClickListener(this, 1));

        this.permissionPanel = rootView.findViewById(R.id.permission_find);
        this.permissionButton = rootView.findViewById(R.id.btn_permission_find);
        this.permissionLayout = rootView.findViewById(R.id.permission_content_panel_find);
        this.permissionButton.setOnClickListener(new ScanFragmentClickListener(this, 2));

        batchMode = false;
        TextView grantedButton = this.permissionButton;
        if (grantedButton != null) {
            grantedButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231233, 0, 0);
        }
        ConstraintLayout permissionContent = this.permissionLayout;
        if (permissionContent != null) {
            // Margins of 35 dp are converted to pixels for the left and right sides, with zero at
            // the top and bottom.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) permissionContent.getLayoutParams();
            Resources resources = getResources();
            int l = app.click.ActivityUtils.dpToPx(resources, 35);
            int t = 0;
            int r = app.click.ActivityUtils.dpToPx(getResources(), 35);
            int b = 0;
            layoutParams.setMargins(l, t, r, b);

            View panel = this.permissionPanel;
            if (panel != null) {
                panel.setVisibility(0);
            }

            TextView button = this.permissionButton;
            if (button != null) {
                button.setVisibility(0);
            }
        }

        this.contentGroup = rootView.findViewById(R.id.content_group_find);
        View scanCode = this.contentGroup.findViewById(R.id.txt_open_s_code_find);
        scanCode.setOnClickListener(new ScanFragmentClickListener(this, 5));

        // Pinch gestures on the preview go to this detector, which the touch listener is given
        // along with the fragment.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(
                getContext(), new gesture.ScaleListener(this, 1));

        previewView.setOnTouchListener(new FocusTouchListener(this, scaleGestureDetector));

        this.zoomLayout = rootView.findViewById(R.id.zoom_layout_find);

        this.zoomSlider = (Slider) rootView.findViewById(R.id.sb_progressControl);
        // The change listener reacts to slider values; onResume sets the value back to 0 whenever
        // a lifecycleHolder exists.
        zoomSlider.addOnChangeListener(new ZoomChangeListener(this));
        zoomSlider.addOnSliderTouchListener(new ZoomSliderListener());

        this.bottomPanel = (ConstraintLayout) rootView.findViewById(R.id.bottom_panel_find);
        this.thumbnailView = rootView.findViewById(R.id.thumbnail_find);
        titleText = (TextView) rootView.findViewById(R.id.tv_title_find);
        this.hintText = rootView.findViewById(R.id.scan_hint_find);
        this.descriptionText = rootView.findViewById(R.id.tv_description_find);
        this.batchCount = rootView.findViewById(R.id.tv_count_find);
        this.bottomPanel.setOnClickListener(new ScanFragmentClickListener(this, 3));

        requestCameraPermission(false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the analysis thread from taking new work; a later buildImageAnalysis on this
        // instance would hand it a shut-down executor.
        executor.shutdown();

        if (lifecycleHolder != null) {
            try {
                // DESTROYED is final for a LifecycleRegistry. Any exception is swallowed so that
                // the cleanup steps below still run.
                lifecycleHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            } catch (Exception e) {
                // lifecycle state changes are best effort
            }
        }

        if (scannerHelper != null) {
            scannerHelper.close();
        }

        if (cachedResults != null) {
            cachedResults = null;
        }
        // Only timeoutTask is removed here. The timeoutHandler message is already cleared in
        // onPause, which always runs before onDestroy.
        mainHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (lifecycleHolder != null) {
            androidx.lifecycle.LifecycleRegistry lifecycleRegistry = lifecycleHolder.lifecycleRegistry;
            try {
                // Steps down through STARTED before CREATED, the reverse of onResume's STARTED
                // then RESUMED.
                lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            } catch (Exception e) {
                // lifecycle state changes are best effort
            }
        }

        View switchView = this.switchText;
        if (switchView != null && switchView.getVisibility() == View.VISIBLE) {
            this.switchText.setVisibility(View.GONE);
        }

        // Cancels the 10-second timeout armed in onResume, so a paused page never receives it.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isActive = true;

        // Re-enables the analyzer and marks the next frame as the first one, which matters after a
        // pause that may have left it disabled.
        if (imageAnalyzer != null) {
            imageAnalyzer.enabled = true;
            imageAnalyzer.firstFrame = true;
        }

        // Assumes dataCaptureView is non-null, which onCreateView guarantees when the layout holds
        // that id.
        if (dataCaptureView.animator != null) {
            dataCaptureView.animator.resume();
        }

        if (this.lifecycleHolder != null) {
            androidx.lifecycle.LifecycleRegistry lifecycleRegistry = lifecycleHolder.lifecycleRegistry;
            try {
                lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

            } catch (Exception e) {
                // lifecycle state changes are best effort
            }
            // Resets the zoom slider to 0 only when a lifecycleHolder exists, so before the camera
            // is set up the slider keeps its value.
            this.zoomSlider.setValue(0f);
        }
        if (graphicOverlay.animator != null && graphicOverlay.animator.isRunning()) {
            graphicOverlay.animator.cancel();
        }
        GraphicOverlay gVal = this.graphicOverlay;
        // Clears the overlay's graphics while holding its lock, so the clear cannot interleave
        // with other code that synchronizes on the same lock. postInvalidate then asks for a
        // redraw from whatever thread this runs on.
        synchronized(gVal.lock){
            gVal.graphics.clear();
        }
        gVal.postInvalidate();

        resumeTime = System.currentTimeMillis();
        // Removes any pending timeout first so a second resume does not queue two. The 10000 ms
        // timeout is then armed only when there are no batch results, for example an empty list
        // after a batch scan has been cleared.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (cachedResults == null || cachedResults.isEmpty()) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000L);
        }

        if (this.bgImage != null) {
            // Drops any bitmap shown on the background image and paints a solid color from
            // resources in its place.
            this.bgImage.setImageBitmap(null);
            Resources resources = getResources();
            final int green = 2131100531;
            int barColor = resources.getColor(green);
            this.bgImage.setBackgroundColor(barColor);
        }
        // Resets the flag the scan listener reads through getResultReceived, so a result from
        // before the pause is not treated as received.
        needsRefresh = false;
        permissionLayout.setVisibility(0);
        zoomLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(8);
    }
    // The scan listener (DispatchHolder kind 26) reads and writes the page's state under these
    // names; each one is the same field as above.

    public final boolean getResultReceived() { return needsRefresh; }
    /**
     * The scan listener uses these pairs to hand state back to the page; each setter replaces the
     * field outright, with no copy.
     */
    public final void setResultReceived(boolean value) { needsRefresh = value; }
    public final boolean getAwaitingResult() { return isActive; }
    public final void setAwaitingResult(boolean value) { isActive = value; }
    public final TextView getScanHint() { return hintText; }
    public final IndicatorTextView getModeSwitch() { return switchText; }
    public final TextView getMultiHint() { return statusText; }
    public final VisionProcessor getFrameStats() { return imageAnalyzer; }
    /**
     * The list accessors return whatever the listener last stored, which is null until the first
     * set, since nothing else in this class allocates those lists.
     */
    public final List getBitmaps() { return scannedItems; }
    public final void setBitmaps(List value) { scannedItems = value; }
    public final List getRawResults() { return pendingItems; }
    public final void setRawResults(List value) { pendingItems = value; }
    public final List getBarcodes() { return queuedItems; }
    public final void setBarcodes(List value) { queuedItems = value; }
    public final GraphicOverlay getOverlay() { return graphicOverlay; }
    public final CameraSelector getCameraSelector() { return scanMode; }
    public final BeepVibrator getFeedback() { return scannerHelper; }
    /**
     * Returns null after onDestroy, which drops the list; callers must check before reading it.
     */
    public final ArrayList getBatchEntries() { return cachedResults; }
    public final void setBatchEntries(ArrayList value) { cachedResults = value; }
    public final ConstraintLayout getBatchPanel() { return bottomPanel; }
    public final ImageView getBatchIcon() { return thumbnailView; }
    public final TextView getBatchTitle() { return titleText; }
    public final TextView getBatchContent() { return descriptionText; }
    public final ImageView getFrozenFrame() { return bgImage; }
    /**
     * Returns the capture view whose animator onResume resumes; nothing here pauses that animator.
     */
    public final DataCaptureView getScanLine() { return dataCaptureView; }
}
