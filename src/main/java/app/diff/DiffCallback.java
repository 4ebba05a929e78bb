/*
 * Tells DiffUtil how two lists of EncounterUser changed: rows count as the same item when their id
 * values are equal, and as unchanged when the whole objects are equal.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model.EncounterUser;

/** Compares two pages of encounter cards: the same card is the same user id. */
public final class DiffCallback extends DiffUtil.Callback {
    public final List<EncounterUser> oldList;
    public final List<EncounterUser> newList;

    public DiffCallback(List<EncounterUser> oldList, List<EncounterUser> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs already matched by id, so it decides between a rebind
        // and no update.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
