/*
 * Plays PCM audio from a fifo through an AudioTrack on a dedicated urgent-audio thread, steered by
 * a synchronized state machine. Public calls (play, pause, stop) and the play thread feed Inputs
 * into input(), which moves the state between NONE, BUFFERING, PLAYING, PAUSED, FINISHING and
 * FINISHED and fires the callbacks. play() from NONE sizes the buffer and starts the thread. run()
 * waits in buffer() until enough audio is queued, then writes fifo chunks to the track until the
 * state becomes FINISHING, buffering again whenever the queue drains. The track and the
 * buffer-status callback are static and shared by every instance, and a recoverable stop returns
 * the player to NONE so play() can start it again.
 */
package de.calteto.android.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import de.calteto.player.player.BufferStatusCallback;
import de.calteto.player.player.StreamInfo;
import de.calteto.player.util.AndroidUtils;

/**
 * Plays the PCM audio held in a {@link SuperEfficientAudioFifo} through an AudioTrack
 * at the sample rate of the stream.
 */
public class AudioTrackPlayer implements Runnable {

    private static final String TAG = AudioTrackPlayer.class.getSimpleName();
    private static final String AUDIO_TRACK_PLAYER_PLAY_THREAD_NAME = "AudioTrackPlayer - Play Thread";

    /**
     * Byte ceiling for buffering: buffer() stops waiting once the fifo holds more than this, even
     * if the millisecond target has not been reached.
     */
    private static final int MAX_BYTES = 8192000;// ~8MB;

    private SuperEfficientAudioFifo queue;
    /**
     * Static, so all instances share it; run() writes it under the class lock, while setVolume
     * reads it without the lock, so setVolume acts on whichever track was created last.
     */
    private static AudioTrack audioTrack;
    private StreamInfo streamInfo;
    private int bufferSize;
    private boolean stopOnEmptyQueue;
    private boolean recoverable;
    private Thread playThread;
    private long msBuffering;
    private State state = State.NONE;
    private AudioTrackCallback callback;
    /**
     * Shared by all players; it receives the station URL on play() and periodic
     * buffered-millisecond reports from the play loop.
     */
    private static BufferStatusCallback bufferStatusCallback;

    public static void setBufferStatusCallback(BufferStatusCallback bufferStatusCallback) {
        AudioTrackPlayer.bufferStatusCallback = bufferStatusCallback;
    }

    private enum Input {
        PLAY, PAUSE, STOP, STOP_ON_EMPTY, QUEUE_EMPTY, QUEUE_OK, ERROR, DOWN;
    }

    public enum State {
        NONE, BUFFERING, PLAYING, PAUSED, FINISHING, FINISHED;
    }

    public static interface AudioTrackCallback {
        void onPlayingStarted();
        void onFinished();
        void onBufferingStarted();
        void onPaused();
        void onError();
    }

    public AudioTrackPlayer(AudioTrackCallback callback, long msBuffering, SuperEfficientAudioFifo queue) {
        this.callback = callback;
        this.msBuffering = msBuffering;
        this.queue = queue;
    }

    public SuperEfficientAudioFifo getQueue() {
        return queue;
    }

    /**
     * streamInfo must be set before input(PLAY), because the NONE transition reads its sample rate
     * to size the buffer and the play thread reads it to build the track. PLAY starts a thread
     * only in NONE, resumes from PAUSED, and is ignored elsewhere; the URL is reported either way.
     */
    public void play(final StreamInfo streamInfo, String stationUrl) {
        this.streamInfo = streamInfo;
        input(Input.PLAY);

        if (bufferStatusCallback != null) {
            bufferStatusCallback.updatedStreamUrl(stationUrl);
        } else {
            Log.e(TAG, "bufferStatusCallback is null");
        }
    }

