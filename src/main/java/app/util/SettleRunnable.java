package app.util;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Posts an offset to apply later to one of two target types chosen by kind.
 */
public final class SettleRunnable implements Runnable{
	public final int kind;
	public final Object target;
	public final int offset;

	/**
	 * The argument order (offset, kind, target) differs from the field order.
	 */
	public SettleRunnable(int offset, int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
		this.offset = offset;
	}

	
	@Override
	public final void run(){
		switch (kind){

			case 0: {
				((ColorMath) target).setOffset(offset);
				return;}


			default: {

				SideSheetBehavior behavior = (SideSheetBehavior) target;
				View view = (View) behavior.r.get();
				// If the view is gone by the time this runs, the offset is dropped.
				if (view != null) {
					behavior.p(view, offset, false);
				}
				return;

			}

		}

	}
}
