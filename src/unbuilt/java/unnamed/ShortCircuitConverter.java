/*
 * Opens the target of an OpenContext, either straight from its storage backend or by converting a
 * closeable obtained from OpenHelper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.measurement.zzsk;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShortCircuitConverter implements StreamOpener {
    public boolean shortCircuit = false;

    static {
        new AtomicInteger();
    }

    @Override // unnamed.StreamOpener
    public final Object convert(OpenContext openContext) throws IOException {
        // Short-circuit mode opens the URI for reading directly. It refuses with zzsk when any
        // transforms are present, because opening directly would bypass them.
        if (shortCircuit) {
            if (!((MediaItemUtils) openContext.transforms).isEmpty()) {
                throw new zzsk("Short circuit would skip transforms.");
            } else {
                return ((StorageBackend) openContext.backend).openForRead((Uri) openContext.uri);
            }
        } else {
            // try-with-resources closes the opened closeable after convert returns, and also when
            // the IOException is thrown.
            try (Closeable closeable = OpenHelper.open(openContext)) {
                if (closeable instanceof ConvertibleCloseable) {
                    return ((ConvertibleCloseable) closeable).convert();
                } else {
                    throw new IOException("Not convertible and fallback to pipe is disabled.");
                }
            }
        }
    }
}
