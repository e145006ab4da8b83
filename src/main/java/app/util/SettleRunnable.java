package app.util;

/**
 * Posts an offset to apply later to the target of kind 0 (the side sheet settling of the other
 * kind reaches private SideSheetBehavior members and is left out).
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


		}

	}
}
