package de.calteto.android;

/**
 * Constants shared by the player client and the player service.
 */
public class Const {

	/**
	 * Player state names for logging, indexed by the state codes of PlayerClient and
	 * PlayerService: 0 idle, 1 buffering, 2 playing, 3 paused, 4 stopped, 5 error, 6 waiting for
	 * the connection to return.
	 */
	public static final String[] PLAYER_STATES = new String[] { "idle", "buffering", "playing",
			"paused", "stopped", "error", "waiting" };
}
