/*
 * Shows the splash screen. It starts consent setup, hooks into ad SDK initialization, styles the
 * two privacy links and runs a three-second progress animation on the logo. It also hands the
 * launching intent to a task on a background thread. openNextScreen goes on to language selection
 * or photo capture, but only while the app is in the foreground, and it finishes this screen in
 * both cases. The activity is on the default EventBus from onCreate to onDestroy so it can receive
 * push data on the main thread. onDestroy undoes the bus registration, the pending init listener,
 * the animator and any ads.
 */
package qrcodereader.scanner.barcode.qr.module;

import tasks.ScanTimeoutTask;

import app.click.ActivityUtils;
import app.click.PushDataHolder;

import prefs.IntentUtils;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.animation.DispatchingAnimatorListener;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.adsdk.android.ads.interstitial.OxInterstitialAd;
import com.adsdk.android.ads.openads.OxOpenAds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.notification.NotificationHelper;

import callbacks.AnimatorEndListener;
import callbacks.LinkSpan;

import base.AdvancedBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import helpers.SizeUtils;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.individuals.PushData;

import analytics.Analytics;

import androidx.core.app.NotificationManagerCompat;

public class StartupActivity extends AdvancedBaseActivity {
    /**
     * Total length of the logo progress animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 3000;
    public ClipDrawable logoDrawable;
    /**
     * True between onResume and onPause; volatile so a read from another thread sees the latest
     * value.
     */
    public volatile boolean isResumed;
    public ValueAnimator progressAnimator;
    /**
     * Ads held by this screen; destroyAds releases both and sets them to null.
     */
    public OxOpenAds openAds;
    public OxInterstitialAd interstitialAd;
    /**
     * The listener left on the application when the SDK was not ready yet; it stays null when
     * initialization had already finished, and onDestroy compares against it.
     */
    private com.applovin.exoplayer2.i.aaa01 pendingInitListener;

    /**
     * Tries any app that handles ACTION_VIEW for the url; if starting it throws, the same url is
     * passed to WebPageActivity in the url extra.
     */
    public static void openLink(StartupActivity activity, String url) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            // No external app can open the link, show it in the in-app browser instead.
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    @SuppressLint({"InlinedApi"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ActivityUtils.applyWindowSettings(this);

        setContentView(R.layout.activity_splash);
        OxConsentManager.getInstance().initialize(this, GDPRTool.GOOGLE_UMP, getString(R.string.consent_lang), null);
        QrScanApplication application = QrScanApplication.instance;
        // When the SDK is already initialized the listener runs at once; otherwise it is stored on
        // the application and also kept here so onDestroy can detach it.
        com.applovin.exoplayer2.i.aaa01 initListener = new com.applovin.exoplayer2.i.aaa01(this, 21);
        if (OxAdSdk.isSdkInitialed()) {
            initListener.onInitializationComplete();
        } else {
            application.sdkInitListener = initListener;
            pendingInitListener = initListener;
        }

        // Hide the navigation bar.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The light status bar flag exists only from API 23, so older versions get just the
        // navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);

        String text = getString(R.string.privacy_text);
        SpannableString ss = new SpannableString(text);
        // If the phrase is missing from the text, the span falls back to start at 0 and covers the
        // phrase's length from the beginning. Example: text "See Privacy Policy" with phrase
        // "Privacy Policy" gives start 4 and end 18.
        int policyStartIndex = text.indexOf(getString(R.string.privacy_policy));
        if (policyStartIndex == -1) {
            policyStartIndex = 0;
        }

        int policyEndIndex = policyStartIndex + getString(R.string.privacy_policy).length();
        ss.setSpan(new UnderlineSpan(), policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument tells the policy span (0) apart from the terms span (1).
        ss.setSpan(new LinkSpan(this, 0), policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_04a6f4)),
                policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The terms phrase gets the same underline, link and color, with the same fallback to
        // index 0.
        int emailStartIndex = text.indexOf(getString(R.string.privacy_terms));
        if (emailStartIndex == -1) {
            emailStartIndex = 0;
        }
        int emailEndIndex = emailStartIndex + getString(R.string.privacy_terms).length();
        ss.setSpan(new UnderlineSpan(), emailStartIndex, emailEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(this, 1), emailStartIndex, emailEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_04a6f4)),
                emailStartIndex, emailEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        TextView privacyText = this.findViewById(R.id.privacy_text);
        privacyText.setText(ss);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView loading = this.findViewById(R.id.logo_loading);

        loading.setImageResource(R.drawable.ic_app_logo_loading_placeholder);
        // The placeholder image must be a ClipDrawable, or this cast throws ClassCastException.
        logoDrawable = (ClipDrawable) loading.getDrawable();

        // Releases any earlier animator, removing its listeners first so they do not fire, before
        // a new one is assigned.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        // Eleven evenly spaced keyframes over 3000 ms with a linear interpolator: the value rises
        // by 8 every 300 ms to 72 at 2700 ms, then jumps to 100 in the last 300 ms. At 1500 ms it
        // is 40.
        progressAnimator = ValueAnimator.ofInt(0, 8, 16, 24, 32, 40, 48, 56, 64, 72, 100);
        progressAnimator.setDuration(ANIM_DURATION);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new DispatchingAnimatorListener(this, 8));
        progressAnimator.addListener(new AnimatorEndListener(this));
        progressAnimator.start();

