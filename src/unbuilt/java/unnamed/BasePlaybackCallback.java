/*
 * Handles media session commands for a playback service. It keeps a PlayQueue of
 * ExtendedQueueItems with a current index, and turns play, pause, skip, seek and custom actions
 * into calls on a TextPlayback controller. That controller drives either the session-held
 * MediaPlayerEngine (playerType 1) or a LocalPlayer. Results are published through two LiveState
 * holders: itemState carries metadata and playbackState carries PlaybackStateCompat values. Items
 * without a URI are first resolved through the repository in playItem. Items with a URI go to
 * playFromQueueItem, which loads, starts, seeks and reports analytics. Positions are stored on
 * queue items before skips, seeks and pauses so a later play can seek back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.common.C;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.Player;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.StreamData;
import de.calteto.android.player.models.ExtendedQueueItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Several methods cast this to PlayerSessionCallback to reach serviceRef, so any concrete subclass
 * must be a PlayerSessionCallback or those calls throw ClassCastException.
 */
public abstract class BasePlaybackCallback extends MediaSessionCompat.Callback {
	/**
	 * Weak so this callback does not keep the service alive. Some callers null-check get();
	 * postPlaybackState casts it to Context and calls getResources directly, so it needs the
	 * service still alive.
	 */
	public final WeakReference<MediaService> hostRef;
	public final PlayableUriResolver repository;
	public final AppSettings config;
	public final TextPlayback playbackController;
	public final ConnectivityHelper sessionInfo;
	public final PlayQueue queue;

	/**
	 * itemState receives the metadata built for the item being started. playbackState holds the
	 * last posted state, which setFavorite and storePosition read back to repost the same state
	 * code.
	 */
	public final LiveState itemState = new LiveState();
	public final LiveState playbackState = new LiveState();

	/**
	 * One PlaybackEventListener is attached to the session's callback slot, the engine's listener
	 * list and, when present, the local player. Events from either backend therefore reach the
	 * same listener.
	 */
	public BasePlaybackCallback(MediaService player, PlayableUriResolver repository, AppSettings config, CastSessionHolder session, ConnectivityHelper sessionInfo) {
		this.hostRef = new WeakReference<>(player);
		this.repository = repository;
		this.config = config;
		this.playbackController = new TextPlayback(hostRef, config, session);
		this.sessionInfo = sessionInfo;

		// The queue is built with this callback as its owner before any listener is created.
		this.queue = new PlayQueue(this);
		PlaybackEventListener eventListener = new PlaybackEventListener(this);

		// register the listener on the session's player
		MediaPlayerEngine engine = (MediaPlayerEngine) session.player;
		LogHolder.logger.info("setUnifiedPlayerCallback called");
		session.playerCallback = eventListener;
		engine.listeners.add(eventListener);

		AppSettings sessionSettings = (AppSettings) session.settings;
		if (((DefaultAppSettings) sessionSettings).isDebugAppInstalled()) {
			PlaybackEventListener debugListener = (PlaybackEventListener) session.playerCallback;
			PlayerEventDispatcher dispatcher = engine.analyticsDispatcher;
			dispatcher.listeners.add(debugListener);
		}

		LocalPlayer localPlayer = (LocalPlayer) playbackController.localPlayer;
		if (localPlayer != null) {
			localPlayer.callback = eventListener;
		}
	}

	/**
	 * Posts an error state with position -1, the current speed and the queue size. The item may be
	 * null, as on the not-found path of onSkipToQueueItem, and the log then shows "null".
	 */
	public final void postErrorState(ExtendedQueueItem myQueueItem) {
		LogHolder.logger.debug("postInternalErrorState called with item = {%s}", myQueueItem == null ? "null" : myQueueItem.getMediaIdentifier());
		PlaybackStateCompat state = PlaybackStateFactory.errorState(-1L, playbackController.getPlaybackSpeed(), queue.items.size(), myQueueItem, null);
		playbackState.setValue(state);
	}

	/**
	 * The position is chosen as follows. When online is true and an item exists, it is the item's
	 * stored position. Otherwise it is the controller's getDuration value. storePosition passes
	 * true right after setting the position, so the state carries the stored value. Skips, stops
	 * and pauses pass false, so the state carries the controller's live value.
	 */
	public final void postPlaybackState(int state, ExtendedQueueItem item, boolean online) {
		long pos;
		if (online && (item != null)) {
			pos = item.getPosition();
		} else {
			pos = playbackController.getDuration();
		}

		LogHolder.logger.debug("postPlaybackState called with: state = [%s], itemId = [%s], position = [%d]", PS.toName(state), item == null ? "null" : item.getMediaIdentifier(), pos);

		PlaybackStateCompat founded = PlaybackStateFactory.buildState(((Context) hostRef.get()).getResources(), state, false, false, pos, playbackController.getPlaybackSpeed(), queue.items.size(), item);
		playbackState.setValue(founded);
	}

	/**
	 * queue.get() may return null, and postPlaybackState accepts a null item.
	 */
	public final void postPlaybackStateForItem(int what, boolean online) {
		postPlaybackState(what, queue.get(), online);
	}

