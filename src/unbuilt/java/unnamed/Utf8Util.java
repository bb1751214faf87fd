/*
 * Computes how many bytes a string needs as UTF-8. It starts from one byte per UTF-16 char, skips
 * the leading ASCII run, and adds the extra bytes each later char needs.
 */
package unnamed;

public abstract class Utf8Util {
    public static final wdb impl = (pqa.e && pqa.d && !ng.a()) ? new mva(1) : new mva(0);

    /**
     * Counts the number of bytes the string takes when encoded as UTF-8.
     */
    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int i = 0;
        while (i < utf16Length && sequence.charAt(i) < 128) {
            i++;
        }
        int utf8Length = utf16Length;
        while (i < utf16Length) {
            char c = sequence.charAt(i);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c exceeds 127, so 'é' (233) adds one byte,
                // for two in total.
                utf8Length += 127 - c >>> 31;
                i++;
                continue;
            }
            int length = sequence.length();
            int k = 0;
            for (; i < length; i++) {
                char c2 = sequence.charAt(i);
                if (c2 < 2048) {
                    k += 127 - c2 >>> 31;
                } else {
                    // A char from 2048 up adds 2 to its baseline 1, giving three bytes. For a
                    // surrogate pair, the high char adds 2 and i++ skips the low char, whose
                    // baseline 1 completes four bytes; an unpaired surrogate throws ova.
                    k += 2;
                    if (Character.MIN_SURROGATE <= c2 && c2 <= Character.MAX_SURROGATE) {
                        if (Character.codePointAt(sequence, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                            throw new ova(i, length);
                        }
                        i++;
                    }
                }
            }
            utf8Length += k;
            break;
        }
        if (utf8Length >= utf16Length) {
            return utf8Length;
        }
        // Only a count that wrapped past Integer.MAX_VALUE can drop below utf16Length, and adding
        // 2^32 restores the true value for sha.k.
        sha.k(utf8Length + 4294967296L);
        return 0;
    }
}
