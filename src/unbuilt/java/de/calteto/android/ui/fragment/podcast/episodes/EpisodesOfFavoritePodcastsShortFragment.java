/*
 * Renders a short, limited list of episodes from favourite podcasts as a module that hides itself
 * when empty and reports visibility changes to a screen listener. Arguments give the limit and
 * title. After the view is created, loadData runs once moduleDelay has passed and fetches the
 * first limit episodes from the episode repository. Each result goes to observer, which shows or
 * hides the module and updates the adapter. Because the instance is retained, stored episodes are
 * rendered as soon as a new view exists, and the footer and show-all buttons open the full list
 * screen at a given scroll position.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;

import e.b.a.v;
import e.n.s_2;
import e.t.f_2;

import i.b.a.a.EpisodeShortListAdapter;
import i.b.a.g.a.PlaybackOrigin;
import i.b.a.g.e.DownloadEvent;
import i.b.a.g.e.PodcastEpisode;
import i.b.a.g.e.PodcastEpisodes;
import i.b.a.g.h.Resource;
import i.b.a.g.l.ResourceUtils;
import i.b.a.i.BaseComponent;
import i.b.a.i.FragmentComponent;
import i.b.a.m.Tracker;
import i.b.a.m.TrackingScreen;
import i.b.a.n.ShortListView;
import i.b.a.n.j.BaseEpisodeListFragment;
import i.b.a.n.k.ScreenCallbacks;
import i.b.a.n.k.ScreenListener;
import i.b.a.p.EpisodeRepository;

import java.util.List;

import s.a.a;

public class EpisodesOfFavoritePodcastsShortFragment extends BaseEpisodeListFragment implements ShortListView, ScreenCallbacks {
    
    public static final String TAG = EpisodesOfFavoritePodcastsShortFragment.class.getSimpleName();
    
    public RecyclerView mRecyclerView;
    
    public TextView mListTitle;
    
    public TextView mFooter;
    
    public TextView mShowAllButton;
    
    public View mShortListContainer;
    
    public EpisodeShortListAdapter adapter;
    /**
     * Starts as an empty string until readArguments reads BUNDLE_KEY_TITLE; it is also passed on
     * as the full list's title.
     */
    public String title = "";
    /**
     * Last non-empty list rendered. It survives view recreation and is passed to the adapter as
     * the old list in updateScreen.
     */
    public PodcastEpisodes episodes;
    public ScreenListener listener;
    /**
     * Number of episodes requested by loadData; footerClick also uses it as the scroll position.
     */
    public int limit;
    public EpisodeRepository playableManager;
    /**
     * Kept across views so loadData reuses the same request instead of fetching again.
     */
    public LiveData<Resource<PodcastEpisodes>> episodesLiveData;
    
    @Override
    public void readArguments( Bundle bundle ) {
        super.readArguments(bundle);
        if (bundle != null) {
            // Missing keys leave limit at 0 and title null, since Bundle returns those defaults.
            limit = bundle.getInt("BUNDLE_KEY_LIMIT");
            title = bundle.getString("BUNDLE_KEY_TITLE");
        }
    }
    
    @Override
    public void injectComponent( BaseComponent component ) {
        FragmentComponent fragmentComponent = (FragmentComponent) component;
        appSettings = fragmentComponent.appSettingsProvider.get();
        playableManager = fragmentComponent.episodeRepositoryProvider.get();
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Retaining the instance keeps episodes and episodesLiveData across configuration changes,
        // which onViewCreated and loadData rely on.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }
    
    @Override
    public void onDestroy() {
        a.a(TAG).a("onDestroy() called");
        // The listener is dropped only when the fragment itself is destroyed, not when only the
        // view is.
        listener = null;
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // The adapter holds this fragment as listener, so it is dropped together with the view.
        adapter = null;
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        
        // The footer is always hidden; only the show-all button is made visible, by updateScreen.
        mFooter.setVisibility(View.GONE);
        
        // Without an activity no adapter is created. updateScreen needs one; updatePlaybackState
        // skips the update without it.
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            
            adapter = new EpisodeShortListAdapter(getActivity().getApplicationContext(), this, this, null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(adapter);
        }
        
        // render empty screen at first
        hideScreen();
        
        // but if there is data available, render it
        if (this.episodes != null) {
            updateScreen(this.episodes);
        }
        
        // Loading is deferred by the inherited moduleDelay. loadData re-checks getView because the
        // view may be gone by the time it runs.
        requireView().postDelayed(this::loadData, moduleDelay);
        onViewReady();
    }
    
    /**
     * A success while a list is shown with a status other than UPDATED keeps the old list but
     * still calls showScreen, and with it the tracking. Failures with other statuses leave a list
     * already shown in place, so stale episodes stay visible.
     */
    public s_2<Resource<PodcastEpisodes>> observer = episodesResource -> {
        a.a(TAG).d("observe getEpisodesOfFavoritePodcasts -> [%s]", episodesResource);
            if (ResourceUtils.isSuccessful(episodesResource)) {
                showScreen();
                
                PodcastEpisodes episodes = episodesResource.data;
                // only update if there is no list yet or the status is UPDATED
                if (this.episodes == null || episodesResource.status == Resource.Status.UPDATED) {
                    updateScreen(episodes);
                }
            } else {
                // hide the screen if there is no list yet or nothing was found
                if (this.episodes == null || episodesResource.status == Resource.Status.NOT_FOUND) {
                    hideScreen();
                }
            }
    };
    
    /**
     * Only the first call creates a request, with limit and offset 0. Later calls, for example
     * after the view is recreated, reuse that request and attach observer to the current view
     * owner.
     */
    public final void loadData() {
        a.a(TAG).d("loadData");
        if (getView() != null) {
            if (episodesLiveData != null) {
                episodesLiveData.a(getViewLifecycleOwner());
            } else {
                // first time loading data
                episodesLiveData = playableManager.getEpisodesOfFavoritePodcasts(limit, 0);
            }
            episodesLiveData.a(getViewLifecycleOwner(), observer);
        }
    }
    
    @Override
    public void onEpisodeClick( PodcastEpisode episode ) {
        // Playback starts regardless. The player is shown and the play tracked only when
        // playerController is set, and the showPlayer result is passed as the in-playlist flag.
        playableManager.startEpisode(episode, requireContext());
        if (playerController != null) {
            boolean isInPlaylist = playerController.showPlayer(true, screenName);
            getContext();
            Tracker.trackEpisodePlay(screenName, TAG, episode.id,
                    isInPlaylist, PlaybackOrigin.MANUAL, true);
        }
    }
    
    @Override
    public void playEpisode( PodcastEpisode episode ) {
        playableManager.playEpisode(episode);
    }
    
    @Override
    public void setListener( ScreenListener listener ) {
        this.listener = listener;
    }
    
    @Override
    public boolean isViewVisible() {
        // Follows hideScreen and showScreen, which switch the root view between GONE and VISIBLE.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }
    
    /**
     * An empty list hides the module and leaves this.episodes unchanged. Otherwise the previous
     * list is read before the field is replaced, so the adapter gets both the old and the new
     * list; the old list is null on the first render.
     */
    public final void updateScreen(PodcastEpisodes episodes) {
    
        if (episodes.episodeList.isEmpty()) {
            hideScreen();
        } else {
            showScreen();
            
            a.a(TAG).a("updateScreen");
    
            List<PodcastEpisode> oldList = this.episodes != null ? this.episodes.episodeList : null;
            this.episodes = episodes;
            List<PodcastEpisode> newList = episodes.episodeList;
    
            mShowAllButton.setVisibility(View.VISIBLE);
    
            mListTitle.setText(title);
            adapter.updateEpisodes(oldList, newList);
        }
    }
    
    @Override
    public void showDeleteSnackbar( View.OnClickListener undoListener, Snackbar.b callback ) {
        if (getView() != null) {
            // The message, undo action and caller's callback are set on a long snackbar; nothing
            // is shown once the view is gone.
            Snackbar snackbar = Snackbar.a(
                    getView(),
                    getString(R.string.episodes_downloads_snackbar_delete),
                    Snackbar.LENGTH_LONG
            );
            snackbar.a(getString(R.string.undo), undoListener);
            snackbar.a(callback);
            snackbar.j();
        }
    }
    
    /**
     * Acts only while a view exists, and notifies the listener on each call even if the view was
     * already GONE.
     */
    public void hideScreen() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }
    
    public void showScreen() {
        if (getView() != null) {
            getContext();
            // The module is tracked on every call, so each successful result from observer counts
            // again.
            Tracker.trackModuleShown(screenName, TAG, screenPosition);
            getView().setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }
    }
    
    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Opens the full list at position limit: with limit 5 it opens at position 5, whereas
     * showAllClick opens it at 0.
     */
    public void footerClick() {
        a.a(TAG).a("footerClick() called");
        openFullList(limit);
    }
    
    public void showAllClick() {
        a.a(TAG).a("showAllClick() called");
        openFullList(0);
    }
    
    /**
     * Nothing happens once the view is gone. The bundle carries the title, the scroll position and
     * a swipe-delete flag fixed to false.
     */
    public final void openFullList( int scrollPos ) {
        if (getView() != null) {
            Tracker.trackNavigation(getContext(), TrackingScreen.FULL_LIST.trackingName, TAG);
            f_2 navController = v.a(getView());
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_TITLE", title);
            bundle.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);
            bundle.putInt("BUNDLE_KEY_LIST_SCROLLPOSITION", scrollPos);
            navController.a(
                    R.id.episodesOfFavoritePodcasts,
                    bundle,
                    ResourceUtils.defaultNavOptions());
        }
    }
    
    /**
     * Download events and refresh state are ignored by this module.
     */
    @Override
    public void onDownloadEvent( DownloadEvent event ) {
    }
    
    @Override
    public void updatePlaybackState( PlaybackStateCompat playbackState, String playableId ) {
        // A null id, or an update while there is no adapter, is ignored.
        if (playableId != null && adapter != null) {
            adapter.updatePlaybackState(playbackState, playableId);
        }
    }
    
    @Override
    public void applyFilter( String filter ) {
        // Does nothing until a list has been rendered. The filter is stored on the adapter, and
        // the header falls back to the default favourites title when the episodes carry none.
        if (episodes != null) {
    
            if (adapter != null) {
                adapter.filter = filter;
            }
    
            String titleText = TextUtils.isEmpty(episodes.title)
                    ? getString(R.string.list_title_default_episodes_of_favorites)
                    : episodes.title;
    
            showHeader(episodes.episodeList, filter, titleText);
        }
    }
    
    @Override
    public void onRefreshState( boolean refreshing ) {
    }
}
