/*
 * A function that passes one argument to two functions in turn, first and then second, and returns
 * kpa.a.
 */
package unnamed;

public final class SequentialInvoker implements ty3 {
    public final ty3 first;
    public final ty3 second;
    public final int mode;

    public SequentialInvoker(ty3 first, ty3 second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        kpa unit = kpa.a;
        switch (mode) {
            // Mode 0 rejects a null argument, because getClass throws, and it skips first when
            // first is null; the other modes call both functions without checks.
            case 0: {
                Object arg = obj;
                arg.getClass();

                ty3 action = first;
                if (action != null) {
                    action.invoke(arg);
                }
                second.invoke(obj);
                return unit;
            }
            case 1:
                first.invoke(obj);
                second.invoke(obj);
                return unit;
            default:
                first.invoke(obj);
                second.invoke(obj);
                return unit;
        }
    }
}
