package de.calteto.android.recyclerview.items;

/**
 * An item that shows its rank in the list
 */
public interface NumberedItem
{
    int getPosition();
}
