// Stand-in for a library fade helper (DispatchingAnimatorListener kind 7): paint and fade progress.
package app.fade;

import android.graphics.Paint;

public class FadeController {
    public final Paint paint = new Paint();
    public float fadeProgress;
}
