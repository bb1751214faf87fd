/*
 * Wraps one SourceImpl and returns that same instance both as its request source and as its
 * backing source.
 */
package unnamed;

public final class SourceDelegate extends BaseSource
{
    public final SourceImpl source;

    public SourceDelegate(SourceImpl source)
    {
        this.source = source;
    }

    @Override
    public RequestSource toRequestSource() {
        return this.source;
    }

    @Override
    public BackingProperty getBackingSource()
    {
        return this.source;
    }
}
