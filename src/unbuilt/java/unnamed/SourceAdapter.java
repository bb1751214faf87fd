/*
 * Adapts a qze source: zzb casts the source's zzb result to rtc and returns its g value.
 */
package unnamed;

public final class SourceAdapter implements rze {
    public final qze source;

    public SourceAdapter(qze source) {
        this.source = source;
    }

    @Override
    public final v0f zzb() {
        return ((rtc) this.source.zzb()).g();
    }
}
