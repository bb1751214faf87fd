/*
 * Plays a broadcast's audio stream in a service driven by integer action codes in delivered
 * intents, and reports each change through a PlayerBroadcaster. A play request takes the broadcast
 * and playlist from the shared Player when it has them; otherwise it fetches the broadcast and
 * then its playlist through RadioService. startPlayer then prepares the chosen entry
 * asynchronously, and onPrepared starts playback, takes a partial wake lock and shows a
 * notification. The state field, shared by every handler, tracks the idle, buffering, playing,
 * paused, error and reconnect phases. For live broadcasts a title poller and a heartbeat thread
 * run alongside playback, and incoming calls pause playback until the phone is idle again.
 */
package de.calteto.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import de.calteto.android.AppContext;
import de.calteto.android.Connectivity;
import de.calteto.android.Connectivity.ConnectivityCallback;
import de.calteto.android.Const;
import de.calteto.android.R;
import de.calteto.android.activity.SplashActivity;
import de.calteto.android.model.Broadcast;
import de.calteto.android.model.PlaylistEntry;
import de.calteto.android.service.web.BroadcastRequest;
import de.calteto.android.service.web.PlaylistRequest;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.android.service.web.ToastResponseHandler;

import java.io.IOException;
import java.util.List;

public class PlayerService extends IntentService implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener {

	/**
	 * Raw MediaPlayer info codes handled in onInfo to measure and report rebuffering.
	 */
	private final static int MEDIA_INFO_BUFFERING_START = 701;
	private final static int MEDIA_INFO_BUFFERING_END = 702;
	private final static int NTF_PLAYING = 1;

	/**
	 * Delays in milliseconds. Only the first connection check waits CONNECTION_CHECK_DELAY; later
	 * checks reuse TITLE_UPDATE_DELAY, so 20 checks span roughly 3 s plus 19 × 20 s, about 383 s
	 * plus request time.
	 */
	private final static int CONNECTION_CHECK_DELAY = 3000;
	private final static int MAX_CONNECTION_CHECKS = 20;
	/**
	 * Two minutes between heartbeats, and 20 s between title polls after a first poll at 40 s.
	 */
	private final static int HEART_BEAT_DELAY = 120000;
	private final static int TITLE_UPDATE_DELAY = 20000;
	private final static int TITLE_UPDATE_FIRST_DELAY = 40000;
	private final static String TAG = "PlayerService";
	/**
	 * Names used only for logging, indexed by action code; codes at or beyond its length are not
	 * logged by name.
	 */
	private static final String[] ACTIONS = new String[] { "play", "stop",
			"pause", "req_state", "play_id" };

	private PlayerBroadcaster broadcaster;
	private RadioService radioService;
	private MediaPlayer player;
	private PowerManager.WakeLock wakeLock;
	private NotificationManager notificationManager;
	/**
	 * Phase codes: 0 idle, 1 buffering, 2 playing, 3 paused, 5 after an error, and 6 while the
	 * connection checker waits. onError also uses this value as an index into Const.PLAYER_STATES.
	 */
	private int state = 0;
	private BroadcastListener broadcastListener;
	private WifiCallback wifiCallback;
	/**
	 * Set by WifiCallback and consumed by onCompletion, which then schedules the connection
	 * checker instead of releasing the wake lock.
	 */
	private boolean connectivityChanged = false;
	/**
	 * True only after a server-died error. In that case onError keeps the wake lock and
	 * notification, and onCompletion does not advance past an advertisement.
	 */
	private boolean retry = false;
	/**
	 * Armed in onCompletion and cleared by restartPlayerOnConnection, so a successful check
	 * restarts playback at most once per completion.
	 */
	private boolean restartPlayer = false;
	private Broadcast broadcast;
	/**
	 * Time when buffering began; onPrepared and onInfo send the elapsed milliseconds since then.
	 */
	private long startTime;
	/**
	 * Shared by the title updater and the connection checker. Each start method assigns a new
	 * handler, and the stop methods remove callbacks from whichever handler is current.
	 */
	private Handler handler;
	private TitleUpdater titleUpdater;
	private List<PlaylistEntry> playlist;
	/**
	 * Index into playlist of the entry being played; onCompletion advances it past advertisements.
	 */
	private int playlistIndex;
	/**
	 * Entry id saved when the broadcast had to be fetched; loadPlaylist uses it to choose the
	 * starting entry.
	 */
	private String playlistId;
	private HeartBeatUpdater heartBeatUpdater;
	private AppContext appContext;
	private Connectivity connectivity;
	private ConnectionChecker connectionChecker;

