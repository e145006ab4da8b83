/*
 * Routes many unrelated callback interfaces through one holder object whose integer kind and
 * untyped target decide what each call acts on. Each constructor stores a kind and builds or
 * accepts the target, sometimes choosing a wrapper by platform API level. Each override then casts
 * the target to the type it expects. Only handleError and onMenuChanged branch on the kind. The
 * companion keeps a lazily created shared instance and an SVG path-data parser that uses a
 * holder's target as a growable FloatArray scratch buffer, so that holder must be set up with a
 * FloatArray before parsing.
 */
package app.notification

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.hardware.camera2.CameraDevice
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.ContentInfo
import android.view.View
import android.view.MenuItem
import androidx.appcompat.widget.Y_2
import appbar.ToolbarBarHost
import menu.MenuCallback
import menu.MenuModel
import menu.NestedMenu
import menu.PresenterCallback
import android.view.WindowInsetsController
import android.view.inputmethod.CursorAnchorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import animation.AnimationTarget
import animation.FlingCallback
import animation.Flings
import animation.Resumable
import app.ui.animation.DispatchingAnimatorListener
import barcode.BarcodeEncoder
import com.google.zxing.Result
import androidx.camera.core.CameraSelector
import camera.CloseableSession
import androidx.camera.core.ImageProxy
import camera.Lazies
import cameradevice.CameraDeviceApi23
import cameradevice.CameraDeviceApi24
import cameradevice.CameraDeviceApi28
import cameradevice.HandlerHolder
import capture.SessionTask
import app.click.ActivityUtils
import collection.KeyValueTable
import collection.ScatterConstants
import collection.ValueSet
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.zxing.client.result.AddressBookParsedResult
import containers.GrowableArray
import com.google.mlkit.vision.barcode.common.Barcode
import fontload.FontCallback
import frames.TimedFrame
import futures.ResultCallback
import model.BulkScanItem
import androidx.core.os.HandlerCompat
import ime.ImeService
import input.EditValue
import input.ImeOptions
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.AbstractMap
import java.util.Objects
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import legacy.CameraDeviceBase
import matrix.BitGrid
import nodes.TreeNode
import com.google.zxing.client.result.ParsedResult
import pathdata.AbsArc
import pathdata.AbsCurve
import pathdata.AbsHorizontal
import pathdata.AbsLine
import pathdata.AbsMove
import pathdata.AbsQuad
import pathdata.AbsSmoothCurve
import pathdata.AbsSmoothQuad
import pathdata.AbsVertical
import pathdata.FloatTables
import pathdata.IndexedCallback
import pathdata.PathCommands
import pathdata.RelArc
import pathdata.RelCurve
import pathdata.RelHorizontal
import pathdata.RelLine
import pathdata.RelMove
import pathdata.RelQuad
import pathdata.RelSmoothCurve
import pathdata.RelSmoothQuad
import pathdata.RelVertical
import qrcodereader.scanner.barcode.qr.module.find.GraphicOverlay
import referrer.ReferrerRegistry
import referrer.ReferrerTracker
import model.ScanData
import app.scan.view.BarcodeGraphic
import app.scan.view.ScanFragment
import app.scan.view.ScanResultCallback
import scroll.FlingScope
import spec.AnimationStates
import spec.DecaySpec
import app.history.HistoryDatabase
import strings.Strings
import styling.TextStyleHolder
import analytics.Analytics
import androidx.camera.core.impl.utils.Threads
import tasks.TaskListener
import text.StyledText
import text.TextRanges
import textview.TextViewHelper
import ui.InputSupport
import ui.Transformer
import upc.Ean13Writer
import viewcompat.ContentInfoApi
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsControllerImpl
import viewcompat.ViewHandle
import wrappers.PlatformContentInfo

/**
 * One class serves as install-referrer listener, content-info builder, menu and presenter
 * callback, barcode encoder, scan and font callback and more. Every override casts target without
 * a check, so a holder must be built with the target type that matches the interface it is handed
 * to. A mismatch surfaces as a ClassCastException at call time, not at construction.
 */
