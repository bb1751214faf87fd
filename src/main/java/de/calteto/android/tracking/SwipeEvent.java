/*
 * Swipe targets that can be reported for the player.
 */
package de.calteto.android.tracking;

public enum  SwipeEvent {
    NEXT,PREVIOUS,STATION_LOGO,STATION_DESCRIPTION,PLAYLIST,FAMILIY,SIMILAR,;
}