    /**
     * recoverable is set before STOP so that input() sees it when the thread's final DOWN arrives
     * and resets to NONE. The field is copied because run() sets playThread to null as it exits;
     * join blocks until run() returns.
     */
    public void stop(boolean recoverable) {
        this.recoverable = recoverable;
        input(Input.STOP);

        Thread thread = playThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Log.w(TAG, "Interrupted while waiting for play thread to stop");
            }
        }


    }

    public void stop() {
        stop(true);
    }

    public void pause() {
        input(Input.PAUSE);
    }

    /**
     * Give the use the option to stop this track when the queue runs out of
     * audio data instead of only buffering again.
     */
    public void stopOnEmptyQueue() {
        // Read by the play loop each time the queue yields no sample: when set, STOP_ON_EMPTY ends
        // playback from PLAYING instead of buffering again.
        stopOnEmptyQueue = true;
    }

    public boolean isBuffering() {
        return state == State.BUFFERING;
    }

    public State getState() {
        return state;
    }

    public void setVolume(float volume) {
        // local copy, the play thread may release the track meanwhile
        AudioTrack track = audioTrack;
        if (track != null) {
            // setStereoVolume is used when AndroidUtils reports an older platform, setVolume
            // otherwise, with the same value for both channels.
            if (AndroidUtils.hasOlderThanLolipop()) {
                track.setStereoVolume(volume, volume);
            } else {
                track.setVolume(volume);
            }
        }
    }

    /**
     * Buffers some audio
     */
    private void buffer() {
        // From PLAYING this switches to BUFFERING and fires onBufferingStarted; on the first call
        // from run() the state is already BUFFERING, and the input is ignored.
        input(Input.QUEUE_EMPTY);
        String.format("msBuffered:%d\tmsBuffering:%d\tbyteBuffered:%d\tstate:%s", queue.getMsBuffered(), msBuffering, queue.getBytesBuffered(), state);
        // Polls every 100 ms. Example: with msBuffering 4000 it leaves once more than 2000 ms are
        // queued, or more than MAX_BYTES bytes. A STOP or PAUSE changes the state and also ends
        // the wait.
        while (queue.getMsBuffered() <= msBuffering / 2 && queue.getBytesBuffered() <= MAX_BYTES && (state == State.BUFFERING)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {}
        }
        // QUEUE_OK only acts in BUFFERING, where it moves to PLAYING and fires onPlayingStarted.
        if (state == State.BUFFERING) {
            input(Input.QUEUE_OK);
        }
    }

    // ============================================ core play ============================================== //

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Initial buffering happens before any track exists, so nothing is played until the queue
        // reaches the threshold.
        buffer();

        // bufferSize comes from the PLAY transition: eight times the minimum stereo 16-bit size at
        // the stream rate. Stereo is chosen only when channelsPerFrame is 2; any other count gives
        // mono.
        final AudioTrack track = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                streamInfo.sampleRate,
                streamInfo.channelsPerFrame == 2 ?
                        AudioFormat.CHANNEL_OUT_STEREO :
                        AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
        // Published under the class lock that the cleanup below also takes, so the
        // compare-and-clear there sees a consistent value.
        synchronized (AudioTrackPlayer.class) {
            audioTrack = track;
        }

        try {
            track.play();
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException in Player");
        }
        int n = 0;
        // Exits only on FINISHING, which STOP and STOP_ON_EMPTY set.
        while (state != State.FINISHING) {
            // While paused, the track is paused and the thread waits on its own monitor; input()
            // changes the state and notifies under that same monitor on PLAY or STOP, and the
            // inner loop re-checks the state after each wake-up.
            if (state == State.PAUSED) {
                try {
                    track.pause();
                    synchronized (playThread) {
                        while (state == State.PAUSED) {
                            playThread.wait();
                        }
                    }

                } catch (InterruptedException e) {
                } catch (IllegalStateException e) {
                    //audio track prolly hosed up, if it was already real
                }
            } else {

                byte[] sample = queue.deliver();
                // A null from deliver() is handled as an empty queue.
                if (sample == null) {
                    if (stopOnEmptyQueue) {
                        input(Input.STOP_ON_EMPTY);
                    } else {
                        buffer();
                    }
                } else {


                    // n counts delivered chunks from 0, so the first chunk and then every 30th
                    // report the buffered milliseconds.
                    if (bufferStatusCallback != null && n %30 == 0) {
                        bufferStatusCallback.newBufferStatus( queue.getMsBuffered() );
                    }

                    if (n++ % 400 == 0) {
                        String.format("bytesBuffered:%s , ms:%s , sampleLength:%s  head:%s  tail:%s bPerFrame:%s bPerPacket:%s sRate:%s",
                                queue.getBytesBuffered(), queue.getMsBuffered(), sample.length, queue.getHead(), queue.getTail(), queue.getBytesPerFrame(), queue.getBytesPerPacket(), queue.getSampleRate());
                    }

                    int offset = 0;
                    int all = sample.length;

                    // After a pause the track stays paused until the next chunk arrives; it is
                    // restarted here before writing.
                    if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        track.play();
                    }

                    // write until the whole sample is out or the track reports an error
                    do {
                        // write may take fewer bytes than asked. Example: a 4096-byte chunk with
                        // 3000 accepted leaves all at 1096 and offset at 3000 for the next call. A
                        // negative result drops the rest of the chunk.
                        int toOut = track.write(sample, offset, all);
                        if ((toOut < 0) || (all -= toOut) <= 0) {
                            break;
                        }
                        offset += toOut;
                    } while (true);
                }
            }
        }
        // flush discards audio that has not been played yet before the track is released.
        try {
            track.flush();
            track.pause();
            track.release();
        } catch (IllegalStateException e) {
            // track already released or in an invalid state
        }

        synchronized (AudioTrackPlayer.class) {
            // Clears the static only if it still holds this thread's track, because another
            // instance may have installed its own since.
            if (audioTrack == track) {
                audioTrack = null;
            }
        }
        // playThread is cleared before DOWN, which moves FINISHING to FINISHED, fires onFinished,
        // and after a recoverable stop resets to NONE.
        playThread = null;
        input(Input.DOWN);
    }



    // =================================================== state / transition methods =============================================== //

    private synchronized void input(Input input) {

        // Synchronized, so transitions from caller threads and from the play thread never
        // interleave. Inputs not listed for a state are ignored, and FINISHED accepts none, so a
        // player stopped without recoverable cannot be started again.
        switch (state) {
            case NONE: {
                switch (input) {
                    case PLAY: {
                        // A negative minimum stays negative after multiplying by 8 and is treated
                        // as an error: FINISHING, then ERROR leads to FINISHED and onError.
                        bufferSize = 8 * AudioTrack.getMinBufferSize(streamInfo.sampleRate,
                                AudioFormat.CHANNEL_OUT_STEREO,
                                AudioFormat.ENCODING_PCM_16BIT);

                        if (bufferSize < 0) {
                            Log.e(TAG, "Could not get a valid buffer size, so error");
                            state = State.FINISHING;
                            input(Input.ERROR);
                        } else {
                            state = State.BUFFERING;
                            notifyOnBufferingStarted();
                            playThread = new Thread(this, AUDIO_TRACK_PLAYER_PLAY_THREAD_NAME);
                            playThread.start();
                        }
                    }
                    break;
                    case STOP: {
                        //stream was closed before playing started, or something. just jump to finished
                        notifyOnPaused();
                        // No thread is running, so no DOWN will follow and FINISHED is set
                        // directly; the check at the end then resets to NONE if stop(true) was
                        // used.
                        state = State.FINISHED;
                    }
                    default:
                        break;
                }
            }
            break;
            case BUFFERING: {
                switch (input) {
                    case STOP: {
                        // FINISHING ends buffer()'s wait; run() then creates the track, skips the
                        // play loop and releases it.
                        state = State.FINISHING;
                        notifyOnPaused();
                    }
                    break;
                    case QUEUE_OK: {
                        state = State.PLAYING;
                        notifyOnPlayingStarted();
                    }
                    break;
                    case PAUSE: {
                        // Unlike a pause from PLAYING, a pause during buffering fires no onPaused.
                        state = State.PAUSED;
                    }
                    break;
                    default: {
                    }
                }
            }
            break;
            case PLAYING: {
                switch (input) {
                    case STOP: {
                        state = State.FINISHING;
                    }
                    break;
                    case PAUSE: {
                        state = State.PAUSED;
                        notifyOnPaused();
                    }
                    break;
                    case STOP_ON_EMPTY: {
                        state = State.FINISHING;
                    }
                    break;
                    case QUEUE_EMPTY: {
                        state = State.BUFFERING;
                        notifyOnBufferingStarted();
                    }
                    break;
                    default: {
                    }
                }
            }
            break;
            case PAUSED: {
                switch (input) {
                    case PLAY: {

                        // notify requires holding the playThread monitor, which run() waits on;
                        // PAUSED is reached only after the thread has been started.
                        synchronized (playThread) {
                            state = State.PLAYING;
                            playThread.notify();
                            callback.onPlayingStarted();
                        }


                    }
                    break;
                    case STOP: {
                        synchronized (playThread) {
                            state = State.FINISHING;
                            playThread.notify();
                        }
                    }
                    break;
                    default: {
                    }
                }
            }
            break;
            case FINISHING: {
                switch (input) {
                    case ERROR: {
                        state = State.FINISHED;
                        notifyOnError();
                    }
                    break;
                    case DOWN: {
                        state = State.FINISHED;
                        notifyOnFinished();
                    }
                    break;
                    default: {
                    }
                }
            }
            break;
            //don't anticipate any inputs on a finished player
            default: {
            }
        }

        // Applied after every transition, so a recoverable player never stays in FINISHED; the
        // flag is consumed.
        if (state == State.FINISHED && recoverable) {
            state = State.NONE;
            recoverable = false;
        }
    }

    private void notifyOnBufferingStarted() {
        if (callback != null) {
            callback.onBufferingStarted();
        }
    }

    private void notifyOnFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void notifyOnPlayingStarted() {
        if (callback != null) {
            callback.onPlayingStarted();
        }
    }

    private void notifyOnError() {
        if (callback != null) {
            callback.onError();
        }
    }

    private void notifyOnPaused() {
        if (callback != null) {
            callback.onPaused();
        }
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public static void stopForClear() {
    }
}
