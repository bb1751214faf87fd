/*
 * Five playability states as plain constants with no fields or behaviour.
 */
package de.calteto.player.api.model;

public enum PlayableType
{
    FREE,
    PLAYABLE,
    INVALID,
    NOT_PLAYABLE,
    MAY_BE_PLAYABLE
}