	public PlayerService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        player = createPlayer();
        
        appContext = (AppContext) getApplicationContext();
	    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    broadcastListener = new BroadcastListener();
	    // These registrations are undone in onDestroy.
	    registerReceiver(broadcastListener, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	    wifiCallback = new WifiCallback();
	    connectivity = appContext.getConnectivity();
	    connectivity.setCallback(wifiCallback);

	    radioService = appContext.getRadioService();
		broadcaster = new PlayerBroadcaster(this);
	}
	
	
	/**
	 * Dispatches on the "action" extra: 0 plays or resumes, 1 stops, 2 pauses, 3 reports the
	 * state, and 4 stops playback and ends the service. A missing extra (-1) is ignored, and any
	 * other code is only logged.
	 */
	protected void onHandleIntent(Intent intent) {
		if (intent == null) return;
		
		// Absent extras default to an id of -1 and a null entry id.
		int action = intent.getIntExtra("action", -1);
		int id = intent.getIntExtra("id", -1);
		String newPlaylistId = intent.getStringExtra("podcast_id");
		
		if (action == -1) {
			Log.d(TAG, "no action");
			return;
		}

		if (action < ACTIONS.length) {
			Log.d(TAG, "onHandleIntent: action: "
					+ ACTIONS[action] + ", id: " + id + ", playlistId: " + newPlaylistId);
		}

		// states: 0 idle, 1 buffering, 2 playing, 3 paused
		switch (action) {
		case 0:
			// A paused player is resumed in place, whatever id was requested.
			if (state == 3) {
				restartPlayer();
			} else if (broadcast != null
					&& broadcast.id == id
					&& state == 2
					&& ((newPlaylistId != null && playlistId != null && newPlaylistId.equals(playlistId))
							|| (newPlaylistId == null && playlistId == null))) {
				// already playing the requested broadcast
				Log.d(TAG, "playing already the requested id ...");
				// Reached when the same broadcast is playing with an equal entry id, or with no
				// entry id on either side; only the state is sent again.
				broadcaster.sendState(broadcast.id, state);
			} else {
				// When the shared Player holds a broadcast, it and its playlist replace the local
				// ones; otherwise the broadcast is fetched by id.
				if (appContext.getPlayer().getBroadcast() != null) {
					if (state == 2 && broadcast != null)
						destroyPlayer(broadcast.id);
	
					// broadcast and playlist are taken from the Player
					broadcast = appContext.getPlayer().getBroadcast();
					playlist = appContext.getPlayer().getPlaylist();
					
					// loadPlaylist chooses its start entry from the playlistId field, which only
					// the fetch-broadcast branch below assigns.
					if (playlist == null) {
						loadPlaylist(broadcast);
					} else {
						
						// A requested entry id that matches no entry leaves playlistIndex
						// unchanged from the previous play.
						if (newPlaylistId != null) {
							for (int i = 0; i < playlist.size(); i++) {
								PlaylistEntry e = playlist.get(i);
								if (newPlaylistId.equals(e.id)) {
									Log.d(TAG, "requested playlist entry found!: " + newPlaylistId);
									playlistIndex = i;
									break;
								}
							}
						} else {
							playlistIndex = 0;
						}
						
						startPlayer(broadcast, playlist.get(playlistIndex));
					}
				} else {
					if (state == 2 && broadcast != null)
						destroyPlayer(broadcast.id);
					Log.d(TAG, "media url missing, loading broadcast ...");
					// Saved before the asynchronous fetch so loadPlaylist can pick the requested
					// entry once the broadcast arrives.
					playlistId = newPlaylistId;
					loadBroadcast(id);
				}
			}
			break;
		case 1:
			destroyPlayer(id);
			break;
		case 2:
			pausePlayer();
			break;
		case 3:
			if (broadcast == null) {
				Log.d(TAG, "idle");
				// With no broadcast known, the reply is id 0 and state 0.
				broadcaster.sendState(0, 0);
			} else {
				broadcaster.sendState(broadcast.id, state);
			}
			break;
		case 4:
			// The notification's tap intent carries this action code together with the broadcast
			// id.
			destroyPlayer(id);
			stopSelf();
			break;
		default:
			Log.d(TAG, "onHandleIntent: unknown action: " + action);
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		// destroyPlayer needs a broadcast id for its stop message; without a broadcast, the player
		// is only released.
		if (broadcast != null) {
			destroyPlayer(broadcast.id);
		} else if (player != null) {
			player.release();
			player = null;
		}
		releaseWakeLock();
		stopConnectionChecker();
		cancelNotification();
	    unregisterReceiver(broadcastListener);
	    connectivity.unregisterCallback();
		super.onDestroy();
		Log.d(TAG, "destroyed");
	}

	private void loadBroadcast(final int id) {
		// Fetches asynchronously. On success the broadcast is stored and the playlist fetch is
		// chained; on failure the response code and message are reported, and the wake lock and
		// notification are dropped. An id of 0 is rejected before any request is made.
		if (id == 0) throw new IllegalArgumentException("broadcastId may not be 0");

		radioService.requestBroadcast(id, new ResponseHandler() {
			@Override
			public void handleFailed(Request request) {
				Log.d(PlayerService.TAG, "loading broadcast failed: "
						+ request.getErrorMsg());
				broadcaster.sendError(id, request.getResponseCode(), request.getErrorMsg());
				releaseWakeLock();
				cancelNotification();
			}

			@Override
			public void handleSucceeded(Request request) {
				BroadcastRequest bcRequest = (BroadcastRequest) request;
				broadcast = bcRequest.getBroadcast();
				loadPlaylist(broadcast);
			}
		});
	}
	
	private void loadPlaylist(final Broadcast theBroadcast) {
		// On success this starts the entry whose id equals playlistId, or entry 0 when none
		// matches. An empty playlist is reported with error code 5, and nothing is played.
		radioService.requestPlaylist(theBroadcast.id, new ResponseHandler() {
			
			@Override
			public void handleSucceeded(Request request) {
				PlaylistRequest bcRequest = (PlaylistRequest) request;
				playlist = bcRequest.getPlaylist();
				if (playlist.size() > 0) {
					// With no requested entry id, the first entry is used.
					playlistIndex = 0;
					// For example, with entries a, b and c and playlistId "b", playback starts at
					// index 1.
					if (playlistId != null) {
						for (int i = 0; i < playlist.size(); i++) {
							PlaylistEntry e = playlist.get(i);
							if (playlistId.equals(e.id)) {
								Log.d("ResponseHandler", "requested playlist entry found!: " + playlistId);
								playlistIndex = i;
								break;
							}
						}
					}
					startPlayer(theBroadcast, playlist.get(playlistIndex));
				} else {
					broadcaster.sendError(theBroadcast.id, 5,
							"empty playlist");
				}
				
			}
			
			@Override
			public void handleFailed(Request request) {
				Log.d(PlayerService.TAG, "loading playlist failed: " + request.getErrorMsg());
				broadcaster.sendError(theBroadcast.id, request.getResponseCode(), request.getErrorMsg());
				releaseWakeLock();
				cancelNotification();
				
			}
		});
	}

	/**
	 * The service itself receives all five player callbacks, so every handler works with the
	 * broadcast field of the current play.
	 */
	private MediaPlayer createPlayer() {
		Log.d(TAG, "creating new player");
		MediaPlayer player = new MediaPlayer();
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnPreparedListener(this);
		return player;
	}
	
	private void startPlayer(Broadcast theBroadcast, PlaylistEntry playlistEntry) {
		Log.d(TAG, "startPlayer " + theBroadcast.id + ", " + playlistEntry.stream);
		// Tears down any current player first, which also sends a stop and halts background work,
		// then builds a fresh player. Playback begins later in onPrepared.
		destroyPlayer(theBroadcast.id);
		try {
			if (player == null)
				player = createPlayer();
			
			// Synchronizes on the same player object as destroyPlayer, so configuration and
			// release do not interleave.
			synchronized (player) {
				player.setDataSource(playlistEntry.stream);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepareAsync();
			}
			// The state becomes buffering before preparation completes, and startTime marks the
			// start of the buffering time that onPrepared reports.
			state = 1;
			broadcaster.sendBuffering(theBroadcast.id);
			startTime = System.currentTimeMillis();
			Log.d(TAG, "buffering ...");
			
			// A podcast sends its entry name as the title once; a live broadcast starts title
			// polling and the heartbeat.
			if (theBroadcast.isPodcast()) {
				broadcaster.sendNewTitle(theBroadcast.id, playlistEntry.name);
			} else {
				startBackgroundProcessing(theBroadcast.id);
			}
		} catch (IOException e) {
			// A setDataSource failure is reported as error code 1 and drops the wake lock and
			// notification.
			Log.e(TAG, "failed", e);
			broadcaster.sendError(theBroadcast.id, 1, e.getMessage());
			releaseWakeLock();
			cancelNotification();
		}
	}

	/**
	 * Acts only while the player is playing. An IllegalStateException from a player in an invalid
	 * state is logged, not thrown.
	 */
	private void pausePlayer() {
		try {
			if (player != null && player.isPlaying()) {
				Log.d(TAG, "pausing player");
				player.pause();
				state = 3;
				broadcaster.sendPaused(broadcast.id);
			}
		} catch (IllegalStateException ex) {
			Log.w(TAG, "", ex);
		}
	}
	
	/**
	 * Resumes a non-playing player and reports it as started with 0 ms of buffering. It does
	 * nothing when no player exists.
	 */
	private void restartPlayer() {
		try {
			if (player != null && !player.isPlaying()) {
				Log.d(TAG, "restarting player");
				player.start();
				state = 2;
				acquireWakeLock();
				broadcaster.sendStarted(broadcast.id, broadcast.name, broadcast.iconUrl, 0);
			}
		} catch (IllegalStateException ex) {
			Log.w(TAG, "", ex);
		}
	}

	/**
	 * Does nothing when no player exists. Otherwise it stops and releases the player, resets the
	 * state to 0, cancels the notification, reports a stop for the given id, and halts title
	 * polling and the heartbeat.
	 */
	private void destroyPlayer(int id) {
		if (player != null) {
			Log.d(TAG, "destroying player");
			synchronized (player) {
				try {
					if (player.isPlaying())
						player.stop();
				} catch (IllegalStateException ex) {
					Log.w(TAG, "", ex);
				}

				player.release();
			}
			state = 0;
			cancelNotification();
			broadcaster.sendStopped(id);
			player = null;
			stopBackgroundProcessing();
		}
	}
	
	/**
	 * The first title poll runs after 40 s, and TitleUpdater then reschedules itself. The
	 * heartbeat runs on its own thread.
	 */
	private void startBackgroundProcessing(int broadcastId) {
		handler = new Handler(getMainLooper());
		titleUpdater = new TitleUpdater(broadcastId);
		handler.postDelayed(titleUpdater, TITLE_UPDATE_FIRST_DELAY);
		heartBeatUpdater = new HeartBeatUpdater(broadcastId);
		heartBeatUpdater.start();
	}

	private void stopBackgroundProcessing() {
		if (handler != null)
			handler.removeCallbacks(titleUpdater);
		titleUpdater = null;
		if (heartBeatUpdater != null) {
			heartBeatUpdater.shutdown();
			// The interrupt ends a pending two-minute sleep, so the thread sees running as false
			// and exits promptly.
			heartBeatUpdater.interrupt();
		}
	}

	private void startConnectionChecker() {
		handler = new Handler(getMainLooper());
		// Each new checker starts its call count at 0.
		connectionChecker = new ConnectionChecker();
		handler.postDelayed(connectionChecker, CONNECTION_CHECK_DELAY);
	}
	
	private void stopConnectionChecker() {
		if (handler != null)
			handler.removeCallbacks(connectionChecker);
		connectionChecker = null;
	}

	
	private void acquireWakeLock() {
		// A new partial wake lock is created only when none is held, so repeated calls from
		// onPrepared and restartPlayer hold at most one.
		if (wakeLock == null || !wakeLock.isHeld()) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, "radio player");
			wakeLock.acquire();
		}
	}
	
	private void releaseWakeLock() {
		if (wakeLock != null
				&& wakeLock.isHeld())
			wakeLock.release();
	}

	/**
	 * Tapping the notification opens SplashActivity with action 4 and the broadcast id.
	 * FLAG_NO_CLEAR is set again on the built notification because the builder replaces the first
	 * Notification object.
	 */
	private void showNotification() {
		int icon = R.drawable.notification;
		CharSequence tickerText = getString(R.string.notification_playing_) + " " + broadcast.name;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_NO_CLEAR;
		
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = getString(R.string.notification_playing) + " " + broadcast.name;
		Intent notificationIntent = new Intent(this, SplashActivity.class);
		notificationIntent.putExtra("action", 4);
		notificationIntent.putExtra("id", broadcast.id);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		notification = new Notification.Builder(this).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		notification.flags = Notification.FLAG_NO_CLEAR;
		notificationManager.notify(NTF_PLAYING, notification);
	}
	
	private void cancelNotification() {
		notificationManager.cancel(NTF_PLAYING);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reports completion, then schedules a reconnection if connectivity changed since playback
		// began; otherwise it releases the wake lock.
		Log.w(TAG, "completed");
		broadcaster.sendCompleted(broadcast.id);
		cancelNotification();
		state = 0;

		if (connectivityChanged) {
			connectivityChanged = false;
			restartPlayer = true;
			// Marks the wait for the connection checker.
			state = 6;
			startConnectionChecker();
		} else {
			Log.w(TAG, "no retry");
			releaseWakeLock();
		}
		
		// For example, with playlist [ad, stream] at index 0: the size 2 is greater than 1 and
		// entry 0 is an ad, so the index becomes 1 and the stream starts. This is skipped for
		// podcasts and after a server-died error.
		if (!retry && !broadcast.isPodcast() && playlist.size() > playlistIndex + 1) {
			// after an advertisement, start player with next entry
			PlaylistEntry pe = playlist.get(playlistIndex);
			if (pe.advertisement) {
				playlistIndex++;
				Log.d(TAG, "ad done, starting player with next entry");
				
				// do not remember playlistId in Player
				appContext.getPlayer().setPlaylistId(null);
				startPlayer(broadcast, playlist.get(playlistIndex));
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Maps known error codes to 1 to 3 and passes other codes through. Only "server died" sets
		// retry, which keeps the wake lock and notification. Returning false makes MediaPlayer go
		// on to call onCompletion.
		Log.d(TAG, "onError: what: " + what + ", extra: " + extra);

		int oldState = state;
		retry = false;
		state = 5;

		int errorCode;
		String errorMsg;
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			errorMsg = "unknown";
			errorCode = 1;
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorMsg = "server died";
			errorCode = 2;
			retry = true;
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			errorMsg = "wrong format";
			errorCode = 3;
			break;
		default:
			errorMsg = "unknown error!";
			errorCode = what;
		}

		broadcaster.sendError(broadcast.id, errorCode, errorMsg);
		if (!retry) {
			releaseWakeLock();
			cancelNotification();
		}
		Log.d(TAG, "onError: " + Const.PLAYER_STATES[oldState]
				+ " --> " + Const.PLAYER_STATES[state]);

		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onInfo: what: " + what + ", extra: " + extra);
		// For example, a rebuffer lasting 1.5 s is reported on buffering end as started with 1500
		// ms.
		switch (what) {
		case MEDIA_INFO_BUFFERING_START:
			broadcaster.sendBuffering(broadcast.id);
			startTime = System.currentTimeMillis();
			break;
		case MEDIA_INFO_BUFFERING_END:
			broadcaster.sendStarted(broadcast.id, broadcast.name, broadcast.iconUrl,
					System.currentTimeMillis() - startTime);
			break;
		default:
			Log.i(TAG, "unknown Info: what: " + what + ", extra: " + extra);
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Called when prepareAsync finishes. The reported time runs from startPlayer, and the
		// station id is stored only once playback has actually started.
		Log.d(TAG, "prepared");
		player.start();
		state = 2;

		broadcaster.sendStarted(broadcast.id, broadcast.name, broadcast.iconUrl,
				System.currentTimeMillis() - startTime);
		radioService.storeLastStationId(broadcast.id);

		acquireWakeLock();
		showNotification();
	}
	
	private void restartPlayerOnConnection() {
		// Called when a connection check succeeds. It rebuilds the player at the current playlist
		// index.
		if (restartPlayer) {
			restartPlayer = false;
			Log.w(TAG, "connection is back so trying to reconnect");
			destroyPlayer(broadcast.id);
			startPlayer(broadcast, playlist.get(playlistIndex));
		}
	}

	private class WifiCallback implements ConnectivityCallback {
		@Override
		public void changed() {
			Log.d(TAG, "connectivity changed");
			// Only records the change; it takes effect when the stream next completes.
			connectivityChanged = true;
		}
	}
	
	private class BroadcastListener extends BroadcastReceiver {
		/**
		 * Set on ringing so that only the idle state that follows a ring restarts the player.
		 * Off-hook is ignored, so answering a call keeps playback paused until the call ends.
		 */
		private boolean inCall;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					Log.d(TAG, "phone state is RINGING");
					pausePlayer();
					inCall = true;
				}
				else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					if (inCall) {
						inCall = false;
						Log.d(TAG, "coming back from a call, restarting the player");
						restartPlayer();
					}
				}
			}
		}
	}
	
	/**
	 * Each run fetches the broadcast and sends a non-blank current track when it differs from the
	 * last one seen. Rescheduling happens only in handleSucceeded with a non-blank track, so a
	 * blank or missing track ends polling.
	 */
	private class TitleUpdater implements Runnable {
		private String theCurrentTrack;
		private int broadcastId;
		
		public TitleUpdater(int broadcastId) {
			if (broadcastId == 0) throw new IllegalArgumentException("id may not be 0");
			this.broadcastId = broadcastId;
		}
	
		@Override
		public void run() {
			radioService.requestBroadcast(broadcastId, new ToastResponseHandler() {
				
				@Override
				public Context getContext() {
					return getApplicationContext();
				}
				
				@Override
				public void handleSucceeded(Request request) {
					BroadcastRequest bcRequest = (BroadcastRequest) request;
					Broadcast b = bcRequest.getBroadcast();
					if (b.currentTrack != null && b.currentTrack.trim().length() > 0) {
						if (!b.currentTrack.equals(theCurrentTrack)) {
							Log.d("ResponseHandler", "new track: " + b.currentTrack);
							theCurrentTrack = b.currentTrack;
							broadcaster.sendNewTitle(broadcast.id, theCurrentTrack);
						}
						handler.postDelayed(titleUpdater, TITLE_UPDATE_DELAY);
					}
				}
			});
			
		}
	}
	
	/**
	 * Counts its runs. A successful request restarts playback; a failure posts the check again
	 * after 20 s until 20 runs have been made, and then the service stops itself.
	 */
	private class ConnectionChecker implements Runnable {
		private static final String TAG = "ConnectionChecker";
		private int calls = 0;
		
		public void run() {
			Log.d(TAG, "checking call " + calls);
			calls++;
			radioService.requestBroadcast(broadcast.id, new ResponseHandler() {
				
				@Override
				public void handleSucceeded(Request request) {
					Log.d("ResponseHandler", "connection is up again");
					restartPlayerOnConnection();
				}
				
				@Override
				public void handleFailed(Request request) {
					if (calls >= MAX_CONNECTION_CHECKS) {
						Log.d("ResponseHandler", "giving up");
						stopSelf();
					} else {
						Log.d("ResponseHandler", "connection failed, trying again ...");
						handler.postDelayed(connectionChecker, TITLE_UPDATE_DELAY);
					}
				}
				
			});
		}
	}

	/**
	 * Sends a heartbeat at once and then every two minutes until shutdown. An interrupt only cuts
	 * the sleep short, and other exceptions are logged without ending the loop.
	 */
	private class HeartBeatUpdater extends Thread {
		private static final String TAG = "HeartBeatUpdater";
		private boolean running = true;
		private int broadcastId;

		public HeartBeatUpdater(int broadcastId) {
			this.broadcastId = broadcastId;
		}

		public void shutdown() {
			this.running = false;
		}

		@Override
		public void run() {
			Log.d(PlayerService.HeartBeatUpdater.TAG, "starting hearbeat");
			while (running) {
				try {
					radioService.heartbeat(broadcastId);
					sleep(HEART_BEAT_DELAY);
				} catch (InterruptedException ex) {
				} catch (Exception ex) {
					Log.e(PlayerService.HeartBeatUpdater.TAG, "", ex);
				}
			}
			Log.d(PlayerService.HeartBeatUpdater.TAG, "shutdown");
		}
	}

}
