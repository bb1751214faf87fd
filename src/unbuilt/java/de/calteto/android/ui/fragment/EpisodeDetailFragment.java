/*
 * Shows one podcast episode: it loads the episode by its argument id, then the episode's parent
 * podcast, and pushes both into a header fragment, an info content view and a one-item list.
 * Loading runs as a chain of LiveData observers tied to the view lifecycle. onViewCreated observes
 * the episode, observeEpisode starts observing the podcast, and onPlayableFullLoaded feeds
 * updateAdapter and updateScreen. The favoriteChanging flag is set between onFavoriteStarted and
 * onFavoriteFinished, and it holds back list rebuilds while a favorite toggle is in flight. When
 * autoPlay is set, the episode starts one second after the screen is filled.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.PlayableFull;
import de.calteto.android.domain.models.UiListItem;

import app.core.common.adapter.StationListAdapter;
import app.core.common.data.model.Resource;
import app.core.common.di.AppComponent;
import app.core.common.di.ComponentProvider;
import app.core.common.playback.PlaybackUtils;
import app.core.common.tracking.ItemType;
import app.core.common.tracking.PreferenceCategory;
import app.core.common.tracking.PreferenceStore;
import app.core.common.ui.PlaybackActivity;
import app.core.common.ui.listener.FavoriteListener;
import app.core.common.viewmodel.DataManager;
import app.core.common.viewmodel.HeaderViewModel;

import shared.util.app.AppUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detail view for podcast episodes.
 */
public class EpisodeDetailFragment extends DetailFragment implements FavoriteListener {

    public static final String TAG = EpisodeDetailFragment.class.getSimpleName();

    /**
     * Episode id read from the arguments in parseArguments. It is used to fetch the episode, to
     * build the autoplay media identifier and to tag category events.
     */
    public String episodeId;

    public DataManager dataManager;
    public HeaderViewModel headerViewModel;

    public LiveData<Resource<Episode>> episodeLiveData;
    public Episode episode;

    public LiveData<Resource<PlayableFull>> podcastLiveData;
    /**
     * True between onFavoriteStarted and onFavoriteFinished. While it is set, updateAdapter
     * submits no new list and observeEpisode leaves hasLoadedData alone. onDestroyView resets it.
     */
    public boolean favoriteChanging;

    public StationListAdapter adapter;

    /**
     * Ad flag handed on to the header fragment. It stays false when no arguments arrive, but
     * defaults to true when a bundle lacks the key.
     */
    public boolean isAdAllowed = false;

    /**
     * One background thread shared by every instance for PagedList fetches. The one-item source in
     * updateAdapter only ever needs its initial load.
     */
    private static final ExecutorService PAGING_FETCH_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Clears autoPlay before playing, so later updateScreen calls do not post the task again.
     */
    private final Runnable autoPlayTask = () -> {
        autoPlay = false;
        headerFragment.playEpisode(new MediaIdentifier(episodeId, MediaType.EPISODE));
    };

    @Override
    public DetailHeaderFragment createHeaderFragment() {
        // Reads isAdAllowed, so parseArguments must have run first for the bundle flag to reach
        // the header.
        return EpisodeDetailHeaderFragment.newInstance(isAdAllowed);
    }

    @Override
    public void injectDependencies(@NonNull ComponentProvider provider) {
        // The provider must be an AppComponent or the cast throws ClassCastException.
        // playbackControl and playbackPreferences are inherited fields filled here alongside this
        // class's own.
        final AppComponent component = (AppComponent) provider;
        playbackControl = component.playbackControlProvider.get();
        playbackPreferences = component.preferencesProvider.get();
        dataManager = component.dataManagerProvider.get();
        headerViewModel = component.headerViewModelProvider.get();
    }

