/*
 * Ad kinds, with NONE meaning no ad; the constants carry no data.
 */
package de.calteto.player.ads;

public enum AdKind
{
    NONE,
    VIDEO,
    AUDIO_DISPLAY,
    INTERSTITIAL
}
