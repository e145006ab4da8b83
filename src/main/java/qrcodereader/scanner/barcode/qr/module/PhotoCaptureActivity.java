/*
 * Runs the app's main screen: a three-page pager (history tabs, settings, scanner) with a tab
 * layout, plus the side tasks started with it. onCreate builds the fragment list, whose order
 * fixes page indices 0 to 2, and wires the pager to onPageSelected. It also loads the shared home
 * native ad, shows a one-time release summary, checks remote version info to launch the upgrade
 * screen, and starts notifications and a periodic service. onPageSelected restyles the status bar
 * and toolbar for each page and, on history, drives a counted notification-permission prompt kept
 * in preferences. handleIntent routes notification taps and data URIs, both on create and on each
 * new intent.
 */
package qrcodereader.scanner.barcode.qr.module;

import app.businesscard.CallbackRouter;
import app.businesscard.DismissClickListener;
import app.businesscard.TabSelectionListener;
import app.businesscard.ViewClickDispatcher;

import prefs.IntentUtils;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.adsdk.android.ads.nativead.OxNativeAd;
import com.adsdk.android.ads.nativead.ViewBinder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.ads.BannerActivity;
import app.ads.MainNativeSlot;
import app.ads.NativeAdHandler;
import app.ads.NativeAdSlot;


import formats.BarcodeFormats;

import app.capture.CaptureHandle;
import home.DialogCloseListener;
import home.FinishEvent;
import home.TabsAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.scan.view.ScanFragment;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.individuals.NewVersionInfo;
import qrcodereader.scanner.barcode.qr.keep.PeriodicService;
import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;
import qrcodereader.scanner.barcode.qr.module.make.AdvancedQRCodeGeneratorActivity;
import qrcodereader.scanner.barcode.qr.module.update.UpdateProgressActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.NonScrollableViewPager;

import permission.PermissionRequest;

import app.history.ScanTabsFragment;
import app.history.HistoryFragment;

import settings.SettingsFragment;

import app.notification.NotificationHelper;

import analytics.Analytics;

import app.click.ActivityUtils;
import app.click.ClickHandler;

import app.lifecycle.UpdateInfo;

