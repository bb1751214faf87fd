/*
 * Shows a short list of episodes from favorite podcasts in a RecyclerView, and hides the whole
 * module when there is nothing to show. readArguments supplies the limit and title, and
 * onViewCreated builds the adapter and restores the last cached result. It then posts loadData
 * after loadDelay, which attaches episodesObserver to a LiveData shared through the DataManager's
 * liveDataCache. The observer stores each usable result in cachedResource and shows or hides the
 * view, and every show or hide notifies the host. Deletions go through a snackbar with undo, and
 * only one episode can be pending deletion at a time.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import d.b.a.l_2;
import d.h.h.b;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;

import app.shared.util.AppUtils;

import app.shared.core.adapter.StationListAdapter;
import app.shared.core.data.download.DownloadType;
import app.shared.core.data.resource.Resource;
import app.shared.core.di.AppComponent;
import app.shared.core.di.ComponentProvider;
import app.shared.core.tracking.PreferenceCategory;
import app.shared.core.tracking.PreferenceStore;
import app.shared.core.ui.PlaybackControls;
import app.shared.core.ui.fragment.BaseFragment;
import app.shared.core.ui.listener.ControlsListener;
import app.shared.core.ui.listener.EpisodeActionListener;
import app.shared.core.viewmodel.DataManager;

import r.a.a;

/**
 * Fragment to provide access to episodes of podcasts which are marked as favorites.
 */
public class EpisodesOfFavoritePodcastsShortFragment extends BaseFragment implements PlaybackControls, EpisodeActionListener
{

    /**
     * Set in injectDependencies; supplies deletion, download and the shared liveDataCache and
     * repository that loadData reads.
     */
    public DataManager episodeController;

    public static final String TAG = EpisodesOfFavoritePodcastsShortFragment.class.getSimpleName();

    /**
     * Kept so that a repeated loadData can remove this view's observers before observing again,
     * instead of stacking a second observer.
     */
    public LiveData<Resource<j_2<UiListItem>>> episodesLiveData;
    /**
     * Holds the last resource that had data or was NOT_FOUND; because the instance is retained,
     * onViewCreated can restore the list before the delayed reload runs.
     */
    public Resource<j_2<UiListItem>> cachedResource;
    public ControlsListener host;
    /**
     * The episode whose deletion is offered in the current snackbar but not yet committed; null
     * when nothing is pending.
     */
    public Episode pendingDeleteEpisode;

    @BindView(R.id.shortListTitle)
    public TextView mListTitle;

    @BindView(R.id.recViewShortList)
    public RecyclerView mRecyclerView;

    @BindView(R.id.showAllFooter)
    public TextView mFooter;

    public StationListAdapter adapter;

    /**
     * Read from the arguments; it is used for the repository query only when the cache entry is
     * first created, and the footer click passes it on as a scroll position.
     */
    public int limit;

    public String title = "";

    /**
     * Resources that neither pass AppUtils.hasData nor are NOT_FOUND leave both the view and the
     * cache unchanged, so the previous list stays on screen.
     */
    public Observer<Resource<j_2<UiListItem>>> episodesObserver =
            listResource -> {
                a.a(TAG).k("observe getEpisodesOfFavoritePodcasts -> [%s]", listResource);
                if (AppUtils.hasData(listResource)) {
                    cachedResource = listResource;
                    showView();
                    mListTitle.setText(title);
                    adapter.submitList(listResource.getData());
                } else if (listResource.getStatus() == Resource.Status.NOT_FOUND) {
                    // Caching NOT_FOUND as well means a recreated view stays hidden instead of
                    // flashing stale rows.
                    cachedResource = listResource;
                    hideView();
                }
            };

    // lifecycle stuff
    // ----------------------------------------------------

