/*
 * Controls playback on a Cast receiver through the current session's RemoteMediaClient. The
 * constructor gets the CastContext from the weakly held Context and registers a session listener.
 * isSessionConnected2 refreshes the session field, which pause and stop check before reaching the
 * client. prepare chooses a start position, builds MediaInfo from the description, loads it and
 * schedules positionUpdater on the handler. The cached position stands in whenever no client can
 * report one, and failures go to callback.onError.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import de.calteto.android.base.consts.MediaIdentifier;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Objects;

public final class CastPlayer
{
	/**
	 * Weak, so get() may return null once the Context has been collected.
	 */
	public final WeakReference contextRef;
	public final CastStateOwner callback;
	public final CastCallbackAdapter listener;
	public final CastResultCallback sessionListener;

	public final CastContext castContext;
	/**
	 * Assigned only in isSessionConnected2; isAlive, getPosition and seekTo read whatever it last
	 * stored.
	 */
	public CastSession session;
	public PlaybackEventListener player;
	/**
	 * Set after a load is issued and cleared by stop; prepare compares against it to decide
	 * whether to keep the position.
	 */
	public MediaIdentifier currentIdentifier;

	public final TaskQueue queue = new TaskQueue(11);
	/**
	 * Bound to the constructing thread's Looper, so positionUpdater runs on that thread.
	 */
	public final Handler handler = new Handler(Looper.myLooper());

	/**
	 * Last known offset in milliseconds, used as the getPosition fallback and as the start point
	 * of the next load.
	 */
	public long position;
	/**
	 * True from prepare until the next pause or stop.
	 */
	public boolean prepared;

	/**
	 * Posted 20 seconds after prepare, including when prepare finds no remote client.
	 */
	public final DelayedTask positionUpdater = new DelayedTask(this, 1);

	public CastPlayer(WeakReference ctx, CastStateOwner callback)
	{
		super();
		CastSessionListener sessionManagerListener = new CastSessionListener(this);
		this.contextRef = ctx;
		this.callback = callback;
		this.listener = new CastCallbackAdapter(this);
		this.sessionListener = new CastResultCallback(this);
		this.castContext = CastContextFactory.getCastContext((Context)contextRef.get());

		// A null CastContext leaves session unset, so isSessionConnected2 keeps reporting false.
		if(castContext != null)
		{
			this.castContext.getSessionManager().addSessionManagerListener(sessionManagerListener, CastSession.class);
		}
	}

	private boolean isAlive()
	{
		// Checks only that a session with a client exists, not whether it is connected.
		Boolean alive = session != null && session.getRemoteMediaClient() != null;
		LogHolder.logger.debug("Exiting isAlive() with: [%s]", alive);
		return alive.booleanValue();
	}

	public boolean isSessionConnected2()
	{
		boolean connected = false;
		if(this.castContext != null)
		{
			CastContext castContext = this.castContext;
			castContext.getSessionManager();
			// May store null when no session is active, which affects later calls to getPosition
			// and seekTo.
			this.session = castContext.getSessionManager().getCurrentCastSession();
			if(this.session != null && this.session.isConnected())
			{
				connected = true;
			}
		}
		Boolean valueOf = Boolean.valueOf(connected);
		LogHolder.logger.debug("Exiting isSessionConnected() with: [%s]", new Object[]{valueOf});
		return connected;
	}

	public long getPosition()
	{
		if(session != null && session.getRemoteMediaClient() != null)
		{
			return session.getRemoteMediaClient().getApproximateStreamPosition();
		}
		LogHolder.logger.warn("No Session or RemoteClient found, remote media cannot determine position");
		return this.position;
	}

	public void pause()
	{
		LogHolder.logger.debug("pause called", new Object[0]);
		// Cleared before the connection check, so it resets even without a session.
		prepared = false;
		if(isSessionConnected2())
		{
			RemoteMediaClient remoteMediaClient = this.session.getRemoteMediaClient();
			if(this.castContext != null && remoteMediaClient != null)
			{
				remoteMediaClient.pause();
				// Caches the offset right after pausing so that preparing the same media again
				// resumes there.
				position = getPosition();
				return;
			}
			LogHolder.logger.warn("No Session or RemoteClient found, cannot pause");
			this.callback.onError();
		}
	}

	public void prepare(Uri uri, MediaDescriptionCompat mediaDescription)
	{
		LogHolder.logger.info("prepare with: media = [%s], mediaDescription = [%s]", new Object[]{uri, mediaDescription});
		prepared = true;
		MediaIdentifier id = MediaIdentifierUtils.getMediaIdentifier(mediaDescription);

		if(id == null)
		{
			LogHolder.logger.logMissingIdentifier();
			callback.onError();
			return;
		}

		// Stations always start at 0, while other media keep the cached position unless a
		// different identifier was loaded before. For example, pausing track A at 30000 ms and
		// then preparing A resumes at 30000, but preparing B starts at 0.
		if(!MediaType.STATION.equals(id.getType()))
		{
			if(this.currentIdentifier != null && !this.currentIdentifier.equals(id))
			{
                /*
                 * Start at 0 if we get a new id, otherwise we keep our position
                 */
				this.position = 0;
			}
		}
		else
		{
			this.position = 0;
		}

		if(!isAlive())
		{
			LogHolder.logger.warn("No Session or RemoteClient found, remote media will not prepare");
			this.callback.onError();
			this.handler.postDelayed(this.positionUpdater, 20000L);
			return;
		}

		RemoteMediaClient remoteMediaClient = this.session.getRemoteMediaClient();
		// Throws NullPointerException through requireNonNull when the description has no extras,
		// before anything is loaded.
		MediaMetadata metadata = createChromecastMediaMetadata(mediaDescription);
		LogHolder.logger.debug("ChromecastMedia: [%s] - [%s]", new Object[]{uri,
				"Cast MediaMetadata{TITLE='" + metadata.getString(MediaMetadata.KEY_TITLE)
				+ "', SUBTITLE='" + metadata.getString(MediaMetadata.KEY_SUBTITLE)
				+ "', IMAGES='" + metadata.getImages() + "'}"});

		// Bundle.getLong returns 0 when the duration key is absent.
		long duration = mediaDescription.getExtras().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
		String url = uri.toString();

		// Accepts 0 and above, or -1. Any other negative value, such as -5, is reported and
		// returns without loading or scheduling positionUpdater.
		if(duration >= 0 || duration == -1L)
		{
			MediaInfo castMedia = new MediaInfo(url,
												MediaInfo.STREAM_TYPE_BUFFERED,
												"audio/mpeg",
												metadata,
												duration,
												null,
												null,
												null,
												null,
												null,
												null,
												null,
												-1L,
												null,
												null,
												null,
												null);

			final long seekTime = this.position;
			remoteMediaClient.load(castMedia, new LoadOptions(true, seekTime, null, null));

			// Recorded after the load call so that the next prepare can tell whether the media
			// changed.
			this.currentIdentifier = id;

			Context ctx = (Context) contextRef.get();
			Object[] args = {"trackCastStream", Arrays.toString(new Object[0])};
			LogHolder.logger.debug("[%s] called with: %s", args);

			Bundle bundle = new Bundle();
			bundle.putString("cast_name", "chromecast");
			AnalyticsTracker.logEvent(ctx, "cast_streaming", bundle);
		}
		else
		{
			ExceptionUtils.reportError("Invalid stream duration");
			return;
		}

		this.handler.postDelayed(this.positionUpdater, 20000L);
	}

	public void seekTo(long position)
	{
		LogHolder.logger.debug("seekTo with: position = [%d]", new Object[]{Long.valueOf(position)});
		// Seeks only when a client exists and leaves the cached position unchanged.
		if(session != null && session.getRemoteMediaClient() != null)
		{
			session.getRemoteMediaClient().seek(new SeekOptions(position, 0, false, null));
			return;
		}
		LogHolder.logger.warn("No Session or RemoteClient found, remote media will not seekTo position [%d]", Long.valueOf(position));
		this.callback.onError();
	}


	//region Chromecast Cast only helper

	private MediaMetadata createChromecastMediaMetadata(MediaDescriptionCompat mediaDescription)
	{
		MediaMetadata metadata = new MediaMetadata(3);
		Objects.requireNonNull(mediaDescription.getExtras());
		CharSequence subtitle = mediaDescription.getSubtitle();
		// A CharSequence that is not a String, such as styled text, becomes an empty string rather
		// than being converted.
		metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle instanceof String ? (String) subtitle : "");
		CharSequence title = mediaDescription.getTitle();
		metadata.putString(MediaMetadata.KEY_TITLE, title instanceof String ? (String) title : "");

		if(mediaDescription.getIconUri() != null)
		{
			metadata.addImage(new WebImage(mediaDescription.getIconUri()));
		}

		return metadata;
	}

	//endregion

	public void stop()
	{
		LogHolder.logger.debug("stop called", new Object[0]);
		prepared = false;
		// Together with clearing currentIdentifier below, this makes the next prepare start at 0
		// whatever media it gets.
		this.position = 0;

		if(isSessionConnected2())
		{
			RemoteMediaClient remoteMediaClient = this.session.getRemoteMediaClient();
			if(this.castContext != null && remoteMediaClient != null)
			{
				// Stopping pauses the receiver rather than unloading its media.
				remoteMediaClient.pause();
			}
			else
			{
				LogHolder.logger.warn("No Session or RemoteClient found, cannot stop");
				this.callback.onError();
			}
		}
		// Cleared even when no session is connected.
		this.currentIdentifier = null;
	}
}
