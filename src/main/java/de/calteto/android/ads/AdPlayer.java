/*
 * Plays an ad video on a single MediaPlayer through a token-driven state machine. Public calls
 * (play, pause, abort, release) and MediaPlayer callbacks all go through advance, which moves
 * between the STATE_* values and reports to the AdPlayerCallback. The URL, holder and callback
 * must be set before play, because the first TOKEN_START in STATE_NONE creates the player and
 * hands it the data source and display. Playback begins only after onPrepared sets
 * isVideoReadyToBePlayed and a TOKEN_PLAY arrives; while it is playing, a background thread posts
 * the position to the main thread every 200 ms. getInstance hands out a shared instance that abort
 * and finish drop, so the next caller gets a fresh player.
 */
package de.calteto.android.ads;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

import timber.log.Timber;

public class AdPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener
{

    public final static String TAG = AdPlayer.class.getSimpleName();
    /**
     * Lazily created by getInstance and set back to null by abort and finish.
     */
    public static AdPlayer instance;
    public AdPlayerCallback callback;
    public MediaPlayer player;
    public CurrentPositionChecker positionChecker;
    public String url;
    public SurfaceHolder holder;

    public static final int STATE_NONE = 0;
    public static final int STATE_WAIT_BUFFERING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_DONE = 6;
    public static final int STATE_ABORTING = 7;
    public static final int STATE_ERROR = 8;
    /**
     * Indexed by the STATE_* values for logging; index 1, "INITIALIZED", has no matching constant.
     */
    public static final String[] states = {"NONE", "INITIALIZED", "WAIT_BUFFERING", "BUFFERING", "PLAYING", "PAUSED", "DONE", "ABORTING", "ERROR"};
    /**
     * Tokens are the inputs to advance; a token that the current state does not handle leaves the
     * state unchanged.
     */
    public static final int TOKEN_START = 2;
    public static final int TOKEN_BUFFERING = 3;
    public static final int TOKEN_PLAY = 4;
    public static final int TOKEN_COMPLETE = 5;
    public static final int TOKEN_RELEASE = 6;
    public static final int TOKEN_PAUSE = 7;
    public static final int TOKEN_ABORT = 8;
    public int state = STATE_NONE;

    /**
     * Set by onPrepared; until then, TOKEN_PLAY in the waiting and buffering states is ignored.
     */
    public boolean isVideoReadyToBePlayed = false;

    /**
     * Pending seek target in milliseconds, where -1 means none; seekTo applies it once after
     * preparation and then resets it.
     */
    public int position = -1;

    public static AdPlayer getInstance()
    {
        if (instance == null) {
            instance = new AdPlayer();
        }

        return instance;
    }

