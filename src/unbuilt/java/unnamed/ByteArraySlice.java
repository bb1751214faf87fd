/*
 * Views a range of a byte array as a bvf without copying it: offset and length pick the bytes, a
 * checks an index before reading while c reads directly, e cuts narrower slices over the same
 * array, and g and h compare and hash the range. Every accessor adds offset to the caller's index,
 * so index 0 maps to bytes[offset].
 */
package unnamed;

import com.google.android.gms.internal.cast.zzxo;

import java.nio.charset.Charset;

public final class ByteArraySlice extends bvf {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(final byte[] bytes, final int offset, int length) {
        super();
        // The range offset to offset + length is passed with the array size to bvf.i before any
        // field is set; e uses the same helper to work out a slice size.
        bvf.i(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte a(final int index) {
        // For length 4, index 4 gives 4 - 5 = -1, and index -1 sets the sign bit through the OR,
        // so both fail; index 3 gives 0 and passes.
        final int length = this.length;
        // Negative when index is below zero or not below length
        if ((length - (index + 1) | index) < 0) {
            if (index < 0) {
                // The added 11 is the length of the "Index < 0: " prefix, so the builder is sized
                // for the whole message.
                final int size = String.valueOf(index).length() + 11;
                final String str = is2.s(new StringBuilder(size), "Index < 0: ", index);
                throw new ArrayIndexOutOfBoundsException(str);
            }
            final int size = String.valueOf(index).length();
            final StringBuilder sb = new StringBuilder(size + 18 + String.valueOf(length).length());
            throw new ArrayIndexOutOfBoundsException(qg9.n(index, length, "Index > length: ", ", ", sb));
        }
        return this.bytes[this.offset + index];
    }

    @Override
    public final byte c(final int index) {
        // Unlike a there is no range check here, so callers must keep index within 0 to length - 1
        // themselves; the array only guards its own bounds.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int d() {
        return this.length;
    }

    @Override
    public final bvf e(int n, int n2) {
        final int size = bvf.i(n, n2, this.length);
        // An empty range returns the shared bvf.b instead of a new slice.
        if (size == 0) {
            return bvf.b;
        }
        // n2 is reused to hold this slice's offset; the child starts at offset + n in the same
        // array, so a slice at offset 10 cut from n = 2 begins at bytes[12].
        n2 = this.offset;
        return new ByteArraySlice(this.bytes, n2 + n, size);
    }

    @Override
    public final void f(final pvf output) throws zzxo {
        output.o(this.offset, this.length, this.bytes);
    }

    @Override
    public final boolean g(final bvf other) {
        // Only these two types have their arrays read directly; for any other type the comparison
        // is handed to other.g(this) with the roles swapped.
        if ((other instanceof evf) || other instanceof ByteArraySlice) {
            final int size = other.d();
            final int length = this.length;
            // Only the first length bytes of other are compared, so g tells whether this range
            // equals other's prefix of the same length; if this is longer, qpd.d is called and
            // false is returned.
            if (length <= size) {
                if (length <= other.d()) {
                    final byte[] bytes = this.bytes;
                    final int n = this.offset;
                    if (other instanceof evf) {
                        // An evf is read from index 0 of its array c.
                        return bvf.k(bytes, n, ((evf) other).c, 0, length);
                    }
                    if (other instanceof ByteArraySlice) {
                        final ByteArraySlice byteArraySlice = (ByteArraySlice) other;
                        // compare the two backing arrays over the same range length
                        return bvf.k(bytes, n, byteArraySlice.bytes, byteArraySlice.offset, length);
                    }
                    return other.e(0, length).equals(this.e(n, n + length));
                } else {
                    final int size2 = other.d();
                    final StringBuilder sb = new StringBuilder(String.valueOf(length).length() + 27 + String.valueOf(size2).length());
                    dh.n(qg9.n(length, size2, "Ran off end of other: 0, ", ", ", sb));
                    return false;
                }
            } else {
                qpd.d(String.valueOf(length).length() + 18 + String.valueOf(length).length(), length);
                return false;
            }

        } else {
            return other.g(this);
        }
    }

    @Override
    public final int h(int n, int i) {
        final Charset charset = lxf.a;
        // Folds i bytes starting at this.offset into the seed n as n * 31 + byte, with bytes
        // signed so 0xFF adds -1; with n = 1, bytes {2, 3} and i = 2 this gives 1 * 31 + 2 = 33,
        // then 33 * 31 + 3 = 1026.
        for (int offset = this.offset, n2 = offset; n2 < offset + i; ++n2) {
            n = n * 31 + this.bytes[n2];
        }
        return n;
    }
}