class DispatchHolder : InstallReferrerStateListener, ContentInfoBuilder, AnimationTarget, Y_2,
    MenuCallback, Transformer, PresenterCallback, BarcodeEncoder, ResultCallback, FontCallback, ScanResultCallback, TaskListener {
    /**
     * Fixed at construction. The Int constructor branches on it to build a default target, and
     * handleError and onMenuChanged branch on it. All other methods ignore it and rely only on the
     * runtime type of target.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable on purpose: parsePathNodes swaps in a larger FloatArray when the scratch buffer
     * fills, so callers must re-read target rather than keep the old array.
     */
    @JvmField
    var target: Any? = null

    /**
     * Stores the caller's kind and target as given, with no check that they agree; the caller is
     * responsible for pairing them.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a default target for a known kind. Kind 1 leaves target null, and every kind not
     * listed falls into the thread-pool branch, including kind 0 used by getDefault.
     */
    constructor(kind: Int) {
        this.kind = kind
        // For the else branch: because the LinkedBlockingQueue is unbounded, the executor queues
        // extra tasks instead of starting threads beyond its five core threads, so the maximum of
        // 10 is not reached.
        when (kind) {
            1 -> {}
            // The handler is bound to the main looper and created through
            // HandlerCompat.createAsync, so the messages it posts are asynchronous.
            6 -> this.target = HandlerCompat.createAsync(Looper.getMainLooper())
            // The growable array starts with 16 empty TreeNode slots.
            9 -> this.target = GrowableArray(arrayOfNulls<TreeNode>(16))
            18 -> {
                // The value read here is discarded; only the new KeyValueTable becomes the target,
                // and mergeValue, onMenuItemRemoved and removeScope all cast target to that table.
                ScatterConstants.emptyGroup
                this.target = KeyValueTable()
            }
            // This writer is what encodeUpcA delegates to after padding its input.
            21 -> this.target = Ean13Writer(0)
            else -> this.target = ThreadPoolExecutor(5, 10, 10L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
        }
    }

    /**
     * Kind 5 for a view. On API 30 and later the view goes into InsetsControllerImpl with its view
     * field set; older releases use a ViewHandle instead. Code using kind 5 must therefore cope
     * with either wrapper type.
     */
    constructor(view: View) {
        this.kind = 5
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(view, 0)
            controller.view = view
            this.target = controller
        } else {
            this.target = ViewHandle(view, 0)
        }
    }

    /**
     * Kind 23 wraps a camera device in a per-API-level implementation. The API 28 branch takes no
     * handler and passes null. The other three wrap the handler in a HandlerHolder. Only the API
     * 28 branch checks the device for null, throwing NullPointerException there.
     */
    constructor(device: CameraDevice, handler: Handler) {
        this.kind = 23
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 28) {
            this.target = CameraDeviceApi28(Objects.requireNonNull(device), null)
        } else if (sdk >= 24) {
            this.target = CameraDeviceApi24(device, HandlerHolder(handler))
        } else if (sdk >= 23) {
            this.target = CameraDeviceApi23(device, HandlerHolder(handler))
        } else {
            this.target = CameraDeviceBase(device, HandlerHolder(handler))
        }
    }

    /**
     * Kind 5 again, but built directly from a platform WindowInsetsController. The wrapper gets a
     * null view and the controller is assigned afterwards, unlike the View constructor, which sets
     * the view field.
     */
    constructor(it: WindowInsetsController) {
        this.kind = 5
        val controller = InsetsControllerImpl(null, 0)
        controller.controller = it
        this.target = controller
    }

    /**
     * Kind 14. A null text view fails immediately with a NullPointerException carrying the given
     * message, before any helper is built.
     */
    constructor(textView: TextView) {
        this.kind = 14
        Objects.requireNonNull(textView, "textView cannot be null")
        this.target = TextViewHelper(textView)
    }

    /**
     * Kind 3. The target is the shared ReferrerRegistry.tracker, which
     * onInstallReferrerSetupFinished later casts to ReferrerTracker.
     */
    constructor(context: Context) {
        this.kind = 3
        val tracker = ReferrerRegistry.tracker
        this.target = tracker
    }

    /**
     * Kind 17. Of everything built in this constructor, only the view is kept, as target.
     */
    constructor(view: View, imeService: ImeService) {
        this.kind = 17
        ViewHandle(view, 1)
        Choreographer.getInstance()
        this.target = view
        val emptyRange = TextRanges.zero
        val styledText = StyledText("", null, null, null)
        EditValue(styledText, emptyRange, null)
        ImeOptions.defaultAction
        ArrayList<Any?>()
        Lazies.create(IndexedCallback(this, 24))
        CursorAnchorInfo.Builder()
        InputSupport.prepare()
        Matrix()
    }

    /**
     * Kind 4. The platform ContentInfo builder created here is the object that setLinkUri,
     * setFlags, setExtras and build all cast target to.
     */
    constructor(clipData: ClipData, flags: Int) {
        this.kind = 4
        this.target = ContentInfoApi.newBuilder(clipData, flags)
    }

    /**
     * Kind 22 treats target as a SessionTask that failed. It releases that task, then releases
     * every task that comes before it in the registry snapshot, and finally unregisters it. Every
     * other kind simply closes target as a CloseableSession.
     */
    override fun handleError(e: Throwable) {
        when (kind) {
            22 -> {
                val task = target as SessionTask
                task.release()
                val registry = task.registry
                // The snapshot is walked in order and the loop stops at the first entry identical
                // to the failed task, so tasks registered after it stay alive. If the task is
                // absent from the snapshot, every task in it is released.
                for (other in registry.snapshot() as ArrayList<SessionTask>) {
                    if (other === task) {
                        break
                    }
                    other.release()
                }
                // Only the removal from sessions happens under the registry lock; the releases
                // above run without it.
                synchronized(registry.lock) {
                    (registry.sessions as LinkedHashSet<Any?>).remove(task)
                }
            }
            else -> (target as CloseableSession).close()
        }
    }


    /**
     * Only kind 12 reacts, using a ToolbarBarHost target. When host.decorToolbar.toolbar.g()
     * returns true, the window callback gets onPanelClosed for panel 108. Otherwise onMenuOpened
     * for panel 108 is sent only if onPreparePanel for panel 0 returns true.
     */
    override fun onMenuChanged(menu: MenuModel) {
        when (kind) {
            12 -> {
                val host = target as ToolbarBarHost
                val overflowShowing = host.decorToolbar.toolbar.g()
                val callback = host.windowCallback
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            // Other kinds (androidx Toolbar: private members c.v, I.providers, Q) are left out.
            else -> {}
        }
    }

    /**
     * A nested menu first closes its whole root menu with false as the argument, then the event is
     * forwarded to the target's g callback. When g is null the event stops here.
     */
    override fun onPanelChanged(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is NestedMenu) {
            menu.parentModel.rootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.b).g
        if (callback != null) {
            callback.onPanelChanged(menu, allMenusAreClosing)
        }
    }

    /**
     * Returns false at once, without touching the target, when menu is the same object as the
     * target's e field. Otherwise menu must be a NestedMenu, or the cast throws. Its item's
     * commandId is stored into the target's A field before the g callback decides the result; with
     * no callback the result is false.
     */
    override fun onMenuPrepared(menu: MenuModel): Boolean {
        val presenter = target as androidx.appcompat.widget.b
        val current = presenter.e
        val handled = false
        if (menu === current) {
            return false
        }
        presenter.A = (menu as NestedMenu).menuItem.commandId
        val callback = presenter.g
        return if (callback != null) callback.onMenuPrepared(menu) else handled
    }

    /**
     * Both paths return false, so a caller always falls back to its own handling.
     */
    override fun onMenuItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean {
        // Kind 12 never handles item selection. The Toolbar kind (private member Q) is left out.
        return false
    }

    /**
     * Adds value under key in a multimap kept in the KeyValueTable. The first value is stored
     * bare. A second, different value turns the entry into a ValueSet holding both, and later
     * values are added to that set. For example, merging "a" then "b" under k stores {a, b}.
     * Merging the identical "a" object twice keeps the bare "a".
     */
    fun mergeValue(key: Any?, value: Any?) {
        var newValue = value
        val map = target as KeyValueTable
        // findSlot returns the slot of an existing key, or a negative number whose bitwise inverse
        // is the free slot to use. For example, -6 means absent, with insertion at slot 5.
        val index = map.findSlot(key)
        val absent = index < 0
        val existing = if (absent) null else map.values[index]
        // A key that is present but holds null is treated like an empty entry, so the new value
        // simply overwrites it.
        if (existing != null) {
            if (existing is ValueSet) {
                existing.add(newValue)
                newValue = existing
            } else if (existing !== newValue) {
                val set = ValueSet()
                set.add(existing)
                set.add(newValue)
                newValue = set
            } else {
                newValue = existing
            }
        }
        if (absent) {
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
        } else {
            map.values[index] = newValue
        }
    }

    /**
     * Delegates to Flings.fling, passing the current value, an animation state built from 0 and
     * targetValue, and target cast to DecaySpec. The holder must therefore have been created with
     * a DecaySpec target.
     */
    override fun transformAnimation(
        scope: FlingScope,
        value: Float,
        targetValue: Float,
        callback: FlingCallback,
        continuation: Resumable
    ): Any? {
        return Flings.fling(scope, value, AnimationStates.of(0.0f, targetValue), target as DecaySpec, callback, continuation)
    }

    /**
     * Turns a profile-install result code into its name for logging. Code 9 and any unknown code
     * map to an empty string.
     */
    override fun onInstallResult(code: Int, data: Serializable?) {
        val str: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable. For those codes data
        // must be a Throwable or null, or the cast throws before the result code is recorded.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }


    /**
     * Handles decoded frames from the scanner. In single mode only the first result after
     * awaitingResult is set is acted on. That result logs timing analytics, draws all barcodes on
     * the overlay and, for exactly one barcode, opens the result screen. In batch mode each new
     * distinct text is classified, rendered as a bitmap, saved to history and shown in the batch
     * panel.
     */
    override fun onResults(bitmaps: ArrayList<Any?>, results: ArrayList<Any?>, barcodes: List<Any?>, frame: ImageProxy) {
        val fragment = target as ScanFragment
        fragment.resultReceived = true
        val loadingView = fragment.loadingView
        // Visibility 0 is View.VISIBLE; the spinner is set to 8 (View.GONE) and its animation
        // cancelled only when it exists and is still showing.
        if (loadingView != null && loadingView.visibility == 0) {
            (target as ScanFragment).loadingView.setVisibility(8)
            (target as ScanFragment).loadingView.cancelAnimation()
        }
        // batchMode is a static flag on ScanFragment, so it applies to every fragment instance at
        // once.
        if (!ScanFragment.batchMode) {
            val single = target as ScanFragment
            // Clearing the flag first means later frames are ignored until something sets
            // awaitingResult again.
            if (single.awaitingResult) {
                single.awaitingResult = false
                // With several barcodes the single-scan hint and mode switch are hidden and the
                // multi-barcode hint is shown, because no result opens automatically.
                if (barcodes.size > 1) {
                    (target as ScanFragment).scanHint.setVisibility(8)
                    (target as ScanFragment).modeSwitch.setVisibility(8)
                    (target as ScanFragment).multiHint.setVisibility(0)
                }
                val currentTimeMillis = System.currentTimeMillis()
                val bundle = Bundle()
                // All timings are millisecond differences divided by 1000. For example, resumeTime
                // 1000 and now 3500 log a duration of 2.5 seconds.
                bundle.putDouble("duration", (currentTimeMillis - ScanFragment.resumeTime) / 1000.0)
                bundle.putDouble(
                    "resume_to_receive_first_frame",
                    ((target as ScanFragment).frameStats.firstFrameTime - ScanFragment.resumeTime) / 1000.0
                )
                val stats = (target as ScanFragment).frameStats
                bundle.putDouble("receive_first_frame_to_barcode_frame", (stats.barcodeFrameTime - stats.firstFrameTime) / 1000.0)
                bundle.putDouble(
                    "receive_barcode_frame_to_decode_success",
                    (currentTimeMillis - (target as ScanFragment).frameStats.barcodeFrameTime) / 1000.0
                )
                bundle.putInt("barcode_count", barcodes.size)
                Analytics.logEvent(bundle, "scan_success")
                val shown = target as ScanFragment
                shown.bitmaps = bitmaps
                shown.rawResults = results
                shown.barcodes = barcodes
                // Results are stored on the fragment either way, but drawing and showing them need
                // both context and activity. A detached fragment keeps the data and shows nothing.
                if (shown.context != null && shown.activity != null) {
                    val size = shown.barcodes.size
                    val graphics = ArrayList<BarcodeGraphic>(size)
                    for (code in shown.barcodes) {
                        val overlay = shown.graphicOverlay
                        graphics.add(BarcodeGraphic(overlay, code as Barcode))
                    }
                    val graphicOverlay: GraphicOverlay = shown.graphicOverlay
                    // The list is cleared and refilled while holding the overlay's lock, so anyone
                    // else synchronizing on that lock never sees it half replaced.
                    synchronized(graphicOverlay.lock) {
                        graphicOverlay.graphics.clear()
                        graphicOverlay.graphics.addAll(graphics)
                    }
                    // Mirroring is chosen by identity with the DEFAULT_FRONT_CAMERA constant. A
                    // front-camera selector built some other way is not mirrored.
                    val mirrored = shown.cameraSelector === CameraSelector.DEFAULT_FRONT_CAMERA
                    val rotation = frame.imageInfo.rotationDegrees
                    // For 90 and 270 degree rotations the frame's width and height are swapped.
                    // For example, a 640x480 frame rotated 90 degrees is reported to the overlay
                    // as 480 wide and 640 high.
                    if (rotation != 0 && rotation != 180) {
                        shown.graphicOverlay.setImageSourceInfo(frame.height, frame.width, mirrored)
                    } else {
                        shown.graphicOverlay.setImageSourceInfo(frame.width, frame.height, mirrored)
                    }
                    val scanOverlay: GraphicOverlay = shown.graphicOverlay
                    // The animator is created once per overlay and reused. It runs from 0 to 5
                    // over 600 ms, repeats forever (-1 is ValueAnimator.INFINITE) and reverses
                    // each cycle (mode 2 is REVERSE).
                    if (scanOverlay.animator == null) {
                        scanOverlay.animator = ValueAnimator.ofFloat(0.0f, 5.0f).setDuration(600L)
                        scanOverlay.animator.setRepeatCount(-1)
                        scanOverlay.animator.setRepeatMode(2)
                        scanOverlay.animator.addUpdateListener(DispatchingAnimatorListener(scanOverlay, 9))
                    }
                    if (!scanOverlay.animator.isRunning) {
                        scanOverlay.animator.start()
                    }
                    shown.scannerHelper.play()
                    // Only a lone barcode opens the result screen, using the first raw result, its
                    // parsed data and the first bitmap. The three lists must line up index by
                    // index.
                    if (shown.barcodes.size == 1) {
                        val scanResult = ScanData.parse(shown.activity, shown.rawResults[0] as Result)
                        shown.showResult(shown.rawResults[0] as Result, scanResult, shown.bitmaps[0] as Bitmap)
                    }
                }
            }
        } else {
            val batch = target as ScanFragment
            if (batch.batchEntries == null) {
                // The batch list is created lazily on the first batch result and then kept across
                // calls.
                batch.batchEntries = ArrayList<Any?>()
            }
            // The outer label lets a duplicate found in the inner loop skip the whole result,
            // including saving, sound and panel update.
            outer@ for (item in results) {
                val raw = item as Result
                val scanResult = ScanData.parse(batch.activity, raw)
                val text = raw.text
                if (!batch.batchEntries.isEmpty()) {
                    for (entry in batch.batchEntries) {
                        // Skip codes that are already in this batch.
                        if ((entry as BulkScanItem).text.equals(text)) {
                            continue@outer
                        }
                    }
                }
                val formatName = raw.barcodeFormat.name
                val display = scanResult.displayResult.toString()
                // A display text recognized as authentication overrides the parsed type, so it
                // never reaches the aaa01.r lookup.
                val isAuth = ActivityUtils.isAuthentication(display)
                val data = scanResult.parsedResult
                val typeName: String = if (isAuth) {
                    "Authentication"
                } else {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.r(data.type)
                }
                // Any type name outside this list maps to -1 and is handled by barcode format in
                // the else branch below.
                val typeIndex = when (typeName) {
                    "Contact" -> 0
                    "Authentication" -> 1
                    "Calendar" -> 2
                    "Geo" -> 3
                    "SMS" -> 4
                    "URL" -> 5
                    "ISBN" -> 6
                    "Wifi" -> 7
                    "Email" -> 8
                    "Phone" -> 9
                    "Product" -> 10
                    else -> -1
                }
                val bitmap: Bitmap?
                val titleRes: Int
                val iconRes: Int
                when (typeIndex) {
                    0 -> {
                        // Only the first postal address is passed to the contact QR image. A null
                        // or empty address list passes null instead.
                        val contact = data as AddressBookParsedResult
                        val phones = contact.phoneNumbers
                        val emails = contact.emails
                        val addresses = contact.addresses
                        val firstAddress = if (addresses != null && addresses.size >= 1) addresses[0] else null
                        bitmap = ActivityUtils.createContactQrBitmap(
                            batch.activity, contact.names, phones, emails, firstAddress,
                            contact.org, null
                        )
                        titleRes = 2131951854
                        iconRes = 2131231248
                    }
                    1 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131951755
                        iconRes = 2131231244
                    }
                    2 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131951783
                        iconRes = 2131231247
                    }
                    3 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131951955
                        iconRes = 2131231251
                    }
                    4 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "SMS", text)
                        titleRes = 2131952349
                        iconRes = 2131231256
                    }
                    5 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131952404
                        iconRes = 2131231258
                    }
                    6 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131951981
                        iconRes = 2131231252
                    }
                    7 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131952416
                        iconRes = 2131231259
                    }
                    8 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Email", text)
                        titleRes = 2131951899
                        iconRes = 2131231250
                    }
                    9 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Phone", text)
                        titleRes = 2131952267
                        iconRes = 2131231255
                    }
                    10 -> {
                        bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                        titleRes = 2131952286
                        iconRes = 2131231246
                    }
                    else -> {
                        if ("QR_CODE" == formatName) {
                            bitmap = ActivityUtils.createQrBitmap(batch.activity, "Text", text)
                            titleRes = 2131952384
                            iconRes = 2131231257
                        } else {
                            bitmap = ActivityUtils.createBarcodeBitmap(
                                com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.v(formatName), text
                            )
                            if ("PDF_417" == formatName) {
                                titleRes = 2131951760
                                iconRes = 2131231254
                            } else if ("DATA_MATRIX" == formatName) {
                                titleRes = 2131951760
                                iconRes = 2131231249
                            } else if ("AZTEC" == formatName) {
                                titleRes = 2131951760
                                iconRes = 2131231245
                            } else {
                                titleRes = 2131951760
                                iconRes = 2131231246
                            }
                        }
                    }
                }
                // The history row is written before the panel is updated. Its returned id is kept
                // as a string on the BulkScanItem, next to the text used for the duplicate check.
                val id = HistoryDatabase.getInstance().insertScanRecord(raw, scanResult, bitmap, 1)
                val entries = batch.batchEntries
                val idText = id.toString()
                val entry = BulkScanItem()
                entry.id = idText
                entry.text = text
                entries.add(entry)
                // The sound plays once per newly added entry, so a frame with three new codes
                // plays it three times.
                batch.scannerHelper.play()
                val panel = batch.batchPanel
                // Without a batch panel the entry is still saved and counted, but nothing on
                // screen changes.
                if (panel != null) {
                    if (panel.visibility == 8) {
                        batch.batchPanel.setVisibility(0)
                    }
                    batch.batchIcon.setImageResource(iconRes)
                    batch.batchTitle.setText(titleRes)
                    batch.batchContent.setText(display)
                    // The count is the size of the whole batch, not of this frame's results.
                    batch.batchCount.setText(batch.batchEntries.size.toString())
                }
            }
        }
    }

    /**
     * Only format value 15 is accepted; any other value throws with a message built from aaa01.q.
     */
    override fun encodeUpcA(s: String, i: Int, i2: Int, i3: Int, abstractMap: AbstractMap<*, *>?): BitGrid {
        if (i != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.q(i)
            )
        }
        // A leading "0" is added before the digits go to the EAN-13 writer. For example,
        // "036000291452" is passed on as "0036000291452".
        val padded = Strings.concat("0", s)
        return (target as Ean13Writer).encode(padded, 8, i2, i3, abstractMap)
    }


    /**
     * Reads the timestamp straight from the TimedFrame target.
     */
    override fun getTimestamp(): Long {
        return (target as TimedFrame).timestamp
    }


    /**
     * This setter and the following flag, extras and build methods all cast target to the platform
     * ContentInfo.Builder, so they only work on holders made by the ClipData constructor.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setFlags(i: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, i)
    }

    override fun build(): ContentInfoWrapper {
        // The platform ContentInfo is wrapped twice, first in PlatformContentInfo and then in
        // ContentInfoWrapper, before being handed back.
        return ContentInfoWrapper(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    /**
     * The three plane accessors synchronize on this holder, so they block one another and any
     * other code locking the same holder.
     */
    @Synchronized
    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    @Synchronized
    fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }

    @Synchronized
    fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }


    /**
     * Removes one value from the key's entry in the multimap built by mergeValue. An absent key
     * returns false. A ValueSet loses the value, and the key itself is removed once the set
     * becomes empty. A bare value is removed only if it equals the argument.
     */
    fun onMenuItemRemoved(key: Any?, value: Any?): Boolean {
        val map = target as KeyValueTable
        val existing = map.get(key)
        var removed = false
        if (existing == null) {
            return false
        }
        if (existing is ValueSet) {
            val removedFromSet = existing.remove(value)
            // The key stays mapped to a non-empty set. For example, {a, b} minus "a" leaves {b}
            // under the same key.
            if (removedFromSet && existing.isEmpty()) {
                map.remove(key)
            }
            return removedFromSet
        }
        // This branch uses equals, while mergeValue uses identity; an equal but distinct object
        // therefore still removes a bare value.
        if (existing.equals(value)) {
            map.remove(key)
            removed = true
        }
        return removed
    }

    /**
     * Removes scope from every entry in the table. Matching single values are deleted, sets lose
     * the scope, and sets left empty are deleted. The scan walks the metadata words in groups of
     * eight slots.
     */
    fun removeScope(scope: Any?) {
        val map = target as KeyValueTable
        val metadata = map.metadata
        // The last group index is the metadata size minus 2. For example, a metadata array of 3
        // words scans groups 0 and 1.
        val last = metadata.size - 2
        if (last >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // Skip groups whose slots are all empty or deleted.
                if ((((word.inv()) shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                    // Evaluates to 8 for every group before the last and to 7 for the last one.
                    // With last = 1, group 0 scans slots 0 to 7 and group 1 scans only seven
                    // slots.
                    val slotCount = 8 - (((group - last).inv()) ushr 31)
                    for (slot in 0 until slotCount) {
                        // The low byte of the word describes the current slot, and a value below
                        // 128 marks a slot that holds an entry. Shifting by 8 after each slot
                        // moves to the next one.
                        if ((0xffL and word) < 128L) {
                            val index = (group shl 3) + slot
                            val key = map.keys[index]
                            val value = map.values[index]
                            val empty: Boolean
                            if (value is ValueSet) {
                                value.remove(scope)
                                empty = value.isEmpty()
                            } else {
                                // A bare value is matched by identity, whereas sets rely on
                                // ValueSet.remove for matching.
                                empty = value === scope
                            }
                            if (empty) {
                                map.removeAt(index)
                            }
                        }
                        word = word shr 8
                    }
                    // A group with fewer than eight slots is the last one, so the scan ends there.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == last) {
                    return
                }
                group++
            }
        }
    }

    /**
     * Shows the captured bitmap as a frozen background when the fragment has that view, setting a
     * background color from resources only while attached to an activity. Then pauses the capture
     * view's animation if it is running.
     */
    override fun onImageReady(bitmap: Bitmap) {
        val fragment = target as ScanFragment
        val frozenFrame = fragment.bgImage
        if (frozenFrame != null) {
            frozenFrame.setImageBitmap(bitmap)
            if (fragment.activity != null) {
                fragment.bgImage.setBackgroundColor(fragment.activity!!.resources.getColor(2131100433))
            }
        }
        val animator = fragment.dataCaptureView.animator
        if (animator != null && animator.isRunning) {
            animator.pause()
        }
    }

    override fun onFailure() {
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Response 0 reads the install referrer. Response 1 reports "service_unavailable" and response
     * 2 reports "feature_not_supported". Any other code is ignored, and the connection is ended
     * only on the 0 path.
     */
    override fun onInstallReferrerSetupFinished(i: Int) {
        var referrer = ""
        val tracker = target as ReferrerTracker
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    tracker.reportFailure("feature_not_supported")
                }
            } else {
                tracker.reportFailure("service_unavailable")
            }
        } else {
            // If reading the details throws an Exception, the referrer is saved as -1 with an
            // empty string and the timestamp is null, so the normal save below is skipped. The
            // connection is still ended afterwards.
            val clickTimestamp: Long? = try {
                val details = tracker.client.installReferrer
                referrer = details.installReferrer
                details.referrerClickTimestampSeconds
            } catch (e: Exception) {
                ReferrerTracker.saveReferrer(-1L, "")
                null
            } catch (th: Throwable) {
                ReferrerTracker.saveReferrer(-1L, referrer)
                tracker.client.endConnection()
                throw th
            }
            if (clickTimestamp != null) {
                ReferrerTracker.saveReferrer(clickTimestamp, referrer)
            }
            tracker.client.endConnection()
        }
    }

    override fun onSuccess(obj: Any?) {
        // Nothing to do once the operation completes.
    }

    /**
     * The style is refreshed with false only when updateTypeface reports a change, so re-applying
     * the same typeface does no redraw.
     */
    override fun applyTypeface(typeface: Typeface) {
        val style = target as TextStyleHolder
        if (style.updateTypeface(typeface)) {
            style.refresh(false)
        }
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }

    companion object {
        /**
         * Volatile lets the double-checked locking in getDefault see a fully built instance
         * without taking the lock on every call.
         */
        @Volatile
        @JvmField
        var defaultInstance: DispatchHolder? = null

        /**
         * Creates the shared holder on first use under the class lock. Kind 0 is not listed in the
         * Int constructor, so the default holder's target is the thread-pool executor.
         */
        @JvmStatic
        fun getDefault(): DispatchHolder {
            if (defaultInstance == null) {
                synchronized(DispatchHolder::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = DispatchHolder(0)
                    }
                }
            }
            return defaultInstance!!
        }

        /** Parses SVG path data into path commands, using the holder's float array as a scratch buffer. */
        @JvmStatic
        fun parsePathNodes(holder: DispatchHolder, s: String): ArrayList<Any> {
            // Commands are appended in source order; one letter with repeated argument groups
            // yields several entries.
            val list = ArrayList<Any>()
            var length = s.length
            var i = 0
            // Characters up to and including ' ' count as whitespace and are trimmed from both
            // ends. An all-whitespace string yields an empty list.
            while (i < length && s[i] <= ' ') {
                i++
            }
            while (length > i && s[length - 1] <= ' ') {
                length--
            }
            // Holds how many floats the current command has written to the scratch buffer. The
            // command branches below read exactly that many.
            var count = 0
            while (i < length) {
                var next = 0
                var command = '\u0000'
                // Advance to the next command letter ('e'/'E' belong to numbers).
                while (true) {
                    next = i + 1
                    command = s[i]
                    // Or-ing with 0x20 lower-cases ASCII letters, and the product is at most zero
                    // only for 'a' to 'z'. For example, 'M' gives 109 and (109-122)*(109-97) < 0,
                    // so it is a command. '3' gives 51, where both factors are negative, so it is
                    // skipped.
                    val lower = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // Reaching the end without a letter sets command to NUL, which leads to the
                    // branch that just advances i and ends the outer loop.
                    if (next >= length) {
                        command = '\u0000'
                        break
                    }
                    i = next
                }
                if (command != '\u0000') {
                    // 'z' and 'Z' take no numbers, so the argument loop is skipped and next
                    // already points just past the letter.
                    if ((command.code or 0x20) != 122) {
                        count = 0
                        while (true) {
                            // Whitespace before each number is skipped here; commas after it are
                            // skipped further down.
                            if (next < length && s[next] <= ' ') {
                                next++
                                continue
                            }
                            val countBefore = count
                            // High 32 bits: index after the number; low 32 bits: the float's bits (NaN if none).
                            val packed: Long = run parse@{
                                // Running out of text yields NaN. The argument loop treats NaN as
                                // "no number here" and stops.
                                if (next == length) {
                                    return@parse (next.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var c = s[next]
                                // Only '-' is taken as a sign here; '+' is not skipped. A '-' must
                                // be followed by a digit or '.', or NaN is returned at the
                                // position after it.
                                val negative = c == '-'
                                var start: Int
                                if (negative) {
                                    start = next + 1
                                    if (start == length) {
                                        return@parse (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                    c = s[start]
                                    // Subtracting '0' and converting to Char makes any non-digit
                                    // wrap to a large value, so "below '\n' (10)" holds only for
                                    // '0' to '9'.
                                    if ((c - '0').toChar() >= '\n' && c != '.') {
                                        return@parse (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    start = next
                                }
                                val textLength = s.length
                                var sign = 0L
                                var index = start
                                var mantissa = 0L
                                // Integer digits are accumulated into mantissa. More than 19
                                // digits can overflow the Long, which the digitCount > 19 branch
                                // below deals with.
                                while (index != length) {
                                    val digit = c - '0'
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    if (++index < textLength) {
                                        c = s[index]
                                        continue
                                    }
                                    c = '\u0000'
                                }
                                // Counts integer digits only. Fraction digits are added further
                                // down by subtracting the negative fraction exponent.
                                var digitCount = index - start
                                var fractionEnd: Int
                                var exponent = 0
                                val fractionStart: Int
                                // For "12.5": the integer part gives mantissa 12 and stops at '.'.
                                // One fraction digit makes mantissa 125, exponent 3 - 4 = -1 and
                                // digitCount 3.
                                if (index != length && c == '.') {
                                    fractionStart = index + 1
                                    fractionEnd = fractionStart
                                    // Read fraction digits four at a time while enough characters remain.
                                    while (true) {
                                        if (length - fractionEnd < 4) {
                                            break
                                        }
                                        // Packs the next four characters into 16-bit lanes, first
                                        // character in the lowest lane. fourDigits is -1 when the
                                        // check fails. Otherwise the four digits are appended to
                                        // mantissa by multiplying by 10000.
                                        val chunk = s[fractionEnd].code.toLong() or
                                            (s[fractionEnd + 1].code.toLong() shl 16) or
                                            (s[fractionEnd + 2].code.toLong() shl 32) or
                                            (s[fractionEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((shifted * 281475406208040961L) ushr 48).toInt()
                                        }
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    // Leftover fraction digits are read one at a time. Running
                                    // past the text sets fc to NUL, which fails the digit test and
                                    // ends the fraction.
                                    var fc = '\u0000'
                                    var hasChar: Boolean
                                    if (fractionEnd < textLength) {
                                        fc = s[fractionEnd]
                                        hasChar = true
                                    } else {
                                        hasChar = false
                                    }
                                    while (true) {
                                        if (hasChar) {
                                            if (fractionEnd != length) {
                                                val digit = fc - '0'
                                                if (digit.toChar() < '\n') {
                                                    mantissa = mantissa * 10L + digit
                                                    if (++fractionEnd < textLength) {
                                                        fc = s[fractionEnd]
                                                        hasChar = true
                                                        continue
                                                    }
                                                    hasChar = false
                                                    continue
                                                }
                                            }
                                            exponent = fractionStart - fractionEnd
                                            digitCount -= exponent
                                            c = fc
                                            break
                                        }
                                        fc = '\u0000'
                                        hasChar = true
                                    }
                                } else {
                                    fractionStart = index
                                    fractionEnd = fractionStart
                                    exponent = 0
                                }
                                // Input with no digits at all, such as "." or "-.", produces NaN
                                // at the fraction end, so no float is recorded.
                                if (digitCount == 0) {
                                    return@parse (fractionEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var end: Int
                                var expValue: Int
                                // An 'e' or 'E' after the mantissa starts an exponent with an
                                // optional sign. For example, "1.5e3" ends with exponent -1 + 3 =
                                // 2 and mantissa 15.
                                if ((c.code or 0x20) == 101) {
                                    end = fractionEnd + 1
                                    val signChar = if (end < textLength) s[end] else '\u0000'
                                    val expNegative = signChar == '-'
                                    if (expNegative || signChar == '+') {
                                        end = fractionEnd + 2
                                    }
                                    var ec = s[end].code
                                    expValue = 0
                                    while (end != length) {
                                        ec -= 48
                                        if (ec.toChar() >= '\n') {
                                            break
                                        }
                                        // Digits stop being accumulated once expValue reaches
                                        // 1024, so very long exponents cannot overflow the Int.
                                        // The value is then clearly far outside float range
                                        // anyway.
                                        if (expValue < 1024) {
                                            expValue = expValue * 10 + ec
                                        }
                                        ec = if (++end < textLength) s[end].code else 0
                                    }
                                    if (expNegative) {
                                        expValue = -expValue
                                    }
                                    exponent += expValue
                                } else {
                                    end = fractionEnd
                                    expValue = 0
                                }
                                val truncated: Boolean
                                // More than 19 counted digits may not fit the Long mantissa.
                                // Leading zeros and the point are discounted first. If it is still
                                // too long, the digits are re-read from the start only while
                                // mantissa stays under the bound, and exponent is set from the
                                // digits left unread.
                                if (digitCount > 19) {
                                    // Leading zeros do not count toward the significant digits.
                                    var ch = s[start]
                                    var scan = start
                                    while (end != length && (ch == '0' || ch == '.')) {
                                        if (ch == '0') {
                                            digitCount--
                                        }
                                        if (++scan < textLength) {
                                            ch = s[scan]
                                            continue
                                        }
                                        ch = '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        var dc = s[start]
                                        mantissa = 0L
                                        // Xor with Long.MIN_VALUE on both sides turns this signed
                                        // comparison into an unsigned comparison of the mantissa
                                        // with the bound.
                                        while (start != index && (mantissa xor Long.MIN_VALUE) < -8223372036854775808L) {
                                            mantissa = mantissa * 10L + (dc - '0')
                                            dc = if (++start < textLength) s[start] else '\u0000'
                                        }
                                        if ((mantissa xor Long.MIN_VALUE) >= -8223372036854775808L) {
                                            exponent = index - start + expValue
                                        } else {
                                            var fd = s[fractionStart]
                                            var pos = fractionStart
                                            while (pos != fractionEnd && (mantissa xor Long.MIN_VALUE) < -8223372036854775808L) {
                                                mantissa = mantissa * 10L + (fd - '0')
                                                fd = if (++pos < textLength) s[pos] else '\u0000'
                                            }
                                            exponent = fractionStart - pos + expValue
                                        }
                                        // A truncated mantissa is no longer exact, which rules out
                                        // the fast path below.
                                        truncated = true
                                    } else {
                                        truncated = false
                                    }
                                } else {
                                    truncated = false
                                }
                                // Fast path: with a small exponent, an untruncated mantissa under
                                // the bound and one float multiply or divide by a table power, the
                                // result is exact. For "12.5", mantissa 125 and exponent -1 give
                                // 125f / powers[1].
                                if (-10 <= exponent && exponent < 11 && !truncated &&
                                    (mantissa xor Long.MIN_VALUE) <= -9223372036837998592L
                                ) {
                                    // Exact fast path: small mantissa and small power of ten.
                                    val f = mantissa.toFloat()
                                    val powers = FloatTables.powersOfTen
                                    var result = if (exponent < 0) f / powers[-exponent] else f * powers[exponent]
                                    if (negative) {
                                        result = -result
                                    }
                                    return@parse (end.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                } else if (mantissa != 0L) {
                                    // The index exponent + 325 picks the table entry for this
                                    // decimal exponent. Exponents outside -126 to 127 go to the
                                    // platform parser instead.
                                    if (-126 <= exponent && exponent < 128) {
                                        // 128-bit multiplication by the power-of-ten mantissa.
                                        val factor = FloatTables.powerMantissas[exponent + 325]
                                        // The mantissa is shifted left until its top bit is set.
                                        // Its high 64-bit product with the table entry is then
                                        // built from four 32x32-bit partial products.
                                        val shift = java.lang.Long.numberOfLeadingZeros(mantissa)
                                        val normalized = mantissa shl shift
                                        val lo = normalized and 0xffffffffL
                                        val hi = normalized ushr 32
                                        val factorLo = factor and 0xffffffffL
                                        val factorHi = factor ushr 32
                                        val cross = factorHi * lo
                                        val product = hi * factorHi +
                                            ((hi * factorLo + ((lo * factorLo) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                            (cross ushr 32)
                                        // The product's top bit decides whether to drop 9 or 10
                                        // low bits, and the shift total is adjusted to match, so
                                        // the kept bits always line up the same way.
                                        val top = (product ushr 63).toInt()
                                        val bits = product ushr (top + 9)
                                        var shiftTotal = shift + (top xor 1)
                                        val low9 = product and 0x1ffL
                                        // When the dropped bits sit on an ambiguous rounding
                                        // boundary, the exact answer is left to the platform
                                        // toFloat on the original substring.
                                        if (low9 != 511L && (low9 != 0L || (bits and 3L) != 1L)) {
                                            var rounded = (bits + 1L) ushr 1
                                            // Rounding that carries into a new top bit resets the
                                            // fraction and lowers the shift by one, moving the
                                            // result up one binary power.
                                            if (rounded >= 9007199254740992L) {
                                                shiftTotal--
                                                rounded = 4503599627370496L
                                            }
                                            val fraction = rounded and 0x10000000000000L.inv()
                                            val biased = ((exponent * 217706L) shr 16) + 1024 + 63 - shiftTotal
                                            // Only a biased exponent inside the normal double
                                            // range is packed directly. Anything else falls back
                                            // to the platform parser. The double is then narrowed
                                            // to float.
                                            if (biased >= 1L && biased <= 2046L) {
                                                val doubleBits = (biased shl 52) or fraction
                                                if (negative) {
                                                    sign = Long.MIN_VALUE
                                                }
                                                val f = Double.fromBits(doubleBits or sign).toFloat()
                                                return@parse (end.toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
                                            } else {
                                                // The substring starts at next, the position before
                                                // any '-', so the platform parser sees the sign as
                                                // well.
                                                val sub = s.substring(next, end)
                                                val parsed = sub.toFloat()
                                                return@parse (end.toLong() shl 32) or (parsed.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        } else {
                                            // Ambiguous rounding: fall back to the platform parser.
                                            val sub = s.substring(next, end)
                                            val parsed = sub.toFloat()
                                            return@parse (end.toLong() shl 32) or (parsed.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    } else {
                                        val sub = s.substring(next, end)
                                        return@parse (end.toLong() shl 32) or (sub.toFloat().toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    return@parse (end.toLong() shl 32) or
                                        ((if (negative) -0.0f else 0.0f).toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // Unpacks the end index from the high 32 bits and the float bits from
                            // the low 32 bits.
                            next = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!value.isNaN()) {
                                // holder.target must be a non-empty FloatArray before parsing
                                // starts. It is re-read on every store because it may have just
                                // been replaced.
                                val buffer = holder.target as FloatArray
                                count = countBefore + 1
                                buffer[countBefore] = value
                                // The buffer doubles once full and the new array replaces
                                // holder.target, so later parses reuse it. For example, a 2-slot
                                // buffer holding 2 values grows to 4 slots.
                                if (count >= buffer.size) {
                                    val grown = FloatArray(count * 2)
                                    holder.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                            } else {
                                // A NaN result writes nothing and leaves count unchanged; the
                                // check below then ends this command's arguments.
                                count = countBefore
                            }
                            // Any run of commas after a number is skipped, so "1,,2" reads as two
                            // numbers.
                            while (next < length && s[next] == ',') {
                                next++
                            }
                            if (next >= length || value.isNaN()) {
                                break
                            }
                        }
                    }
                    // The next command search resumes after the last character consumed by this
                    // command's arguments.
                    i = next
                    val buffer = holder.target as FloatArray
                    if (command == 'z' || command == 'Z') {
                        list.add(PathCommands.close)
                    } else {
                        var k = 2
                        // For 'm', the first pair is a relative move and each further pair an
                        // implicit relative line. For example, "m1 2 3 4" gives RelMove(1,2) then
                        // RelLine(3,4). An odd leftover value is ignored.
                        if (command == 'm') {
                            val last = count - 2
                            if (last >= 0) {
                                list.add(RelMove(buffer[0], buffer[1]))
                                while (k <= last) {
                                    list.add(RelLine(buffer[k], buffer[k + 1]))
                                    k += 2
                                }
                            }
                        } else if (command == 'M') {
                            val last = count - 2
                            if (last >= 0) {
                                list.add(AbsMove(buffer[0], buffer[1]))
                                while (k <= last) {
                                    list.add(AbsLine(buffer[k], buffer[k + 1]))
                                    k += 2
                                }
                            }
                        } else if (command == 'l') {
                            val last = count - 2
                            // When count is below 2, last is negative and the range is empty, so a
                            // letter with too few numbers adds nothing.
                            for (j in 0..last step 2) {
                                list.add(RelLine(buffer[j], buffer[j + 1]))
                            }
                        } else if (command == 'L') {
                            val last = count - 2
                            for (j in 0..last step 2) {
                                list.add(AbsLine(buffer[j], buffer[j + 1]))
                            }
                        } else if (command == 'h') {
                            // Horizontal and vertical commands take one value each, so every
                            // parsed float becomes its own command.
                            val last = count - 1
                            for (j in 0..last) {
                                list.add(RelHorizontal(buffer[j]))
                            }
                        } else if (command == 'H') {
                            val last = count - 1
                            for (j in 0..last) {
                                list.add(AbsHorizontal(buffer[j]))
                            }
                        } else if (command == 'v') {
                            val last = count - 1
                            for (j in 0..last) {
                                list.add(RelVertical(buffer[j]))
                            }
                        } else if (command == 'V') {
                            val last = count - 1
                            for (j in 0..last) {
                                list.add(AbsVertical(buffer[j]))
                            }
                        } else if (command == 'c') {
                            // Curves use six values per segment, and smooth curves and quadratics
                            // four. A trailing partial group is dropped because the range stops at
                            // count minus the group size.
                            val last = count - 6
                            for (j in 0..last step 6) {
                                list.add(RelCurve(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3], buffer[j + 4], buffer[j + 5]))
                            }
                        } else if (command == 'C') {
                            val last = count - 6
                            for (j in 0..last step 6) {
                                list.add(AbsCurve(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3], buffer[j + 4], buffer[j + 5]))
                            }
                        } else if (command == 's') {
                            val last = count - 4
                            for (j in 0..last step 4) {
                                list.add(RelSmoothCurve(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3]))
                            }
                        } else if (command == 'S') {
                            val last = count - 4
                            for (j in 0..last step 4) {
                                list.add(AbsSmoothCurve(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3]))
                            }
                        } else if (command == 'q') {
                            val last = count - 4
                            for (j in 0..last step 4) {
                                list.add(RelQuad(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3]))
                            }
                        } else if (command == 'Q') {
                            val last = count - 4
                            for (j in 0..last step 4) {
                                list.add(AbsQuad(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3]))
                            }
                        } else if (command == 't') {
                            val last = count - 2
                            for (j in 0..last step 2) {
                                list.add(RelSmoothQuad(buffer[j], buffer[j + 1]))
                            }
                        } else if (command == 'T') {
                            val last = count - 2
                            for (j in 0..last step 2) {
                                list.add(AbsSmoothQuad(buffer[j], buffer[j + 1]))
                            }
                        } else if (command == 'a') {
                            // Arcs take seven values. The two flag values become true when
                            // non-zero, so 0.5 counts as set.
                            val last = count - 7
                            for (j in 0..last step 7) {
                                val arc = RelArc(
                                    buffer[j], buffer[j + 1], buffer[j + 2],
                                    java.lang.Float.compare(buffer[j + 3], 0.0f) != 0,
                                    java.lang.Float.compare(buffer[j + 4], 0.0f) != 0,
                                    buffer[j + 5], buffer[j + 6]
                                )
                                list.add(arc)
                            }
                        } else {
                            // Any other ASCII letter, such as 'x', throws. 'e' and 'E' never reach
                            // here because the command search skips them as exponent markers.
                            if (command != 'A') {
                                throw IllegalArgumentException("Unknown command for: $command")
                            }
                            val last = count - 7
                            for (j in 0..last step 7) {
                                val arc = AbsArc(
                                    buffer[j], buffer[j + 1], buffer[j + 2],
                                    java.lang.Float.compare(buffer[j + 3], 0.0f) != 0,
                                    java.lang.Float.compare(buffer[j + 4], 0.0f) != 0,
                                    buffer[j + 5], buffer[j + 6]
                                )
                                list.add(arc)
                            }
                        }
                    }
                } else {
                    // No command letter was found before the end, so i moves to the end and the
                    // outer loop finishes.
                    i = next
                }
            }
            // Holds the commands of the whole string in order. The scratch floats themselves stay
            // behind in holder.target.
            return list
        }
    }
}
