/*
 * Turns an array of strings into bytes. decode() checks the first character of the first string
 * and then either copies each character's low byte or unpacks seven-bit groups. Both paths treat
 * the strings as one continuous input: they sum the lengths first and then copy the strings in
 * order.
 */
package unnamed;

public abstract class MetadataDecoder {

    static {
        // A SecurityException from the property lookup is ignored, leaving prop null.
        String prop = null;
        try {
            prop = System.getProperty("kotlin.jvm.serialization.use8to7");
        } catch (SecurityException ignored) {
        }
        "true".equals(prop);
    }

    public static byte[] decode(String[] data) {

        if (data.length > 0 && !data[0].isEmpty()) {
            char c = data[0].charAt(0);

            if (c == 0) {
                // A leading \0 marks plain bytes: drop that character and copy the rest as is.
                data = data.clone();
                // The change goes into the clone, so the caller's array keeps its marker.
                data[0] = data[0].substring(1);
                return fastBytes(data);
            }
            if (c == 0xffff) {
                // A leading U+FFFF character is dropped before the 8to7 decoding.
                data = data.clone();
                data[0] = data[0].substring(1);
            }
        }

        return bytes8To7(data);
    }

    private static byte[] fastBytes(String[] data) {
        int totalLength = 0;
        for (String s : data) {
            totalLength += s.length();
        }
        byte[] bytes = new byte[totalLength];
        int indexInBytes = 0;

        for (String s1 : data) {
            int length = s1.length();
            for (int i = 0; i < length; i++) {
                // The cast keeps only the low eight bits, so U+0141 becomes 0x41.
                bytes[indexInBytes++] = (byte)s1.charAt(i);
            }
        }
        return bytes;
    }

    /**
     * Decodes strings that hold seven bits per character into 8-bit bytes.
     */
    private static byte[] bytes8To7(String[] data) {
        int totalLength = 0;
        for (String s : data) {
            totalLength += s.length();
        }
        byte[] bytes = new byte[totalLength];
        int indexInBytes = 0;

        for (String s : data) {
            int length = s.length();
            for (int i = 0; i < length; ++i) {
                bytes[indexInBytes++] = (byte) s.charAt(i);
            }
        }

        for (int i = 0; i < totalLength; ++i) {
            // Maps each value v to (v - 1) mod 128, e.g. 0x01 becomes 0 and 0x00 becomes 127.
            bytes[i] = (byte)((bytes[i] + 0x7f) & 0x7f);
        }

        int newLength = totalLength * 7 / 8;
        byte[] result = new byte[newLength];
        int index = 0;
        for (int i = 0, ostride = 0; i < newLength; ++i) {
            // Each byte takes the remaining bits of one value plus the low ostride+1 bits of the
            // next, e.g. at ostride 0 the values 0x7f and 0x01 give 0x7f + 0x80 = 0xff. After
            // ostride 6 one value is skipped, so eight values give seven bytes.
            result[i] = (byte)((((bytes[index] & 0xff) >>> ostride) + (((bytes[index + 1]) & ((1 << (ostride + 1)) - 1)) << (7 - ostride))));
            ++index;
            if (ostride == 6) {
                ++index;
                ostride = 0;
            }
            else {
                ++ostride;
            }
        }
        return result;
    }
}
