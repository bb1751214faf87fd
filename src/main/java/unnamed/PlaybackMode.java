/*
 * Enum with one constant, PLAYBACK; its constructor does nothing.
 */
package unnamed;

public enum PlaybackMode {
    PLAYBACK;

    PlaybackMode() {
    }
}
