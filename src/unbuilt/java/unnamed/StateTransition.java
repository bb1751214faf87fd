/*
 * Takes a receiver, a composer and a changed bitmask. When the composer's check fails it skips;
 * otherwise it builds a style and passes the tag, the delay and that style to j4a.b. Both paths
 * return kpa.a.
 */
package unnamed;

public final class StateTransition implements gz3 {
    public final StateHolder holder;
    public final String tag;
    public final long delay;

    public StateTransition(StateHolder holder, String tag, long delay) {
        this.holder = holder;
        this.tag = tag;
        this.delay = delay;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        mq8 receiver = (mq8) o;
        y04 composer = (y04) o2;
        int changed = (Integer) o3;

        receiver.getClass();
        // Skip the group when nothing changed.
        if (!composer.O(changed & 1, (changed & 17) != 16)) {
            composer.R();

            return kpa.a;
        }

        // The style's color comes from the size that DeviceUtils resolves from holder.state.value,
        // passed through ColorHelper.withAlpha with a fixed constant.
        j5a style = j5a.a(
                k5a.d, 0L,
                ColorHelper.withAlpha(DeviceUtils.resolveSize(holder.state.value, composer), 4294967296L),
                null, null, 0L, null, 0L, null, null, 16777213);

        j4a.b(
                tag,
                null, delay, 0L, 0L, new Spacing(3),
                0L, 2, false, 2, 0,
                style, composer, 0, 24960, 109562);

        return kpa.a;
    }
}
