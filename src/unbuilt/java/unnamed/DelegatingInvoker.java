/*
 * Wraps another function, and kind picks what calling it yields. Kind 0 returns the delegate's
 * list, kind 3 wraps the delegate in a new ComposedFunction without calling it, and every other
 * kind calls the delegate and returns Unit.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class DelegatingInvoker implements ComposableFunction {
    public final int kind;
    public final ComposableFunction delegate;

    public DelegatingInvoker(int kind, ComposableFunction delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        List list;
        Unit unit = Unit.INSTANCE;
        ComposableFunction delegate = this.delegate;
        switch (kind) {
            case 0:
                try {
                    return (List) delegate.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // A peer verification failure becomes an empty list instead of being thrown.
                    list = EmptyList.INSTANCE;
                }
                return list;
            case 1:
                delegate.invoke();
                return unit;
            case 3:
                 return new ComposedFunction(0, 0.0F, delegate);
            case 2:
            case 4:
            case 5:
            default:
                delegate.invoke();
                return unit;
        }
    }
}
