/*
 * A change operation whose execute takes the first object argument as a composable function and
 * appends it to the observer registry's pending list. One shared instance is built with the values
 * 0, 1 and 1.
 */
package unnamed;

public final class DefaultSchema extends ChangeOperation
{
    public static final DefaultSchema DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new DefaultSchema(0, 1, 1);
    }
    
    public DefaultSchema(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
    
    @Override
    public final void execute(final OperationArgs args, final NodeApplier applier, final SlotTableWriter writer, final ObserverRegistry registry, final OperationContext context) {
        // Index 0 is cast without a check, so an argument of another type fails with
        // ClassCastException.
        final ComposableFunction function = (ComposableFunction)args.getObject(0);
        ((PendingList)registry.pending).add(function);
    }
}
