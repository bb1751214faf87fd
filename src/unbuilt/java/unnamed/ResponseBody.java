/*
 * Abstract response body whose subclasses supply the byte source (g0), the content type (h) and b.
 * close hands the source to zdb.b, and j reads the whole source as a string. A static instance b
 * is built once from hw0.d, copied into a fresh buffer and given that value's byte length.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBody implements Closeable {
    public static final km8 b;
    public jm8 a;

    static {
        hw0 empty = hw0.d;
        xq0 buffer = new xq0();
        buffer.o0(empty);
        long length = empty.a_2.length;
        b = new km8(null, length, buffer);
    }

    @Override
    public void close() {
        zdb.b(g0());
    }

    // Reads the whole source as text, in the charset named by the content type or else the default one
    public final String j() {
        try {
            lr0 source = g0();
            String text;
            try {
                h86 contentType = h();
                Charset charset;
                if (contentType != null) {
                    String[] parameters = contentType.d;
                    String charsetName = null;
                    // The loop stops only at index last, so it must be an even index in range; a
                    // negative value skips the scan.
                    int last = tla.V(0, parameters.length - 1, 2);
                    if (last >= 0) {
                        // Parameters are stored as name/value pairs
                        for (int i = 0; ; i += 2) {
                            // The first pair whose name matches "charset" wins, and its value at
                            // i+1 becomes the candidate charset name.
                            if (jt9.U(parameters[i], "charset", true)) {
                                charsetName = parameters[i + 1];
                                break;
                            }
                            if (i == last) {
                                break;
                            }
                        }
                    }
                    if (charsetName != null) {
                        // An illegal or unsupported name makes forName throw
                        // IllegalArgumentException, so the default charset is used instead of
                        // failing.
                        try {
                            charset = Charset.forName(charsetName);
                        } catch (IllegalArgumentException e) {
                            charset = null;
                        }
                    } else {
                        charset = null;
                    }
                    if (charset == null) {
                        charset = m61.a;
                    }
                } else {
                    charset = m61.a;
                }
                // beb.f receives the source and charset, and its result is what the text is read
                // with.
                text = source.N(beb.f(source, charset));
            } catch (Throwable e) {
                // On failure the source is closed here, and a close error is handed to vkc.d with
                // the original before the original is rethrown.
                if (source != null) {
                    try {
                        source.close();
                    } catch (Throwable closeError) {
                        vkc.d(e, closeError);
                    }
                }
                throw e;
            }
            // Closed only after a successful read, because the failure path has already closed it.
            source.close();
            return text;
        } catch (Throwable e) {
            // Every failure passes through sneakyThrow, so checked exceptions leave j unchanged
            // and unwrapped.
            throw sneakyThrow(e);
        }
    }

    public abstract long b();

    public abstract lr0 g0();

    public abstract h86 h();

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
