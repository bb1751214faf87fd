/*
 * Adds isEnabled on top of ItemAdapter, so rows can be enabled or disabled by their view type.
 */
package de.calteto.android.recyclerview;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;

public abstract class SectionedAdapter extends ItemAdapter{

    public SectionedAdapter(OnItemClickListener onClick) {
        super(onClick);
    }

    /**
     * Only these four types are enabled; every other type is not.
     */
    public boolean isEnabled(int position) {
        // Reads the type through getItemViewType, so a null item at this position gives -1 and is
        // reported as disabled.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ItemTypes.PLAYABLE_STATION:
            case ItemTypes.NUMBERED_PLAYABLE_STATION:
            case ItemTypes.PLAYABLE_EPISODE:
            case ItemTypes.TRANSLATED_TAG:
                return true;
            default:
                return false;
        }
    }
}
