/*
 * Immutable value holding a title, a subtitle and an icon drawable. equals matches only an object
 * of exactly the ActionItem class and compares all three fields with their own equals, and
 * hashCode hashes the same three fields, so items equal under equals share a hash code.
 */
package app.create;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class ActionItem {
    public final String title;
    public final String subtitle;
    public final Drawable icon;

    public ActionItem(String title, String subtitle, Drawable icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ActionItem.class == other.getClass()) {
            final ActionItem that = (ActionItem) other;
            return this.title.equals(that.title) &&
                    this.subtitle.equals(that.subtitle) &&
                    this.icon.equals(that.icon);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.title, this.subtitle, this.icon);
    }
}
