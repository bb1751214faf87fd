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
    public final byte byteAt(int index) {
        int size = this.length;
        // One test checks both bounds: (size - (index + 1)) | index is negative when index < 0 or
        // index >= size. With size 4, index = 4 gives -1.
        if (((size - (index + 1)) | index) >= 0) {
            return this.bytes[this.offset + index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(ErrorMessages.indexMessage(index, "Index < 0: "));
        }
        throw new ArrayIndexOutOfBoundsException(ErrorMessages.rangeMessage(index, size, "Index > length: ", ", "));
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte byteAtUnchecked(int index) {
        // No bounds check; callers must keep index between 0 and length - 1.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
