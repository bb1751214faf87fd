package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteUtil
{
    public static String escapeBytes(final byte[] array) {
        final StringBuilder sb = new StringBuilder(array.length);
        for (int i = 0; i < array.length; ++i) {
            final byte b = array[i];
            switch (b) {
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
                    sb.append((char)((b >>> 6 & 0x3) + 48));
                    sb.append((char)((b >>> 3 & 0x7) + 48));
                    sb.append((char)((b & 0x7) + 48));
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    public static final void xorBuffers(final ByteBuffer byteBuffer, final ByteBuffer byteBuffer2, final ByteBuffer byteBuffer3, final int n) {
        if (n < 0 || byteBuffer2.remaining() < n || byteBuffer3.remaining() < n || byteBuffer.remaining() < n) {
            CoroutineErrors.n("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        for (int i = 0; i < n; ++i) {
            byteBuffer.put((byte)(byteBuffer2.get() ^ byteBuffer3.get()));
        }
    }
    
    public static byte[] concat(final byte[]... array) {
        int n = 0;
        for (int length = array.length, i = 0; i < length; ++i) {
            final int length2 = array[i].length;
            if (n > Integer.MAX_VALUE - length2) {
                qpd.l("exceeded size limit");
                return null;
            }
            n += length2;
        }
        final byte[] array2 = new byte[n];
        int n2 = 0;
        for (final byte[] array3 : array) {
            final int length4 = array3.length;
            System.arraycopy(array3, 0, array2, n2, length4);
            n2 += length4;
        }
        return array2;
    }
    
    public static final boolean constantTimeEquals(final byte[] array, final byte[] array2) {
        if (array == null || array.length != array2.length) {
            return false;
        }
        int n = 0;
        for (int i = 0; i < array.length; ++i) {
            n |= (array[i] ^ array2[i]);
        }
        return n == 0;
    }
    
    public static final byte[] xorRange(final byte[] array, final int n, final byte[] array2, final int n2, final int n3) {
        if (array.length - n3 < n || array2.length - n3 < n2) {
            CoroutineErrors.n("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        final byte[] array3 = new byte[n3];
        for (int i = 0; i < n3; ++i) {
            array3[i] = (byte)(array[n + i] ^ array2[n2 + i]);
        }
        return array3;
    }
    
    public static final byte[] xorArrays(final byte[] array, final byte[] array2) {
        if (array.length == array2.length) {
            return xorRange(array, 0, array2, 0, array.length);
        }
        CoroutineErrors.n("The lengths of x and y should match.");
        return null;
    }
}
