package unnamed;

public final class ByteStringSlice extends ArrayByteString {
    public final int offset;
    public final int length;

    public ByteStringSlice(byte[] bArr, int offset, int length) {
        super(bArr);
        // Rejects a slice that does not fit within the array.
        ArrayByteString.checkRange(offset, offset + length, bArr.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int i) {
        int size = this.length;
        // One test checks both bounds: (size - (i + 1)) | i is negative when i < 0 or i >= size.
        // With size 4, i = 4 gives -1.
        if (((size - (i + 1)) | i) >= 0) {
            return this.bytes[this.offset + i];
        }
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(ErrorMessages.indexMessage(i, "Index < 0: "));
        }
        throw new ArrayIndexOutOfBoundsException(ErrorMessages.rangeMessage(i, size, "Index > length: ", ", "));
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte byteAtUnchecked(int i) {
        // No bounds check; callers must keep i between 0 and length - 1.
        return this.bytes[this.offset + i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
