package taps;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

/**
 * Hidden long press on the reset row of the about screen: clears the app's stored settings and
 * flags, so the app starts as on its first run.
 */
public final class ResetTapAction implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        Context context = v.getContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
        Toast.makeText(context, "Reset", Toast.LENGTH_SHORT).show();
        return true;
    }
}
