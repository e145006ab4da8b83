/*
 * Forwards every click on the view it is attached to to the held activity's onBackPressed, so the
 * view acts like the back button; mode 0 and any other mode do the same thing.
 */
package app.click;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public BackPressClickListener(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
