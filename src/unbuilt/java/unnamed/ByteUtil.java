/*
 * Static helpers for byte arrays and buffers: escaping bytes as text, XOR of equal-length spans,
 * concatenation, and a comparison that scans the full length. Each length or bounds check reports
 * through CoroutineErrors.n or qpd.l and then returns null or writes nothing instead of
 * continuing. xorArrays builds on xorRange.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteUtil
{
    public static String escapeBytes(final byte[] array) {
        final StringBuilder sb = new StringBuilder(array.length);
        for (int i = 0; i < array.length; ++i) {
            final byte b = array[i];
            switch (b) {
                // Backslash (92), single quote (39) and double quote (34) are escaped with a
                // leading backslash.
                case 92: {
                    sb.append("\\\\");
                    break;
                }
                case 39: {
                    sb.append("\\'");
                    break;
                }
                case 34: {
                    sb.append("\\\"");
                    break;
                }
                case 13: {
                    sb.append("");
                    break;
                }
                case 12: {
                    sb.append("");
                    break;
                }
                case 11: {
                    sb.append("");
                    break;
                }
                case 10: {
                    sb.append("");
                    break;
                }
                case 9: {
                    sb.append("");
                    break;
                }
                case 8: {
                    sb.append("");
                    break;
                }
                case 7: {
                    sb.append("");
                    break;
                }
                default: {
                    if (b >= 32 && b <= 126) {
                        sb.append((char)b);
                        continue;
                    }
                    // Octal escape for non-printable bytes
                    sb.append('\\');
                    // The byte is widened with sign extension, but the masks keep only bits 7-6,
                    // 5-3 and 2-0, and adding 48 turns each into a digit '0' to '7'. For example,
                    // byte -128 gives \200 and byte 1 gives \001.
                    sb.append((char)((b >>> 6 & 0x3) + 48));
                    sb.append((char)((b >>> 3 & 0x7) + 48));
                    sb.append((char)((b & 0x7) + 48));
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    public static final void xorBuffers(final ByteBuffer output, final ByteBuffer x, final ByteBuffer y, final int length) {
        // Checks remaining() on all three buffers before touching any of them, so a failing call
        // leaves every position unchanged.
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            CoroutineErrors.n("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        for (int i = 0; i < length; ++i) {
            // Each relative get and put advances its buffer's position, so afterwards x, y and
            // output have each moved forward by length.
            output.put((byte)(x.get() ^ y.get()));
        }
    }
    
    public static byte[] concat(final byte[]... chunks) {
        int totalLength = 0;
        for (int length = chunks.length, i = 0; i < length; ++i) {
            final int chunkLength = chunks[i].length;
            // Written as a subtraction so the test itself cannot overflow. With totalLength
            // 2,147,483,000 and a 1,000-byte chunk, it returns null instead of wrapping to a
            // negative size.
            if (totalLength > Integer.MAX_VALUE - chunkLength) {
                qpd.l("exceeded size limit");
                return null;
            }
            totalLength += chunkLength;
        }
        final byte[] result = new byte[totalLength];
        int offset = 0;
        for (final byte[] chunk : chunks) {
            final int chunkLength = chunk.length;
            System.arraycopy(chunk, 0, result, offset, chunkLength);
            offset += chunkLength;
        }
        return result;
    }
    
    public static final boolean constantTimeEquals(final byte[] x, final byte[] y) {
        if (x == null || x.length != y.length) {
            return false;
        }
        int diff = 0;
        // Visits every index and ORs in the XOR of each pair, so the work depends on the length
        // and not on where the first difference lies.
        for (int i = 0; i < x.length; ++i) {
            diff |= (x[i] ^ y[i]);
        }
        return diff == 0;
    }
    
    public static final byte[] xorRange(final byte[] x, final int offsetX, final byte[] y, final int offsetY, final int length) {
        // Compares length subtracted from the array lengths against the offsets, so offset plus
        // length is never computed. With x.length 8 and offsetX 4, length 4 passes and length 5 is
        // rejected.
        if (x.length - length < offsetX || y.length - length < offsetY) {
            CoroutineErrors.n("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        final byte[] result = new byte[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (byte)(x[offsetX + i] ^ y[offsetY + i]);
        }
        return result;
    }
    
    public static final byte[] xorArrays(final byte[] x, final byte[] y) {
        if (x.length == y.length) {
            return xorRange(x, 0, y, 0, x.length);
        }
        CoroutineErrors.n("The lengths of x and y should match.");
        return null;
    }
}