	/**
	 * An item without a URI is resolved through playItem with play set to true, and nothing more
	 * happens here. Everything else runs only while the service reference still holds a service.
	 * The order is fixed: start the service and noisy receiver, load the media, post metadata,
	 * apply skip-silence and speed, start playback, seek to the stored position, then log
	 * analytics.
	 */
	public final void playFromQueueItem(ExtendedQueueItem item) {
		LogHolder.logger.info("playFromQueueItem with: queueItem = [%s]", item);
		if (item.getUri() == null) {
			playItem(item, true);
			return;
		}

		MediaDescriptionCompat media = item.getDescription();
		LogHolder.logger.debug("onPlayGatekeeper called with: media = [%s]", media);
		MediaService player = (MediaService) ((PlayerSessionCallback) this).serviceRef.get();
		if (player != null) {
			player.startPlaybackService(media);
			player.registerNoisyReceiver();

			LogHolder.logger.debug("doPlay allowed, now starting: [%s]", item);

			Uri uri = item.getUri();
			Objects.requireNonNull(uri);
			MediaDescriptionCompat description = item.getDescription();
			TextPlayback controller = this.playbackController;
			CastSessionHolder session = (CastSessionHolder) controller.sessionHolder;
			MediaPlayerEngine engine = (MediaPlayerEngine) session.player;
			// The pending media is set before loading. onPause clears it to null for non-endless
			// items.
			controller.pendingMedia = new PendingMedia(uri, description);
			if (controller.playerType == 1) {
				session.setMedia(uri, description);
			} else {
				LocalPlayer localPlayer = (LocalPlayer) controller.localPlayer;
				localPlayer.seekTo(0L);
				LocalPlayer mediaPlayer = (LocalPlayer) controller.localPlayer;
				mediaPlayer.setMedia(uri, description);
			}

			itemState.setValue(MediaMetadataFactory.toMetadata(null, item));

			// Endless streams always get skip-silence off and speed 1.0. Other items read
			// KEY_PLAYER_SKIP_SILENCE (default false) and take their speed from user data through
			// PlaybackSpeedObserver. That speed may therefore arrive after playback has already
			// started.
			if (item.isEndlessStream()) {
				controller.setSkipSilence(false);
			} else {
				controller.setSkipSilence(PreferencesHelper.getDefaultPreferences(((DefaultAppSettings) config).context).getBoolean("KEY_PLAYER_SKIP_SILENCE", false));
			}

			if (item.isEndlessStream()) {
				controller.setPlaybackSpeed(1.0F);
			} else {
				UserDataResult result = repository.observeEpisodeUserData(item.getMediaIdentifier());
				result.observe(new PlaybackSpeedObserver(this, result));
			}

			LogHolder.logger.info("Resuming play for id [%s]", item.getMediaIdentifier());
			MediaDescriptionCompat playDescription = item.getDescription();
			// On the session engine, the current media item is reused when its mediaId equals the
			// description's media id. Otherwise a new PlayerMediaItem is built from the session's
			// currentUri.
			if (controller.playerType == 1) {
				PlayerMediaItem currentItem = engine.getCurrentMediaItem();
				String currentId;
				if (currentItem == null) {
					currentId = null;
				} else {
					currentId = currentItem.mediaId;
				}
				String mediaId = playDescription.getMediaId();
				if (!Objects.equals(currentId, mediaId)) {
					Uri currentUri = (Uri) session.currentUri;
					LogHolder.logger.info("makeMediaItem called with uri = %s", currentUri);
					ClippingBuilder clipping = new ClippingBuilder();
					List subtitles = Collections.EMPTY_LIST;
					RegularItemList extraItems = RegularItemList.EMPTY;
					LiveSettingsBuilder liveSettings = new LiveSettingsBuilder();
					RequestInfo requestInfo = RequestInfo.EMPTY;
					String newId = playDescription.getMediaId();
					Objects.requireNonNull(newId);
					// A URI containing "format=m3u8" gets the HLS mime type; any other URI gets
					// null.
					String mimeType = currentUri.toString().contains("format=m3u8") ? "application/x-mpegURL" : null;
					// The last argument equals C.TIME_UNSET, so no fixed position is set on the
					// item.
					LocalSettings localSettings = new LocalSettings(currentUri, mimeType, null, subtitles, null, extraItems, -9223372036854775807L);
					currentItem = new PlayerMediaItem(newId, new ClippingSettings(clipping), localSettings, new LiveSettings(liveSettings), MediaInfo.EMPTY, requestInfo);
				}
				LogHolder.logger.info("play called with currentId = %s, newId = %s", currentId, mediaId);

				// replace the player's sources with the single media item
				RegularItemList mediaItems = ImmutableItemList.of(currentItem);
				engine.verifyApplicationThread();
				ArrayList sources = new ArrayList<>();
				for (int i = 0; i < mediaItems.size; i++) {
					sources.add(engine.mediaSourceFactory.createMediaSource((PlayerMediaItem) mediaItems.get(i)));
				}
				engine.verifyApplicationThread();
				engine.getCurrentWindowIndex(engine.playbackInfo);
				engine.getCurrentPosition();
				engine.pendingOperationAcks++;
				ArrayList snapshots = engine.mediaSourceHolderSnapshots;
				snapshots.clear();
				ArrayList holders = new ArrayList<>();
				for (int i = 0; i < sources.size(); i++) {
					SourceHolder holder = new SourceHolder((PlayerMediaSource) sources.get(i), engine.useLazyPreparation);
					holders.add(holder);
					snapshots.add(i, new SourceSnapshot(holder.uid, holder.mediaSource));
				}
				RandomShuffleOrder shuffleOrder = engine.shuffleOrder;
				int size = holders.size();
				// The new shuffle order is seeded from the old order's random and sized to the
				// holder count, here 1.
				engine.shuffleOrder = new RandomShuffleOrder(new Random(shuffleOrder.random.nextLong())).withLength(size);
				QueueTimeline timeline = new QueueTimeline(snapshots, engine.shuffleOrder);
				boolean timelineEmpty = timeline.isEmpty();
				int windowCount = timeline.windowCount;
				if (!timelineEmpty && -1 >= windowCount) {
					throw new IllegalSeekPositionException();
				}
				int firstWindow = timeline.getFirstWindowIndex(false);
				// C.TIME_UNSET makes playback start at the first window's default position.
				PlayerStateInfo maskedInfo = engine.maskTimelineAndPosition(engine.playbackInfo, timeline, engine.getPeriodPositionOrNull(timeline, firstWindow, C.TIME_UNSET));
				// With the single item built above, windowCount is 1 and firstWindow is 0. A
				// non-idle player therefore moves to buffering, while an idle one stays idle.
				int currentState = maskedInfo.playbackState;
				int newState;
				// Idle stays idle, an empty timeline becomes ended, an unset index keeps the masked
				// state, and a valid first window becomes buffering.
				if (currentState == Player.STATE_IDLE) {
					newState = Player.STATE_IDLE;
				} else {
					boolean noWindows = timeline.isEmpty();
					newState = Player.STATE_ENDED;
					if (!noWindows) {
						if (firstWindow == C.INDEX_UNSET) {
							newState = currentState;
						} else if (firstWindow < windowCount) {
							newState = Player.STATE_BUFFERING;
						}
					}
				}
				PlayerStateInfo newInfo = MediaPlayerEngine.maskPlaybackState(maskedInfo, newState);
				InternalPlayer internalPlayer = engine.internalPlayer;
				long startPositionUs = MediaUtil.msToUs(C.TIME_UNSET);
				RandomShuffleOrder order = engine.shuffleOrder;
				internalPlayer.handler.obtainMessage(17, new SourceListUpdate(holders, order, firstWindow, startPositionUs)).sendToTarget();
				// The discontinuity flag is true only when the period uid changed and the previous
				// timeline was not empty.
				engine.updatePlaybackInfo(newInfo, 0, !engine.playbackInfo.periodId.uid.equals(newInfo.periodId.uid) && !engine.playbackInfo.timeline.isEmpty(), 4, engine.getCurrentPositionUs(newInfo), -1, false);
				// The engine is told to play, and the local player, if present, is paused so only
				// one backend plays.
				engine.setPlayWhenReady(true);
				LocalPlayer localPlayer = (LocalPlayer) controller.localPlayer;
				if (localPlayer != null) {
					localPlayer.pause();
				}
			} else {
				LogHolder.logger.info("play called with: mediaDescription = %s", playDescription);
				LogHolder.logger.info("pause called");
				engine.setPlayWhenReady(false);
			}

			// The seek happens only when the stored position differs from the controller's
			// getDuration value by more than 1000 ms. For example, with a stored 60000 and a
			// reported 0, the difference of 60000 triggers a seek. With a stored 500 and a
			// reported 0, no seek happens.
			long position = item.getPosition();
			if (Math.abs(controller.getDuration() - position) > 1000L) {
				controller.seekTo(position);
			}

			// The context may be null because the host is weakly held. The speech and Adjust
			// branches check for that; the analytics calls receive it as is.
			Context context = (Context) hostRef.get();
			MediaIdentifier identifier = MediaIdentifierUtils.fromDescription(media);
			Uri mediaUri = media.getMediaUri();
			LogHolder.logger.info("[%s] called with: %s", "trackAudioStart", Arrays.toString(new Object[]{identifier, mediaUri}));
			if (JobInfoScheduler.speakEvents && context != null && !StringChecks.isBlank("audiostart")) {
				TextToSpeech textToSpeech = JobInfoScheduler.textToSpeech;
				// The first use only creates the TextToSpeech engine with an init listener that is
				// given the text. Later calls speak directly with queue mode 1,
				// TextToSpeech.QUEUE_ADD.
				if (textToSpeech == null) {
					JobInfoScheduler.textToSpeech = new TextToSpeech(context, new TtsInitListener(context, "audiostart"));
				} else {
					textToSpeech.speak("audiostart", 1, null, "0");
				}
			}

			// slug and type stay null when no identifier can be derived from the description.
			String slug;
			if (identifier != null) {
				slug = identifier.getSlug();
			} else {
				slug = null;
			}
			MediaType type;
			if (identifier != null) {
				type = identifier.getType();
			} else {
				type = null;
			}
			Bundle startBundle = new Bundle();
			startBundle.putLong("extend_session", 1L);
			startBundle.putString("stream_type", AnalyticsTracker.streamTypeName(type));
			String streamUrl;
			// The stream_url value falls back to the literal text "null" when the media URI is
			// missing.
			if (mediaUri == null || (streamUrl = mediaUri.toString()) == null) {
				streamUrl = "null";
			}
			startBundle.putString("stream_url", streamUrl);
			startBundle.putString("stream_id", AnalyticsTracker.sanitizeId(slug));
			AnalyticsTracker.logEvent(context, "audiostart", startBundle);

			Bundle typeBundle = new Bundle();
			typeBundle.putLong("extend_session", 1L);
			// Only EPISODE counts as a podcast; every other type, null included, logs the station
			// event. podcast_id is the first element returned by parseEpisodeSlug for the slug.
			if (type == MediaType.EPISODE) {
				typeBundle.putString("podcast_id", AnalyticsTracker.sanitizeId((String) IdentifierParser.parseEpisodeSlug(slug).first));
				typeBundle.putString("episode_id", AnalyticsTracker.sanitizeId(slug));
				AnalyticsTracker.logEvent(context, "audiostart_podcast", typeBundle);
			} else {
				typeBundle.putString("station_id", AnalyticsTracker.sanitizeId(slug));
				AnalyticsTracker.logEvent(context, "audiostart_station", typeBundle);
			}

			if (context != null) {
				// Two Adjust events are sent: one fixed event, then one whose token depends on
				// whether the type is EPISODE. Both tokens are read from string resources.
				Adjust.trackEvent(new AdjustEvent(context.getString(2132017443)));
				String eventToken;
				if ((identifier != null ? identifier.getType() : null) == MediaType.EPISODE) {
					eventToken = context.getString(2132017444);
				} else {
					eventToken = context.getString(2132017445);
				}
				Adjust.trackEvent(new AdjustEvent(eventToken));
			}
		}
	}