    @Override
    public void injectDependencies(ComponentProvider component)
    {
        AppComponent appComponent = (AppComponent) component;
        // onViewCreated observes downloadViewModel and loadData uses episodeController, so both
        // must be set here before those run.
        downloadViewModel = appComponent.downloadViewModelProvider.get();
        episodeController = appComponent.dataManagerProvider.get();
    }

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);
        // With no arguments, limit stays 0 and title stays the empty string.
        if (arguments != null)
        {
            limit = arguments.getInt("BUNDLE_KEY_LIMIT");
            title = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment instance and fields such as cachedResource and episodesLiveData survive
        // configuration changes, while the view is rebuilt each time.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }

    @Override
    public void onDestroy()
    {
        a.a(TAG).a("onDestroy() called");
        // Cleared so that later visibility changes no longer call back into the host.
        host = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // The adapter lives only as long as the view; every method that uses it checks for null,
        // so callbacks that arrive after this do nothing.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mFooter.setVisibility(View.GONE);

        // The adapter is created only while the fragment is attached to an activity.
        if (getActivity() != null)
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new StationListAdapter(requireContext(), null, null, null, this, null, this, null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(adapter);
        }
        // The module starts hidden until cached or freshly loaded data shows there is something to
        // display.
        hideView();

        if (cachedResource != null)
        {
            // Only an UPDATED resource with a non-empty list is restored; any other status leaves
            // the view hidden until loadData delivers.
            if (cachedResource.status == Resource.Status.UPDATED)
            {
                if (cachedResource.data != null && !cachedResource.data.isEmpty())
                {
                    showView();
                    this.cachedResource = cachedResource;
                    adapter.submitList(cachedResource.data);
                }
                else
                {
                    hideView();
                }
            }
            else if (cachedResource.status == Resource.Status.NOT_FOUND)
            {
                hideView();
            }
        }

        // Loading is deferred by loadDelay through the view's handler; the view may be gone by
        // then, which is why loadData checks getView first.
        requireView().postDelayed(this::loadData, loadDelay);

        setupPlaybackObservers();

        // Observe download state changes to update the adapter data
        downloadViewModel.getDownloadUpdates().observe(getViewLifecycleOwner(), this::onDownloadStateChanged);
    }

    // coordination with UI
    // ----------------------------------------------------

    @Override
    public void applyMediaIdentifier(MediaIdentifier identifier)
    {
        // Stores the identifier on the adapter, then starts playback of the Episode items
        // currently in the adapter under the default string title rather than the argument title.
        if (adapter != null)
        {
            adapter.mediaIdentifier = identifier;
            final String title = getString(R.string.list_title_default_episodes_of_favorites);
            startListPlayback(adapter.getItemsOfType(Episode.class),
                    identifier, title);
        }
    }

    @Override
    public void refreshAdapter()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat state)
    {
        if (adapter != null)
        {
            adapter.updatePlaybackState(state);
        }
    }

    @Override
    public void onLoadingChanged(boolean isBuffering)
    {
        // Ignore
    }

    @Override
    public void setHost(ControlsListener host)
    {
        this.host = host;
    }

    /**
     * Called on both show and hide, so the host is told whenever this module's visibility may have
     * changed.
     */
    public void notifyHostHidden()
    {
        if (host != null)
        {
            host.onModuleVisibilityChanged();
        }
    }

    public void showView()
    {
        if (getView() != null)
        {
            // Recorded on every showView call, which includes each observer emission that carries
            // data.
            PreferenceStore.recordModuleShown(getContext(), moduleType, EpisodesOfFavoritePodcastsShortFragment.class.getSimpleName(),
                    modulePosition);
            getView().setVisibility(View.VISIBLE);
            notifyHostHidden();
        }
    }

    @Override
    public boolean isShown()
    {
        // Returns false when there is no view.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    public void hideView()
    {
        if (getView() != null)
        {
            getView().setVisibility(View.GONE);
            notifyHostHidden();
        }
    }

    // delete and undo
    // ----------------------------------------------------

    @Override
    public void confirmDeleteEpisode(Episode episode)
    {
        episodeController.deleteEpisode(episode);
        pendingDeleteEpisode = null;
    }

    @Override
    public void showDeleteSnackbar(View.OnClickListener undoListener,
                                   Snackbar.b callback,
                                   Episode episode)
    {
        if (getView() != null)
        {
            // A new delete commits the previous pending one at once: deleting A and then B while
            // A's snackbar is visible deletes A and leaves B pending.
            if (pendingDeleteEpisode != null)
            {
                confirmDeleteEpisode(pendingDeleteEpisode);
            }
            pendingDeleteEpisode = episode;
            Snackbar snackbar = Snackbar.j(getView(),
                    getString(R.string.episodes_downloads_snackbar_delete),
                    Snackbar.LENGTH_LONG);
            snackbar.l(getString(R.string.undo), v ->
            {
                // The identity check stops an undo from an older snackbar from clearing a newer
                // pending episode; the caller's undoListener still runs either way.
                if (pendingDeleteEpisode == episode)
                {
                    pendingDeleteEpisode = null;
                }
                undoListener.onClick(v);
            });
            snackbar.a(callback);
            snackbar.n();
        }
    }

    // click events
    // ----------------------------------------------------

    public final void openFullList(int limit)
    {
        if (getView() != null)
        {
            PreferenceStore.recordNavigation(getContext(), PreferenceCategory.FULL_LIST.value,
                    EpisodesOfFavoritePodcastsShortFragment.class.getSimpleName());

            NavController navController = l_2.j_2.E0(getView());
                                                             String shortTitle = title;
                                                                     // The full list receives the title, and the passed
                                                                     // limit under the scroll-position key; the footer
                                                                     // passes the limit and show-all passes 0.
                                                                     Bundle args = new Bundle();
                                                                     args.putString("BUNDLE_KEY_TITLE", shortTitle);
                                                                     args.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", limit);
                                                                     navController.f(R.id.episodesOfFavoritePodcasts,
                                                                     args, AppUtils.getDefaultNavOptions());
        }
    }

    // data loading
    // ----------------------------------------------------

    public final void loadData()
    {
        a.a(TAG).k("loadData");
        // This can run after the view is destroyed, because it is posted with a delay.
        if (getView() == null)
        {
            return;
        }
        if (episodesLiveData != null)
        {
            // This removes every observer this view's lifecycle owner has on the LiveData before
            // re-adding episodesObserver.
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }
        else
        {
            a.a("c").k("getEpisodesOfFavoritePodcasts() with: limit = [%d]", limit);
            // The LiveData is cached in the DataManager so that it survives view recreation
            if (!episodeController.liveDataCache.containsKey("KEY_EPISODES_OF_FAVORITES_SHORT"))
            {
                episodeController.liveDataCache.put("KEY_EPISODES_OF_FAVORITES_SHORT",
                        episodeController.repository.getEpisodesOfFavoritePodcasts(limit));
            }
            episodesLiveData = episodeController.liveDataCache.get("KEY_EPISODES_OF_FAVORITES_SHORT");
        }
        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        episodesLiveData.observe(getViewLifecycleOwner(), episodesObserver);
    }

    // download and cache management
    // ----------------------------------------------------

    /**
     * Starts the download of the given episode and records it if a download listener is set.
     */
    @Override
    public void onEpisodeDownload(Episode episode)
    {
        episodeController.downloadEpisode(episode, requireContext());
        // The download is always started; it is recorded only when a listener exists, with the
        // listener's return value stored as the storage flag.
        if (downloadListener != null)
        {
            boolean storageEnabled = downloadListener.onDownloadRequested(true, moduleType);
            PreferenceStore.recordEpisodeDownload(getContext(), moduleType, EpisodesOfFavoritePodcastsShortFragment.class.getSimpleName(),
                    episode.getId(),
                    /* enable / disable */ storageEnabled,
                    DownloadType.MANUAL, true);
        }
    }

    public void onDownloadStateChanged(b state)
    {
        // Updates with no view or a null state are ignored.
        if (getView() != null && state != null)
        {
            // Pass the download state to the adapter to update UI
            if (adapter != null)
            {
                adapter.updateDownloadState(state);
            }
        }
    }
}
