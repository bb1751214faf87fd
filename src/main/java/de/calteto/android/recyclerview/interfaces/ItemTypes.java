/*
 * Defines the int codes 1 through 21 that the item classes in this package return from
 * getItemType, so each kind of list row can be told apart. No two constants share a value, but one
 * code can be returned by more than one class: HEADER_WITH_LINE is returned by both
 * BasicHeaderItem and SectionTitleWithLineItem.
 */
package de.calteto.android.recyclerview.interfaces;

/**
 * The class listing all possible custom recycler view item types
 */
public class ItemTypes
{
    final public static int PLAYABLE_STATION             = 1;
    final public static int BLACK_LISTED_PLAYABLE_STATION= 2;
    final public static int NUMBERED_PLAYABLE_STATION    = 3;
    final public static int NUMBERED_BLACK_LISTED_STATION= 4;
    final public static int PROGRESS_SPINNER             = 5;
    final public static int PLAYABLE_EPISODE             = 6;
    final public static int TRANSLATED_TAG               = 7;
    final public static int HEADER_WITH_LINE             = 8;
    final public static int NO_ELEMENTS                  = 9;
    final public static int CARDS                        = 10;
    final public static int SONG                         = 11;
    final public static int STATION_DETAILS_HEADER       = 12;
    final public static int LOAD_MORE                    = 13;
    final public static int HEADER_NO_LINE               = 14;
    final public static int EMPTY                        = 15;
    final public static int PRIME_TEASER_ITEM            = 16;
    final public static int HORIZONTAL_LIST_STATIONS     = 17;
    final public static int HEADER_NO_LINE_TRANSPARENT   = 18;
    final public static int SEARCH_RESULTS_HEADER        = 19;

    /**
     * The card station codes continue the sequence after 19. Among the classes here, only
     * ColoredCardPlayableItem and NumberedCardPlayableItem return them, while their parent
     * CardPlayableItem reports -1.
     */
    final public static int COLORED_PLAYABLE_CARD_STATION     = 20;
    final public static int NUMBERED_PLAYABLE_CARD_STATION    = 21;
}
