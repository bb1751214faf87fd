/*
 * Plays a PlayableStream by wiring a Decoder, which fills a shared SuperEfficientAudioFifo, to an
 * AudioTrackPlayer that drains it. After construction, init builds the player first and then
 * connects the decoder. startDecoder tries candidate URLs in order, and once one connects it hands
 * the stream info to the queue, starts the decoder's streaming thread and starts the player. The
 * direct buffers, the fifo and the user-stop flag are static and so shared by all instances.
 * Decoder and player events return through two nested handlers that hold weak references and turn
 * them into RadioStreamPlayerCallbacks calls.
 */
package de.calteto.android.player;

import android.util.Log;

import de.calteto.android.util.NetworkConnectivityManager;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.player.StreamInfo;
import de.calteto.player.util.PlaylistParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class RadioStreamPlayer {

	private static final String TAG = RadioStreamPlayer.class.getSimpleName();
	/**
	 * Count of instances constructed minus those finalized.
	 */
	public static int INSTANCES = 0;
	private PlayableStream stream;
	private RadioStreamPlayerCallbacks callback;
	private StreamInfo info;
	private Decoder decoder;
	private AudioTrackPlayer player;
	private long bufferSettingMs;
	/**
	 * Set by stop and cleared by startDecoder; onFinished reads it to tell a user stop from an
	 * unexpected end.
	 */
	private static boolean mUserStoppedStream;
	private boolean isRetried = false;
	private static ByteBuffer[] myCircularQueue;
	private static SuperEfficientAudioFifo queueFifo;
	/**
	 * Set when the decoder reports an error, so that onFinished does not then report a normal
	 * finish.
	 */
	private boolean isHandlingDecoderError;
	/**
	 * True only while stopImpl runs; onDecoderStopped uses it to stop the player at once.
	 */
	private boolean isHandlingStopRequest;

	public RadioStreamPlayer(final PlayableStream stream,
			final long bufferSettingMs, final RadioStreamPlayerCallbacks callback) {
		this.stream = stream;
		this.bufferSettingMs = bufferSettingMs;
		this.callback = callback;
		allocateDirectMemoryForBuffer();
		INSTANCES += 1;
		// initPlayerImpl reads this static field, so an instance initialized after another one is
		// constructed uses the later fifo.
		queueFifo = new SuperEfficientAudioFifo(myCircularQueue);
	}

	public void clearLocalPlaybackCallback() {
		callback = null;
		stream = null;
		info = null;
	}

	public void resetDecoder() {
		if (decoder != null) {
			decoder.reset();
			decoder.clearCallbacks();
		}
		decoder = null;
	}

	/**
	 * Unlike resetDecoder, this also pauses and drops the player, so later player events are
	 * ignored by PlayerCallback.
	 */
	public void resetDecoderNew() {
		if (player != null)
			player.pause();
		if (decoder != null) {
			decoder.resetPatch();
			decoder.clearCallbacks();
		}
		decoder = null;
		player = null;
	}

	/**
	 * Reflectively calls each direct buffer's cleaner().clean() to release its native memory now;
	 * because the array is static this affects every instance, and the next constructor allocates
	 * a fresh array.
	 */
	public void destroyDirectByteBuffer() throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException,
			SecurityException, NoSuchMethodException {

		Object cleaner;
		Method cleanerMethod, cleanMethod;
		if (myCircularQueue != null)
			for (int ii = 0; ii < SuperEfficientAudioFifo.MAX_LENGTH; ii++) {
				cleanerMethod = myCircularQueue[ii].getClass().getMethod(
						"cleaner");
				cleanerMethod.setAccessible(true);
				cleaner = cleanerMethod.invoke(myCircularQueue[ii]);
				cleanMethod = cleaner.getClass().getMethod("clean");
				cleanMethod.setAccessible(true);
				cleanMethod.invoke(cleaner);
			}
		myCircularQueue = null;
	}

	@Override
	protected void finalize() throws Throwable {
		INSTANCES -= 1;
		super.finalize();
	}

	/**
	 * Allocates 1024 direct buffers of 10000 bytes, about 10 MB in all.
	 */
	private void allocateDirectMemoryForBuffer() {
		// the direct buffers are shared by all instances and allocated only once
		if (myCircularQueue == null) {
			myCircularQueue = new ByteBuffer[SuperEfficientAudioFifo.MAX_LENGTH];
			for (int ii = 0; ii < SuperEfficientAudioFifo.MAX_LENGTH; ii++) {
				myCircularQueue[ii] = ByteBuffer
						.allocateDirect(SuperEfficientAudioFifo.BYTE_BUFFER_SIZE);
			}
		}
	}

	/**
	 * The player must exist first, because startDecoder builds the decoder on player.getQueue().
	 */
	public void init() {
		initPlayerImpl();
		initDecoderImpl();
	}

	public void pause() {
		if (player != null)
			player.pause();
	}

	public void stop() {
		// Set before stopping, so that onFinished reports a finish rather than a network error.
		mUserStoppedStream = true;
		stopImpl();
	}

	protected void stopImpl() {
		// Any onDecoderStopped that arrives during this window also stops the player.
		isHandlingStopRequest = true;
		if (player != null) {
			player.stop();
		}
		if (decoder != null) {
			try {
				decoder.stopStreamingThread();
			} catch (NullPointerException e) {
			}
		}
		isHandlingStopRequest = false;
		decoder = null;
	}

	public void setVolume(float volume) {
		if (player != null) {
			player.setVolume(volume);
		}
	}

	private void initDecoderImpl() {
		String[] urls = getStreamUrls(stream);
		startDecoder(urls);
	}

	private void initPlayerImpl() {
		player = new AudioTrackPlayer(new PlayerCallback(this),
				bufferSettingMs, queueFifo);
	}

	/**
	 * Synchronized so that concurrent starts do not interleave on the decoder field.
	 */
	private synchronized void startDecoder(String[] urls) {
		mUserStoppedStream = false;
		String playableUrl = null;
		if (decoder == null) {
			decoder = new Decoder(player.getQueue(), new DecoderHandler(this));
		}
		callback.onConnecting();
		for (String url : urls) {
			// Each candidate is resolved through PlaylistParser, but playableUrl keeps the
			// unresolved URL for player.play.
			String streamUrl = PlaylistParser.resolvePlaylist(url);
			// The decoder field can be nulled by onDecoderStopped or stopImpl on another thread
			// while URLs are being tried.
			if (decoder == null) {
				break;
			}
			if (decoder.connectToStream(streamUrl) == Decoder.State.CONNECTED) {
				playableUrl = url;
				break;
			}
		}

		if (decoder != null) {
			if (!decoder.isConnected()) {
				Log.w(TAG, "errored: not connected");
				if (player != null) {
					player.stop();
				}
				callback.onErrorListener(ErrorReason.NETWORK_ERROR);
				return;
			}
			if (player != null) {
				info = decoder.getStreamInfo();
				// The queue needs the stream info before the streaming thread starts, since
				// oneFrameWasDecoded divides by its sample rate.
				player.getQueue().setStreamInfo(info);
				decoder.startStreamingThread();
				player.play(info, playableUrl);
			}
		}
	}

	private String[] getStreamUrls(final PlayableStream stream) {
		String[] streamUrls;
		if (stream == null && callback != null) {
			callback.onErrorListener(ErrorReason.PLAYABLE_STREAM_IS_NULL);
			streamUrls = new String[]{};
			return streamUrls;
		}
		switch (stream.getStreamContentFormat()) {
			case WMA:
				String mmsh = null;
				// try MMS over TCP first, then MMS over HTTP as a fallback
				String mmstStreamUrl;
				if (stream.getStreamUrl().startsWith("http")) {
					mmstStreamUrl = "mmst" + stream.getStreamUrl().substring(4);
				} else if (stream.getStreamUrl().startsWith("mms:")) {
					mmstStreamUrl = "mmst:" + stream.getStreamUrl().substring(4);
				} else {
					mmstStreamUrl = stream.getStreamUrl();
				}
				if (mmstStreamUrl.startsWith("mmst")) {
					mmsh = mmstStreamUrl.replaceFirst("mmst:", "mmsh:");
				}
				streamUrls = mmsh == null ? new String[]{mmstStreamUrl} : new String[]{mmstStreamUrl,
						mmsh};
				break;
			case AAC:
			case MP3:
			default:
				streamUrls = new String[]{stream.getStreamUrl()};
				break;
		}
		return streamUrls;
	}

	/**
	 * Holds the player weakly, so events for a collected instance are dropped.
	 */
	private static class DecoderHandler implements
			Decoder.StreamingCallback {
		WeakReference<RadioStreamPlayer> mWeakRadioStreamer;

		public DecoderHandler(RadioStreamPlayer streamPlayer) {
			mWeakRadioStreamer = new WeakReference<RadioStreamPlayer>(
					streamPlayer);
		}

		@Override
		public void onDecoderStopped() {
			RadioStreamPlayer radioStreamPlayer = mWeakRadioStreamer.get();
			if (radioStreamPlayer != null) {
				// The decoder has ended, so its reference is dropped and the player is asked to
				// stop once the queue drains.
				radioStreamPlayer.decoder = null;
				if (radioStreamPlayer.player != null) {
					radioStreamPlayer.player.stopOnEmptyQueue();
					if (radioStreamPlayer.isHandlingStopRequest) {
						radioStreamPlayer.player.stop();
					}
				}
			}
		}

		@Override
		public void onDecoderErrored(ErrorReason reason) {
			RadioStreamPlayer radioStreamPlayer = mWeakRadioStreamer.get();
			if (radioStreamPlayer != null) {
				Log.w(TAG, "onDecoderErrored()" + reason);
				// Marks the error before stopping the player, so the onFinished that follows stays
				// silent.
				radioStreamPlayer.isHandlingDecoderError = true;
				if (radioStreamPlayer.player != null) {
					radioStreamPlayer.player.stop();
				}
				if (radioStreamPlayer.callback != null) {
					radioStreamPlayer.callback.onErrorListener(reason);
				}
			}
		}

		@Override
		public void onInStreamMetadataChanged(IcyMetadata metaData) {
			RadioStreamPlayer radioStreamPlayer = mWeakRadioStreamer.get();
			if (radioStreamPlayer != null) {
				if (radioStreamPlayer.callback != null) {
					radioStreamPlayer.callback
							.onInStreamMetadataChanged(metaData);
				}
			}
		}
	}

	/**
	 * Each handler returns early when the player field is null, which marks playback as already
	 * ended or reset.
	 */
	private static class PlayerCallback implements
			AudioTrackPlayer.AudioTrackCallback {

		WeakReference<RadioStreamPlayer> mRadioStreamPlayerWeak;

		public PlayerCallback(RadioStreamPlayer mRadioStreamPlayer) {
			mRadioStreamPlayerWeak = new WeakReference<RadioStreamPlayer>(
					mRadioStreamPlayer);
		}

		@Override
		public void onBufferingStarted() {
			RadioStreamPlayer player = mRadioStreamPlayerWeak.get();
			if (player != null) {
				if ((player.player) == null) {
					return;
				}
				if (player.callback != null) {
					player.callback.onBuffering();
				}

			}
		}

		@Override
		public void onPlayingStarted() {
			RadioStreamPlayer player = mRadioStreamPlayerWeak.get();
			if (player != null) {
				if ((player.player) == null) {
					// already ended
					return;
				}
				if (player.callback != null) {
					player.callback.onPlaying();
				}
			}
		}

		@Override
		public void onFinished() {
			try {
				// Waits 200 ms on the calling thread before inspecting state.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			RadioStreamPlayer player = mRadioStreamPlayerWeak.get();
			if (player != null) {
				if ((player.player) == null) {
					return;
				}
				// Cleared so that any later player events are ignored.
				player.player = null;

				if (!mUserStoppedStream) {
					if (player.callback == null) {
						return;
					}
					// For an unexpected end, only a lost connection or a switched network type is
					// reported; otherwise nothing is sent.
					if (!NetworkConnectivityManager.isConnected()) {
						player.callback
								.onErrorListener(ErrorReason.STREAM_STOPPED_NETWORK_ERROR);
					} else if (NetworkConnectivityManager
							.hasSwitchedNetworkConnectivityType()) {
						player.callback
								.onErrorListener(ErrorReason.STREAM_STOPPED_SWITCHED_NETWORK);
					}
				} else if (!player.isHandlingDecoderError) {
					if (player.callback != null) {
						player.callback.onFinished();
					}
				}
			}
		}

		@Override
		public void onPaused() {
			RadioStreamPlayer player = mRadioStreamPlayerWeak.get();
			if (player != null) {
				if ((player.player) == null) {
					return;
				}
				if (player.callback != null) {
					// A pause is reported to the client as stopped.
					player.callback.onStopped();
				}
			}
		}

		@Override
		public void onError() {
			RadioStreamPlayer player = mRadioStreamPlayerWeak.get();
			if (player != null) {
				if ((player.player) == null) {
					return;
				}
				// An audio output error ends playback, so the decoder's thread is stopped and its
				// callbacks detached before AUDIO_PARAMETERS is reported.
				player.player = null;
				if (player.decoder != null) {
					player.decoder.stopStreamingThread();
					player.decoder.clearCallbacks();
				}
				if (player.callback != null) {
					player.callback.onErrorListener(ErrorReason.AUDIO_PARAMETERS);
				}
			}
		}
	}

}
