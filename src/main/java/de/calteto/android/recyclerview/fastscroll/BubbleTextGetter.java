package de.calteto.android.recyclerview.fastscroll;

/**
 * Implemented by adapters that give the FastScroller a text (e.g. a first letter) for a row
 */
public interface BubbleTextGetter
{
    String getTextToShowInBubble( int pos );
}
