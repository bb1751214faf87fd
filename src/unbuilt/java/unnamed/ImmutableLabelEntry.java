package unnamed;

public final class ImmutableLabelEntry {
    public final String label;
    public final boolean enabled;
    public final LabelSource origin;

    public ImmutableLabelEntry(LabelSource source, String str, boolean z) {
        str.getClass();
        this.origin = source;
        this.label = str;
        this.enabled = z;
    }
}
