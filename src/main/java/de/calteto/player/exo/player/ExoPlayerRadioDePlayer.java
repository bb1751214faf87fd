/*
 * Wraps an ExoPlayer to play a radio stream from the first URL of a set, passing ICY in-stream
 * metadata, player states and errors on to RadioStreamPlayerCallbacks. play or resume builds the
 * player and media source through initForMp3. stop records the heard position, releases the player
 * and cancels the buffer poll, so a later resume can seek back to that position. On READY a
 * self-rescheduling runnable on a private background handler reports the remaining buffered time
 * to a static BufferStatusCallback. Callbacks must be set before playing, since several paths call
 * mCallbacks without a null check.
 */
package de.calteto.player.exo.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import de.calteto.android.player.R;
import de.calteto.player.Prefs;
import de.calteto.player.exo.player.icy.CustomDefaultHttpDataSourceFactory;
import de.calteto.player.exo.player.icy.IcyDataSource;
import de.calteto.player.player.BufferStatusCallback;
import de.calteto.player.player.ErrorReason;
import de.calteto.player.player.RadioStreamPlayerCallbacks;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;

import timber.log.Timber;

public class ExoPlayerRadioDePlayer implements com.google.android.exoplayer2.Player.EventListener {

    public static final String TAG = ExoPlayerRadioDePlayer.class.getSimpleName();
    /**
     * These thresholds feed DefaultLoadControl. Playback starts once 1.5 s is buffered and waits
     * for 10 s after a rebuffer. Loading aims to hold between 30 s and 120 s of media, using 64
     * KiB allocator segments and a 30,000,000-byte target.
     */
    public static final int BUFFER_FOR_PLAYBACK_MS = 1500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 10000;
    public static final int MIN_BUFFER_MS = 30000;
    public static final int MAX_BUFFER_MS = 120000;
    public static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    public static final int TARGET_BUFFER_BYTES = 30000000;
    /**
     * Static, so each constructed instance overwrites the value for every other instance.
     */
    public static int mBuffer = 0;
    public static String DEBUG_SUBDOMAIN = null;
    /**
     * Static and shared by every instance. It receives stream URL updates from initForMp3 and
     * remaining-buffer values from the poll, and each use checks it for null first.
     */
    public static BufferStatusCallback bufferStatusCallback;
    public final DefaultBandwidthMeter mBandwidthMeter = new DefaultBandwidthMeter();
    public final String mRadioUserAgent;
    public String userAgent;
    /**
     * Wall-clock time at which loading last stopped, set in onLoadingChanged; the poll subtracts
     * the time elapsed since then from the buffered position. It stays 0 until loading first
     * stops.
     */
    public long mStartMilliseconds = 0L;
    /**
     * Content position captured by stop and used by resume as the seek target; play resets it to
     * 0.
     */
    public long mAlreadyHeardMilliseconds = 0;
    public com.google.android.exoplayer2.ExoPlayer mPlayer;
    public RadioStreamPlayerCallbacks mCallbacks;

    public Handler mHandler;

    public Prefs mPrefs;
    public WeakReference<Context> mContextweak;

