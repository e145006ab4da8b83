package common;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

/**
 * View binding of activity_guide: the root, the native-ad frame, the Compose view holding the
 * guide content, and the frame around it.
 */
public final class GuideBinding {
    public final LinearLayout root;
    public final FrameLayout adFrame;
    public final ComposeView composeView;
    public final FrameLayout contentFrame;

    public GuideBinding(LinearLayout root, FrameLayout adFrame, ComposeView composeView, FrameLayout contentFrame) {
        this.root = root;
        this.adFrame = adFrame;
        this.composeView = composeView;
        this.contentFrame = contentFrame;
    }
}