public final class PhotoCaptureActivity extends BannerActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the pager's pages in a fixed order: index 0 the history tabs fragment, 1 settings, 2
     * the scanner. onPageSelected and TabsAdapter both depend on these positions, and onDestroy
     * sets the list to null.
     */
    public LinkedList fragments = new LinkedList();
    public NonScrollableViewPager viewPager;
    public ImageView imageView;
    public TabLayout tabLayout;
    public Toolbar toolbar;

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires. Results from the app-details settings
     * screen opened in requestNotificationPermission go to CaptureHandle.
     */
    public final ActivityResultLauncher activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CaptureHandle(this));

    /**
     * Closes this activity when a FinishEvent is posted. It is delivered on the main thread and
     * only between the registration in onCreate and the unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FinishMainActivityEvent(FinishEvent event) {
        if (event == null) {
            return;
        }
        finish();
    }

    /**
     * Picks one of two routes. When the stored pref_should_open_notice_setting flag is true, it
     * opens this app's system details page through activityResultLauncher; otherwise it requests
     * POST_NOTIFICATIONS at runtime, with CaptureHandle receiving the outcome. A null application
     * context counts as false, so the runtime request is used.
     */
    public final void requestNotificationPermission() {
        Context applicationContext = QrScanApplication.instance.getApplicationContext();
        final boolean openSettings = applicationContext != null && (Boolean) IntentUtils.getPreference(applicationContext, Boolean.FALSE, "pref_should_open_notice_setting");
        if (openSettings) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            activityResultLauncher.launch(intent);
        } else {
            PermissionRequest requestBuilder = new PermissionRequest();
            requestBuilder.activity = this;
            PermissionRequest permissionRequest = requestBuilder.forPermission("android.permission.POST_NOTIFICATIONS");
            permissionRequest.request(new CaptureHandle(this));
            // Logged only on the runtime-request route, not when the settings page is opened.
            Analytics.logEvent("noti_per_show");
        }
    }

    /**
     * Posts the helper's notification once notification permission holds. It does nothing after
     * the activity is destroyed, or on API 33 and newer while POST_NOTIFICATIONS, a runtime
     * permission there, is not granted.
     */
    public final void checkNotificationPermission() {
        if (isDestroyed()) {
            return;
        }
        boolean granted = Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(QrScanApplication.instance.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == 0;
        if (!granted) {
            return;
        }
        Analytics.logEvent("notifi_permission_get");
        NotificationHelper helper = NotificationHelper.getInstance();
        // Repeats the permission check against this activity rather than the application context
        // before posting.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
            // The notification ID depends on the API level, 1000027 on API 26 and newer and 2777
            // below, so repeated calls replace the earlier notification rather than stacking.
            if (Build.VERSION.SDK_INT >= 26) {
                helper.getNotificationManager(this).notify(1000027, helper.buildNotification(this));
            } else {
                helper.getNotificationManager(this).notify(2777, helper.buildNotification(this));
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Receives the new page index, read through the fragments order: 0 history, 1 settings, 2
     * scanner. It recolors the status bar, sets up the toolbar, clears history searches when
     * leaving history, runs the permission prompt and visit counter on history, and logs one
     * analytics event per page.
     */
    @Override
    public final void onPageSelected(int i) {
        // 扫描页状态栏为黑色，其余页面为白色
        int color = i == 2 ? -16777216 : -1;
        Window window = getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window draw the bar itself. The layout-stable and layout-fullscreen flags (1280) plus a
        // transparent bar color put content under it, and the tagged view below supplies the
        // visible color.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | 1280);
        window.setStatusBarColor(0);
        Window window2 = getWindow();
        ViewGroup viewGroup = (ViewGroup) window2.findViewById(android.R.id.content);
        // A plain view tagged TAG_STATUS_BAR in the content root serves as the status bar
        // background. It is created once at the system status_bar_height, and later page changes
        // only recolor it and make it visible again.
        View findViewWithTag = viewGroup.findViewWithTag("TAG_STATUS_BAR");
        if (findViewWithTag != null) {
            // 8 is View.GONE; if something hid the tagged view, it is shown again.
            if (findViewWithTag.getVisibility() == 8) {
                findViewWithTag.setVisibility(0);
            }
            findViewWithTag.setBackgroundColor(color);
        } else {
            Context context = window2.getContext();
            View view = new View(context);
            Resources system = Resources.getSystem();
            int statusBarHeight = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
            view.setBackgroundColor(color);
            view.setTag("TAG_STATUS_BAR");
            viewGroup.addView(view);
        }
        // Without a toolbar, only the soft keyboard is hidden, directly through
        // InputMethodManager; with one, ActivityUtils hides the keyboard.
        if (this.toolbar != null) {
            ActivityUtils.hideKeyboard(this, this.toolbar);
            // The scanner page shows no toolbar; the other pages get a white toolbar with a black
            // title specific to the page.
            if (i == 2) {
                this.toolbar.setVisibility(8);
            } else {
                this.toolbar.setVisibility(0);
                this.toolbar.setLogo(null);
                this.toolbar.setSubtitle(null);
                this.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.black4));
                }
                if (i == 0) {
                    String string = getResources().getString(R.string.history_title);
                    Toolbar toolbar2 = this.toolbar;
                    if (toolbar2 != null) {
                        toolbar2.setTitle(string);
                    }
                } else if (i == 1) {
                    String string2 = getResources().getString(R.string.settings);
                    Toolbar toolbar3 = this.toolbar;
                    if (toolbar3 != null) {
                        toolbar3.setTitle(string2);
                    }
                }
            }
        } else {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
        // On the scanner page the selected tab's custom view is marked unselected, so no tab looks
        // highlighted there; onCreate does the same for the first scanner page.
        if (i == 2) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                if (customView != null) {
                    customView.setSelected(false);
                }
            }
        }
        // On every page except history, non-empty search text in each history tab is cleared, so
        // history shows unfiltered lists when revisited. An empty fragment list returns early and
        // skips the analytics at the end.
        if (i != 0) {
            if (this.fragments.size() <= 0) {
                return;
            }
            Fragment fragment = (Fragment) this.fragments.get(0);
            if (fragment instanceof ScanTabsFragment) {
                Iterator it = ((ScanTabsFragment) fragment).tabs.iterator();
                while (it.hasNext()) {
                    HistoryFragment historyFragment = (HistoryFragment) it.next();
                    if (historyFragment.searchInput != null && !TextUtils.isEmpty(historyFragment.searchInput.getText())) {
                        historyFragment.searchInput.setText((CharSequence) null);
                    }
                }
            }
        } else {
            if (this.fragments.size() <= 0) {
                return;
            }
            Fragment fragment2 = (Fragment) this.fragments.get(0);
            // When the history fragment's animateTabs is false, the method returns here, so
            // neither the permission prompt nor the visit counter below runs.
            if (!((ScanTabsFragment) fragment2).animateTabs) {
                return;
            }
            if (!isDestroyed()) {
                // The prompt applies only on API 33 and newer while POST_NOTIFICATIONS is not
                // granted, and is skipped when the fragment's state has promptDisabled set.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(QrScanApplication.instance.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
                    if (fragment2 instanceof ScanTabsFragment) {
                        boolean promptDisabled = ((ScanTabsFragment) fragment2).state.promptDisabled;
                        // The count is read before this visit is added at the end of the branch.
                        // Trace: the first visit reads 0, requests the permission and stores 1;
                        // the second reads 1, does nothing and stores 2; the third reads 2, shows
                        // the settings dialog and stores 3.
                        Integer num = (Integer) IntentUtils.getPreference(this, 0, "pref_history_tab_selected_count");
                        // 首次进入历史页时申请通知权限，第三次进入时弹出设置引导
                        if (num.intValue() == 0 && !promptDisabled) {
                            requestNotificationPermission();
                        } else if (!promptDisabled && num.intValue() == 2) {
                            final Dialog dialog = new Dialog(this, R.style.SimpleFullDialog);
                            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_open_notification_setting, null);
                            dialog.setContentView(inflate);
                            Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();//获取屏幕宽、高用
                            Window window3 = dialog.getWindow();
                            WindowManager.LayoutParams attributes = window3.getAttributes();  //获取对话框当前的参数值
                            // The dialog width is 80 percent of the display width in portrait and
                            // of the display height otherwise. For a 1080 by 2400 portrait display
                            // that gives 864 pixels.
                            if (getResources().getConfiguration().orientation == 1) {
                                attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.8d);
                            } else {
                                attributes.width = (int) (((double) defaultDisplay.getHeight()) * 0.8d);
                            }
                            // 17 is Gravity.CENTER, so the dialog sits mid-screen. Tapping outside
                            // or btn_close dismisses it, and btn_go_setting is handled by
                            // ClickHandler with code 3.
                            window3.setGravity(17);
                            window3.setAttributes(attributes);
                            dialog.setCanceledOnTouchOutside(true);
                            inflate.findViewById(R.id.btn_close).setOnClickListener(new DialogCloseListener(dialog, 0));
                            inflate.findViewById(R.id.btn_go_setting).setOnClickListener(new ClickHandler(3, this, dialog));
                            dialog.show();
                            Analytics.logEvent("notifi_permission_show");
                        }
                    }
                }
            }
            // The counter rises by one per history visit only while promptDisabled is false, and
            // stops at 10. The reads of 0 and 2 above can therefore each happen only once.
            if (fragment2 instanceof ScanTabsFragment && !((ScanTabsFragment) fragment2).state.promptDisabled) {
                int intValue = ((Integer) IntentUtils.getPreference(this, 0, "pref_history_tab_selected_count")).intValue();
                if (intValue < 10) {
                    IntentUtils.putPreference(this, Integer.valueOf(intValue + 1), "pref_history_tab_selected_count");
                }
            }
        }
        if (i == 2) {
            Fragment fragment3 = (Fragment) this.fragments.get(2);
            if (fragment3 instanceof ScanFragment) {
                ((ScanFragment) fragment3).getClass();
            }
        }
        if (i == 0) {
            Analytics.logEvent("history_tab_show");
        } else if (i == 1) {
            Analytics.logEvent("setting_tab_show");
        } else if (i == 2) {
            Analytics.logEvent("scan_tab_show");
        }
    }

    /**
     * Reads the current intent, which onNewIntent replaces first, and acts on two independent
     * parts: a notification_bundle extra and a data URI. A single intent can trigger both.
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        if (this.viewPager != null) {
            // Notification extras are ignored while the pager is null; the data URI below is
            // handled either way.
            BaseBundle baseBundleExtra = intent.getBundleExtra("notification_bundle");
            if (baseBundleExtra != null) {
                int i = baseBundleExtra.getInt("notification_type", 0);
                String string = baseBundleExtra.getString("notification_event");
                // A create event opens the QR code generator without changing the page. Any other
                // event, or none, logs the scan and notification-type events that match and
                // switches to page 2, the scanner.
                if ("event_create".equals(string)) {
                    Analytics.logEvent("notification_create_click");
                    startActivity(new Intent(this, AdvancedQRCodeGeneratorActivity.class));
                } else {
                    if ("event_scan".equals(string)) {
                        Analytics.logEvent("notification_scan_click");
                    }
                    // notification_type defaults to 0 when absent, which logs nothing.
                    if (1 == i) {
                        Analytics.logEvent("notification_live_click");
                    } else if (2 == i) {
                        Analytics.logEvent("open_alive_notify1");
                    }
                    this.viewPager.setCurrentItem(2);
                }
            }
        }
        // Any data URI on the intent is forwarded unchanged to ImageCropperActivity.
        Uri data = intent.getData();
        if (data != null) {
            Intent intent2 = new Intent(this, ImageCropperActivity.class);
            intent2.setData(data);
            startActivity(intent2);
        }
    }

    /**
     * Builds the screen in a fixed order: window and layout setup, remote config fetch, EventBus
     * registration, fragments and pager, tabs, incoming intent, native ad, release summary, update
     * check, then notification setup and the periodic service. The pager must exist before
     * handleIntent runs, or notification extras are skipped.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        boolean hasNewVersion;
        super.onCreate(bundle);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_photo_capture);
        ActivityUtils.fitStatusBar(findViewById(R.id.photo_main_view_pages));
        // Once the fetch completes, the remote config result goes to CaptureHandle through
        // CallbackRouter with code 6.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new CallbackRouter(new CaptureHandle(this), 6));
        // EventBus throws if a subscriber registers twice, so this check guards against repeated
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final ScanTabsFragment scanTabsFragment = new ScanTabsFragment();
        scanTabsFragment.callback = new CaptureHandle(this);
        final ScanFragment scanFragment = new ScanFragment();
        final SettingsFragment settingsFragment = new SettingsFragment();
        // The add order fixes the page indices: history tabs 0, settings 1, scanner 2.
        this.fragments.clear();
        this.fragments.add(scanTabsFragment);
        this.fragments.add(settingsFragment);
        this.fragments.add(scanFragment);
        NonScrollableViewPager nonScrollableViewPager = (NonScrollableViewPager) findViewById(R.id.view_pager);
        this.viewPager = nonScrollableViewPager;
        nonScrollableViewPager.setScrollingEnabled(false);
        this.imageView = (ImageView) findViewById(R.id.photo_main_pic);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_history);
        this.toolbar = toolbar;
        // The toolbar starts hidden because the first page shown is the scanner, matching what
        // onPageSelected does for index 2.
        toolbar.setVisibility(8);
        setSupportActionBar(this.toolbar);
        this.toolbar.setLogo(null);
        this.toolbar.setSubtitle(null);
        this.toolbar.setNavigationIcon(null);
        TabsAdapter tabsAdapter = new TabsAdapter(this, getSupportFragmentManager(), this.fragments, BarcodeFormats.values(3));
        this.viewPager.setAdapter(tabsAdapter);
        this.viewPager.addOnPageChangeListener(this);
        NonScrollableViewPager nonScrollableViewPager2 = this.viewPager;
        if (nonScrollableViewPager2 != null) {
            // A limit of size minus one, 2 for three fragments, keeps all pages held by the pager
            // instead of releasing them when off screen.
            nonScrollableViewPager2.setOffscreenPageLimit(tabsAdapter.fragments.size() - 1);
            this.viewPager.setCurrentItem(2);
        }
        // Tabs come from BarcodeFormats.values(3) minus its last entry; bb09jk gives each tab's
        // text and bb08jk its drawable resource.
        for (int i = 0; i < BarcodeFormats.values(3).length - 1; i++) {
            int i2 = BarcodeFormats.values(3)[i];
            TabLayout.Tab newTab = this.tabLayout.newTab();
            newTab.setText(com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.bb09jk(i2));
            newTab.setIcon(AppCompatResources.getDrawable(this.tabLayout.getContext(), com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.bb08jk(i2)));
            // The first tab added becomes the selected one.
            this.tabLayout.addTab(newTab, this.tabLayout.getTabCount() == 0);
        }
        this.tabLayout.setTabMode(1);
        // Each tab's default content is then replaced by an inflated tab_item_layout, whose text
        // and image come from the adapter's tabTypes at the same position.
        for (int i3 = 0; i3 < this.tabLayout.getTabCount(); i3++) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i3);
            if (tabAt != null) {
                int i4 = tabsAdapter.tabTypes[i3];
                View inflate = LayoutInflater.from(tabsAdapter.context).inflate(R.layout.tab_item_layout, null);
                ((TextView) inflate.findViewById(R.id.tab_item_text)).setText(com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.bb09jk(i4));
                ((ImageView) inflate.findViewById(R.id.tab_item_img)).setImageResource(com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.bb08jk(i4));
                tabAt.setCustomView(inflate);
            }
        }
        // Tab 2, matching the scanner page, is selected when it exists. The selected tab's custom
        // view is then marked unselected so it looks unhighlighted, as onPageSelected does for
        // that page.
        if (this.tabLayout.getTabCount() > 2) {
            TabLayout tabLayout2 = this.tabLayout;
            tabLayout2.selectTab(tabLayout2.getTabAt(2), true);
        }
        TabLayout tabLayout3 = this.tabLayout;
        TabLayout.Tab tabAt2 = tabLayout3.getTabAt(tabLayout3.getSelectedTabPosition());
        if (tabAt2 != null) {
            View customView = tabAt2.getCustomView();
            if (customView != null) {
                customView.setSelected(false);
            }
        }
        // The tab and image listeners are attached after the first selection, so the selectTab
        // call above does not reach TabSelectionListener.
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 2));
        this.imageView.setOnClickListener(new ViewClickDispatcher(this, 13));
        handleIntent();
        // Only the card's top two corners are rounded, by 20 dp converted to pixels.
        float cornerRadius = ActivityUtils.dpToPx(getResources(), 20);
        MaterialCardView cardView = (MaterialCardView) findViewById(R.id.home_card_view);
        ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                .build();
        cardView.setShapeAppearanceModel(shapeModel);
        // The main native ad slot is a shared singleton, so a new ad is created and loaded only
        // while the slot holds none. loading is set before loadAd, NativeAdHandler receives the
        // callbacks, and onDestroy clears the slot so the next creation loads again.
        if (MainNativeSlot.getInstance().nativeAd == null) {
            // 处理主界面原生广告
            NativeAdSlot instance = MainNativeSlot.getInstance();
            instance.getClass();
            final Context applicationContext2 = QrScanApplication.instance.getApplicationContext();
            OxNativeAd nativeAd = new OxNativeAd(applicationContext2, applicationContext2.getResources().getString(R.string.home_native_ad_id));
            instance.nativeAd = nativeAd;
            nativeAd.setViewBinder(new ViewBinder.Builder()
                    .setLayoutId(R.layout.wifi_native_ad_container)
                    .setIconId(R.id.native_ad_icon)
                    .setActionId(R.id.native_ad_button)
                    .setTitleId(R.id.native_ad_title)
                    .setBodyId(R.id.native_ad_body)
                    .build());
            instance.nativeAd.setAdListener(new NativeAdHandler(instance, 0));
            instance.loading = true;
            Analytics.logEvent("ad_native_request");
            instance.nativeAd.loadAd();
        }
        // The what's-new flag is cleared before anything is shown. pref_show_update_summary,
        // default true, is set false even when package info could not be read, so the summary
        // dialog appears at most once unless that pref is set again.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("VersionChecker_show_whats_new", false)) {
            IntentUtils.putPreference(this, Boolean.FALSE, "VersionChecker_show_whats_new");
            // 显示更新summary弹出框
            if (((Boolean) IntentUtils.getPreference(this, Boolean.TRUE, "pref_show_update_summary")).booleanValue()) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 16384);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                String string = getString(R.string.update_summary);
                if (packageInfo != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    AlertDialog create = builder.create();
                    View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_update_summary, null);
                    ((TextView) inflate2.findViewById(R.id.update_version_code)).setText(getString(R.string.format_update_version_code, packageInfo.versionName));
                    ((TextView) inflate2.findViewById(R.id.update_summary)).setText(string);
                    builder.setView(inflate2);
                    builder.setPositiveButton(R.string.fine_btn_text, new DismissClickListener(create, 1));
                    builder.show();
                }
                IntentUtils.putPreference(this, Boolean.FALSE, "pref_show_update_summary");
            }
        }
        // 处理升级弹窗
        Context context = getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            NewVersionInfo newVersionInfo = UpdateInfo.getNewVersionInfo();
            String packageName = context.getPackageName();
            // If the package lookup fails, -1 remains, so any remote code above -1 counts as
            // newer.
            int appVersionCode = -1;
            try {
                appVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            int newAppVersionCode;
            if (newVersionInfo != null) {
                newAppVersionCode = newVersionInfo.versionCode;
            } else {
                newAppVersionCode = appVersionCode;
            }
            if (newAppVersionCode > appVersionCode) {
                //apk的VersionCode大于当前应用的versionCode
                int defVersCodeForShowUpdDialog = preferences.getInt("int_prev_app_version_code", appVersionCode);
                // Trace: installed 10, remote 12, stored 11 gives 12 > 11, so the dialog flags
                // reset and 12 is stored. A later launch reads 12 and leaves the flags alone
                // unless the update is compulsory. hasNewVersion is true in both cases.
                if (newAppVersionCode > defVersCodeForShowUpdDialog || newVersionInfo.compulsory) {
                    //new一个新版本
                    preferences.edit().putBoolean("is_click_new_at_nve", false).apply();
                    preferences.edit().putBoolean("is_show_update_dialog", true).apply();
                    preferences.edit().putInt("int_prev_app_version_code", newAppVersionCode).apply();
                }
                hasNewVersion = true;
            } else {
                preferences.edit().putBoolean("is_click_new_at_nve", false).apply();
                hasNewVersion = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasNewVersion = false;
        }
        // The upgrade screen starts only when is_show_update_dialog (default true) is set and
        // remote info exists. FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
        // application context rather than an activity.
        if (hasNewVersion) {
            Context context2 = getApplicationContext();
            NewVersionInfo newVersionInfo2 = UpdateInfo.getNewVersionInfo();
            if (((Boolean) IntentUtils.getPreference(context2, Boolean.TRUE, "is_show_update_dialog")).booleanValue() && newVersionInfo2 != null) {
                Intent intent = new Intent(context2, UpdateProgressActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("upgrade_info", newVersionInfo2);
                intent.putExtra("isCompulsoryUpgrading", newVersionInfo2.compulsory);
                context2.startActivity(intent);
            }
        }
        // The result is written under has_new_version_code on every creation, replacing the
        // previous value.
        IntentUtils.putPreference(this, Boolean.valueOf(hasNewVersion), "has_new_version_code");
        NotificationHelper.getInstance().getClass();
        NotificationHelper.setUp(this);
        PeriodicService.start(this);
    }

    /**
     * Undoes what onCreate set up: the EventBus registration, the fragment list, the page listener
     * and the shared native ad. The ad's loading flag is reset and the ad destroyed, so a later
     * onCreate creates a fresh one.
     */
    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.fragments.clear();
        this.fragments = null;
        this.viewPager.removeOnPageChangeListener(this);
        NativeAdSlot instance = MainNativeSlot.getInstance();
        instance.loading = false;
        OxNativeAd nativeAd = instance.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroyAd();
            instance.nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }
}
