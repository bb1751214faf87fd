/*
 * Five sticky player controls whose use can be reported.
 */
package de.calteto.android.tracking;

public enum StickyPlayerEvent {
        PAUSE, RESUME, RELOAD, MENU, PLAY
    }
