/*
 * Adds 12 dp of space below every RecyclerView item, converted to pixels for the device density
 * through ActivityUtils.dpToPx, while the other sides stay zero.
 */
package app.result;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ActivityUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration() {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = ActivityUtils.dpToPx(view.getContext().getResources(), 12);
    }
}
