package de.calteto.android.recyclerview.interfaces;

/**
 * One row of a recycler view list
 */
public interface Item
{
    /**
     * One of {@link ItemTypes}; picks the row's view holder.
     */
    int getItemType();

    /**
     * A stable id, or -1 when the item has none (the adapter then uses its position).
     */
    long getItemId();
}