	/**
	 * Does nothing when there is no current item. Otherwise it writes "favorite" into the
	 * description extras, which must be non-null. Then, if the service is present, it updates the
	 * repository and schedules a sync. Finally it reposts the last state code so a new state is
	 * built from the changed item.
	 */
	public final void setFavorite(boolean favorite) {
		ExtendedQueueItem item = queue.get();

		if (item != null) {
			BaseBundle extras = item.getDescription().getExtras();
			Objects.requireNonNull(extras);
			extras.putBoolean("favorite", favorite);
			FavoriteController controller = (FavoriteController) ((PlayerSessionCallback) this).serviceRef.get();
			if (controller != null) {
				MediaIdentifier identifier = item.getMediaIdentifier();
				PlayableRepository playables = controller.getRepositories().playableRepository;
				PlayableIdentifier playableId = identifier.toPlayableIdentifier();
				((PlayableRepositoryImpl) playables).setFavorite(playableId, favorite, 0);
				JobInfoScheduler.scheduleFavoriteSync(controller, identifier.toPlayableIdentifier(), favorite);
			}

			PlaybackStateCompat state = (PlaybackStateCompat) playbackState.getValue();
			// A playback state must already have been posted, otherwise requireNonNull throws.
			Objects.requireNonNull(state);

			int stateType = state.getState();
			postPlaybackState(stateType, item, false);
		}
	}

