package de.calteto.android.recyclerview;

import de.calteto.android.recyclerview.interfaces.OnItemClickListener;

public abstract class SectionedAdapter extends ItemAdapter{

    public SectionedAdapter(OnItemClickListener onClick) {
        super(onClick);
    }

    /**
     * Only types 1, 3, 6 and 7 are enabled; every other type is not.
     */
    public boolean isEnabled(int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
            case 3:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
