/*
 * Supplies a SQLite open-helper factory and a chained remote-config step. create builds a
 * framework helper from the configuration's name and callback. onComplete ignores the finished
 * task and starts a Firebase Remote Config fetch-and-activate, whose completion goes through
 * CallbackRouter kind 6 to a fresh instance holding the same Context.
 */
package app.lifecycle;

import android.content.Context;

import app.businesscard.CallbackRouter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class AppInitializer implements OnCompleteListener, SupportSQLiteOpenHelper.Factory, config.RemoteConfigHandler {
    public final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        String name = configuration.name;
        // A null or empty name throws before any helper is built, because the helper below is
        // opened with both boolean options set and needs a real file name.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new FrameworkSQLiteOpenHelper(this.context, name, callback, true, true);
    }

    @Override
    public void onComplete(Task task) {
        final AppInitializer appInitializer = new AppInitializer(this.context);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new CallbackRouter(appInitializer, 6));
    }

    /**
     * CallbackRouter kind 6: the fetched config is active. Its values are read where they are
     * used (UpdateInfo, OxRemoteConfigHelper), so nothing is copied here.
     */
    @Override
    public void onConfigFetched() {
    }
}
