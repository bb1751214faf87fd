/*
 * Only kind 0 supports any class: it accepts classes assignable to
 * androidx.datastore.preferences.protobuf.e, and for them it calls d on the class and then c(3) on
 * that result to get the schema info. Every other kind supports nothing and throws
 * IllegalStateException when asked for info.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource
{
    public static final MessageInfoFactory DEFAULT;
    public final int kind;
    
    static {
        // The shared instance uses kind 0, the only kind that supports any class.
        DEFAULT = new MessageInfoFactory(0);
    }
    
    public MessageInfoFactory(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final MessageSchemaInfo messageInfoFor(final Class clazz) {
        switch (this.kind) {
            default: {
                throw new IllegalStateException("This should never be called.");
            }
            case 0: {
                if (androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(clazz)) {
                    try {
                        return (MessageSchemaInfo)androidx.datastore.preferences.protobuf.e.d(clazz.asSubclass(androidx.datastore.preferences.protobuf.e.class)).c(3);
                    }
                    catch (final Exception ex) {
                        // The failure is passed on with a message naming the class; null is
                        // returned only if that call returns.
                        IntFactory.fail("Unable to get message info for ".concat(clazz.getName()), ex);
                        return null;
                    }
                }
                // Classes outside that hierarchy are reported through CoroutineErrors.fail, and
                // null follows only if it returns.
                CoroutineErrors.fail("Unsupported message type: ".concat(clazz.getName()));
                return null;
            }
        }
    }
    
    @Override
    public final boolean isSupported(final Class clazz) {
        switch (this.kind) {
            default: {
                return false;
            }
            case 0: {
                return androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(clazz);
            }
        }
    }
}
