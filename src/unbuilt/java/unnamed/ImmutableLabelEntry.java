/*
 * Immutable label record with an enabled flag and a source. The constructor rejects a null label
 * by dereferencing it.
 */
package unnamed;

public final class ImmutableLabelEntry {
    public final String label;
    public final boolean enabled;
    public final LabelSource origin;

    public ImmutableLabelEntry(LabelSource source, String label, boolean enabled) {
        label.getClass();
        this.origin = source;
        this.label = label;
        this.enabled = enabled;
    }
}
