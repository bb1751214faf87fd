package de.daltalix.lib;

/**
 * Stand-in for the IOL (IVW audience measurement) SDK's event types the app logs.
 */
public enum IOLEventType {
    AudioPlay,
    ViewAppeared
}
