package de.calteto.player.exceptions;

/**
 * An error the app raises itself to steer a stream. ErrorHandlerAction does not show it to the
 * user.
 */
public class InternalException extends RuntimeException {
}
