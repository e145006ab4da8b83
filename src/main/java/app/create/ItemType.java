/*
 * Immutable description of one create-type list entry: a title string resource, an icon drawable
 * resource and a type id. Two entries are equal only when all three values match, and hashCode
 * uses the same three values.
 */
package app.create;

import java.util.Objects;

public final class ItemType {
    public final int titleRes;
    public final int iconRes;
    public final int typeId;

    public ItemType(int titleRes, int iconRes, int typeId) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.typeId = typeId;
    }

    /**
     * Entries that share a type id but have different titles or icons stay distinct.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && ItemType.class == obj.getClass()) {
            ItemType itemType = (ItemType) obj;
            if (this.titleRes != itemType.titleRes) {
                return false;
            } else if (this.iconRes != itemType.iconRes) {
                return false;
            } else {
                return this.typeId == itemType.typeId;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.titleRes, this.iconRes, this.typeId);
    }
}
