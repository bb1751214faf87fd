/*
 * Groups the coded events into four broad categories.
 */
package de.calteto.player.push;

public enum AccengageEventType {
    LISTEN,
    FAVOURITE,
    ERROR,
    AD
}
