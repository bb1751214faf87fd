/*
 * Stages of takeoff: not yet requested, in progress, and airborne.
 */
package unnamed;

public enum TakeoffState {
  TAKEOFF_NOT_CALLED,
  TAKING_OFF,
  IS_FLYING
}