	/**
	 * Only runs while playing, and uses the controller's getDuration value as the position to
	 * keep.
	 */
	public final void storeCurrentPosition() {
		if (playbackController.isPlaying()) {
			storePosition(queue.get(), playbackController.getDuration());
		}
	}

	/**
	 * Writes the position onto the item, then reposts the current state code with online true so
	 * the posted state carries exactly this position. Nothing is posted before any state exists. A
	 * null item is only logged.
	 */
	public final void storePosition(ExtendedQueueItem item, long position) {
		if (item != null) {
			LogHolder.logger.info("Storing item [%s] at position [%d]", item.getMediaIdentifier(), position);
			item.setPosition(position);

			PlaybackStateCompat state = (PlaybackStateCompat) playbackState.getValue();
			if (state != null) {
				postPlaybackStateForItem(state.getState(), true);
			}
		} else {
			LogHolder.logger.warn("There is no item, position will not be stored");
		}
	}

	/**
	 * Stream data is loaded asynchronously by a RepositoryTask in the repository's scope, which
	 * fills result. QueueItemPlayCallback observes it and carries the play flag; onPrepare passes
	 * false and the other callers pass true.
	 */
	public final void playItem(ExtendedQueueItem item, boolean play) {
		MediaIdentifier identifier = item.getMediaIdentifier();
		BaseRepository resolver = this.repository;
		LiveState result = new LiveState();
		// load the stream data in the repository's scope
		TaskLauncher.launch((TaskScope) resolver.scope, null, null, new RepositoryTask(resolver, identifier, result, null, 9), 3);
		result.observe(new QueueItemPlayCallback(this, item, play, result));
	}

