/*
 * Shows a podcast's episodes as a short list module inside a larger screen, and hides the whole
 * module when there is nothing to show. onViewCreated builds the RecyclerView and adapter. After
 * delayMillis, observeEpisodes subscribes to the episode list and header data for
 * playableIdentifier. Episode emissions go through onEpisodesResource into handleEpisodesResource,
 * and header emissions go to updateHeader. Both share episodesResource and headerResource, so
 * whichever arrives second sets the title and footer counts. Deletes keep one pending-undo
 * episode, and openFullList navigates to the full list with the same identifier and a scroll
 * position.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import d.b.a.l_2;
import d.h.h.b;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.domain.models.UiListItem;

import f.i.a.g_2;

import app.base.core.adapter.StationListAdapter;
import app.base.core.data.DataManager;
import app.base.core.di.AppComponent;
import app.base.core.di.ComponentProvider;
import app.base.core.model.consts.DownloadTrigger;
import app.base.core.model.resource.Resource;
import app.base.core.placeholder.Placeholders;
import app.base.core.tracking.PreferenceCategory;
import app.base.core.tracking.PreferenceStore;
import app.base.core.ui.PlaybackControls;
import app.base.core.ui.fragment.BaseFragment;
import app.base.core.ui.fragment.search.HeaderDataListener;
import app.base.core.ui.listener.ControlsListener;
import app.base.core.ui.listener.EpisodeActionListener;
import app.base.core.ui.listener.ModuleView;

import r.a.a;

public class EpisodeShortListFragment extends BaseFragment implements PlaybackControls, EpisodeActionListener, ModuleView
{

    public static final String TAG = EpisodeShortListFragment.class.getSimpleName();

    /**
     * Number of episodes requested from the repository. updateHeader also uses it to compute how
     * many more episodes the footer offers. If the argument key is missing, getInt leaves it at 0.
     */
    public int limit;

    @BindView ( R.id.recViewShortList )
    public RecyclerView mRecyclerView;

    @BindView ( R.id.shortListTitle )
    public TextView mListTitle;

    @BindView ( R.id.showAllFooter )
    public TextView mFooter;

    @BindView ( R.id.showAll )
    public TextView mShowAllButton;

    public StationListAdapter adapter;

    /**
     * Last emission that carried a non-empty list. Because the instance is retained, onViewCreated
     * can render it again on a recreated view. updateHeader uses its size as the loaded item
     * count.
     */
    public Resource<j_2<UiListItem>> episodesResource;

    /**
     * Last header emission whose data was non-null. getListTitle reads it, and
     * handleEpisodesResource replays it after new items arrive.
     */
    public Resource<HeaderData> headerResource;

    /**
     * Created on the first observeEpisodes call and reused afterwards, so later calls only
     * re-attach observers to the same source.
     */
    public LiveData<Resource<j_2<UiListItem>>> episodesLiveData;

    /**
     * Episode whose deletion is waiting for a possible undo; this field holds at most one.
     */
    public Episode episode;
    /**
     * When true, updateHeader shows the show-all button instead of computing a count title and a
     * footer.
     */
    public boolean useDataTitle;
    public String title;
    public PlayableIdentifier playableIdentifier;

    public DataManager repository;

    /**
     * Does nothing when no view exists, for example before creation or after destruction.
     */
    public void hideView()
    {
        if ( getView() != null )
        {
            getView().setVisibility( View.GONE );
        }
    }

    @Override
    public void showDeleteSnackbar( View.OnClickListener onClickOnDelete, Snackbar.b delete_callback, Episode episode )
    {
        if ( getView() != null )
        {
            // A delete still pending from an earlier snackbar is committed here, so only the
            // newest one can be undone. Example: delete A, then B: A is deleted in the repository
            // and B becomes pending.
            if ( this.episode != null )
            {
                repository.deleteEpisode( this.episode );
                this.episode = null;
            }
            this.episode = episode;
            Snackbar snackbar = Snackbar.j( getView(), getString( R.string.episodes_downloads_snackbar_delete ), Snackbar.LENGTH_LONG );
            snackbar.l( getString( R.string.undo ), v ->
            {
                // The undo action clears the field only if it still holds this snackbar's episode;
                // a newer pending delete is left alone. It then runs the caller's listener.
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

    /**
     * Accepts a raw Resource, logs its status and passes it on unchanged.
     */
    public void onEpisodesResource( Resource resource )
    {
        a.a( TAG ).k( "observe getEpisodesForPodcasts -> status [%s]", resource.status );
        handleEpisodesResource( resource );
    }

    @Override
    public void onRefreshStateChanged( boolean isRefreshing )
    {
    }

    @Override
    public void onSearchTextChanged( String searchText )
    {
    }

    public void onSelectionChanged( b selection )
    {
        // Emissions are dropped without a view, without a selection, or while the adapter is null,
        // as it is after onDestroyView.
        if ( getView() == null || selection == null || adapter == null )
        {
            return;
        }
        adapter.setSelection( selection );
    }


    public final void observeEpisodes()
    {
        // On repeat calls, the old observers are removed before observing again, so each emission
        // reaches onEpisodesResource once. Re-observing delivers the latest value again.
        if ( episodesLiveData != null )
        {
            episodesLiveData.removeObservers( getViewLifecycleOwner() );
        }
        else
        {
            episodesLiveData = repository.episodeRepository.getEpisodesForPodcast( playableIdentifier, limit, false );
        }

        episodesLiveData
                .observe( getViewLifecycleOwner(), this::onEpisodesResource );

        observePlaybackState();

        // A new header LiveData is requested on every call. Its data goes to updateHeader, which
        // stores it in headerResource.
        repository.episodeRepository.getHeaderData( playableIdentifier )
                .observe( getViewLifecycleOwner(), this::updateHeader );
    }

    @Override
    public void injectDependencies( ComponentProvider provider )
    {
        // The provider must be an AppComponent, otherwise the cast throws ClassCastException.
        AppComponent cp = ( AppComponent ) provider;
        dataManager = cp.dataManagerProvider.get();
        repository = cp.repositoryProvider.get();
    }

    @Override
    public void readArguments( Bundle arguments )
    {
        super.readArguments( arguments );
        // Without arguments, the fields keep their defaults: limit 0, useDataTitle false and
        // playableIdentifier null, and a null identifier later keeps the module hidden.
        if ( arguments != null )
        {
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
            limit = arguments.getInt( "BUNDLE_KEY_LIMIT" );
            useDataTitle = arguments.getBoolean( "BUNDLE_KEY_MODULE_USE_DATA_TITLE" );
        }
    }

    @Override
    public void onDownloadRequested( Episode episode )
    {
        // The download always starts; tracking runs only when a tracker is present, and its result
        // is recorded as tracked.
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
    public boolean isViewVisible()
    {
        // A view that is INVISIBLE or GONE counts as not visible, the same as having no view.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {
        // The instance is retained across configuration changes, which keeps episodesResource and
        // headerResource for the recreated view.
        setRetainInstance( true );
        return inflater.inflate( R.layout.fragment_short_list, container, false );
    }

    @Override
    public void onDestroyView()
    {
        // Nulling the adapter makes later callbacks that check for null skip their work once the
        // view is gone.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );
        // Footer and show-all start hidden; only updateHeader makes them visible.
        mFooter.setVisibility( View.GONE );
        mShowAllButton.setVisibility( View.GONE );
        // An empty title shows the updating text until updateHeader sets the real title.
        if ( TextUtils.isEmpty( title ) )
        {
            mListTitle.setText( R.string.updating );
        }
        if ( getActivity() != null )
        {
            LinearLayoutManager manager = new LinearLayoutManager( getActivity() );
            mRecyclerView.setLayoutManager( manager );
            mRecyclerView.setNestedScrollingEnabled( false );

            Context context = requireContext();
            adapter = new StationListAdapter(
                    context,
                    null,
                    null,
                    null,
                    this, this, this, null
            );
            mRecyclerView.setItemAnimator( null );
            mRecyclerView.setAdapter( adapter );
        }
        // A retained result is rendered at once. Otherwise the module stays hidden until
        // handleEpisodesResource receives data and makes it visible.
        if ( episodesResource != null )
        {
            handleEpisodesResource( episodesResource );
        }
        else
        {
            hideView();
        }

        if ( playableIdentifier != null )
        {
            // Observation starts after delayMillis and is skipped if the view was destroyed in the
            // meantime.
            requireView().postDelayed( () ->
            {
                if ( getView() != null )
                {
                    observeEpisodes();
                }
            }, delayMillis );
        }
        else
        {
            // Without an identifier no episodes can be requested, so the module stays hidden.
            hideView();
        }

        observePlaybackState();
        dataManager.getSelection().observe( getViewLifecycleOwner(), this::onSelectionChanged );
    }

    @Override
    public void onMediaIdentifierChanged( MediaIdentifier mediaId )
    {
        if ( adapter != null )
        {
            // Hands all Episode items currently in the adapter, the new media id and the
            // header-or-default title to updatePlaylist.
            adapter.activeMediaId = mediaId;
            String moduleTitle = getListTitle();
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
        a.a( TAG ).a( "onPlaybackStateUpdate() called with: update = [%s], mediaId = [%s]", update, mediaId );
        // Updates from which no media id can be read are ignored, as are updates arriving while
        // there is no adapter.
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

    @Override
    public void onPlayableSelected( ControlsListener item )
    {
    }

    public String getListTitle()
    {
        HeaderData data = headerResource != null ? headerResource.data : null;
        // Uses the header title when one is loaded and non-empty; otherwise it falls back to
        // getDefaultTitle.
        return data != null && !TextUtils.isEmpty( data.getTitle() ) ? data.getTitle() : getDefaultTitle();
    }

    public final void openFullList( int scrollPosition )
    {
        if ( getView() != null )
        {
            // The navigation is recorded before navigating, and both steps happen only while a
            // view exists.
            PreferenceStore.trackNavigation(
                    getContext(),
                    PreferenceCategory.FULL_LIST.value,
                    getClass().getSimpleName()
            );

            Bundle argsFull = new Bundle();
            argsFull.putString( "BUNDLE_KEY_TITLE", title );
            argsFull.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );

            NavController controller = l_2.j_2.E0( getView() );

            // Uses the same title, identifier and scroll-position keys that
            // EpisodesBaseListFragment.readArguments reads.
            Bundle args = new Bundle();
            args.putString( "BUNDLE_KEY_TITLE", title );
            args.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );
            args.putInt( "BUNDLE_KEY_LIST_SCROLL_POSITION", scrollPosition );
            controller.f( R.id.episodesPlayableListFragment, args, g_2.c0() );
        }
    }

    public void updateHeader( Resource<HeaderData> resource )
    {
        // Emissions without data are ignored, so the previous header and title stay in place.
        if ( resource.data != null )
        {
            headerResource = resource;
            Resource<j_2<UiListItem>> res = ( episodesResource != null ) ? episodesResource : null;
            int nrItems = 0;
            if ( res != null && res.data != null )
            {
                nrItems = res.data.size();
            }
            int totalCount = resource.data.getTotalCount();
            // In this mode the title field is not recomputed; the current value is written at the
            // end.
            if ( useDataTitle )
            {
                mFooter.setVisibility( View.GONE );
                mShowAllButton.setVisibility( View.VISIBLE );
            }
            else
            {
                // Example with limit 5 and 5 loaded items: a total of 12 gives a count title of 12
                // and a footer offering 7 more, and a total of 4 gives a count of 4 and hides the
                // footer. If the total is 3 while 5 items are loaded, the title uses 5 instead.
                if ( totalCount >= nrItems )
                {
                    title = getString( R.string.episode_list_title, totalCount );
                    if ( totalCount > limit )
                    {
                        mFooter.setText( getString( R.string.show_more_episodes, totalCount - limit ) );
                        mFooter.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        mFooter.setVisibility( View.GONE );
                    }
                }
                else
                {
                    a.a( TAG ).g( "found [%d] items but backend claims [%d] total, data mismatch?", nrItems, totalCount );
                    title = getString( R.string.episode_list_title, nrItems );
                    mFooter.setVisibility( View.GONE );
                }
                mShowAllButton.setVisibility( View.GONE );
            }
            mListTitle.setText( title );
        }
    }

    public void handleEpisodesResource( Resource<j_2<UiListItem>> episodesResource )
    {
        a.a( TAG ).a( "handlePagedResource [%s]", episodesResource );
        // The branches are tested in order and at most one runs. A NOT_FOUND status hides the
        // module; any other status that matches no branch changes nothing.
        if ( g_2.v( episodesResource.status, this.episodesResource ) )
        {
            // Loading placeholders are shown only when the module is not yet visible, so an
            // already visible list is not replaced.
            if ( getView() != null && getView().getVisibility() != View.VISIBLE )
            {
                getView().setVisibility( View.VISIBLE );
                // The placeholder count comes from the short-search-list integer when this
                // instance is a HeaderDataListener, and from the medium-list integer otherwise.
                adapter.h( Placeholders.create( ( this instanceof HeaderDataListener )
                                ? getIntegerResource( R.integer.number_of_items_in_short_search_list )
                                : getIntegerResource( R.integer.number_of_episodes_in_medium_list ), DisplayType.LOADING_LIST ) );
                g_2.P0( getView() );
            }
        }
        else if ( g_2.u0( episodesResource ) )
        {
            // Only a non-empty list is stored and shown. An empty list hides the module and keeps
            // the previously stored resource.
            if ( episodesResource.data != null && !episodesResource.data.isEmpty() )
            {
                this.episodesResource = episodesResource;
                adapter.h( episodesResource.data );

                if ( getView() != null )
                {
                    // Module-shown tracking fires only on the change to visible, so repeated
                    // emissions are not counted twice.
                    if ( getView().getVisibility() != View.VISIBLE )
                    {
                        PreferenceStore.trackModuleShown( getContext(), screenName, getClass().getSimpleName(), itemId );
                        getView().setVisibility( View.VISIBLE );
                    }
                    if ( adapter != null && adapter.f() != null )
                    {
                        a.a( TAG ).a( "showModule episodes: [%s]", adapter.f().size() );
                    }
                    a.a( TAG ).a( "showModule view.getHeight: [%s]", getView().getMeasuredHeight() );
                }

                // Replays the stored header so the title and footer use the new item count.
                if ( headerResource != null )
                {
                    updateHeader( headerResource );
                }
            }
            else
            {
                //hide whole module if empty
                hideView();
            }
        }
        else if ( episodesResource.status == Resource.Status.NOT_FOUND )
        {
            //hide whole module if resource not found
            hideView();
        }
    }

}
