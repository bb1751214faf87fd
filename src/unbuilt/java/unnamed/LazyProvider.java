/*
 * Supplies a value chosen by kind. Kind 0 builds components from the target as a Context. Kind 1
 * creates an instance of the target class through its public no-argument constructor. Any other
 * kind returns the target cast to ProvidedValue. Nothing is cached, so kinds 0 and 1 build a new
 * value on every get.
 */
package unnamed;

import android.content.Context;

public final class LazyProvider implements Provider3
{
    public final int kind;
    public final Object target;
    
    public LazyProvider(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return ContextComponents.create((Context)this.target);
            }
            case 1: {
                final Class componentClass = (Class)this.target;
                ReflectiveComponent component = null;
                try {
                    component = (ReflectiveComponent)componentClass.getConstructor(null).newInstance(null);
                }
                catch (final Exception ex) {
                    // A failed construction goes to the error handler, and null is returned if the
                    // handler returns.
                    ErrorHandler.handle(ex);
                }
                return component;
            }
            default: {
                return (ProvidedValue)this.target;
            }
        }
    }
}
