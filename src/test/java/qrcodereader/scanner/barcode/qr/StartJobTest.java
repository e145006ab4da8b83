/*
 * Runs the app's first screens the way a user meets them: the launcher intent opens the splash,
 * which after its progress goes to language selection or straight to the main screen, then the
 * guide, then the main screen's three pages. Setup repeats what a device's startup providers do
 * (Firebase, WorkManager) and pauses the Choreographer, so screens move forward only as pass lets
 * time go by. follow takes each screen's next started intent, checks its target and builds that
 * activity from it, so every step opens the next screen from the real intent. The guide is a
 * Compose screen, so it is read and tapped through its semantics tree.
 */
package qrcodereader.scanner.barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.module.LanguageSelectionActivity;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;
import qrcodereader.scanner.barcode.qr.module.guide.GuideActivity;

/** The app's start as a new user meets it: splash, language selection, guide, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Runs before each test, so each one starts on the same footing.
     */
    @Before
    public void startLikeADevice() {
        // What the merged manifest's FirebaseInitProvider does before the app starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "qrcodereader.scanner.barcode.qr.firebaseinitprovider");
        // Frames wait for the clock, so animations run only as the app's time passes.
        ShadowChoreographer.setPaused(true);
        // Robolectric's media player plays any sound the app loads (the scan beep) as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // What androidx.startup's WorkManagerInitializer does on a device.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /**
     * The same action, category and component the launcher uses, so the splash starts as a cold
     * launch.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartupActivity.class.getName());
    }

    /**
     * All of the tests' waiting goes through this one call, in milliseconds.
     */
    private static void pass(long millis) {
        RunApp.pass(millis);
    }

    /**
     * Fails with the source screen's name if it started nothing, and checks the started class
     * before building it.
     */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built visible so its views are attached and can take clicks and touch events.
        return Robolectric.buildActivity(expected, next).setup().visible();
    }

    @Test
    public void firstRunGoesFromSplashThroughLanguageAndGuideToTheMainScreen() {
        ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class, launcher()).setup().visible();
        TextView privacy = splash.get().findViewById(R.id.privacy_text);
        assertTrue(privacy.getText().toString().contains(splash.get().getString(R.string.privacy_policy)));
        // Nothing is started after 1000 ms; by 3500 ms in all the splash has started the next
        // screen and is finishing.
        pass(1000);
        assertNull("the splash waits for its progress", shadowOf(splash.get()).getNextStartedActivity());
        pass(2500);
        assertTrue(splash.get().isFinishing());

        ActivityController<LanguageSelectionActivity> language = follow(splash.get(), LanguageSelectionActivity.class);
        // The finished splash is destroyed after its successor is captured, as the system would
        // do.
        splash.pause().stop().destroy();
        pass(100);
        LanguageSelectionActivity lang = language.get();
        RecyclerView list = lang.findViewById(R.id.recyclerView);
        View german = null;
        // Finds the row whose R.id.result text reads Deutsch among the rows already laid out; the
        // last match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.result);
            if (row.getText().toString().equals("Deutsch")) german = list.getChildAt(i);
        }
        assertNotNull("no Deutsch row", german);
        assertTrue(german.performClick());
        pass(100);
        assertEquals("de", lang.selectedLanguage);
        // The German toolbar title right after the click shows the screen is relocalized before
        // Next is pressed.
        assertEquals("Sprache", ((MaterialToolbar) lang.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(lang.findViewById(R.id.btn_language_next).performClick());
        pass(100);
        assertTrue(lang.isFinishing());
        // After Next the language is stored, so the selection screen is not offered again.
        assertFalse(ActivityUtils.shouldShowLanguageSelection(lang));
        assertEquals("de", ActivityUtils.getSavedLanguage(lang));

        ActivityController<GuideActivity> guide = follow(lang, GuideActivity.class);
        language.pause().stop().destroy();
        pass(500);
        int[] steps = {R.string.guide_step_1, R.string.guide_step_2, R.string.guide_step_3};
        // Starts at page 1 because the guide opens on page 0; each Next tap must show steps[page]
        // and start nothing, e.g. the first tap shows guide_step_2.
        for (int page = 1; page < steps.length; page++) {
            tapComposeButton(guide.get(), guide.get().getString(R.string.guide_next));
            pass(1000);
            assertNull("the guide opened the scanner before its last page", shadowOf(guide.get()).getNextStartedActivity());
            assertNotNull("page " + page + " is not shown", findText(composeRoot(guide.get()), guide.get().getString(steps[page])));
        }
        // Only the last page's Start button leaves the guide.
        tapComposeButton(guide.get(), guide.get().getString(R.string.guide_start));
        pass(500);
        assertTrue(guide.get().isFinishing());

        ActivityController<PhotoCaptureActivity> main = follow(guide.get(), PhotoCaptureActivity.class);
        guide.pause().stop().destroy();
        pass(500);
        PhotoCaptureActivity photo = main.get();
        assertEquals(3, photo.viewPager.getAdapter().getCount());
        // The main screen opens on page 2, the scan page, though only two tabs exist.
        assertEquals(2, photo.viewPager.getCurrentItem());
        assertEquals(2, photo.tabLayout.getTabCount());
        assertEquals("Verlauf", photo.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Einstellungen", photo.tabLayout.getTabAt(1).getText().toString());
        for (int page = 0; page < 3; page++) {
            // History and settings are tabs; the scan page is the round button between them.
            (page < 2 ? photo.tabLayout.getTabAt(page).view : photo.imageView).performClick();
            pass(300);
            assertEquals(page, photo.viewPager.getCurrentItem());
            assertTrue(((Fragment) photo.fragments.get(page)).getView().isShown());
        }
    }

    @Test
    public void secondStartWithASavedLanguageGoesStraightToTheMainScreen() {
        ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class, launcher()).setup().visible();
        // The language is set on the splash before its 3500 ms run out, so when it moves on it
        // skips selection and opens the main screen.
        ActivityUtils.applyLanguage(splash.get(), "en", true);
        pass(3500);
        follow(splash.get(), PhotoCaptureActivity.class);
    }

    @Test
    public void leavingTheSplashHoldsItsProgressUntilTheUserComesBack() {
        ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class, launcher()).setup().visible();
        pass(1000);
        // The splash is stopped after 1000 ms of progress and 5000 ms pass while it is away, with
        // nothing started and the splash still open.
        splash.pause().stop();
        pass(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
        splash.restart().resume();
        // 1000 ms before plus 1500 ms after is 2500 ms of progress, still short; 1000 ms more
        // completes the 3500 ms.
        pass(1500);
        assertNull("the progress went on from where it stopped", shadowOf(splash.get()).getNextStartedActivity());
        pass(1000);
        follow(splash.get(), LanguageSelectionActivity.class);
    }

    /** Taps, with a finger's down and up, the Compose node of the activity whose text is label. */
    private static void tapComposeButton(Activity activity, String label) {
        // Finds the node by its exact semantic text and taps the centre of its window bounds.
        SemanticsNode node = findText(composeRoot(activity), label);
        assertNotNull("no button " + label, node);
        Rect bounds = node.getBoundsInWindow();
        float x = (bounds.getLeft() + bounds.getRight()) / 2, y = (bounds.getTop() + bounds.getBottom()) / 2;
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 100 ms hold between down and up, with time passed so the press is seen before the
        // release.
        pass(100);
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static SemanticsNode composeRoot(Activity activity) {
        // The first Compose root found under the decor view, depth-first, is used.
        ViewRootForTest root = findComposeRoot(activity.getWindow().getDecorView());
        assertNotNull("no Compose content", root);
        return root.getSemanticsOwner().getRootSemanticsNode();
    }

    private static ViewRootForTest findComposeRoot(View v) {
        if (v instanceof ViewRootForTest) return (ViewRootForTest) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewRootForTest found = findComposeRoot(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SemanticsNode findText(SemanticsNode node, String label) {
        // Nodes without a Text property yield null from getOrElseNullable and are skipped; a node
        // matches when any of its text entries equals label exactly.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString s : text) if (s.getText().equals(label)) return node;
        }
        // Children are searched in order, depth-first, and the first match is returned.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findText(child, label);
            if (found != null) return found;
        }
        return null;
    }
}
