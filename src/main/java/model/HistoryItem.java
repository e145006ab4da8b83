package model;

import java.util.Objects;

/**
 * One row of the scan history, the base of the two table records: BulkScanItem for "history" and
 * CardEntity for "history_create". HistoryDatabase fills the fields; the id is the row id as text.
 */
public class HistoryItem {
    public String id;
    public String type;
    public long timestamp;
    public String format;
    public String text;
    public String remark;
    public long favoriteTime;
    /** Uri string of the stored code image. */
    public String barcodeBitmap;

    /** The table the row comes from, or null for a record of neither table. */
    public String getTableName() {
        return null;
    }

    /** A favourite has a favorite_time set; 0 means not a favourite. */
    public final boolean isPinned() {
        return this.favoriteTime > 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        HistoryItem that = (HistoryItem) other;
        return timestamp == that.timestamp && favoriteTime == that.favoriteTime
                && Objects.equals(id, that.id) && Objects.equals(type, that.type)
                && Objects.equals(format, that.format) && Objects.equals(text, that.text)
                && Objects.equals(remark, that.remark) && Objects.equals(barcodeBitmap, that.barcodeBitmap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, timestamp, format, text, remark, favoriteTime, barcodeBitmap);
    }
}