    public void setCallback(AdPlayerCallback cb)
    {
        callback = cb;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setHolder(SurfaceHolder holder)
    {
        this.holder = holder;

        if (player != null) {
            Timber.tag(TAG).d("setting holder to: %s", holder);
            player.setDisplay(holder);
        }
    }

    /**
     * Only stores the value; it takes effect at the next onPrepared, so it has to be set before
     * play.
     */
    public void setPosition(final int pos)
    {
        Timber.tag(TAG).d("setPosition: state: %s", state);
        position = pos;
    }

    public void play()
    {
        advance(TOKEN_START);
    }

    public void pause()
    {
        advance(TOKEN_PAUSE);
    }

    public boolean isPlaying()
    {
        return state == STATE_PLAYING;
    }

    public boolean isPaused()
    {
        return state == STATE_PAUSED;
    }

    public boolean isBuffering()
    {
        return state == STATE_BUFFERING;
    }

    public void abort()
    {
        advance(TOKEN_ABORT);
        // prevent others from getting this instance
        instance = null;
    }

    /**
     * Calls the callback directly, without a state transition and without releasing the player.
     */
    public void finish()
    {
        if (callback != null) {
            callback.finished();
        }

        // playback finished - prevent others from getting this instance
        instance = null;
    }

    /**
     * Synchronized, so one transition finishes before the next begins.
     */
    private synchronized void advance(int token)
    {
        int oldState = state;
        switch (state) {
            case STATE_NONE:
                switch (token) {
                    case TOKEN_START:
                        player = new MediaPlayer();
                        try {
                            // On an IOException the state becomes STATE_ERROR, which no token
                            // leaves, because that state falls to the default case.
                            player.setDataSource(url);
                        }
                        catch (IOException ex) {
                            Timber.tag(TAG).e(ex, "failed");
                            player.release();
                            player = null;
                            state = STATE_ERROR;
                            callback.errored();
                            return;
                        }

                        player.setDisplay(holder);
                        player.setOnPreparedListener(this);
                        // asynchronously
                        try {
                            player.prepareAsync();
                        }
                        catch (IllegalStateException e) {
                            // player is in illegal state
                            abort();
                        }
                        player.setOnBufferingUpdateListener(this);
                        player.setOnCompletionListener(this);
                        player.setOnVideoSizeChangedListener(null);
                        player.setOnVideoSizeChangedListener(this);
                        player.setOnErrorListener(this);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // From here, playback waits for a buffering update and for onPrepared.
                        state = STATE_WAIT_BUFFERING;
                        Timber.tag(TAG).d("STATE_WAIT_BUFFERING");
                        break;
                    case TOKEN_ABORT:
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                    default:
                        break;
                }
                break;
            case STATE_WAIT_BUFFERING:
                switch (token) {
                    case TOKEN_BUFFERING:
                        state = STATE_BUFFERING;
                        break;
                    case TOKEN_PLAY:
                        // If the player is not yet prepared, the token is dropped; a later
                        // TOKEN_PLAY from onPrepared, from buffering reaching 100% or from a video
                        // size change tries again.
                        if (isVideoReadyToBePlayed) {
                            startPlayback();
                            startPositionChecker();
                            state = STATE_PLAYING;
                            // The duration is reported only here; resuming from pause does not
                            // call start again.
                            callback.start(player.getDuration());
                        }
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                    default:
                        break;
                }
                break;
            // With no default case, any token other than PLAY or ABORT leaves the buffering state
            // as it is.
            case STATE_BUFFERING:
                switch (token) {
                    case TOKEN_PLAY:
                        if (isVideoReadyToBePlayed) {
                            startPlayback();
                            startPositionChecker();
                            state = STATE_PLAYING;
                            callback.start(player.getDuration());
                        }
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                }
                break;
            case STATE_PLAYING:
                switch (token) {
                    case TOKEN_PAUSE:
                        player.pause();
                        stopPositionChecker();
                        state = STATE_PAUSED;
                        break;
                    case TOKEN_COMPLETE:
                        state = STATE_DONE;
                        stopPositionChecker();
                        callback.finished();
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                    default:
                        break;
                }
                break;
            case STATE_PAUSED:
                switch (token) {
                    // Both START and PLAY resume the existing player without preparing it again.
                    case TOKEN_START:
                    case TOKEN_PLAY:
                        player.start();
                        startPositionChecker();
                        state = STATE_PLAYING;
                        break;
                    // Release frees the player and returns to STATE_NONE, so the next play builds
                    // a new player.
                    case TOKEN_RELEASE:
                        doCleanUp();
                        state = STATE_NONE;
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                    default:
                        break;
                }
                break;
            case STATE_DONE:
                switch (token) {
                    case TOKEN_RELEASE:
                        doCleanUp();
                        state = STATE_NONE;
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        state = STATE_ABORTING;
                        callback.aborted();
                        break;
                }
                break;
            // Only release leaves STATE_ABORTING; the player was already freed when the abort came
            // in, or never existed when it came from STATE_NONE.
            case STATE_ABORTING:
                switch (token) {
                    case TOKEN_RELEASE:
                        state = STATE_NONE;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
        if (state != oldState) {
            Timber.tag(TAG).d("switched: " + "[" + states[oldState] + "]" + " --> " + "[" + states[state] + "].");
        }
        else {
            Timber.tag(TAG).d("not switched: " + "[" + states[state] + "]" + ".," + " token: " + token);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        Timber.tag(TAG).d("onBufferingUpdate percent:" + percent);

        // we are buffering (this state gets only set once)
        if (state == STATE_WAIT_BUFFERING) {
            advance(TOKEN_BUFFERING);
        }

        // At 100% the listener is removed so this block runs once per player, and playback is
        // attempted unless the user has paused.
        if (percent == 100) {
            Timber.tag(TAG).d("buffering complete");
            mp.setOnBufferingUpdateListener(null);
            if (state != STATE_PAUSED) {
                advance(TOKEN_PLAY);
            }
            callback.bufferingComplete();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        Timber.tag(TAG).d("onCompletion");
        advance(TOKEN_COMPLETE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        Timber.tag(TAG).v("onVideoSizeChanged");

        if (width == 0 || height == 0) {
            Timber.tag(TAG).e("invalid video width(" + width + ") or height(" + height + ")");
        }
        callback.videoSizeChanged(width, height);

        // A size report while buffering counts as another attempt to start playback.
        if (state == STATE_BUFFERING) {
            advance(TOKEN_PLAY);
        }
        else {
            Timber.tag(TAG).d("not advancing to play ...");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        Timber.tag(TAG).d("onPrepared called");
        // The flag is set before seekTo and advance, so the TOKEN_PLAY sent here can start
        // playback; e.g. after setPosition(15000), playback starts 15 s in.
        isVideoReadyToBePlayed = true;
        seekTo();
        advance(TOKEN_PLAY);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. The state is reset without advance, so a later play builds a new player.
        Timber.tag(TAG).d("onError");
        callback.errored();
        doCleanUp();
        state = STATE_NONE;
        return true;
    }

    public void release()
    {
        advance(TOKEN_RELEASE);
    }

    /**
     * Stops the checker, clears the prepared flag and the pending seek, and releases the player; a
     * null player is left alone.
     */
    private void doCleanUp()
    {
        Timber.tag(TAG).d("cleanUp");
        stopPositionChecker();
        isVideoReadyToBePlayed = false;
        position = -1;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void seekTo()
    {
        if (position != -1) {
            player.seekTo(position);
            Timber.tag(TAG).d("seeking to position: " + position);
            position = -1;
        }
        else {
            Timber.tag(TAG).d("not seeking");
        }
    }

    private void startPlayback()
    {
        Timber.tag(TAG).v("startPlayback");
        player.start();
    }

    private void startPositionChecker()
    {
        // Keeps at most one checker thread running at a time.
        if (positionChecker == null) {
            positionChecker = new AdPlayer.CurrentPositionChecker();
            positionChecker.start();
        }
    }

    private void stopPositionChecker()
    {
        if (positionChecker != null) {
            // Clearing running ends the loop, and interrupt cuts short the current 200 ms sleep.
            positionChecker.running = false;
            positionChecker.interrupt();
            positionChecker = null;
        }
    }

    public int getVideoWidth()
    {
        // Returns 0 when there is no player.
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight()
    {
        return player != null ? player.getVideoHeight() : 0;
    }

    // Reports the current playback position to the callback every 200 ms
    private class CurrentPositionChecker extends Thread
    {
        public boolean running = true;

        @Override
        public void run()
        {
            Looper.prepare();
            while (running) {
                // Reads the field once into a local, so cleanup setting player to null during this
                // pass cannot cause a NullPointerException.
                MediaPlayer currentPlayer = player;
                if (currentPlayer != null) {
                    final int pos;
                    try {
                        pos = currentPlayer.getCurrentPosition();
                    }
                    catch (IllegalStateException e) {
                        // The player was released meanwhile; cleanup stops this checker anyway.
                        Timber.tag(TAG).v(e, "player released");
                        break;
                    }
                    if (callback != null) {
                        // Posts to the main looper so callback.position runs on the main thread,
                        // not on this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.position(pos);
                            }
                        });
                    }
                }

                try {
                    // Sets the 200 ms interval between position reports.
                    Thread.sleep(200);
                }
                catch (InterruptedException e) {
                    Timber.tag(TAG).v(e, "Ignored exception");
                }
            }
            Timber.tag(TAG).d("going down");
        }
    }

    public interface AdPlayerCallback
    {
        void position(int position);

        void bufferingComplete();

        void videoSizeChanged(int videoWidth, int videoHeight);

        void start(int duration);

        void finished();

        void errored();

        void aborted();
    }
}
