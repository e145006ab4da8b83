/*
 * Exposes Theme.rebase as a static call on the given theme.
 */
package app.util;

import android.content.res.Resources;

public abstract class ThemeUtils{
	public static void rebaseTheme(Resources.Theme theme) {
		theme.rebase();
	}
}
