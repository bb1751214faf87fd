package de.calteto.android.recyclerview.interfaces;

/**
 * Called when a recycler view row is clicked; position and id are -1 when the row doesn't know them
 */
public interface OnItemClickListener
{
    void onClick(Item item, int position, long id);
}
