/*
 * Response body that streams bytes from the second source of a CacheSnapshot. It reports its
 * length and content type from two strings given at construction.
 */
package unnamed;

public final class UrlMediaSource extends ResponseBody {
    public final CacheSnapshot source;
    public final BufferingByteSource dataSource;
    public final String url;
    public final String durationText;
    
    public UrlMediaSource(final CacheSnapshot source, final String url, final String durationText) {
        this.source = source;
        this.url = url;
        this.durationText = durationText;
        // Index 1 of source.sources must hold a ByteSource, and the wrapper also receives this
        // body.
        final ByteSource byteSource = (ByteSource)source.sources.get(1);
        this.dataSource = new BufferingByteSource(new ForwardingSnapshotSource(byteSource, this));
    }
    
    @Override
    public final long contentLength() {
        // Example: "1024" gives 1024, while null or "abc" gives -1.
        long length = -1L;
        final String text = this.durationText;
        if (text != null) {
            final byte[] empty = ByteUtils.EMPTY;
            try {
                length = Long.parseLong(text);
            } catch (NumberFormatException e) {
                // unparsable value keeps -1
            }
        }
        return length;
    }
    
    @Override
    public final BufferedByteSource source() {
        return this.dataSource;
    }
    
    @Override
    public final ContentType contentType() {
        // The url string is parsed as the content type; null, or a string the parser rejects,
        // gives null.
        final String value = this.url;
        if (value != null) {
            final ContentTypeFactory factory = ContentType.factory;
            try {
                return ContentTypeParser.parse(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
