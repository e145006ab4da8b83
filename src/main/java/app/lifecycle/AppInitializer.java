package app.lifecycle;

import android.content.Context;

import app.businesscard.CallbackRouter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.startup.Initializer;

import app.function.Function;

import app.support.HelperConfiguration;

import app.camera.CameraProviderFactory;

import app.database.HelperCallback;

import app.image.YuvPlaneCopier;

import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperFactory;

import app.sqlite.framework.SqliteOpenHelper;

import app.util.SizeUtils;

/**
 * One object fills several callback roles. Every method relies only on the stored context.
 */
public final class AppInitializer implements Function, OnCompleteListener, Initializer, OpenHelperFactory {
    public final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    @Override
    public void initialize() {
        SizeUtils.init(this.context);
    }

    @Override
    public OpenHelper create(HelperConfiguration configuration) {
        HelperCallback callback = (HelperCallback) configuration.callback;
        String name = (String) configuration.name;
        // Null and empty names are both rejected before any helper is built.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new SqliteOpenHelper(this.context, name, callback, true, true);
    }

    @Override
    public void onComplete(Task task) {
        // The task's result is never read. The remote config fetch starts whatever the outcome
        // was, with a fresh initializer that uses the same context.
        final AppInitializer appInitializer = new AppInitializer(this.context);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new CallbackRouter(appInitializer, 6));
    }

    @Override
    public Object apply(Object object) {
        CameraProviderFactory cameraProviderFactory = (CameraProviderFactory) object;
        CameraProviderSingleton cameraProviderSingleton = CameraProviderSingleton.INSTANCE;
        // This overwrites any earlier factory on the shared singleton and returns that same
        // singleton to every caller.
        cameraProviderSingleton.providerFactory = cameraProviderFactory;
        YuvPlaneCopier.init(this.context);
        return cameraProviderSingleton;
    }
}