	/**
	 * Moving forward wraps from the last index to 0, and moving back from 0 or -1 wraps to the
	 * last index. For example, with 3 items and index 2, next gives 0; with index 0, previous
	 * gives 2. A single-item queue never skips.
	 */
	public final void performSkip(boolean next) {
		boolean hasSkipped = true;
		PlayQueue queue = this.queue;

		if (next) {
			ArrayList items = queue.items;
			LogHolder.logger.info("skipToNext from queue index [%d], queue size [%d]", queue.index, items.size());
			// An index of -1 together with an empty queue means nothing was ever set, so no skip
			// happens.
			if (queue.index == -1 && items.isEmpty()) {
				LogHolder.logger.info("skipToNext cannot skip, queue not set up yet");
				hasSkipped = false;
			} else if (items.size() != 1) {
				if (queue.index >= items.size() - 1) {
					queue.index = 0;
					LogHolder.logger.info("End of queue reached, skipToNext wrap-around, set queue index to 0");
				} else {
					LogHolder.logger.info("skipToNext has set queue index to [%d]", ++queue.index);
				}
			} else {
				LogHolder.logger.info("skipToNext cannot skip, queue only has 1 item");
				hasSkipped = false;
			}
		} else {
			ArrayList items = queue.items;
			LogHolder.logger.info("skipToPrevious from queue index [%d], queue size [%d]", queue.index, items.size());
			if (items.size() != 1) {
				int index = queue.index;
				if (index > 0) {
					LogHolder.logger.info("skipToPrevious has set index to [%d]", queue.index = index - 1);
					if (queue.index == 0) {
						LogHolder.logger.debug("Beginning of queue reached");
					}
				} else {
					LogHolder.logger.info("Beginning of queue reached, skipToPrevious has set index to last: [%d]", queue.index = items.size() - 1);
				}
			} else {
				LogHolder.logger.info("skipToPrevious cannot skip, queue only has 1 item");
				hasSkipped = false;
			}
		}

		LogHolder.logger.info("performSkip called with next = {%s}, hasSkipped = {%s}", next, hasSkipped);
		// After a skip, a transitional state is posted for the new current item and onPlay starts
		// it. Without a skip, the service is asked for content only when there is no current item.
		// A single-item queue with a current item does nothing more.
		if (hasSkipped) {
			int state = next ? PlaybackStateCompat.STATE_SKIPPING_TO_NEXT : PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS;
			postPlaybackStateForItem(state, false);

			onPlay();
		} else if (queue.get() == null) {
			SkipDirection direction = next ? SkipDirection.NEXT : SkipDirection.PREVIOUS;
			LogHolder.logger.info("onEmptyPlayRequested called");
			MediaRequestHandler handler = (MediaRequestHandler) ((PlayerSessionCallback) this).serviceRef.get();
			if (handler != null) {
				handler.onEmptyPlayRequested(direction);
			}
		}
	}

	/**
	 * Searches the queue for the first item whose identifier equals the parsed id. A found item
	 * with a URI goes through onSkipToQueueItem by its queue id. A found item without a URI is
	 * resolved and played. An id that is not found goes to the cache and then to a fetch. An
	 * unparseable id does nothing.
	 */
	@Override
	public final void onPlayFromMediaId(String uuid, Bundle extras) {
		LogHolder.logger.info("onPlayFromMediaId with: mediaId = [%s], extras = [%s]", uuid, Objects2.bundleToString(extras));

		ExtendedQueueItem founded = null;
		MediaIdentifier id = MediaIdentifier.fromUnknownId(uuid);
		if (id != null) {
			for (Object element : queue.items) {
				ExtendedQueueItem item = (ExtendedQueueItem) element;
				if (item.getMediaIdentifier().equals(id)) {
					founded = item;
					break;
				}
			}
		}

		if (founded != null) {
			if (founded.getUri() != null) {
				onSkipToQueueItem(founded.getQueueId());
			} else {
				// We need to load URL and start to play ASAP
				playItem(founded, true);
			}
		} else {
			// Requested item was not found in our Queue
			LogHolder.logger.info("onMediaPlayRequested with: mediaIdentifier = [%s]", id);
			MediaRequestHandler handler = (MediaRequestHandler) ((PlayerSessionCallback) this).serviceRef.get();
			if (handler != null && id != null) {
				MediaType stationType;
				CacheEntry entry = (CacheEntry) PlayableCache.entries.get(new CacheKey(id.getSlug(),
						id.getType() == (stationType = MediaType.STATION) ? CacheKeyType.STATION : CacheKeyType.EPISODE));
				// Only an entry whose state is 2 is played directly from the cache; anything else
				// falls through to a fetch.
				if (entry != null && entry.state == 2) {
					LogHolder.logger.info("onMediaPlayRequested with known item: [%s]", id);
					handler.playKnownMedia(id, entry, SkipDirection.NONE);
					return;
				}
				LogHolder.logger.info("onMediaPlayRequested with unknown item: [%s]", id);
				if (id.getType() == stationType) {
					String slug = id.getSlug();
					RepositoryProvider repositories = handler.getRepositories();
					PlayableRepository playables = repositories.playableRepository;
					PlayableIdentifier playableId = new PlayableIdentifier(slug, PlayableType.STATION);
					PlayableResult result = ((PlayableRepositoryImpl) playables).fetchPlayable(playableId);
					result.observe(new PlayableLoadObserver(result, handler, slug, 1));
					return;
				}
				String slug = id.getSlug();
				RepositoryProvider repositories = handler.getRepositories();
				PlayableResult result = repositories.episodeRepository.fetchEpisode(slug);
				result.observe(new PlayableLoadObserver(result, handler, slug, 0));
			}
		}
	}

