/*
 * Adds boolean modifier queries for external, infix, inline, operator and suspend to
 * CallableMember and Adapter.
 */
package unnamed;

public interface FunctionModifiers extends CallableMember, Adapter {
    public abstract boolean isExternal();

    public abstract boolean isInfix();

    public abstract boolean isInline();

    public abstract boolean isOperator();

    @Override
    public abstract boolean isSuspend();
}
