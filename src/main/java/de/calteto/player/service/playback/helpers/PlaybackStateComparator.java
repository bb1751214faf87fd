package de.calteto.player.service.playback.helpers;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Station (or Episode), isPlaying state, error state
 * Validates if the given state is the same as the current
 */

public class PlaybackStateComparator {

  /**
   * Returns true when the state codes and the error message texts match. Position, speed, actions
   * and extras are ignored. Both states need a non-null error message.
   */
  public static boolean compare(
      PlaybackStateCompat oldState,
      PlaybackStateCompat newState
  ) {

    final boolean sameState = oldState.getState() == newState.getState();
    final boolean sameErrorMessage =
        oldState.getErrorMessage().toString().compareTo(newState.getErrorMessage().toString()) == 0;

    return sameState
        && sameErrorMessage;
  }

}