	@Override
	public final void onPlayFromUri(Uri uri, Bundle extras) {
		LogHolder.logger.warn("onPlayFromUri NOT IMPLEMENTED with: uri = [%s], extras = [%s]", uri, extras);
	}

	/**
	 * A non-blank query starts a search, and a null or blank query becomes an empty play request.
	 * Nothing happens if the service is gone.
	 */
	@Override
	public final void onPlayFromSearch(String query, Bundle extras) {
		LogHolder.logger.info("onPlayFromSearch with: query = [%s], extras = [%s]", query, Objects2.bundleToString(extras));

		LogHolder.logger.info("onMediaSearchRequested with: query = [%s]", query);
		MediaRequestHandler handler = (MediaRequestHandler) ((PlayerSessionCallback) this).serviceRef.get();
		if (handler != null) {
			if (query != null && !StringChecks.isBlank(query)) {
				handler.onMediaSearchRequested(query, null);
				return;
			}
			handler.onEmptyPlayRequested(SkipDirection.NONE);
		}
	}

	/**
	 * Resolves the current item without starting it, since play is false.
	 */
	@Override
	public final void onPrepare() {
		LogHolder.logger.info("onPrepare called");
		ExtendedQueueItem current = queue.get();
		if (current != null) {
			playItem(current, false);
		}
	}

	@Override
	public void onStop() {
		LogHolder.logger.info("onStop called");

		int state = PlaybackStateCompat.STATE_STOPPED;
		postPlaybackStateForItem(state, false);

		playbackController.release();
	}

	@Override
	public final void onSkipToNext() {
		LogHolder.logger.info("onSkipToNext called");
		// The position is stored before the skip so the item being left keeps its place.
		storeCurrentPosition();
		performSkip(true);
	}

	@Override
	public final void onSkipToPrevious() {
		LogHolder.logger.info("onSkipToPrevious called");
		storeCurrentPosition();

		ExtendedQueueItem current = queue.get();

		// Two possible methods: 1) skip to previous, 2) rewind current
		if (current == null || current.isEndlessStream() || playbackController.getDuration() <= 5000L) {
			performSkip(false);
		} else {
			onSeekTo(0L);
		}
	}

	@Override
	public final void onPause() {
		LogHolder.logger.info("onPause called");

		ExtendedQueueItem current = queue.get();
		// With no item, the controller is released and STOPPED is posted. Endless streams are
		// released and marked PAUSED instead of being held open.
		if (current == null) {
			LogHolder.logger.warn("onPause called while current item [null]");
			playbackController.release();
			postPlaybackStateForItem(PlaybackStateCompat.STATE_STOPPED, false);
		} else {
			if (current.isEndlessStream()) {
				playbackController.release();
				postPlaybackStateForItem(PlaybackStateCompat.STATE_PAUSED, false);
			} else {
				// For other items, pendingMedia is cleared and the active backend is paused.
				// storePosition then reposts the current state code with the paused position.
				playbackController.pendingMedia = null;
				if (playbackController.playerType == 1) {
					CastSessionHolder session = (CastSessionHolder) playbackController.sessionHolder;
					LogHolder.logger.info("pause called");
					((MediaPlayerEngine) session.player).setPlayWhenReady(false);
				} else {
					LocalPlayer localPlayer = (LocalPlayer) playbackController.localPlayer;
					localPlayer.pause();
				}
				storePosition(current, playbackController.getDuration());
			}

			MediaDescriptionCompat media = current.getDescription();
			// Pause analytics are reported for both endless and non-endless items, using the
			// controller's getDuration value.
			JobInfoScheduler.reportPause((Context) hostRef.get(),
					MediaIdentifierUtils.fromDescription(media),
					media.getMediaUri(),
					sessionInfo.getConnectionType(),
					MediaIdentifierUtils.extractTitle(media),
					playbackController.getDuration());
		}
	}

	/**
	 * performSkip also reaches this method after moving the index, so it always plays whatever
	 * queue.get() now returns.
	 */
	@Override
	public final void onPlay() {
		LogHolder.logger.info("onPlay called");
		ExtendedQueueItem current = queue.get();
		if (current == null) {
			LogHolder.logger.info("onEmptyPlayRequested called");
			MediaRequestHandler handler = (MediaRequestHandler) ((PlayerSessionCallback) this).serviceRef.get();
			if (handler != null) {
				handler.onEmptyPlayRequested(SkipDirection.NONE);
			}
		} else {
			playFromQueueItem(current);
		}
	}

