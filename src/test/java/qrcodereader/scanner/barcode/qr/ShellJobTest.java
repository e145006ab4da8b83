/*
 * Drives the app shell's screens and background jobs in Robolectric and checks what each one
 * produces: started intents, posted notifications, saved preferences, enqueued work and toolbar
 * titles. setUp rebuilds what a device's startup would supply (a synchronous WorkManager, a
 * Firebase app, a media player that accepts any sound, the notification permission) and clears two
 * notification singletons before every test. Helpers find views by their text, click list rows
 * after laying the list out, tap views through the window, and open the main screen with its
 * permission requests drained. Several tests poll the main looper in short sleeps because their
 * work finishes on another thread.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;

import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.adsdk.android.ads.interstitial.InterstitialAdListener;
import com.adsdk.android.ads.interstitial.OxInterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.businesscard.CallbackRouter;
import app.capture.CaptureHandle;
import app.click.ActivityUtils;
import app.notification.NotificationHelper;
import dialogs.LanguageDialog;
import app.notification.StickyNotificationManager;
import qrcodereader.scanner.barcode.qr.keep.PeriodicService;
import qrcodereader.scanner.barcode.qr.keep.StayPushWorker;
import qrcodereader.scanner.barcode.qr.individuals.NewVersionInfo;
import qrcodereader.scanner.barcode.qr.module.FloatingWindowActivity;
import qrcodereader.scanner.barcode.qr.module.WebPageActivity;
import qrcodereader.scanner.barcode.qr.module.update.UpdateProgressActivity;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;
import qrcodereader.scanner.barcode.qr.module.settings.AppInfoActivity;
import qrcodereader.scanner.barcode.qr.module.settings.SubmitFeedbackActivity;
import qrcodereader.scanner.barcode.qr.module.settings.mine.MyQRCodeViewerActivity;
import qrcodereader.scanner.barcode.qr.shared.firebase.dataSerializer.AppFirebaseMessagingService;
import settings.SettingsFragment;

/** The app shell's jobs: settings, feedback, push messages, notifications and the ad wrapper. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {
    /**
     * Fresh per test, so every lookup of services, strings and started intents goes through this
     * instance.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // On a device the merged manifest's providers start WorkManager and Firebase; Robolectric
        // starts none, and each test has a fresh application.
        WorkManagerImpl.setDelegate(null);
        // The SynchronousExecutor makes enqueued work run on the enqueuing thread, so the work
        // tests can read its state without waiting on a pool.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The Firebase app is created only once per process; a second initializeApp under the
        // default name would throw.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        // The scan page prepares its beep sound; a device plays any sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Granted up front so posting notifications is not refused on SDK levels that require this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Process-wide singletons that keep the application they first saw.
        NotificationHelper.instance = null;
        // Cleared so both helpers are rebuilt against this test's application rather than one from
        // an earlier test.
        StickyNotificationManager.instance = null;
    }

    /**
     * Every notification check reads posted notifications through the shadow of this manager.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Depth-first search from v that returns the first TextView whose text equals text exactly, or
     * null; contentEquals compares a String with any CharSequence, styled text included.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the last list row that shows the text (scrolled into view first). */
    private static void clickRow(RecyclerView list, String text) {
        // Walks the adapter positions in order, so rows below the first screenful are reached by
        // scrolling.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            // Robolectric lays nothing out on its own; measuring and laying out at 1080x1920 makes
            // the RecyclerView bind children for the scrolled position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // The row keeps being overwritten, so when several visible rows match, the last
                // one is clicked.
                if (findText(list.getChildAt(i), text) != null) row = list.getChildAt(i);
            }
            if (row != null) {
                row.performClick();
                return;
            }
        }
        // Reached only when no position, after scrolling, showed a row with the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Builds the main screen through its full lifecycle and idles the looper so posted startup
     * work has run.
     */
    private PhotoCaptureActivity mainScreen() {
        PhotoCaptureActivity main = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The screen asks for its permissions at start.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    @Test
    public void settingsEntriesOpenTheirScreensAndLanguageDialog() throws Exception {
        PhotoCaptureActivity main = mainScreen();
        SettingsFragment settings = null;
        // Takes the last SettingsFragment the main screen's fragment manager holds.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) settings = (SettingsFragment) f;
        }
        assertNotNull(settings);
        RecyclerView list = settings.getListView();
        // Pairs of row title and the activity class that row must start.
        String[][] entries = {
            {app.getString(R.string.settings_my_qr), MyQRCodeViewerActivity.class.getName()},
            {app.getString(R.string.request_feature), SubmitFeedbackActivity.class.getName()},
            {app.getString(R.string.app_info), AppInfoActivity.class.getName()},
        };
        for (String[] entry : entries) {
            clickRow(list, entry[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(entry[1], next.getComponent().getClassName());
            // The screen is built from the captured intent so it starts with exactly the extras
            // the settings row sent.
            Activity screen = Robolectric.buildActivity(Class.forName(entry[1]).asSubclass(Activity.class), next).setup().get();
            Toolbar bar = screen.findViewById(R.id.toolbar);
            // The toolbar title must equal the settings row's text, e.g. the My QR row opens a
            // screen titled with the same string.
            assertEquals(entry[0], bar.getTitle().toString());
            assertNotNull(bar.getNavigationIcon());
            // About's Share action, on its toolbar
            if (screen instanceof AppInfoActivity) {
                assertTrue(bar.getMenu().performIdentifierAction(R.id.menu_share_app_list, 0));
                assertEquals(app.getString(R.string.share_success_msg), ShadowToast.getTextOfLatestToast());
            }
        }
        clickRow(list, app.getString(R.string.language));
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(languages instanceof LanguageDialog);
        // Picking a language saves it and restarts the app from its launcher screen.
        RecyclerView rows = (RecyclerView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 of the language array is the value expected after clicking row 1, so the rows
        // follow the array's order.
        String code = app.getResources().getStringArray(R.array.app_languages)[1];
        // The dialog's list is laid out by hand for the same reason clickRow does it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick();
        assertEquals(code, ActivityUtils.getSavedLanguage(app));
        // The restart is read from the application, not the main screen.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(languages.isShowing());
    }

    @Test
    public void feedbackSendsAnEmailWithTopicAndText() {
        // On the default 320x470dp window: a text, two topics, then Send, each scrolled to and tapped.
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().visible().get();
        EditText input = feedback.findViewById(R.id.feedback_input);
        input.setText("more formats");
        ShadowLooper.idleMainLooper();
        // Both topics are looked up as text inside the topic list and tapped like the Send button.
        View topics = feedback.findViewById(R.id.recyclerView);
        tap(feedback, findText(topics, feedback.getString(R.string.feedback_2)));
        tap(feedback, findText(topics, feedback.getString(R.string.feedback_5)));
        tap(feedback, feedback.findViewById(R.id.tv_send_btn));
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length > 0);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Picked topics are joined in tap order with the separator 、 after the label "category: ",
        // e.g. feedback_2 then feedback_5.
        assertTrue(body, body.contains("category: " + feedback.getString(R.string.feedback_2) + "、" + feedback.getString(R.string.feedback_5)));
        assertTrue(body, body.contains("detail: more formats"));
    }

    /** Scrolls the view fully into the window, as a user would, and taps its middle through the window. */
    private static void tap(Activity activity, View v) {
        // requestRectangleOnScreen with immediate=true scrolls any scrolling parent at once, and
        // the idle lets the scroll settle before positions are read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        // The tap is refused unless the view's whole height is inside the window, so a half-hidden
        // button fails instead of being tapped at its visible edge.
        assertTrue("can't be brought into the window", v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Going through the decor view sends the touch through normal dispatch, so overlapping
        // views and click handling behave as on a device; the up event is 50 ms after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushMessageNotificationOpensTheFloatingWindowWithItsData() throws Exception {
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // A message without data is left to the system.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").build());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications()).getNotification(2001));
        // The data keys filled here are the ones the floating window is checked against below.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("title", "New scanner")
            .addData("versionName", "2.0").addData("contents", "Faster;Smaller").addData("packageName", "other.app")
            .addData("url", "https://example.com/new").build());
        ShadowLooper.idleMainLooper();
        Notification posted = shadowOf(notifications()).getNotification(2001);
        assertNotNull(posted);
        // The saved intent inside the notification's PendingIntent is what a tap would deliver,
        // and the splash is built with it.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class, tap).setup().get();
        // The push is read on its own thread and handed to the splash on the main thread.
        Intent next = null;
        // Polls for at most 100 rounds of 20 ms, about two seconds, draining every started
        // activity each round and keeping the floating window's intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (FloatingWindowActivity.class.getName().equals(started.getComponent().getClassName())) next = started;
            }
        }
        assertNotNull(next);
        FloatingWindowActivity window = Robolectric.buildActivity(FloatingWindowActivity.class, next).setup().get();
        View root = window.getWindow().getDecorView();
        assertNotNull(findText(root, "New scanner"));
        // The semicolon-separated contents appear one item per line, and the version name appears
        // with a V in front.
        assertNotNull(findText(root, "Faster\nSmaller"));
        assertNotNull(findText(root, "V2.0"));
        window.findViewById(R.id.push_button).performClick();
        // The button opens the message's url as the started intent's data.
        assertEquals("https://example.com/new", shadowOf(window).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainScreenStartsTheNotifications() throws Exception {
        mainScreen();
        // Opening the main screen starts the periodic service, whose intent is read from the
        // application.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PeriodicService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the captured intent with no flags and start id 1, which
        // posts the sticky notification under id 2779.
        Robolectric.buildService(PeriodicService.class, started).create().startCommand(0, 1);
        Notification sticky = shadowOf(notifications()).getNotification(2779);
        // A tap starts the app with the sticky notification's type, which opens the scan page.
        Intent tap = shadowOf(sticky.contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getBundleExtra("notification_bundle").getInt("notification_type"));
        assertNotNull(notifications().getNotificationChannel("com.barcode.scanner.notification.guide"));
        // The unique work's future is read with a blocking get, which is immediate under the
        // synchronous executor.
        List<WorkInfo> daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RegularPushWork").get();
        assertEquals(WorkInfo.State.ENQUEUED, daily.get(0).getState());
    }

    @Test
    public void dailyPushPostsTheGuideNotificationThatOpensTheApp() throws Exception {
        // A one-off request runs the same worker class as the daily job, so its notification can
        // be checked without waiting for a period.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(StayPushWorker.class));
        Notification guide = null;
        // Polls up to 100 times at 20 ms intervals, idling the main looper each time, until the
        // worker's notification id shows up.
        for (int i = 0; i < 100 && guide == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            guide = shadowOf(notifications()).getNotification(StayPushWorker.NOTIFICATION_ID);
        }
        assertNotNull(guide);
        Intent tap = shadowOf(guide.contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void stickySwitchOffInSettingsHidesTheNotificationOnNextScreenOn() throws Exception {
        PhotoCaptureActivity main = mainScreen();
        // The sticky notification has to be posted first so the test can see it go away.
        Robolectric.buildService(PeriodicService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(shadowOf(notifications()).getNotification(2779));
        // Index 1 of the main screen's fragment list is the settings page.
        SettingsFragment settings = (SettingsFragment) main.fragments.get(1);
        clickRow(settings.getListView(), app.getString(R.string.settings_sticky));
        // The default of true means the assertion fails if the key was never written, as well as
        // when it was written as true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
            .getBoolean(app.getString(R.string.pref_key_sticky_notification), true));
        // The removal is expected only after the screen-on broadcast, not at the moment of the
        // click.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications()).getNotification(2779));
    }

    @Test
    public void fetchedConfigOfferingANewerVersionOpensTheUpdateScreenOnTheNextStart() throws Exception {
        PhotoCaptureActivity main = mainScreen();
        // The config's values as a successful fetch would activate them (defaults stand in here).
        Task<Void> offered = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("new_version_code", 2));
        while (!offered.isComplete()) Thread.sleep(10);
        // Passes an already successful task to the router's completion callback, as a finished
        // fetch would.
        new CallbackRouter(new CaptureHandle(main), 6).onComplete(Tasks.forResult(true));
        // A second main screen is built, and its start is where the update offer is expected to
        // appear.
        Robolectric.buildActivity(PhotoCaptureActivity.class).setup();
        boolean update = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Every intent started on the application is drained, and the flag stays true once any
            // of them targets the update screen.
            update |= UpdateProgressActivity.class.getName().equals(next.getComponent().getClassName());
        }
        // Firebase's instance outlives the test's application.
        offered = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        while (!offered.isComplete()) Thread.sleep(10);
        assertTrue(update);
    }

    @Test
    public void updateScreenShowsWhatsNewAndOpensTheStoreUnlessCompulsoryKeepsIt() {
        NewVersionInfo info = new NewVersionInfo();
        info.whatsNew = "Fixes;Faster scan";
        Intent open = new Intent(app, UpdateProgressActivity.class).putExtra("upgrade_info", info);
        UpdateProgressActivity update = Robolectric.buildActivity(UpdateProgressActivity.class, open).setup().get();
        // Semicolons in whatsNew become line breaks in the message, e.g. "Fixes;Faster scan" shows
        // as two lines.
        assertEquals("Fixes\nFaster scan", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
        update.findViewById(R.id.ta_update_button).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(update.isFinishing());

        // The same intent is reused with the compulsory flag added; then both cancel and back must
        // leave the screen open.
        open.putExtra("isCompulsoryUpgrading", true);
        UpdateProgressActivity compulsory = Robolectric.buildActivity(UpdateProgressActivity.class, open).setup().get();
        compulsory.findViewById(R.id.tb_cancel_button).performClick();
        compulsory.onBackPressed();
        assertFalse(compulsory.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrl() {
        Intent open = new Intent(app, WebPageActivity.class).putExtra("url", "https://example.com/terms");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Read through the WebView's shadow, which records the last URL passed to loadUrl.
        assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adWrapperAnswersConsentNotRequiredAndLoadsNoAd() {
        // The splash is built and the looper idled before the consent state is read.
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(OxConsentManager.getInstance().isSubjectToGDPR());
        // so the about screen offers no consent row
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.rl_gdpr_new).getVisibility());
        // A one-element array lets the anonymous listener record the callback.
        final boolean[] loaded = {false};
        OxInterstitialAd ad = new OxInterstitialAd(splash, app.getString(R.string.interstitial));
        ad.setAdListener(new InterstitialAdListener() {
            @Override public void onAdLoaded() { loaded[0] = true; }
        });
        // After loading and idling, the listener must not have fired and the ad must report not
        // ready.
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertFalse(loaded[0]);
        assertFalse(ad.isReady());
    }
}
