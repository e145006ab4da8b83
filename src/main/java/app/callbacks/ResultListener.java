package app.callbacks;

/**
 * Answer of a permission request made for the contact picker: whether the permission is granted.
 */
public interface ResultListener {
    void onPickerPermission(boolean granted);
}
