package de.calteto.player.player;

import android.annotation.SuppressLint;

/**
 * Here we collect various information about the audio stream: It's sample rate, bit count
 * and channels are the most important information ...
 */
public class StreamInfo {
    /**
     * Every field stays 0 until assigned, and toString prints them in declaration order.
     */
    public int streamId; // The stream identifier, for multiplexing.
    public int sampleRate; // Sample rate in Hz, e.g. 44100.
    public int channelsPerFrame; // e.g. 2 channels for stereo
    public int bitsPerChannel; // Bits per sample, e.g. 16
    public int framesPerPacket; // Frames per MPEG audio packet.
    public int bytesPerFrame; // Bytes per audio frame.
    public int bytesPerPacket; // Bytes per MPEG audio packet.

    /**
     * Prints each field as a decimal integer using the device's default locale.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format("StreamInfo(streamId: %d, sampleRate: %d, channelsPreFrame: %d, bitsPerChannel: %d, framesPerPacket: %d, bytesPerFrame: %d, bytesPerPacket: %d)",
                streamId, sampleRate, channelsPerFrame, bitsPerChannel, framesPerPacket, bytesPerFrame, bytesPerPacket);
    }
}
