/*
 * DiffUtil item callback shared by several lists; kind picks the element type, so items must match
 * it or the casts throw. Identity uses a key (id, typeId, title) where one exists, and contents
 * use equals.
 */
package app.businesscard;

import androidx.recyclerview.widget.DiffUtil;

import model.HistoryItem;
import app.create.ActionItem;
import app.create.ItemType;

public final class ItemDiffCallback
extends DiffUtil.ItemCallback {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            default: {
                return ((Integer)oldItem).equals((Integer)newItem);
            }
            // Kinds 5, 8 and 9 never match, so DiffUtil treats every item as removed and re-added
            // on each update.
            case 9: 
            case 8: 
            case 5: {
                return false;
            }
            case 3: {
                return ((ItemType)oldItem).typeId == ((ItemType)newItem).typeId;
            }
            case 2: {
                return ((ActionItem)oldItem).title == ((ActionItem)newItem).title;
            }
            case 7: 
            case 1: {
                return ((String)oldItem).equals((String)newItem);
            }
            // History items count as the same row when their ids are equal, even if other fields
            // changed; areContentsTheSame then decides whether to rebind.
            case 0: 
            case 6: {
                return ((HistoryItem)oldItem).id.equals(((HistoryItem)newItem).id);
            }
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            // Unlisted kinds, including 4, compare as Integer values.
            default: {
                return ((Integer)oldItem).equals((Integer)newItem);
            }
            case 9: 
            case 8: 
            case 5: {
                return false;
            }
            case 7: 
            case 1: {
                return ((String)oldItem).equals((String)newItem);
            }
            case 6: 
            case 0: {
                return ((HistoryItem)oldItem).equals((HistoryItem)newItem);
            }
            case 3: {
                return ((ItemType)oldItem).equals((ItemType)newItem);
            }
            case 2: {
                return ((ActionItem)oldItem).equals((ActionItem)newItem);
            }
        }
    }
}
