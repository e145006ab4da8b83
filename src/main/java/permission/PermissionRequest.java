package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for one runtime permission on behalf of an activity or a fragment (set {@link #activity}
 * or {@link #fragment}) and hands the answer to a {@link ResultCallback}. A permission that is
 * already granted is answered at once, without a prompt.
 */
public class PermissionRequest {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public FragmentActivity activity;

    public Fragment fragment;

    private String permission;

    public PermissionRequest forPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public void request(ResultCallback callback) {
        FragmentActivity host = activity != null ? activity : fragment.requireActivity();
        Context context = host;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(true);
            return;
        }
        ActivityResultRegistry registry = host.getActivityResultRegistry();
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = registry.register("permission_request_" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestPermission(), granted -> {
                    launcher[0].unregister();
                    callback.onPermissionResult(Boolean.TRUE.equals(granted));
                });
        launcher[0].launch(permission);
    }
}
