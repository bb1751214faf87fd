package de.calteto.android.listeners;

/**
 * Receives a play request from a list item or a player control: the station or podcast id, and
 * the podcast episode (or start position) to play, -1 when there is none.
 */
public interface PlayableActionListener {

    void play(long playableId, long extra);
}
