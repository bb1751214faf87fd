/*
 * Base for list fragments that start playback and fill the media queue through the host activity.
 * Data arrives through observers on a PlaybackState view model (loading state, media data, info,
 * playback updates), which call hooks that subclasses override. The play methods find the chosen
 * item by ID, build tracking extras, ask MediaControllerHelper to play, and then queue the items
 * after it and then those before it. The blocked and playbackPending flags gate list updates via
 * shouldUpdate and isNotBlocked. block sets blocked, and only resetBlockTimer schedules its
 * clearing.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.base.core.data.model.MediaIdentifier;
import app.base.core.data.state.LoadState;
import app.base.core.data.state.Resource;
import app.base.core.di.AppComponent;
import app.base.core.di.AppComponentImpl;
import app.base.core.media.MediaControllerHelper;
import app.base.core.media.mapping.MediaDescriptionFactory;
import app.base.core.tracking.TrackingHelper;
import app.base.core.ui.MediaHost;
import app.base.core.ui.listeners.HostCallback;
import app.base.core.ui.listeners.ListKeyListener;
import app.base.core.util.common.module.ModuleUtils;
import app.base.core.viewmodel.PlaybackState;

import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Identifiable;
import de.calteto.android.domain.models.MediaData;
import de.calteto.android.domain.models.Playable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class PlayableModuleFragment extends ModuleListFragment implements ListKeyListener
{
    public static final String TAG = PlayableModuleFragment.class.getSimpleName();

    // while set, updates only pass shouldUpdate() for null data, UPDATED states or when skipping is allowed
    public boolean playbackPending;

    public boolean blocked;
    /**
     * Kept as a field so resetBlockTimer can remove this exact pending instance before posting it
     * again.
     */
    public final Runnable unblockRunnable = () -> blocked = false;

    public String screenName;
    public int screenPosition = 0;
    public int moduleDelay;

    public HostCallback hostCallback;
    public PlaybackState viewModel;

    @Override
    public void inject(AppComponent graph)
    {
        // Until this has run, viewModel is null, and the observe methods that check for null
        // register nothing.
        viewModel = ((AppComponentImpl) graph).playbackStateProvider.get();
    }

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        // Missing keys fall back to Bundle defaults: null for screenName and 0 for both ints.
        if (savedInstanceState != null)
        {
            screenName = savedInstanceState.getString("BUNDLE_KEY_SCREEN_NAME");
            screenPosition = savedInstanceState.getInt("BUNDLE_KEY_SCREEN_POSITION");
            moduleDelay = savedInstanceState.getInt("BUNDLE_KEY_MODULE_DELAY");
        }
    }

    public String getEpisodeListKey(Episode episode)
    {
        // A null episode gives the bare prefix, which is the same key getDefaultKey returns;
        // otherwise the parent ID is appended.
        if (episode == null)
        {
            return "#EpisodeList#" + "";
        }
        else
        {
            return "#EpisodeList#" + episode.getParentId();
        }
    }

    public String getDefaultKey()
    {
        return "#EpisodeList#" + "";
    }

    /**
     * @param searchTerm key passed on to the host
     * @return true if a host is attached and reports the list as available
     */
    public boolean isListAvailable(String searchTerm)
    {
        // Without an attached host callback this returns false, whatever the term.
        return hostCallback != null && hostCallback.hasList(false, searchTerm);
    }

    public void observeLoadingState()
    {
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), state ->
        {
            if (state != null)
            {
                // Only STARTED counts as loading; any other status clears it, and a null
                // status is ignored.
                setLoading(LoadState.Status.STARTED == state);
            }
        });
    }

    public void onMediaDataUpdated(MediaData mediaData)
    { // no impl as default
    }

    public void onInfoUpdated(final Pair<String, String> info)
    { // no impl as default
    }

    public void observeEpisodes()
    {
        if (viewModel != null)
        {
            // Only non-null media data reaches onMediaDataUpdated.
            viewModel.getMediaData(true).observe(getViewLifecycleOwner(),
                    data ->
                    {
                        if (data != null)
                        {
                            onMediaDataUpdated(data);
                        }
                    });
        }
    }

    public void observeInfo()
    {
        if (viewModel != null)
        {
            viewModel.getInfo().observe(getViewLifecycleOwner(),
                    info ->
                    {
                        // Info with an empty title or an empty subtitle is dropped before
                        // onInfoUpdated.
                        if (!TextUtils.isEmpty(info.first) && !TextUtils.isEmpty(info.second))
                        {
                            onInfoUpdated(info);
                        }
                    });
        }
    }

    public void observePlaybackUpdates()
    {
        // getViewLifecycleOwner throws while no view exists, hence the early return when the view
        // is missing.
        if (viewModel == null || getView() == null)
        {
            return;
        }

        viewModel.getPlaybackUpdates(true).observe(getViewLifecycleOwner(), newState ->
        {
            Timber.tag(TAG).d("getPlaybackUpdates -> observe: [%s]", newState);
            if (newState != null)
            {
                updatePlaybackState(newState);
            }
        });
    }

    @Override
    public void onKeyChanged(final String key)
    { // no impl as default
    }

    public void clearPending()
    {
        playbackPending = false;
    }

    public void markPending()
    {
        playbackPending = true;
    }

    public final void block()
    {
        blocked = true;
    }

    public final void resetBlockTimer()
    {
        // Each call cancels the pending unblock and posts it again, so blocked clears 500 ms after
        // the last call. With no view nothing is scheduled, and blocked stays set.
        if (getView() != null)
        {
            getView().removeCallbacks(unblockRunnable);
            getView().postDelayed(unblockRunnable, 500);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // If the host does not implement HostCallback, the field keeps its previous value, and
        // isListAvailable reports false while that value is null.
        if (context instanceof HostCallback)
        {
            hostCallback = (HostCallback) context;
        }
        else
        {
            Timber.tag(TAG).b("Host [%s] must implement %s, otherwise there won't be any callbacks",
                    context, HostCallback.class.getSimpleName());
        }
    }

    public void queueEpisodesBefore(List<Episode> episodes, int pos)
    {
        if (getActivity() != null)
        {
            // Math.min caps the end index, so a pos past the end queues the whole list. For
            // example, five episodes with pos 2 queue indices 0 and 1 in that order.
            final List<Episode> episodesToQueue = episodes.subList(0, Math.min(pos, episodes.size()));
            for (int i = 0; i < episodesToQueue.size(); i++)
            {
                final Episode episode = episodesToQueue.get(i);
                MediaDescriptionCompat metaData = MediaDescriptionFactory.createBuilder(episode, true).build();
                MediaControllerHelper.addToQueue((MediaHost) getActivity(), metaData);
            }
        }
    }

    /**
     * @return true if the fragment should update
     */
    public boolean shouldUpdate(final Object data, final Resource.Status updateState, boolean skipNextAllowed)
    {
        // A block always rejects. Otherwise a pending playback rejects only non-null data whose
        // status is not UPDATED when skipping is not allowed. Example: pending, data present,
        // another status, skip false gives false; the same call with UPDATED gives true.
        return !blocked && (!playbackPending || data == null || updateState == Resource.Status.UPDATED || skipNextAllowed);
    }

    public boolean isNotBlocked()
    {
        return !blocked;
    }

    public void refreshAdapter()
    { //no impl as default
    }

    public abstract void setLoading(final boolean visible);

    public abstract void updatePlaybackState(PlaybackStateCompat playbackState);

    public void playStations(final List<? extends Playable> stations, final String playable, final String listKey)
    {
        // Always passes true, so the current playable is overridden.
        playStationInList(stations, playable, listKey, true);
    }

    public final void addToQueue(final Playable station)
    {
        if (getActivity() != null)
        {
            MediaDescriptionCompat metaData = MediaDescriptionFactory.createBuilder(station, true).build();
            MediaControllerHelper.addToQueue((MediaHost) getActivity(), metaData);
        }
    }

    public void addEpisode(final Episode episode, final String listKey)
    {
        if (getActivity() != null)
        {
            List<MediaDescriptionCompat> currentMetaData = new ArrayList<>();
            // The chosen episode is passed to updateQueue for listKey as a one-element list.
            currentMetaData.add(MediaDescriptionFactory.createBuilder(episode, true).build());
            MediaControllerHelper.updateQueue((MediaHost) getActivity(), listKey, currentMetaData);
        }
    }

    public void addEpisodeWithAutoplay(final Episode episode, final String listKey, boolean autoplay)
    {
        if (getActivity() != null)
        {
            List<MediaDescriptionCompat> currentMetaData = new ArrayList<>();
            currentMetaData.add(MediaDescriptionFactory.createBuilder(episode, autoplay).build());
            MediaControllerHelper.updateQueue((MediaHost) getActivity(), listKey, currentMetaData);
        }
    }

    public void queueEpisodesAfter(List<Episode> episodes, int pos)
    {

        if (getActivity() != null)
        {
            // Nothing is queued when pos is the last index or beyond. For example, five episodes
            // with pos 2 queue indices 3 and 4.
            if (episodes.size() > pos + 1)
            {
                final List<Episode> episodesToQueue = episodes.subList(pos + 1, episodes.size());
                for (int i = 0; i < episodesToQueue.size(); i++)
                {
                    final Episode episode = episodesToQueue.get(i);
                    MediaDescriptionCompat metaData = MediaDescriptionFactory.createBuilder(episode, true).build();
                    MediaControllerHelper.addToQueue((MediaHost) getActivity(), metaData);
                }
            }
        }
    }

    public void addMediaData(final MediaData mediaData, final String listKey)
    {
        // A queue for listKey is seeded only when the host reports none, so an existing queue is
        // left alone.
        if (getActivity() != null && !MediaControllerHelper.hasQueue((MediaHost) getActivity(), listKey))
        {
            List<MediaDescriptionCompat> currentMetaData = new ArrayList<>();
            currentMetaData.add(MediaDescriptionFactory.createDescription(mediaData));
            MediaControllerHelper.updateQueue((MediaHost) getActivity(), listKey, currentMetaData);
        }
    }

    public void playStationInList(final List<? extends Playable> stations,
                                  final String id,
                                  final String listKey,
                                  final boolean overridePlayable)
    {
        if (ModuleUtils.isNullOrEmpty(stations) || getActivity() == null)
        {
            return;
        }
        final int index = findIndexById(stations, id);
        // An unknown ID is logged, and the method returns before any tracking or playback.
        if (index < 0)
        {
            g.e.a.a.a(6, TAG, String.format("PlayRequest, but station [%s] not found in list [%s]", id, stations));
            return;
        }

        final Playable station = stations.get(index);
        final Bundle extras = TrackingHelper.createPlaybackExtras(
                screenName,
                getClass().getSimpleName(),
                new MediaIdentifier(id, MediaType.STATION),
                isListAvailable(TAG));
        // When playFromList returns false, refreshAdapter is called instead; by default that does
        // nothing unless a subclass overrides it.
        boolean changed = MediaControllerHelper.playFromList((MediaHost) requireActivity(), listKey, station, extras, overridePlayable);
        if (!changed)
        {
            refreshAdapter();
        }

        // queue the stations after the selected one, then the ones before it
        if (getActivity() != null)
        {
            // The selected station itself is not queued again. With five stations and index 2,
            // stations 3 and 4 are queued first, then 0 and 1, each through addToQueue, which
            // rechecks the activity.
            final List<? extends Playable> stationsAfter = stations.subList(index + 1, Math.max(0, stations.size()));
            for (int i = 0; i < stationsAfter.size(); i++)
            {
                addToQueue(stationsAfter.get(i));
            }
        }
        if (getActivity() != null)
        {
            final List<? extends Playable> stationsBefore = stations.subList(0, Math.min(index, stations.size()));
            for (int i = 0; i < stationsBefore.size(); i++)
            {
                addToQueue(stationsBefore.get(i));
            }
        }
    }

    public void playEpisodeInList(final List<Episode> episodes,
                                  final String id,
                                  final String listKey)
    {
        if (ModuleUtils.isNullOrEmpty(episodes) || getActivity() == null)
        {
            return;
        }
        final int index = findIndexById(episodes, id);
        if (index < 0)
        {
            g.e.a.a.a(6, TAG, String.format("PlayRequest, but episode [%s] not found in list [%s]", id, episodes));
            return;
        }
        // first update the EpisodeList in any case before proceeding
        final Episode episode = episodes.get(index);
        // Unlike the station path, the queue for listKey is set to the chosen episode before play
        // is requested, and play receives MediaData built from that one episode.
        addEpisode(episode, listKey);

        // then play it
        final Bundle extras = TrackingHelper.createPlaybackExtras(
                screenName,
                getClass().getSimpleName(),
                new MediaIdentifier(id, MediaType.EPISODE),
                true);
        // Here the tracking extras always mark the list as available, while the station path asks
        // the host.
        boolean changed = MediaControllerHelper.play((MediaHost) requireActivity(), MediaData.of(episode), extras);
        if (!changed)
        {
            refreshAdapter();
        }

        // queue the episodes after the selected one, then the ones before it
        queueEpisodesAfter(episodes, index);
        queueEpisodesBefore(episodes, index);
    }

    public final int findIndexById(final List<? extends Identifiable<String>> stations, final String id)
    {

        for (int i = 0; i < stations.size(); i++)
        {
            final Identifiable<String> station = stations.get(i);
            // The first match wins, so duplicate IDs resolve to the earliest position. -1 means
            // the ID is absent, and the play methods treat that as an abort.
            if (station.getId().equals(id))
            {
                return i;
            }
        }
        Timber.tag(TAG).b("Item with id [%s] not found in list [%s]", id, stations);
        return -1;
    }
}
