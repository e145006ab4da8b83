package qrcodereader.scanner.barcode.qr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;
import com.google.firebase.provider.FirebaseInitProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (README: `mvn -q test-compile exec:java`).
 * main() runs this class with JUnitCore: it launches the manifest's LAUNCHER activity, lets the app's
 * own time pass and follows each activity the app starts, printing the texts a user would see on each
 * screen and writing target/screenshots/launcher.png, then N-ActivityName.png for the next ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(RunApp.class);
        for (Failure f : r.getFailures()) {
            String trace = f.getTrace();
            if (trace.contains("Could not find a class for package")) {
                System.out.println("the application class in the manifest is not built yet (see README, Left out / build/excluded.txt)");
            } else {
                System.out.println(trace);
            }
        }
        System.out.println(r.wasSuccessful() ? "app ran" : "app failed");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test public void launch() throws Exception {
        // What the merged manifest's start-up providers do on a device (Robolectric starts none).
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "qrcodereader.scanner.barcode.qr.firebaseinitprovider");
        WorkManager.initialize(RuntimeEnvironment.getApplication(),
            new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Frames wait for the clock, so the app's animations run only as its time passes; sounds
        // the app loads play as short clips.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
        String name = found.get(0).activityInfo.name;
        System.out.println("LAUNCHER activity: " + name);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the LAUNCHER activity " + name + " is not built yet (see README, Left out / build/excluded.txt)");
        }
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        // Follows the screens the app opens by itself: each one runs on the app's own timers
        // until it starts the next activity, or until nothing more starts.
        Intent next = main;
        for (int screen = 1; next != null && screen <= 8; screen++) {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup().visible();
            Activity a = c.get();
            pass(1500);
            System.out.println("screen " + screen + ": " + cls.getSimpleName());
            printTexts(a.getWindow().getDecorView(), "");
            String shot = screen == 1 ? "launcher" : screen + "-" + cls.getSimpleName();
            System.out.println("screenshot: " + screenshot(a, shot).getAbsolutePath());
            next = null;
            for (int second = 0; second < 10 && next == null && !a.isFinishing(); second++) {
                pass(1000);
                next = shadowOf(a).getNextStartedActivity();
            }
            if (next == null) System.out.println("(" + cls.getSimpleName() + (a.isFinishing() ? " closed)" : " waits for the user)"));
            if (next != null || a.isFinishing()) c.pause().stop().destroy();
        }
    }

    /** Lets the app's own time pass, a frame (16 ms) at a time. */
    static void pass(long millis) {
        for (long t = 0; t < millis; t += 16) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent + " ");
        }
    }

    /** Draws the activity's decor view into target/screenshots/NAME.png. */
    static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
