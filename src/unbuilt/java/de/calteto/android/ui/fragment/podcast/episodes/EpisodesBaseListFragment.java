/*
 * Shows a scrollable list of podcast episodes for the podcast ids given in the arguments and keeps
 * it in step with loading results. Subclasses build the list with setupRecyclerView and pass each
 * Resource to handleEpisodesResult. That method shows placeholder rows while loading, hands data
 * to updateScreen on success, or reveals the empty view when nothing is found. updateScreen diffs
 * the old and new episode lists through the adapter, sets the title, applies a saved scroll
 * position once and, when swipe delete is on, schedules attachSwipeHelper. The adapter exists only
 * between setupRecyclerView and onDestroyView, so late callbacks check it for null.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import app.common.core.adapter.EpisodeShortListAdapter;
import app.common.core.domain.download.DownloadSource;
import app.common.core.domain.model.EpisodeList;
import app.common.core.domain.model.PlaceholderItem;
import app.common.core.domain.model.PodcastEpisode;
import app.common.core.domain.state.Resource;
import app.common.core.domain.util.ResourceUtils;
import app.common.core.repository.EpisodeRepository;
import app.common.core.tracking.Tracker;
import app.common.core.ui.fragment.BaseFragment;
import app.common.core.ui.listener.ListActionListener;
import app.common.core.util.ListPlaceholders;
import app.common.core.util.SwipeDeleteCallback;

import java.util.List;

public class EpisodesBaseListFragment extends BaseFragment implements ListActionListener {

    public static final String TAG = EpisodesBaseListFragment.class.getSimpleName();

    public RecyclerView mRecview;

    public View mEmptyScreen;

    public List<String> podcastIds;
    public LiveData<Resource<EpisodeList>> episodesLiveData;
    public EpisodeList podcastEpisodes;
    public EpisodeShortListAdapter adapter;
    public EpisodeRepository presenter;
    public boolean swipeDeleteEnabled;
    /**
     * Built by attachSwipeHelper and cleared in onDestroyView; while non-null it stops
     * attachSwipeHelper from building a second one for the same view.
     */
    private e.w.a.m_2 itemTouchHelper;

    /**
     * Page index passed as the page argument of getEpisodesForPodcasts; starts at the first page,
     * 0.
     */
    public int loadedPage = 0;
    /**
     * Row index to restore once data arrives; -1 means no restore is pending. readArguments may
     * set it, and updateScreen resets it to -1 after use.
     */
    public int scrollPosition = -1;


    /**
     * Picks one of three outcomes from the resource. Loading, as judged by ResourceUtils.isLoading
     * with the list passed in, swaps the adapter content for placeholder rows. Successful data
     * with a payload may redraw, and NOT_FOUND shows the empty view. Any other status leaves the
     * screen as it is.
     */
    public void handleEpisodesResult(@NonNull Resource<EpisodeList> resource, @Nullable EpisodeList podcastEpisodes) {
        if (ResourceUtils.isLoading(resource.status, podcastEpisodes)) {
            if (mEmptyScreen != null) mEmptyScreen.setVisibility(View.GONE);

            // The placeholder count comes from an integer resource; the items are replaced
            // wholesale, so a full notifyDataSetChanged is used instead of a diff.
            List<PlaceholderItem> placeholders = ListPlaceholders.createPlaceholders(getResources().getInteger(R.integer.number_of_placeholders_in_full_list),
                    DisplayType.LIST);
            adapter.items.clear();
            adapter.items.addAll(placeholders);
            adapter.notifyDataSetChanged();
            setTitle(title);

        } else if (ResourceUtils.isSuccessful(resource) && resource.data != null) {
            // Reads the field, not the parameter of the same name: the first result always draws,
            // while later successful results draw only when their status is UPDATED.
            if (this.podcastEpisodes == null || resource.status == Resource.Status.UPDATED) {
                updateScreen(resource.data);
            }
        } else if (resource.status == Resource.Status.NOT_FOUND) {
            if (mEmptyScreen != null) mEmptyScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument must not be null, since its episodes and title are read directly. oldList stays
     * null on the first call, when no list has been held yet, and the adapter compares it with the
     * new list.
     */
    public void updateScreen(EpisodeList episodeList) {
        s.a.a.a(TAG).d("updateScreen() called with: episodeList = [%s]", episodeList);

        List<PodcastEpisode> oldList = null;
        if (podcastEpisodes != null) {
            oldList = podcastEpisodes.episodes;
        }
        podcastEpisodes = episodeList;
        List<PodcastEpisode> episodes = podcastEpisodes.episodes;
        adapter.updateItems(oldList, episodes);

        // A title from the arguments wins over the list's own title, which is used only when the
        // argument title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(episodeList.title);
        }

        // Any index from 0 up is handed to the recycler view exactly once; -1 skips this step.
        if (scrollPosition > -1) {
            mRecview.g(scrollPosition);
            // this is just a one time restore
            scrollPosition = -1;
        }

        // attachSwipeHelper returns early when a helper already exists or there is no activity, so
        // repeated updates do not stack helpers.
        if (swipeDeleteEnabled) {
            // attach the swipe helper after a short delay
            rootView.postDelayed(this::attachSwipeHelper, 300L);
        }
    }

    /**
     * Rebinds every row; does nothing after onDestroyView has cleared the adapter.
     */
    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps fields such as podcastEpisodes and scrollPosition across
        // configuration changes, so a new view can redraw from them before any reload.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter and swipe helper live only as long as the view. Code that can run after
        // this point must check the adapter for null, as refreshList does.
        adapter = null;
        itemTouchHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        s.a.a.a(TAG).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Wraps the current adapter in the swipe callback, so it must run after setupRecyclerView has
     * created the adapter; the callback gets the application context, not the activity.
     */
    public final void attachSwipeHelper() {
        if (getActivity() != null && itemTouchHelper == null) {
            SwipeDeleteCallback swipeDeleteCallback = new SwipeDeleteCallback(getActivity().getApplicationContext(), adapter);
            itemTouchHelper = new e.w.a.m_2(swipeDeleteCallback);
            itemTouchHelper.a(mRecview);
        }
    }

    /**
     * Does nothing while no activity is attached, which leaves adapter null. The item animator is
     * switched off, and this fragment is passed for two of the adapter's constructor parameters.
     */
    public void setupRecyclerView() {
        if (getActivity() != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecview.setLayoutManager(mLayoutManager);
            adapter = new EpisodeShortListAdapter(getActivity(), this, this, null);
            mRecview.setItemAnimator(null);
            mRecview.setAdapter(adapter);
        }
    }

    /**
     * Only detaches earlier observers of episodesLiveData from the view lifecycle. Callers attach
     * the new observer afterwards, as EpisodesListFragment does.
     */
    public void observeEpisodes() {
        if (episodesLiveData != null && getView() != null) {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }
    }

    @Override
    public void onEpisodeDeleteClick(PodcastEpisode episode) {
        presenter.deleteEpisode(episode);
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            title = arguments.getString("BUNDLE_KEY_TITLE");
            podcastIds = arguments.getStringArrayList("BUNDLE_KEY_PODCAST_IDS");
            swipeDeleteEnabled = arguments.getBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY");
            scrollPosition = arguments.getInt("BUNDLE_KEY_LIST_SCROLLPOSITION", -1);
        }
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackStateCompat playbackState, @NonNull String mediaId) {
        if (mediaId != null && adapter != null) {
            adapter.updatePlaybackState(playbackState, mediaId);
        }
    }

    @Override
    public void onSearchQueryChanged(@Nullable String query) {
        // Nothing is filtered until a list is held. The query is stored on the adapter when one
        // exists, and the filter title falls back to defaultTitle when the list has no title of
        // its own.
        if (podcastEpisodes != null) {
            if (adapter != null) adapter.searchQuery = query;
            String title = TextUtils.isEmpty(podcastEpisodes.title) ? defaultTitle(podcastEpisodes) : podcastEpisodes.title;
            filterEpisodes(podcastEpisodes.episodes, query, title);
        }
    }

    @Override
    public void onEpisodeAction(PodcastEpisode episode) {
        // The repository call always happens; only the download request and the Tracker report,
        // carrying the returned wasEnqueued flag and source MANUAL, depend on downloadHelper being
        // set.
        presenter.downloadEpisode(episode, requireContext());
        if (downloadHelper != null) {
            boolean wasEnqueued = downloadHelper.requestDownload(true, trackingScreen);
            Tracker.trackDownload(trackingScreen, getClass().getSimpleName(), episode.id, wasEnqueued, DownloadSource.MANUAL, true);
        }
    }

    @Override
    public void showDeleteSnackbar(View.OnClickListener undoListener, Snackbar.b callback) {
        // Skipped when the view is gone, since Snackbar.make needs a view to anchor on; the caller
        // supplies both the undo listener and the callback.
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.undo), undoListener);
            snackbar.a(callback);
            snackbar.j();
        }
    }
}
