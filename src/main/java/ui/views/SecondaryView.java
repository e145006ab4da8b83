package ui.views;

import base.ViewBase;

/**
 * Extends {@link ViewBase} with no additional functionality.
 */
public final class SecondaryView extends ViewBase {
}
