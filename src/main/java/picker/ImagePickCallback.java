package picker;

import androidx.activity.result.ActivityResultCallback;

/**
 * kind 7: the result of a screen the scan page opened (result screen or picture scan). Nothing is
 * read from it: scanning starts again when the page resumes.
 */
public final class ImagePickCallback implements ActivityResultCallback {
    public final int kind;

    public ImagePickCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
