/*
 * Shows a podcast's full episode list under a toolbar, with an empty-state view for a missing
 * list. readArguments reads the title, identifier and scroll position. setupRecyclerView creates
 * the adapter, and handleEpisodesResource writes into it without a null check, so
 * setupRecyclerView has to run first. Deletes keep one pending-undo episode, just as in the short
 * list. onViewCreated attaches playback and selection observers to the view's lifecycle.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import d.h.h.b;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.domain.models.UiListItem;

import f.i.a.g_2;

import app.base.core.adapter.StationListAdapter;
import app.base.core.data.DataManager;
import app.base.core.model.consts.DownloadTrigger;
import app.base.core.model.resource.Resource;
import app.base.core.placeholder.Placeholders;
import app.base.core.tracking.PreferenceStore;
import app.base.core.ui.fragment.ToolbarFragment;
import app.base.core.ui.listener.EpisodeActionListener;

import r.a.a;

public class EpisodesBaseListFragment extends ToolbarFragment implements EpisodeActionListener
{
    public static final String TAG = EpisodesBaseListFragment.class.getSimpleName();

    @BindView( R.id.recViewFullList )
    public RecyclerView mRecyclerView;

    @BindView ( R.id.emptyView )
    public View mEmptyScreen;

    /**
     * -1 means no position was passed; readArguments uses the same default.
     */
    public int scrollPosition = -1;

    public StationListAdapter adapter;

    /**
     * Stored each time handleEpisodesResource takes its second branch, whether or not the list is
     * empty.
     */
    public Resource<j_2<UiListItem>> episodesResource;

    public DataManager repository;

    public PlayableIdentifier playableIdentifier;

    public LiveData<Resource<j_2<UiListItem>>> episodesLiveData;

    /**
     * Episode whose deletion is waiting for a possible undo; this field holds at most one.
     */
    public Episode episode;

    @Override
    public void showDeleteSnackbar( View.OnClickListener onClickOnDelete, Snackbar.b delete_callback, Episode episode )
    {
        if ( getView() != null )
        {
            // A delete still pending from an earlier snackbar is committed now, so only the newest
            // one can be undone.
            if ( this.episode != null )
            {
                repository.deleteEpisode( this.episode );
                this.episode = null;
            }
            this.episode = episode;

            Snackbar snackbar = Snackbar.j( getView(), getString( R.string.episodes_downloads_snackbar_delete ), Snackbar.LENGTH_LONG );
            snackbar.l( getString( R.string.undo ), v ->
            {
                // Clears the field only if no newer delete has replaced this episode, then runs
                // the caller's listener.
                if ( this.episode == episode )
                {
                    this.episode = null;
                }
                onClickOnDelete.onClick( v );
            } );
            snackbar.a( delete_callback );
            snackbar.n();
        }
    }


    public void handleEpisodesResource( Resource<j_2<UiListItem>> episodesResource )
    {
        // The first branch hides the empty view, fills the list with loading placeholders (count
        // from number_of_placeholders_in_full_list) and sets the toolbar title.
        if ( g_2.v( episodesResource.status, this.episodesResource ) )
        {
            if ( mEmptyScreen != null )
            {
                mEmptyScreen.setVisibility( View.GONE );
            }
            if ( getView() != null )
            {
                getView().setVisibility( View.VISIBLE );
                adapter.h( Placeholders.create( getResources().getInteger( R.integer.number_of_placeholders_in_full_list ), DisplayType.LOADING_LIST ) );
                setToolbarTitle( title );
            }
        }
        else if ( g_2.u0( episodesResource ) )
        {
            // Data is stored and shown even when the list is empty, and the empty screen stays
            // hidden in that case.
            this.episodesResource = episodesResource;
            if ( mEmptyScreen != null )
            {
                mEmptyScreen.setVisibility( View.GONE );
            }
            adapter.h( episodesResource.data );
        }
        else if ( episodesResource.status == Resource.Status.NOT_FOUND )
        {
            // The empty screen is shown, and the adapter keeps whatever it held before.
            if ( mEmptyScreen != null )
            {
                mEmptyScreen.setVisibility( View.VISIBLE );
            }
        }
    }

    public void setupRecyclerView()
    {
        // Without an activity the adapter stays null.
        if ( getActivity() != null )
        {
            LinearLayoutManager manager = new LinearLayoutManager( getActivity() );
            mRecyclerView.setLayoutManager( manager );

            Context context = requireContext();
            // Unlike the short list, the sixth constructor argument is null here.
            adapter = new StationListAdapter(
                    context,
                    null,
                    null,
                    null,
                    this, null, this, null
            );
            mRecyclerView.setItemAnimator( null );
            mRecyclerView.setAdapter( adapter );
        }
    }

    public void onSelectionChanged( b selection )
    {
        if ( getView() == null || selection == null || adapter == null )
        {
            return;
        }
        adapter.setSelection( selection );
    }

    @Override
    public void readArguments( Bundle arguments )
    {
        super.readArguments( arguments );

        if ( arguments != null )
        {
            // Missing keys leave the title null and the scroll position at -1.
            title = arguments.getString( "BUNDLE_KEY_TITLE" );
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
            scrollPosition = arguments.getInt( "BUNDLE_KEY_LIST_SCROLL_POSITION", -1 );
        }
    }

    @Override
    public void onDownloadRequested( Episode episode )
    {
        repository.downloadEpisode( episode, requireContext() );
        if ( tracker != null )
        {
            boolean tracked = tracker.trackDownload( true, screenName );
            PreferenceStore.trackEpisodeDownload(
                    getContext(),
                    screenName,
                    getClass().getSimpleName(),
                    episode.getId(),
                    tracked,
                    DownloadTrigger.MANUAL, true
            );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {
        // The instance is retained across configuration changes, so episodesResource survives view
        // recreation.
        setRetainInstance( true );
        return inflater.inflate( R.layout.fragment_full_list, container, false );
    }

    @Override
    public void onDestroyView()
    {
        // Nulling the adapter makes the callbacks that check for null skip their work after the
        // view is gone.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );
        // Both observers are tied to the view lifecycle, so they end when the view is destroyed.
        observePlaybackState();
        dataManager.getSelection().observe( getViewLifecycleOwner(), this::onSelectionChanged );
    }

    @Override
    public void onMediaIdentifierChanged( MediaIdentifier mediaId )
    {
        if ( adapter != null )
        {
            adapter.activeMediaId = mediaId;
            // Always uses the default title, whereas the short list prefers the header title.
            String moduleTitle = getDefaultTitle();
            updatePlaylist( adapter.getItemsOfType( Episode.class ), mediaId, moduleTitle );
        }
    }

    @Override
    public void refreshList()
    {
        if ( adapter != null )
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateUpdate( PlaybackStateCompat update )
    {
        MediaIdentifier mediaId = PlaybackStateCompatExt.getMediaIdentifier( update );
        // Updates are ignored when no media id can be read or when there is no adapter.
        if ( mediaId != null && adapter != null )
        {
            adapter.updatePlaybackState( update );
        }
    }

    @Override
    public void onEpisodeDeleted( Episode episode )
    {
        // Commits the deletion and empties the pending-undo field.
        repository.deleteEpisode( episode );
        this.episode = null;
    }

}