    @Override
    public void parseArguments(@Nullable Bundle args) {
        super.parseArguments(args);

        if (args != null) {
            episodeId = args.getString("BUNDLE_KEY_PODCAST_EPISODE_ID");
            // A missing key defaults to true. With a null bundle the field keeps its initial
            // false.
            isAdAllowed = args.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addContentViewAt(0);

        // The list view and adapter are only built while the fragment has a context. Without one,
        // neither is created for this view.
        if (getContext() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            final RecyclerView recyclerView = new RecyclerView(getContext(), null);
            recyclerView.setBackgroundColor(-1);

            final Context context = getContext();
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0,
                    context.getResources().getDimensionPixelSize(R.dimen.list_module_margin_bottom));

            recyclerView.setLayoutParams(lp);
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is off, so the list moves with the surrounding container rather
            // than scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);

            // Setting the Adapter with the recyclerview
            adapter = new StationListAdapter(requireContext(), null, null,
                    this, this, null, null, null);
            recyclerView.setAdapter(adapter);

            mModulesContainer.addView(recyclerView);
        }

        // When the view is recreated after an episode was already loaded, the screen is refilled
        // from the cached episode and playable before the LiveData delivers again.
        if (episode != null) {
            updateScreen(episode, playable);
        }

        // The episode LiveData is created once per fragment and reused across view recreations.
        // Observers for the current view owner are cleared first, so only one observeEpisode is
        // attached.
        if (episodeLiveData != null) {
            episodeLiveData.removeObservers(getViewLifecycleOwner());
        } else {
            episodeLiveData = dataManager.getEpisodeById(episodeId);
        }
        episodeLiveData.observe(getViewLifecycleOwner(), this::observeEpisode);
    }

    public void observeEpisode(@NonNull Resource<Episode> episodeResource) {
        Timber.tag(TAG).k("observe getEpisodeById -> [%s]", episodeResource);
        // Resources that AppUtils.isSuccess rejects are ignored, leaving the screen as it was.
        if (AppUtils.isSuccess(episodeResource)) {
            episode = Objects.requireNonNull(episodeResource.data);

            // hasLoadedData is only raised when no favorite toggle is running and shouldRefresh
            // approves the new status for the current playable.
            if (!favoriteChanging && shouldRefresh(playable, episodeResource.status, false)) {
                hasLoadedData = true;
            }
            final String parentId = episode.getParentId();

            Timber.tag(TAG).k("loadPodcastDetails");
            // The podcast LiveData is built once, from the parent id of the first successful
            // episode. Later episode emissions re-attach the same source instead of looking the
            // parent up again.
            if (podcastLiveData != null) {
                podcastLiveData.removeObservers(getViewLifecycleOwner());
            } else {
                podcastLiveData = headerViewModel.getPlayableById(new PlayableIdentifier(parentId,
                        PlayableType.PODCAST));
            }
            podcastLiveData.observe(getViewLifecycleOwner(), this::onPlayableFullLoaded);
        }
    }

    public void onPlayableFullLoaded(@NonNull Resource<PlayableFull> resource) {
        Timber.tag(TAG).k("observe getFullPlayableById -> [%s]", resource);
        if (AppUtils.isSuccess(resource)) {
            final PlayableFull podcast = Objects.requireNonNull(resource.data);
            setToolbarTitle(podcast.getTitle());
            if (headerFragment != null) {
                headerFragment.loadPlayableLogo(podcast);
            }
            // playable is assigned before updateScreen runs, so the screen receives this podcast.
            // updateAdapter shows it in the list first.
            playable = podcast;
            updateAdapter(podcast);
            updateScreen(episode, playable);
        }
    }

    public final void updateAdapter(@NonNull Playable podcast) {
        // While a favorite toggle is in flight the list is left untouched and the adapter keeps
        // its current items.
        if (!favoriteChanging) {
            // Wrap the single podcast in a one-page PagedList for the adapter
            final List items = new ArrayList<>();
            items.add(podcast);

            // The source serves the whole list in loadInitial, with position 0 and a total count
            // equal to its size (1 here). With placeholders off, the PagedList has nothing left to
            // request, which is why loadRange does nothing.
            PositionalDataSource<UiListItem> dataSource = new PositionalDataSource<UiListItem>() {
                @Override
                public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<UiListItem> callback) {
                    callback.onResult(items, 0, items.size());
                }

                @Override
                public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<UiListItem> callback) {
                    // ignored
                }
            };
            // Page size equals the item count, which is 1, so a single page covers the list.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPageSize(items.size())
                    .build();
            HandlerExecutor mainThread = new HandlerExecutor(Looper.getMainLooper());
            ExecutorService backgroundThread = PAGING_FETCH_EXECUTOR;
            // Fetches run on the shared background executor, and result notifications are
            // delivered on the main looper, where the adapter may touch views.
            PagedList<UiListItem> res = new PagedList.Builder<>(dataSource, config)
                    .setNotifyExecutor(mainThread)
                    .setFetchExecutor(backgroundThread)
                    .build();

