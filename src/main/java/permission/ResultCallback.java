package permission;

/** Answer to a runtime permission request. */
public interface ResultCallback {
    void onPermissionResult(boolean granted);
}
