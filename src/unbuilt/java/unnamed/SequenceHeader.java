/*
 * Parses a bit-packed sequence header from an OBU of type 1, reading bits in a fixed order with
 * BitReader. Only the values stored as fields are kept; everything else is skipped. Every later
 * read depends on how many bits earlier branches consumed, so each branch must read or skip
 * exactly its share of bits.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SequenceHeader
{
    public final int profile;
    public final boolean reducedStillPicture;
    public final boolean hasTimingInfo;
    public final boolean hasOperatingPoints;
    public final boolean frameIdNumbersPresent;
    public final boolean reducedTxSet;
    public final byte colorPrimaries;
    public final byte transferCharacteristics;
    public final byte matrixCoefficients;
    public final boolean colorRange;
    public final boolean chromaSamplePosition;
    public final boolean renderSizeFlag;
    public final boolean showExistingFrame;
    public final boolean enableOrderHint;
    public final int orderHintBits;
    
    /**
     * Rejects any OBU whose type is not 1 through checkArgument. The remaining payload bytes are
     * then copied through a read-only view, which leaves the caller's buffer position unchanged.
     */
    public SequenceHeader(final Obu obu) {
        final int type = obu.type;
        final ByteBuffer payload = obu.payload;
        ViewUtils.checkArgument(type == 1);
        final byte[] array = new byte[payload.remaining()];
        payload.asReadOnlyBuffer().get(array);
        final BitReader reader = new BitReader(array, array.length);
        // Profile takes 3 bits, followed by one skipped bit before the reduced still picture flag.
        this.profile = reader.readBits(3);
        reader.skipBit();
        this.reducedStillPicture = reader.readBit();
        // A reduced header carries only a 5-bit field here, so both timing and operating point
        // flags are fixed false.
        if (this.reducedStillPicture) {
            reader.readBits(5);
            this.hasTimingInfo = false;
            this.hasOperatingPoints = false;
        }
        else {
            if (reader.readBit()) {
                reader.skipBits(64);
                if (reader.readBit()) {
                    // Skip a value prefixed by its count of leading zero bits
                    int leadingZeros = 0;
                    while (!reader.readBit()) {
                        ++leadingZeros;
                    }
                    // Example: the bits 0001 give three leading zeros, so three value bits follow
                    // and are skipped. At 32 or more zeros, no value bits are skipped.
                    if (leadingZeros < 32) {
                        reader.skipBits(leadingZeros);
                    }
                }
                this.hasTimingInfo = reader.readBit();
                if (this.hasTimingInfo) {
                    // hasTimingInfo skips 47 bits here and later adds one bit to each operating
                    // point.
                    reader.skipBits(47);
                }
            }
            else {
                this.hasTimingInfo = false;
            }
            this.hasOperatingPoints = reader.readBit();
            final int operatingPointCount = reader.readBits(5);
            // The loop runs count + 1 times, so a count of 0 still reads one entry. Each entry
            // holds 12 bits, then a 5-bit level that adds one bit when above 7, then the optional
            // bits that the two flags enable.
            for (int i = 0; i <= operatingPointCount; ++i) {
                reader.skipBits(12);
                if (i == 0) {
                    if (reader.readBits(5) > 7) {
                        reader.readBit();
                    }
                }
                else if (reader.readBits(5) > 7) {
                    reader.skipBit();
                }
                if (this.hasTimingInfo) {
                    reader.skipBit();
                }
                if (this.hasOperatingPoints && reader.readBit()) {
                    if (i == 0) {
                        reader.readBits(4);
                    }
                    else {
                        reader.skipBits(4);
                    }
                }
            }
        }
        final int widthBits = reader.readBits(4);
        final int heightBits = reader.readBits(4);
        // Each size field is one bit wider than its stored width; for example, a width of 15 skips
        // 16 bits.
        reader.skipBits(widthBits + 1);
        reader.skipBits(heightBits + 1);
        if (!this.reducedStillPicture) {
            this.frameIdNumbersPresent = reader.readBit();
        }
        else {
            this.frameIdNumbersPresent = false;
        }
        if (this.frameIdNumbersPresent) {
            reader.skipBits(4);
            reader.skipBits(3);
        }
        reader.skipBits(3);
        if (this.reducedStillPicture) {
            // A reduced header reads none of the flags that follow. showExistingFrame and
            // enableOrderHint are fixed true, and orderHintBits is 0.
            this.showExistingFrame = (this.enableOrderHint = true);
            this.orderHintBits = 0;
        }
        else {
            reader.skipBits(4);
            final boolean orderHint = reader.readBit();
            if (orderHint) {
                reader.skipBits(2);
            }
            // A set bit forces showExistingFrame true without reading another bit; otherwise the
            // next bit decides. enableOrderHint follows the same pattern but is read only when
            // showExistingFrame is true.
            if (reader.readBit()) {
                this.showExistingFrame = true;
            }
            else {
                this.showExistingFrame = reader.readBit();
            }
            if (this.showExistingFrame) {
                if (reader.readBit()) {
                    this.enableOrderHint = true;
                }
                else {
                    this.enableOrderHint = reader.readBit();
                }
            }
            else {
                this.enableOrderHint = true;
            }
            if (orderHint) {
                // orderHintBits is the 3-bit value plus one, giving 1 to 8. It is read only when
                // the earlier order hint bit was set.
                this.orderHintBits = reader.readBits(3) + 1;
            }
            else {
                this.orderHintBits = 0;
            }
        }
        reader.skipBits(3);
        final boolean highBitDepth = reader.readBit();
        // renderSizeFlag is read only for profile 2 with the high-bit-depth bit set, and it later
        // decides whether the chroma bits are read.
        if (this.profile == 2 && highBitDepth) {
            this.renderSizeFlag = reader.readBit();
        }
        else {
            this.renderSizeFlag = false;
        }
        if (this.profile != 1) {
            this.reducedTxSet = reader.readBit();
        }
        else {
            this.reducedTxSet = false;
        }
        // Without the presence bit, the three colour values stay 0 instead of being read.
        if (reader.readBit()) {
            this.colorPrimaries = (byte)reader.readBits(8);
            this.transferCharacteristics = (byte)reader.readBits(8);
            this.matrixCoefficients = (byte)reader.readBits(8);
        }
        else {
            final byte zero = 0;
            this.colorPrimaries = zero;
            this.transferCharacteristics = zero;
            this.matrixCoefficients = zero;
        }
        if (this.reducedTxSet) {
            reader.skipBit();
            this.colorRange = false;
            this.chromaSamplePosition = false;
        }
        else if (this.colorPrimaries == 1 && this.transferCharacteristics == 13 && this.matrixCoefficients == 0) {
            this.colorRange = false;
            this.chromaSamplePosition = false;
        }
        else {
            reader.skipBit();
            final int profile = this.profile;
            // Example: profile 0 sets both flags true, so the two bits below are read; profile 1
            // sets both false and reads nothing more.
            if (profile == 0) {
                this.colorRange = true;
                this.chromaSamplePosition = true;
            }
            else if (profile == 1) {
                this.colorRange = false;
                this.chromaSamplePosition = false;
            }
            else if (this.renderSizeFlag) {
                this.colorRange = reader.readBit();
                if (this.colorRange) {
                    this.chromaSamplePosition = reader.readBit();
                }
                else {
                    this.chromaSamplePosition = false;
                }
            }
            else {
                this.colorRange = true;
                this.chromaSamplePosition = false;
            }
            if (this.colorRange && this.chromaSamplePosition) {
                reader.readBits(2);
            }
        }
        reader.skipBit();
    }
}