        // Handle push notification click event.
        Intent pushIntent = getIntent();
        // The intent is handled on a separate thread named push_thread, so that work stays off the
        // main thread.
        if (pushIntent != null) {
            Thread pushThread = new Thread(new ScanTimeoutTask(pushIntent, 1));
            pushThread.setName("push_thread");
            pushThread.start();
        }

        Analytics.logEvent("splash_page_show");
        NotificationHelper.getInstance();
        try {
            // Removes the notification with id 2000 and no tag; any failure is printed and
            // onCreate continues.
            NotificationManagerCompat.from(this).cancel(null, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.putPreference(this, false, "is_first_open");
    }

    /**
     * Runs on the main thread; a missing holder or missing push data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirebasePushEvent(PushDataHolder pushData) {
        if (pushData == null) {
            return;
        }

        PushData data = pushData.pushData;
        if (data == null) {
            return;
        }

        SizeUtils.openPushData(this, data);
    }

    public final void openNextScreen() {
        // When the app is not in the foreground, the screen just finishes and no next screen is
        // started.
        boolean isForeground = QrScanApplication.instance.inForeground;
        if (!isForeground) {
            finish();
        } else {
            Intent intent;
            if (ActivityUtils.shouldShowLanguageSelection(this)) {
                intent = new Intent(this, LanguageSelectionActivity.class);
            } else {
                intent = new Intent(this, PhotoCaptureActivity.class);
            }
            // Reads the current intent, which onNewIntent may have replaced; the bundle may be
            // null and is passed on as is.
            Bundle bundle = getIntent().getBundleExtra("notification_bundle");
            intent.putExtra("notification_bundle", bundle);
            startActivity(intent);
            // Finishing after startActivity keeps the splash off the back stack.
            finish();
        }
    }

    /**
     * Errors from either destroy call are printed, and both fields are cleared regardless, so a
     * later call does nothing.
     */
    public final void destroyAds() {
        try {
            if (openAds != null) {
                openAds.destroyAd();
            }
            if (interstitialAd != null) {
                interstitialAd.destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        openAds = null;
        interstitialAd = null;
    }

    /**
     * The empty body never calls super, so back presses are swallowed and cannot dismiss the
     * splash.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The application drops this screen's init listener if it still holds it.
        QrScanApplication application = QrScanApplication.instance;
        // Clears the application's listener only if it is still this screen's; a different
        // listener stored there is left alone.
        if (application.sdkInitListener == pendingInitListener) {
            application.sdkInitListener = null;
        }

        // Listeners are removed before cancel because cancel notifies end listeners; this keeps
        // the end listener from running during teardown.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        destroyAds();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which openNextScreen reads for the
        // notification bundle.
        setIntent(intent);
        Analytics.logEvent("splash_page_show");
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        // Pausing stops the progress from advancing while the screen is hidden, and onResume
        // continues it from the same point.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;

        if (progressAnimator != null && progressAnimator.isPaused()) {
            progressAnimator.resume();
        }
    }
}