	@Override
	public final void onRewind() {
		LogHolder.logger.info("onRewind called");

		// The step is an integer resource read as seconds, and the target is the controller's
		// getDuration value minus that many milliseconds. For example, at 30000 ms with a step of
		// 15, the target is 15000.
		int secs = ((DefaultAppSettings) config).context.getResources().getInteger(2131427336);
		onSeekTo(playbackController.getDuration() - TimeUnit.SECONDS.toMillis(secs));
	}

	@Override
	public final void onFastForward() {
		LogHolder.logger.info("onFastForward called");

		int secs = ((DefaultAppSettings) config).context.getResources().getInteger(2131427337);
		// Mirrors onRewind, using a separate resource and adding the step instead of subtracting
		// it.
		onSeekTo(playbackController.getDuration() + TimeUnit.SECONDS.toMillis(secs));
	}

	@Override
	public final void onSetRepeatMode(int repeatMode) {
		final String repeatModeStr;
		switch (repeatMode) {
			case PlaybackStateCompat.REPEAT_MODE_NONE:
				repeatModeStr = "REPEAT_MODE_NONE";
				break;
			case PlaybackStateCompat.REPEAT_MODE_ONE:
				repeatModeStr = "REPEAT_MODE_ONE";
				break;
			case PlaybackStateCompat.REPEAT_MODE_ALL:
				repeatModeStr = "REPEAT_MODE_ALL";
				break;
			case PlaybackStateCompat.REPEAT_MODE_GROUP:
				repeatModeStr = "REPEAT_MODE_GROUP";
				break;
			case PlaybackStateCompat.REPEAT_MODE_INVALID:
				repeatModeStr = "REPEAT_MODE_INVALID";
				break;
			default:
				repeatModeStr = "Unknown repeat mode [" + repeatMode + "]";
				break;
		}
		LogHolder.logger.warn("onSetRepeatMode NOT IMPLEMENTED with: repeatMode = [%s]", repeatModeStr);
	}

	@Override
	public final void onSetShuffleMode(int shuffleMode) {
		final String shuffleModeStr;
		switch (shuffleMode) {
			case PlaybackStateCompat.SHUFFLE_MODE_NONE:
				shuffleModeStr = "SHUFFLE_MODE_NONE";
				break;
			case PlaybackStateCompat.SHUFFLE_MODE_ALL:
				shuffleModeStr = "SHUFFLE_MODE_ALL";
				break;
			case PlaybackStateCompat.SHUFFLE_MODE_GROUP:
				shuffleModeStr = "SHUFFLE_MODE_GROUP";
				break;
			case PlaybackStateCompat.SHUFFLE_MODE_INVALID:
				shuffleModeStr = "SHUFFLE_MODE_INVALID";
				break;
			default:
				shuffleModeStr = "Unknown shuffle mode [" + shuffleMode + "]";
				break;
		}
		LogHolder.logger.warn("onSetShuffleMode NOT IMPLEMENTED with: shuffleMode = [%s]", shuffleModeStr);
	}

	@Override
	public final void onSeekTo(long pos) {
		LogHolder.logger.info("onSeekTo called with: position = [%d]", pos);
		// The same requested value is stored on the current item, so a later playFromQueueItem
		// resumes there.
		playbackController.seekTo(pos);
		storePosition(queue.get(), pos);
	}

	@Override
	public final void onAddQueueItem(MediaDescriptionCompat description) {
		LogHolder.logger.info("onAddQueueItem with: description = [%s]", description);
		// Passing the current size as the index appends to the end.
		queue.add(description, queue.items.size());
	}

	@Override
	public final void onAddQueueItem(MediaDescriptionCompat description, int index) {
		LogHolder.logger.info("onAddQueueItem with: description = [%s], index = [%d]", description, index);
		queue.add(description, index);
	}

	@Override
	public final void onRemoveQueueItem(MediaDescriptionCompat description) {
		LogHolder.logger.info("onRemoveQueueItem with: description = [%s]", description);
	}

	@Override
	public final void onPrepareFromSearch(String query, Bundle extras) {
		LogHolder.logger.info("onPrepareFromSearch NOT IMPLEMENTED called with: query = [%s], extras = [%s]", query, extras);
	}

	@Override
	public final void onPrepareFromUri(Uri uri, Bundle extras) {
		LogHolder.logger.info("onPrepareFromUri NOT IMPLEMENTED with: uri = [%s], extras = [%s]", uri, extras);
	}