    /**
     * Starts a dedicated HandlerThread whose looper runs the buffer poll, so polling stays off the
     * caller's thread. The context is held only weakly.
     */
    public ExoPlayerRadioDePlayer(Context con, Prefs prefs, int buffer, String radioUserAgent) {
        mContextweak = new WeakReference<>(con);
        mPrefs = prefs;
        HandlerThread thread = new HandlerThread("ExoHandlerBackgroundThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mBuffer = buffer;
        mRadioUserAgent = radioUserAgent;
    }

    public static void setBufferStatusCallback(BufferStatusCallback callback) {
        bufferStatusCallback = callback;
    }

    public void setRadioPlayerCallbacks(RadioStreamPlayerCallbacks mRadioplayerCallbacks) {
        this.mCallbacks = mRadioplayerCallbacks;
    }

    /**
     * Creates and inits the player with the given stream urls and
     * starts playback from the beginning
     *
     * @param con
     * @param urls  Set of the StreamUrls, the first one is played
     */
    public void play(Context con, Set<String> urls) {
        Timber.tag(TAG).d("play\twith stream urls:%s", urls);
        mAlreadyHeardMilliseconds = 0;
        // Clearing the heard position makes a fresh play start at 0 rather than at the last
        // stopped position. The user agent is copied here because initForMp3 builds the data
        // source factory from userAgent.
        userAgent = mRadioUserAgent;// setup the ACTUAL setting userAgent

        // Playback is only requested when initForMp3 has prepared a source; for an empty URL set
        // it has already reported PLAYLIST_EMPTY.
        if (initForMp3(con, urls)) {
            mPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Builds a player with an adaptive track selector and a load control tuned by the buffer
     * constants above; it is called only when no player exists yet.
     */
    private com.google.android.exoplayer2.ExoPlayer createPlayer(Context con) {
        com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        com.google.android.exoplayer2.trackselection.TrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

        // overriding loadControl
        com.google.android.exoplayer2.upstream.DefaultAllocator allocator = new com.google.android.exoplayer2.upstream.DefaultAllocator(false, BUFFER_SEGMENT_SIZE);
        // Prioritizing time lets the time thresholds win over the byte target when the two conflict.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS).setTargetBufferBytes(TARGET_BUFFER_BYTES).setPrioritizeTimeOverSizeThresholds(true).build();

        // Create the player
        com.google.android.exoplayer2.SimpleExoPlayer player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(con, new com.google.android.exoplayer2.DefaultRenderersFactory(con)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        // The buffer poll reads the player from the background handler; the ExoPlayer this code
        // was written for only warned about that, as this one does when told so.
        player.setThrowsWhenUsingWrongThread(false);
        return player;
    }

    /**
     * Reuses the current player or creates one, registers this listener, then prepares a
     * progressive source for the first URL the set's iterator yields, so which URL plays depends
     * on the set's ordering. An empty set returns false after reporting PLAYLIST_EMPTY, and the
     * player has already been created by then. Starting or seeking is left to the caller.
     */
    public boolean initForMp3(Context con, Set<String> urls) {
        Timber.tag(TAG).d("initForMp3 from stream: %s", urls);
        if (mPlayer == null) {
            mPlayer = createPlayer(con);
        }

        mPlayer.addListener(this);


        final com.google.android.exoplayer2.source.MediaSource mediaSource;
        Iterator<String> iter = urls.iterator();
        String streamUrl;
        if (iter.hasNext()) {
            streamUrl = iter.next();
        } else {
            Timber.tag(TAG).e("No stream urls are provided, aborting..");
            mCallbacks.onErrorListener(ErrorReason.PLAYLIST_EMPTY);
            return false;
        }

        String
                appName =
                con.getResources().getString(R.string.app_name);
        // The ICY-aware factory receives mMetadataCallbaks. That field is initialised before the
        // constructor body runs, so it is already non-null here even though it is declared further
        // down.
        com.google.android.exoplayer2.upstream.DataSource.Factory
                dataSourceFactory =
                new CustomDefaultHttpDataSourceFactory(userAgent, appName, mBandwidthMeter, true, mMetadataCallbaks);

        Uri sourceUri = Uri.parse(streamUrl).buildUpon().build();
        // Buffer-status listeners learn the new URL before the source is prepared.
        if (bufferStatusCallback != null) {
            bufferStatusCallback.updatedStreamUrl(sourceUri.toString());
        }
        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(sourceUri));

        if (mPlayer != null) {
            // prepare only loads the source; play and resume set playWhenReady afterwards to start
            // playback.
            mPlayer.prepare(mediaSource);
            Timber.tag(TAG).d("Trying to play stream:%s", sourceUri);
            mCallbacks.onConnecting(streamUrl);
            Timber.tag(TAG).d("userAgent=\t%s", userAgent);

            return true;
        }
        return false;
    }

    public Uri testingStreams() {
        Uri ts = Uri.parse("http://192.168.2.100:8000/rsh.m3u8").buildUpon().build();
        return ts;
    }


    public final IcyDataSource.IcyMetadataCallback mMetadataCallbaks = new IcyDataSource.IcyMetadataCallback() {
        @Override
        public void playerMetadata(String key, String value) {
            // Encodes the value with the platform default charset and decodes those bytes as UTF-8
            // before logging and forwarding the result.
            String valueEncoded = new String(value.getBytes(), Charset.forName("UTF-8"));
            Timber.tag(TAG).d("playerMetadata() called with: key = [" + key + "], value = [" + valueEncoded + "]");
            if (mCallbacks != null) {
                mCallbacks.onInStreamMetadataChanged(valueEncoded);
            }
        }
    };

    /**
     * Synchronized on this instance, like the buffer poll, so a poll run and the teardown never
     * overlap. The content position is read before stop and release because the released player is
     * then discarded. Setting mPlayer to null makes the next initForMp3 build a fresh player, and
     * makes any poll run already queued end without rescheduling.
     */
    public synchronized void stop() {
        Timber.tag(TAG).d("stop");
        if (mPlayer != null) {
            mAlreadyHeardMilliseconds = mPlayer.getContentPosition();
            mPlayer.stop();
            mCallbacks.onStopped();

            mPlayer.removeListener(this);
            Timber.tag(TAG).d("time heard stream:%s", mAlreadyHeardMilliseconds);
            mPlayer.release();
        }
        // Runs even when no player exists, cancelling any queued poll run.
        mHandler.removeCallbacks(mBufferStatusRunnable);
        mPlayer = null;

    }

    /**
     * Relies on stop having stored mAlreadyHeardMilliseconds. The seek follows prepare, so after
     * stopping 90 s in, playback resumes at 90,000 ms.
     */
    public void resume(Context con, Set<String> urls) {
        Timber.tag(TAG).d("resume starting point in milliSec: %s", mAlreadyHeardMilliseconds);

        boolean initOk = initForMp3(con, urls);

        if (initOk && mPlayer != null) {
            mPlayer.seekTo(mAlreadyHeardMilliseconds);
            mPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String playerStateText = "Listener.onPlayerStateChanged ";
        switch (playbackState) {
            // IDLE is only logged; no callback is fired.
            case ExoPlayer.STATE_IDLE:
                Timber.tag(TAG).d("%s - STATE_IDLE", playerStateText);
                break;
            case ExoPlayer.STATE_BUFFERING:
                Timber.tag(TAG).d("%s - STATE_BUFFERING", playerStateText);
                mCallbacks.onBuffering();
                break;
            // Every READY restarts the single poll, which keeps rescheduling itself every second
            // while a player exists.
            case ExoPlayer.STATE_READY:
                Timber.tag(TAG).d("%s - STATE_READY", playerStateText);
                mCallbacks.onPlaying();
                // start polling the buffer status
                mHandler.removeCallbacks(mBufferStatusRunnable);
                mHandler.post(mBufferStatusRunnable);
                break;
            case ExoPlayer.STATE_ENDED:
                // ENDED reports onFinished and then calls stop, which also reports onStopped, so
                // callbacks see both events in that order.
                Timber.tag(TAG).d("%s - STATE_ENDED", playerStateText);
                mCallbacks.onFinished();
                stop();
                break;
            default:
                Timber.tag(TAG).d("%s - Unknown State", playerStateText);
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback error, whatever its cause, is reported as DECODING_ERROR, and the player
        // is not stopped here.
        Timber.tag(TAG).d("onPlayerError %s", error.toString());
        mCallbacks.onErrorListener(ErrorReason.DECODING_ERROR);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Timber.tag(TAG).d("onTracksChanged() called with: trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Timber.tag(TAG).d("onLoadingChanged() called with: isLoading = [" + isLoading + "]");
        // Only the switch to not loading stamps the time, so the poll measures the drain from the
        // moment loading last paused.
        if (!isLoading) {
            mStartMilliseconds = System.currentTimeMillis();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Timber.tag(TAG).d("onRepeatModeChanged() called with: repeatMode = [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Timber.tag(TAG).d("onShuffleModeEnabledChanged() called with: shuffleModeEnabled = [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Timber.tag(TAG).d("onPositionDiscontinuity() called with: reason = [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Timber.tag(TAG).d("onPlaybackParametersChanged() called with: playbackParameters = [" + playbackParameters + "]");
    }

    @Override
    public void onSeekProcessed() {
        Timber.tag(TAG).d("onSeekProcessed() called");
    }

    //statusUpdater
    public Runnable mBufferStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks the same monitor as stop, so the poll never reads mPlayer while it is being
            // torn down.
            synchronized (ExoPlayerRadioDePlayer.this) {
            if (mPlayer != null) {

                mPlayer.getBufferedPercentage();
                long bufferedPosition = mPlayer.getBufferedPosition();
                long nowStamp = System.currentTimeMillis();

                // Remaining time is the buffered position minus the wall time since loading
                // stopped. With 40,000 ms buffered and loading stopped 5,000 ms ago, it logs
                // 35,000 ms. If loading has never stopped, mStartMilliseconds is 0, so the
                // difference is large and negative.
                Timber.tag(TAG).d("time left :%d mS \tposition:%d", (bufferedPosition - (nowStamp - mStartMilliseconds)), bufferedPosition);

                // Only positive remainders reach the callback, so zero or negative values are
                // logged but never reported.
                if ((bufferedPosition - (nowStamp - mStartMilliseconds)) > 0) {
                    if (bufferStatusCallback != null) {
                        bufferStatusCallback.newBufferStatus((bufferedPosition - (nowStamp - mStartMilliseconds)));
                    }
                }
                // A negative buffered position reports onStopped and ends the chain by returning
                // before the reschedule.
                if (bufferedPosition < 0) {
                    mCallbacks.onStopped();
                    return;
                }
                // Reschedules itself one second later while a player exists; once mPlayer is null,
                // the run does nothing and the chain ends.
                mHandler.postDelayed(this, 1000);
            }
            }
        }
    };

}
