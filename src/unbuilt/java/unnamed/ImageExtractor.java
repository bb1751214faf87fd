/*
 * Adapts a SingleImageExtractor to the ContainerExtractor interface for one still-image format
 * picked by kind. The constructor builds the delegate once; sniff, init, read and seek then pass
 * their arguments through unchanged and return the delegate's results, so all parsing state lives
 * in the delegate. Any order of calls the delegate needs applies unchanged to this class.
 */
package unnamed;

import java.io.IOException;

/**
 * Kind only chooses the image format at construction; every other call goes to the same delegate
 * regardless of kind.
 */
public final class ImageExtractor implements ContainerExtractor {
    /**
     * Built once in the constructor and shared by every forwarding method; being final, the format
     * cannot change after construction.
     */
    public final SingleImageExtractor delegate;
    /**
     * Kept after construction, but every switch below runs the same call in both branches, so its
     * value no longer alters behavior.
     */
    public final int kind;

    public ImageExtractor(int kind) {
        this.kind = kind;
        // Kind 1 configures a PNG extractor; any other value, including 0, configures BMP.
        switch (kind) {
            case 1:
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorSource source) throws IOException {
        switch (this.kind) {
            case 0:
                return this.delegate.sniff(source);
            default:
                return this.delegate.sniff(source);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position and time go through unconverted; only the delegate interprets them.
        switch (this.kind) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final void init(ExtractorSink sink) {
        switch (this.kind) {
            case 0:
                this.delegate.init(sink);
                return;
            default:
                this.delegate.init(sink);
                return;
        }
    }

    @Override
    public final int read(ExtractorSource source, SeekPosition seekPosition) throws IOException {
        // Returns the delegate's result code as is, and any IOException from the source reaches
        // the caller.
        switch (this.kind) {
            case 0:
                return this.delegate.read(source, seekPosition);
            default:
                return this.delegate.read(source, seekPosition);
        }
    }

    @Override
    public final void releaseResources() {
        // Both branches return at once, so no call reaches the delegate from here.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void reset() {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void release() {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
