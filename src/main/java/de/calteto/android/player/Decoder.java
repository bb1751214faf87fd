/*
 * Wraps a native stream decoder from the "radiostreams" library and feeds its decoded audio into a
 * SuperEfficientAudioFifo. connectToStream opens the URL natively and moves NONE to CONNECTED or
 * ERRORED. startStreamingThread then runs the blocking native decode loop on its own thread
 * through StreamingRunnable, which ends in FINISHED and onDecoderStopped. During that loop the
 * native side calls the public handle* methods and getNextByteBuffer. Stopping asks the native
 * loop to end and waits for the thread; FINISHED and ERRORED accept no further inputs, so each
 * instance connects only once.
 */
package de.calteto.android.player;

import android.util.Log;

import de.calteto.player.player.StreamInfo;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class Decoder {

    /**
     * Incremented in the constructor and decremented in finalize.
     */
    public static int INSTANCES = 0;
    private static final String TAG = "Decoder";
    private static final int TIMEOUT_FOR_HANGED_STREAMS = 3000;
    private static final String DECODER_STREAMING_THREAD_NAME = "Decoder - Streaming Thread";
    private static final String USER_AGENT = "Lavf 53.32.100";

    private int audioStreamId;
    private int packetCount;
    private Thread streamingThread;
    private Thread timeoutThread;
    private StreamingCallback callback;
    private volatile State state = State.NONE;
    private SuperEfficientAudioFifo byteBuffersQueue;
    private StreamInfo streamInfo;
    private String url;
    private volatile boolean running;
    /**
     * Static flag shared by all instances: false only while a native decode loop runs, and set
     * true at construction, on a failed connect, on a decode error and when the loop returns.
     */
    private static volatile boolean isNativeLoopFinished = false;

    int counter = 0;

    /**
     * The native library is loaded and initialised before any native method is used.
     */
    public Decoder(SuperEfficientAudioFifo byteBuffersQueue, StreamingCallback callbacks) {
        System.loadLibrary("radiostreams");
        counter = 0;
        Decoder.isNativeLoopFinished = true;
        this.callback = callbacks;
        avInitialize();
        this.byteBuffersQueue = byteBuffersQueue;
        INSTANCES++;
        counter = 0;
    }

    /**
     * Called from the native loop after it fills the buffer at bufferPosition. It retries until
     * the fifo accepts the frame, blocking the decoding thread while the queue is full, and gives
     * up once running turns false or any exception is thrown.
     */
    @SuppressWarnings("unused")  // used in decoder
    public void handleAudioData(int bufferPosition, int size) {
        while (running) {
            try {
                if (!byteBuffersQueue.oneFrameWasDecoded(bufferPosition, size)) {
                    // frame not taken yet, try again
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "handleAudioData() Decoder interrupted when feeding queue. Returning...");
            }
            break;
        }
    }

    public void clearCallbacks() {
        callback = null;
    }

    @SuppressWarnings("unused")  // used in decoder
    public void handleMetadata(IcyMetadata metadata) {
        if (callback != null) {
            callback.onInStreamMetadataChanged(metadata);
        }
    }

    /**
     * Gives the native loop the fifo's next buffer to decode into.
     */
    @SuppressWarnings("unused")  // used in decoder
    public ByteBuffer getNextByteBuffer() {
        ByteBuffer byteBuffer = byteBuffersQueue.getNextByteBuffer();
        return byteBuffer;
    }

    /**
     * Reports DECODING_ERROR to the callback, if one is still set, and marks the native loop as
     * finished.
     */
    @SuppressWarnings("unused")  // used in decoder
    public void handleDecodeError() {
        Log.e(TAG, "handleDecodeError");
        if (callback != null) {
            callback.onDecoderErrored(ErrorReason.DECODING_ERROR);
        }
        isNativeLoopFinished = true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        INSTANCES--;
    }

    public static interface StreamingCallback {

        void onInStreamMetadataChanged(IcyMetadata metadata);

        void onDecoderErrored(ErrorReason errorReason);

        void onDecoderStopped();

    }

    public enum State {
        NONE, CONNECTED, STREAMING, FINISHED, ERRORED;
    }

    public enum Input {
        CONNECT, START, STOP;
    }

    /**
     * Only NONE reacts to CONNECT, so the first call returns CONNECTED or ERRORED, and later calls
     * return the state unchanged.
     */
    public State connectToStream(String url) {
        this.url = url;

        input(Input.CONNECT);

        return state;
    }

    public void startStreamingThread() {
        input(Input.START);
    }

    public void stopStreamingThread() {
        input(Input.STOP);
    }

    public int getStreamId() {
        return audioStreamId;
    }

    public boolean isConnected() {
        return state == State.CONNECTED || state == State.STREAMING;
    }

    public State getState() {
        return state;
    }

    public boolean isStreaming() {
        return state == State.STREAMING;
    }

    /**
     * Throws unless connected. Stream details are filled natively once, cached, and stamped with
     * the stream id.
     */
    public StreamInfo getStreamInfo() {
        if (state != State.CONNECTED && state != State.STREAMING) {
            throw new IllegalStateException("not connected to stream, " + state.name());
        }

        if (streamInfo == null) {
            streamInfo = new StreamInfo();
            avGetStreamInfo(streamInfo);

            streamInfo.streamId = audioStreamId;
        }

        return streamInfo;
    }

    /**
     * CONNECT acts only in NONE, START only in CONNECTED, and STOP in CONNECTED or STREAMING;
     * every other pair is ignored.
     */
    private synchronized void input(Input input) {

        switch (state) {
            case NONE: {
                switch (input) {
                    case CONNECT: {
                        this.audioStreamId = avConnectStream(url, USER_AGENT);


                        // A negative id from the native connect means failure.
                        state = audioStreamId < 0 ? State.ERRORED : State.CONNECTED;
                        if (state == State.ERRORED) {
                            Log.w(TAG, "connect to stream failed: " + url);
                            isNativeLoopFinished = true;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case CONNECTED: {
                switch (input) {
                    case START: {
                        // running is set before the thread starts, so handleAudioData keeps
                        // retrying while the fifo is full.
                        running = true;
                        state = State.STREAMING;

                        String.format("streamingThreas==null:%s", null == streamingThread);
                        streamingThread = new Thread(new StreamingRunnable(this), DECODER_STREAMING_THREAD_NAME);
                        streamingThread.start();
                    }
                    break;
                    case STOP: {
                        stopStreamingThreadImpl();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case STREAMING: {
                switch (input) {
                    case STOP: {
                        stopStreamingThreadImpl();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
        }
    }

    /**
     * Requests a native stop, then makes up to ten rounds of interrupt plus a one-second join,
     * repeating the native stop after each round the thread survives. Either way it clears the
     * thread, drops running and ends in FINISHED; with no thread, as from CONNECTED, it only
     * issues the native stop.
     */
    private void stopStreamingThreadImpl() {
        avStopDecoding();
        int retry = 3 + 7;
        while (streamingThread != null && streamingThread.isAlive()) {
            try {
                streamingThread.interrupt();
                Log.w(TAG, "Waiting for Decoder streaming thread");
                streamingThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!streamingThread.isAlive()) {
                break;
            } else {
                retry--;
                if (retry <= 0) {
                    Log.w(TAG, "### Decoder streaming thread won't stop! ###");
                    break;
                } else {
                    avStopDecoding();
                }
            }
        }
        streamingThread = null;
        running = false;

        state = State.FINISHED;
    }

    public void reset() {
        avReset();
    }

    // Holds the decoder weakly so the streaming thread does not keep it alive.
    private static class StreamingRunnable implements Runnable {

        WeakReference<Decoder> mWeakDecoder;

        public StreamingRunnable(Decoder decoder) {
            mWeakDecoder = new WeakReference<>(decoder);
        }

        /**
         * The native call blocks for the whole decode; the fifo is cleared before it, and
         * afterwards the decoder is marked FINISHED and its callback is told.
         */
        @Override
        public void run() {

            Decoder decoder = mWeakDecoder.get();
            if (decoder != null) {
                decoder.byteBuffersQueue.clear();
                Decoder.isNativeLoopFinished = false;
                decoder.avStartDecodingWithByteBuffer(decoder.audioStreamId, 1024, 10000);
                Decoder.isNativeLoopFinished = true;
                decoder.state = State.FINISHED;
                if (decoder.callback != null) {
                    decoder.callback.onDecoderStopped();
                }
            } else {
                Decoder.isNativeLoopFinished = true;
            }
        }
    }

    // Native methods
    public native void avInitialize();

    public native int avConnectStream(String url, String userAgent);

    public native void avGetStreamInfo(StreamInfo streamInfo);

    public native int avStartDecodingWithByteBuffer(int streamId, int frameSize, int requestedSampleRate);

    public native int avStartDecoding(int streamId);

    public native void avStopDecoding();

    public native void avReset();

    /**
     * Stops the thread, resets the native side and empties the fifo; the state stays FINISHED, so
     * input() no longer acts on this instance.
     */
    public void resetPatch() {
        stopStreamingThreadImpl();
        avReset();
        byteBuffersQueue.clear();
    }

}