            adapter.submitList(res);
        }
    }

    public final void updateScreen(@Nullable Episode episode, @NonNull PlayableFull podcast) {
        Timber.tag(TAG).a("updateScreen");
        // The episode is stored even when null. The header and info views are only touched for a
        // non-null episode.
        this.episode = episode;
        if (episode != null) {
            // The header is cast to EpisodeDetailHeaderFragment, which is the type
            // createHeaderFragment builds. Its fields are only used once its view exists.
            final EpisodeDetailHeaderFragment headerFrag = ((EpisodeDetailHeaderFragment) headerFragment);
            if (headerFrag.getView() != null) {
                final Episode previous = headerFrag.episode;
                headerFrag.episode = episode;
                // The header's episode is swapped for the new one before shouldRefresh runs, with
                // the previous episode passed in for comparison.
                if (headerFrag.shouldRefresh(previous, Resource.Status.UPDATED, false)) {
                    // The header texts are rebuilt only if the title is still empty, there was no
                    // earlier episode, or sufficientlyEqual reports a change. Identical emissions
                    // therefore skip the redraw.
                    if (TextUtils.isEmpty(headerFrag.mEpisodeTitleText.getText()) || previous == null
                            || !previous.sufficientlyEqual(headerFrag.episode)) {
                        headerFrag.updateEpisodeViews();
                    }
                    // The download button mirrors the user state. If no download was requested, it
                    // resets. If one was requested and is fully downloaded, it shows finished.
                    // Anything else shows the stored download progress.
                    if (!headerFrag.episode.getUserState().isDownloadRequested()) {
                        headerFrag.mDownloadButton.reset();
                    } else if (headerFrag.episode.isFullyDownloaded()) {
                        headerFrag.mDownloadButton.setFinishedState(false);
                    } else {
                        headerFrag.mDownloadButton.setProgress(headerFrag.episode.getUserState().getDownloadProgress(),
                                false);
                    }
                }
                // The seek bar is enabled only when the current playback media identifier equals
                // this episode's identifier. If another item is playing, it stays disabled at 0.3
                // alpha.
                headerFrag.setProgressEnabled(Objects.equals(MediaDescriptionCompatExt.getMediaIdentifier(
                        PlaybackUtils.getCurrentMedia((PlaybackActivity) headerFrag.requireActivity())),
                        headerFrag.episode.getIdentifier()));
                headerFrag.updateProgress(headerFrag.episode.getProgress());
            }

            contentView.setInfo(episode.getTitle(), episode.getDescription(),
                    getString(R.string.expandable_info_link_podcast), podcast.getHomepageUrl());
        }

        // Removing before posting debounces autoplay. Several updateScreen calls within one second
        // leave a single task, which fires 1000 ms after the last call.
        if (autoPlay && getView() != null) {
            getView().removeCallbacks(autoPlayTask);
            getView().postDelayed(autoPlayTask, 1000);
        }
    }

    @Override
    public void onFavoriteStarted(Favoriteable favoriteable, boolean isAdded) {
        favoriteChanging = true;
    }

    @Override
    public void onFavoriteFinished(Favoriteable favoriteable) {
        favoriteChanging = false;
    }

    @Override
    public void onCategoryClicked(PreferenceCategory category) {
        // Logs the category click against this episode id with the EPISODE item type.
        PreferenceStore.logCategoryEvent(requireActivity(),
                category,
                EpisodeDetailFragment.class.getSimpleName(),
                episodeId,
                ItemType.EPISODE.value,
                false);
    }

    @Override
    public void onFavoriteAdded(Favoriteable favoriteable) {
        // Tracking is logged before the view model records the new favorite state for the item's
        // identifier. onFavoriteRemoved follows the same order with false.
        PreferenceStore.logFavoriteEvent(getContext(),
                PreferenceCategory.EPISODE_DETAIL.value,
                EpisodeDetailFragment.class.getSimpleName(),
                favoriteable.getIdentifier(),
                getTrackingScreen(),
                true);
        headerViewModel.setFavorite(favoriteable.getIdentifier(), true);
    }

    @Override
    public void onFavoriteRemoved(Favoriteable favoriteable) {
        PreferenceStore.logFavoriteEvent(getContext(),
                PreferenceCategory.EPISODE_DETAIL.value,
                EpisodeDetailFragment.class.getSimpleName(),
                favoriteable.getIdentifier(),
                getTrackingScreen(),
                false);
        headerViewModel.setFavorite(favoriteable.getIdentifier(), false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is dropped before the superclass tears down the view. favoriteChanging is
        // then cleared, so a toggle that never finished cannot block list updates in the next
        // view.
        adapter = null;
        super.onDestroyView();
        favoriteChanging = false;
    }
}
