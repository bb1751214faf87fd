/*
 * Shows a short preview of downloaded episodes inside a larger screen, limited to the count from
 * BUNDLE_KEY_LIMIT, and hides its whole view when there is nothing to show. onViewCreated sets up
 * the list, hides everything, redraws episodes kept from before, and posts loadEpisodes after
 * postDelayMillis. Results reach episodesObserver, which shows or hides the view and calls
 * updateEpisodes. Each visibility change is reported to the registered ShortListCallback. The
 * show-all button, wired by the view binding, leads to the full downloads list.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import e.b.a.v;
import e.n.s_2;

import app.common.core.adapter.EpisodeShortListAdapter;
import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;
import app.common.core.domain.download.DownloadSource;
import app.common.core.domain.model.MediaEvent;
import app.common.core.domain.model.PodcastEpisode;
import app.common.core.domain.state.Resource;
import app.common.core.domain.util.ResourceUtils;
import app.common.core.repository.EpisodeRepository;
import app.common.core.tracking.Tracker;
import app.common.core.tracking.TrackingScreen;
import app.common.core.ui.ShortListListener;
import app.common.core.ui.fragment.ShortBaseFragment;
import app.common.core.ui.listener.ListActionListener;
import app.common.core.ui.listener.ShortListCallback;

import java.util.List;

public class EpisodesDownloadsShortFragment extends ShortBaseFragment implements ShortListListener, ListActionListener {

    public static final String TAG = EpisodesDownloadsShortFragment.class.getSimpleName();

    public RecyclerView mRecyclerView;

    public TextView mListTitle;

    public TextView mFooter;

    public TextView mShowAllButton;

    public View mShortListContainer;

    /**
     * Starts empty; readArguments overwrites it, with null if the title key is missing.
     */
    public String title = "";
    /**
     * Maximum number of episodes requested; 0 when the argument is missing.
     */
    public int limit;
    public List<PodcastEpisode> episodes;
    public LiveData<Resource<List<PodcastEpisode>>> episodesLiveData;
    public EpisodeShortListAdapter adapter;
    public ShortListCallback callback;
    public EpisodeRepository presenter;


    /**
     * Success calls showContent but redraws only on the first result or an UPDATED one. A failure
     * hides the view only while nothing has loaded or when the status is NOT_FOUND, so other
     * errors keep an existing preview visible.
     */
    public s_2<Resource<List<PodcastEpisode>>> episodesObserver = episodeResource -> {
        s.a.a.a(TAG).d("observe getDownloadedEpisodes -> [%s]", episodeResource);

        if (ResourceUtils.isSuccessful(episodeResource)) {
            showContent();

            List<PodcastEpisode> newEpisodes = episodeResource.data;

            if (episodes == null || episodeResource.status == Resource.Status.UPDATED) {
                updateEpisodes(newEpisodes);
            }
        } else {
            if (episodes == null || episodeResource.status == Resource.Status.NOT_FOUND) {
                hideContent();
            }
        }
    };

    @Override
    public boolean isContentVisible() {
        // Reflects the root view visibility that hideContent and showContent toggle; false when no
        // view exists.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }

    @Override
    public void onDestroy() {
        s.a.a.a(TAG).a("onDestroy() called");

        // The callback is dropped only when the fragment is destroyed, not with its view, so a
        // recreated view keeps reporting to the same host.
        callback = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Code running after this point, such as refreshList and onPlaybackStateChanged, must
        // check the adapter for null.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer stays hidden here; updateEpisodes shows the show-all button instead.
        mFooter.setVisibility(View.GONE);

        if (getActivity() != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

            // Built with the application context, and only while an activity is attached.
            adapter = new EpisodeShortListAdapter(getActivity().getApplicationContext(), this, this, null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(adapter);
        }

        // first hide everything
        hideContent();

        // then show the episodes we already have
        if (episodes != null) {
            updateEpisodes(episodes);
        }

        // finally post the command that the real data can be loaded
        requireView().postDelayed(this::loadEpisodes, postDelayMillis);
        initViews();
    }

    /**
     * Hides the whole fragment view, not just the list, and notifies the callback only when a view
     * exists to change.
     */
    public void hideContent() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            if (callback != null) {
                callback.onContentChanged();
            }
        }
    }

    /**
     * Runs from a delayed post, so the view may already be gone, and then it returns. The LiveData
     * is created once per instance with the limit argument and page 0, then reused: old observers
     * are removed before the same observer is attached to the current view lifecycle.
     */
    public final void loadEpisodes() {
        s.a.a.a(TAG).d("loadData");
        if (getView() == null) {
            return;
        }

        if (episodesLiveData != null) {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        } else {
            episodesLiveData = presenter.getDownloadedEpisodes(limit, 0,
                    DisplayType.LIST);
        }

        episodesLiveData.observe(getViewLifecycleOwner(), episodesObserver);
    }


    public void showContent() {
        if (getView() != null) {
            // Each call reports the list as shown to Tracker, including repeated calls for later
            // results.
            Tracker.trackListShown(trackingScreen, EpisodesDownloadsShortFragment.class.getSimpleName(), trackingId);
            getView().setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onContentChanged();
            }
        }
    }


    /**
     * Does nothing without a view. Otherwise it tracks the click, then passes the downloads
     * destination id, a list bundle built with the downloads title, and the nav options from
     * ResourceUtils.
     */
    public void showAllClick() {
        s.a.a.a(TAG).a("showAllClick() called");

        if (getView() != null) {
            Tracker.trackShowAllClick(getContext(), TrackingScreen.FULL_LIST.value, EpisodesDownloadsShortFragment.class.getSimpleName());
            v.a(getView()).a(R.id.episodesDownloadsFragment,
                    ResourceUtils.buildListBundle(getString(R.string.your_downloads), null, 0, true),
                    ResourceUtils.buildNavOptions());
        }
    }

    @Override
    public void onEpisodeDeleteClick(PodcastEpisode episode) {
        presenter.deleteEpisode(episode);
    }

    /**
     * An empty list hides the preview and leaves episodes unchanged, so a later non-empty result
     * is diffed against the older list. Otherwise the view is shown, the show-all button and title
     * are set, and the adapter diffs from the previous list, which is null on the first call.
     */
    public final void updateEpisodes(List<PodcastEpisode> episodeList) {
        if (episodeList.isEmpty()) {
            hideContent();
        } else {
            showContent();
            s.a.a.a(TAG).a("updateScreen");

            List<PodcastEpisode> oldList = null;

            if (episodes != null) {
                oldList = episodes;
            }
            episodes = episodeList;
            mShowAllButton.setVisibility(View.VISIBLE);
            mListTitle.setText(title);
            adapter.updateItems(oldList, episodeList);
        }
    }

    @Override
    public void injectDependencies(BaseComponent baseComponent) {
        // The component must be a FragmentComponent, or the cast throws; loadEpisodes relies on
        // presenter being set here first.
        FragmentComponent fragmentComponent = (FragmentComponent) baseComponent;
        playbackHelper = fragmentComponent.playbackHelper.get();
        presenter = fragmentComponent.episodeRepository.get();
    }


    @Override
    public void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            // Missing keys give limit 0 and a null title.
            limit = arguments.getInt("BUNDLE_KEY_LIMIT");
            title = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public void onMediaEvent(@NonNull MediaEvent mediaEvent) {
        // ignore
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // ignore
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackStateCompat playbackState, @NonNull String mediaId) {
        if (mediaId != null && adapter != null) {
            adapter.updatePlaybackState(playbackState, mediaId);
        }
    }

    @Override
    public void onSearchQueryChanged(@Nullable String query) {
        // Filters the held list, even an empty one, under the fixed downloads title; nothing
        // happens before the first result.
        List<PodcastEpisode> episodes = this.episodes;
        if (episodes != null) {
            if (adapter != null) adapter.searchQuery = query;
            String title = getString(R.string.your_downloads);
            filterEpisodes(episodes, query, title);
        }
    }

    @Override
    public void setCallback(ShortListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEpisodeAction(PodcastEpisode episode) {
        // Mirrors the base list's download action, but reports under this class name.
        presenter.downloadEpisode(episode, requireContext());
        if (downloadHelper != null) {
            boolean wasEnqueued = downloadHelper.requestDownload(true, trackingScreen);
            Tracker.trackDownload(trackingScreen, EpisodesDownloadsShortFragment.class.getSimpleName(), episode.id, wasEnqueued, DownloadSource.MANUAL, true);
        }
    }

    @Override
    public void showDeleteSnackbar(View.OnClickListener undoListener, Snackbar.b callback) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.undo), undoListener);
            snackbar.a(callback);
            snackbar.j();
        }
    }
}