	@Override
	public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
		// The extras are rendered as "Bundle{[key -> value]...}" for the log only. Handling is
		// left to the superclass, and its result is returned.
		String bundleText = "null";
		if (mediaButtonEvent != null) {
			BaseBundle extras = mediaButtonEvent.getExtras();
			if (extras != null) {
				StringBuilder builder = new StringBuilder("Bundle{");
				for (String key : extras.keySet()) {
					builder.append('[');
					builder.append(key);
					builder.append(" -> ");
					builder.append(extras.get(key));
					builder.append(']');
				}
				bundleText = builder.append('}').toString();
			}
		}
		LogHolder.logger.info("onMediaButtonEvent called with: mediaButtonEvent = [%s], Bundle = [%s]", mediaButtonEvent, bundleText);
		return super.onMediaButtonEvent(mediaButtonEvent);
	}

	@Override
	public final void onCustomAction(String action, Bundle extras) {
		LogHolder.logger.info("onCustomAction called with: action = [%s], extras = [%s]", action, extras);

		// FOLLOW and UNFOLLOW map to FAVORITE and UNFAVORITE; any other action is looked up in
		// BY_ACTION and may give null.
		CustomActionType type;
		if ("android.support.v4.media.session.action.FOLLOW".equals(action)) {
			type = CustomActionType.FAVORITE;
		} else if ("android.support.v4.media.session.action.UNFOLLOW".equals(action)) {
			type = CustomActionType.UNFAVORITE;
		} else {
			type = (CustomActionType) CustomActionType.BY_ACTION.get(action);
		}
		// When the type declares a key, extras must be non-null and contain that key. Otherwise
		// the missing key is logged and the action is dropped.
		if ((type != null ? type.key : null) != null) {
			Objects.requireNonNull(extras);
			String key = type.key;
			if (!extras.containsKey(key)) {
				CoroutineErrors.log("Missing required key " + key);
				return;
			}
		}

		if (type != null) {
			// The dispatch depends on the declaration order of CustomActionType. Reordering the
			// enum changes which branch runs. Ordinals 2 and 3 do nothing.
			switch (type.ordinal()) {
				case 0: {
					// fast forward
					onFastForward();
					break;
				}

				case 1: {
					// rewind
					onRewind();
					break;
				}

				case 2:
				case 3: {
					break;
				}

				case 4: {
					// favorite
					setFavorite(true);
					break;
				}

				case 5: {
					// unfavorite
					setFavorite(false);
					break;
				}

				case 6: {
					// playback speed
					if (extras != null) {
						// The speed defaults to 1 when absent, and zero or negative values are
						// rejected. There is no effect with no current item or on an endless
						// stream.
						float speedMultiplier = extras.getFloat("speedMultiplier", 1f);
						if (speedMultiplier <= 0f) {
							LogHolder.logger.warn("setPlaybackSpeed: invalid value [%d]", speedMultiplier);
							return;
						}

						ExtendedQueueItem item = queue.get();
						if (item != null && !item.isEndlessStream()) {
							playbackController.setPlaybackSpeed(speedMultiplier);
						}
					}
					break;
				}

				case 7: {
					// skip silence
					if (extras != null) {
						// Like the speed action, this is ignored with no current item or on an
						// endless stream.
						boolean enabled = extras.getBoolean("skipSilence", false);
						ExtendedQueueItem item = queue.get();
						if (item != null && !item.isEndlessStream()) {
							playbackController.setSkipSilence(enabled);
						}
					}
					break;
				}

				default: {
					LogHolder.logger.warn("Unhandled CustomAction [%s]", type);
				}
			}
		} else {
			LogHolder.logger.warn("Unknown custom action to media session [%s] will be ignored", action);
		}
	}

	/**
	 * Same id and already playing: nothing happens. Same id, non-endless and with a playlist URI:
	 * the item is replayed via playFromQueueItem and the index is left as is. Otherwise the
	 * position is stored, the queue is searched linearly, and the index is set to the match.
	 */
	@Override
	public final void onSkipToQueueItem(long id) {
		LogHolder.logger.info("onSkipToQueueItem called with: queueId = [%d]", id);

		ExtendedQueueItem current = queue.get();
		if (current != null && current.getQueueId() == id && playbackController.isPlaying()) {
			LogHolder.logger.info("onSkipToQueueItem: do nothing, item [%s] is already playing", current.getMediaIdentifier());
			return;
		}

		if (current != null && !current.isEndlessStream()
				&& current.getQueueId() == id
				&& current.getPlaylistData() != null
				&& current.getPlaylistData().getUri() != null) {
			LogHolder.logger.info("onSkipToQueueItem: resuming non-endless stream [%s] at queue index [%d]", current.getMediaIdentifier(), queue.index);
			playFromQueueItem(current);
			return;
		}

		storeCurrentPosition();
		int index = -1;
		// Get the queue item for the specified [queueId]
		ArrayList items = queue.items;
		for (int i = 0; i < items.size(); i++) {
			ExtendedQueueItem item = (ExtendedQueueItem) items.get(i);
			if (item.getQueueId() == id) {
				index = i;
				break;
			}
		}

		// The index is written even when it is -1, so a miss leaves the queue without a current
		// index.
		queue.index = index;
		if (index != -1) {
			LogHolder.logger.info("doSkipToQueueItem: skipping to queueId [%d]", id);
			postPlaybackStateForItem(PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM, false);

			// Start playing the requested item
			ExtendedQueueItem toPlay = queue.get();
			Objects.requireNonNull(toPlay);

			StreamData playData = toPlay.getPlaylistData();

			// Items without a playlist URI are resolved first; those with one play immediately.
			if (playData == null || playData.getUri() == null) {
				// we don't have streaming url
				playItem(toPlay, true);
			} else {
				// we have a URL
				playFromQueueItem(toPlay);
			}
		} else {
			LogHolder.logger.error("doSkipToQueueItem: Requested ID [%d] not found in queue", id);
			// The error state is posted with a null item because no match exists.
			postErrorState(null);
		}
	}
}
