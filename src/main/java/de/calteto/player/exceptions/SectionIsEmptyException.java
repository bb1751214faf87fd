package de.calteto.player.exceptions;

/**
 * Raised instead of emitting an empty list, so the screens can show their empty state.
 */
public class SectionIsEmptyException extends InternalException {
}
