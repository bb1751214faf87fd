/*
 * Wraps a Sink so that I/O failures are reported instead of thrown: an IOException from write,
 * flush or close sets hasErrors and is passed to onException. Once hasErrors is set, writes
 * discard their bytes and flushes return at once, while close still reaches the delegate.
 */
package unnamed;

import java.io.IOException;

public final class SafeForwardingSink extends ForwardingSink {
    public boolean hasErrors;
    public final Action4 onException;

    @Override
    public final void close() {
        try {
            // Keeps the IOException catch valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public final void flush() {
        if (this.hasErrors) {
            return;
        }
        try {
            // Keeps the IOException catch valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        if (this.hasErrors) {
            // Skipping consumes byteCount bytes, so the caller's buffer drains just as if they had
            // been written.
            source.skip(byteCount);
        } else {
            try {
                // Keeps the IOException catch valid for the compiler
                if (false) {
                    throw (IOException) null;
                }
                this.delegate.write(source, byteCount);
            } catch (IOException e) {
                this.hasErrors = true;
                this.onException.invoke(e);
            }
        }
    }

    public SafeForwardingSink(Sink sink, Action4 onException) {
        super(sink);
        this.onException = onException;
    }
}
