/*
 * Detects and reads ADTS audio. sniff skips leading ID3 tags and then looks for a run of
 * consecutive frame headers. init creates the single track through the stream reader, and read
 * hands it raw chunks of up to 2048 bytes. The output sink from init must be set before read, and
 * the start time passed to seek reaches the reader on the next read.
 */
package unnamed;

import androidx.media3.common.ParserException;

public final class AdtsExtractor implements ContainerExtractor {
    public ExtractorOutputSink extractorOutput;
    public boolean firstFrameReadyToOutput;
    public boolean outputFormatSent;

    /**
     * Wraps the same array as id3Buffer, so bytes peeked into that buffer while sniffing can be
     * read here bit by bit.
     */
    public final BitReader adtsScratch;
    public final ParsableBytes id3Buffer = new ParsableBytes(10);
    public final AdtsStreamReader reader = new AdtsStreamReader(true, null, 0, "audio/mp4a-latm", 0);
    public final ParsableBytes packetBuffer = new ParsableBytes(2048);
    public long timeUs;
    /**
     * Byte offset just past any leading ID3 tags, recorded by the first sniff only; -1 until then.
     */
    public long firstSamplePosition = -1;

    public AdtsExtractor(int flags) {
        byte[] buffer = id3Buffer.data;
        adtsScratch = new BitReader(buffer, buffer.length);
    }

    @Override
    public final int read(ExtractorInputSource input, SeekPositionHolder seekPosition) throws ParserException {
        ExtractorOutputSink output = this.extractorOutput;
        // Throws if init has not supplied the output sink yet.
        output.getClass();
        input.getLength();
        int endOfInput;
        ParsableBytes packet = this.packetBuffer;
        byte[] data = packet.data;
        int bytesRead = input.read(data, 0, 2048);
        if (bytesRead == -1) {
            endOfInput = 1;
        } else {
            endOfInput = 0;
        }
        // The unseekable seek map is sent once, on the first read, even when that read already
        // hits end of input.
        if (!this.outputFormatSent) {
            output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
            this.outputFormatSent = true;
        }
        if (endOfInput != 0) {
            return -1;
        }
        packet.setPosition(0);
        packet.setLimit(bytesRead);
        // After init or a seek, the pending start time is copied into the reader before it
        // consumes any data.
        if (!this.firstFrameReadyToOutput) {
            this.reader.timeUs = this.timeUs;
            this.firstFrameReadyToOutput = true;
        }
        this.reader.consume(packet);
        return 0;
    }

    @Override
    public final boolean sniff(ExtractorInputSource input) {
        int bytesScannedCount = 0;
        while (true) {
            ParsableBytes scratch = this.id3Buffer;
            byte[] header = scratch.data;
            // Each pass peeks a 10-byte header. A tag adds its synchsafe size plus those 10 header
            // bytes to the scan offset, and the loop then checks for another tag.
            input.peekBytes(0, 10, header);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() == 4801587) {
                // Skip a leading ID3 tag.
                scratch.skipBytes(3);
                int tagLength = scratch.readSynchSafeInt();
                bytesScannedCount += tagLength + 10;
                input.advancePeekPosition(tagLength);
            } else {
                // Rewinds and skips every tag found, so frame scanning starts at the first byte
                // after the tags.
                input.resetPeekPosition();
                input.advancePeekPosition(bytesScannedCount);
                if (this.firstSamplePosition == -1) {
                    this.firstSamplePosition = bytesScannedCount;
                }
                int frameCount = 0;
                int frameBytesTotal = 0;
                int scanPosition = bytesScannedCount;

                do {
                    byte[] syncBytes = scratch.data;

                    DefaultInputSource peekInput = (DefaultInputSource) input;
                    peekInput.peekFully(syncBytes, 0, 2, false);
                    scratch.setPosition(0);
                    // The first two bytes must match the frame sync pattern under the mask.
                    if ((scratch.readUnsignedShort() & 65526) == 65520) {
                        frameCount++;
                        // Needs four syncs in a row with more than 188 bytes of earlier frames.
                        // For example, three 100-byte frames give 300, so the fourth sync returns
                        // true.
                        if (frameCount >= 4 && frameBytesTotal > 188) {
                            return true;
                        }
                        // Four more bytes go into the shared array, and the 13-bit frame length
                        // starts at bit 14 of them. That length covers the six bytes already
                        // peeked, hence the advance of frameLength - 6.
                        peekInput.peekFully(scratch.data, 0, 4, false);
                        BitReader bits = this.adtsScratch;
                        bits.setPosition(14);
                        int frameLength = bits.readBits(13);
                        if (frameLength <= 6) {
                            // Invalid frame length: resync one byte further on.
                            scanPosition++;
                            peekInput.peekBufferPosition = 0;
                            peekInput.advancePeek(scanPosition, false);
                            frameCount = 0;
                            frameBytesTotal = 0;
                        } else {
                            peekInput.advancePeek(frameLength - 6, false);
                            frameBytesTotal += frameLength;
                        }
                    } else {
                        // With no sync, the search restarts one byte later and drops any frames
                        // counted so far.
                        scanPosition++;
                        peekInput.peekBufferPosition = 0;
                        peekInput.advancePeek(scanPosition, false);
                        frameCount = 0;
                        frameBytesTotal = 0;
                    }
                } while (scanPosition - bytesScannedCount < 8192);
                return false;
            }
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.firstFrameReadyToOutput = false;
        this.reader.seek();
        this.timeUs = timeUs;
    }

    @Override
    public final void init(ExtractorOutputSink extractorOutput) {
        this.extractorOutput = extractorOutput;
        TrackIdGenerator trackIdGenerator = new TrackIdGenerator(0, 1);
        this.reader.createTracks(extractorOutput, trackIdGenerator);
        extractorOutput.endTracks();
    }

    @Override
    public final void release() {
    }
}
