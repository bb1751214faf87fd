/*
 * Policy whose defaults leave initialization on, report the policy as enabled and keep auto-play
 * off; implementers must supply attachListener.
 */
package unnamed;

public interface PlaybackPolicy extends PolicyBase
{
    default boolean shouldSkipInitialization() {
        return false;
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean shouldAutoPlay() {
        return false;
    }

    void attachListener(PolicyListener listener);
}
