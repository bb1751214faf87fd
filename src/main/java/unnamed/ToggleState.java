/*
 * Abstract base carrying one immutable enabled flag, fixed by subclasses at construction.
 */
package unnamed;

public abstract class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
