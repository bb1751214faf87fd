/*
 * Shows a short list of episodes for several podcasts as one screen module. parseArguments
 * supplies the podcast ids, the limit and the title options; onViewCreated sets up the
 * RecyclerView, paints a cached list or hides the view, and after loadDelay observes the
 * repository's episode list. While loading, placeholders are shown, and a successful result
 * reaches updateScreen5 only when it holds new data. updateScreen5 picks the title and footer or
 * show-all button and hands the old and new lists to the adapter. Because the instance is
 * retained, episodeList and episodeListData outlive the view and are reused when it is recreated.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import app.radio.core.adapter.EpisodeShortListAdapter;
import app.radio.core.data.model.EpisodeList;
import app.radio.core.data.model.MediaData;
import app.radio.core.data.model.Playable;
import app.radio.core.data.model.PodcastEpisode;
import app.radio.core.data.source.Resource;
import app.radio.core.data.types.TriggerType;
import app.radio.core.data.util.ResourceUtils;
import app.radio.core.inject.FragmentComponent;
import app.radio.core.inject.Injector;
import app.radio.core.repository.EpisodeRepository;
import app.radio.core.tracking.Tracker;
import app.radio.core.tracking.TrackingScreen;
import app.radio.core.ui.ModuleContainer;
import app.radio.core.ui.fragment.ModuleFragment;
import app.radio.core.ui.listener.ListListener;
import app.radio.core.ui.listener.MediaCallback;
import app.radio.core.ui.listener.OfflineController;
import app.radio.core.ui.listener.PlayableListener;
import app.radio.core.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ModuleFragment} to show a short list of episodes for a list of podcasts.
 */
public class EpisodeShortListFragment extends ModuleFragment implements ModuleContainer, PlayableListener
        , ListListener {
    public static final String TAG = EpisodeShortListFragment.class.getSimpleName();

    public ArrayList< String > playableIds; // its the PodcastIds
    /**
     * Used twice: as the page size requested from the repository and as the scroll position sent
     * with footer navigation; 0 when the argument is missing.
     */
    public int limit;
    /**
     * Last list passed through updateScreen5; it survives view recreation because the instance is
     * retained.
     */
    public EpisodeList episodeList;
    public EpisodeShortListAdapter adapter;

    public String title;
    /**
     * When true, the title comes from the loaded data, the show-all button is shown and the footer
     * stays hidden.
     */
    public boolean useDataTitle;

    public LiveData< Resource< EpisodeList > > episodeListData;

    /**
     * Assigned through ResourceUtils.injectEpisodeRepository, not by a direct field write in this
     * class.
     */
    public EpisodeRepository episodeRepository;

    /**
     * These view fields are set and cleared by EpisodeShortListFragment_ViewBinding.
     */
    public RecyclerView mRecyclerView;
    public TextView mListTitle;
    public TextView mFooter;
    public TextView mShowAllButton;
    public View mShortListContainer;

    @Override
    public void injectComponent( Injector injector )
    {
        FragmentComponent component = (FragmentComponent) injector;
        baseDependency = component.baseDependencyProvider.get();
        // Only the base dependency and the episode repository are injected; no view model is
        // needed here.
        ResourceUtils.injectEpisodeRepository( this, component.episodeRepositoryProvider.get() );
    }

    @Override
    public void parseArguments( Bundle arguments )
    {
        super.parseArguments( arguments );
        if ( arguments != null )
        {
            // A missing key yields null for the ids and title, 0 for the limit and false for
            // useDataTitle.
            playableIds = arguments.getStringArrayList( "BUNDLE_KEY_PLAYABLE_IDS" );
            limit = arguments.getInt( "BUNDLE_KEY_LIMIT" );
            useDataTitle = arguments.getBoolean( "BUNDLE_KEY_MODULE_USE_DATA_TITLE" );
            title = arguments.getString( "BUNDLE_KEY_TITLE" );
        }
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState )
    {
        // retained, so a config change won't make it do a reload
        setRetainInstance( true );
        // The layout must contain every view the binding class requires, or binding fails.
        return inflater.inflate( R.layout.fragment_short_list, container, false );
    }

    @Override
    public void onDestroyView()
    {
        // The adapter is tied to the destroyed RecyclerView; playback updates and refreshList
        // check for null because of this.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        s.a.a.a( TAG ).d( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );

        // make sure invisible views stay so AND remember the default state!
        mFooter.setVisibility( View.GONE );
        mShowAllButton.setVisibility( View.GONE );

        if ( getActivity() != null )
        {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager( getActivity() ); // use activity here, else the theme will be wrong
            mRecyclerView.setLayoutManager( mLayoutManager );
            mRecyclerView.setNestedScrollingEnabled( false );
            // The adapter gets the application context and the fragment in three listener roles.
            adapter = new EpisodeShortListAdapter( getActivity().getApplicationContext(), this, this, this );
            // With no item animator, changes made by updateItems appear without animation.
            mRecyclerView.setItemAnimator( null );
            mRecyclerView.setAdapter( adapter );
        }

        // set data if available already
        if ( episodeList != null )
        {
            updateScreen5( episodeList );
        }
        else
        {
            // we don't have the data so hide the entire view
            hideView();
        }

        // now load the entire view and its data with a little delay
        if ( playableIds != null )
        {
            // The load waits loadDelay on the view's queue; the check below covers a view
            // destroyed during the wait.
            requireView().postDelayed( () -> {

                if ( getView() == null )
                {
                    //shortcut when the view was destroyed in the meantime!
                    return;
                }

                // Reuse follows the same rule as in the detail screen: remove the previous view's
                // observers, and request the list only the first time.
                if ( episodeListData != null )
                {
                    episodeListData.removeObservers( getViewLifecycleOwner() );
                }
                else
                {
                    episodeListData = episodeRepository.getEpisodesForPodcasts( playableIds, limit, 0 );
                }
                episodeListData.observe( getViewLifecycleOwner(), episodeListResource -> {
                    s.a.a.a( TAG ).a( "observe getEpisodesForPodcasts -> status [%s]", episodeListResource.status );

                    // Placeholders are shown only while the view is not yet visible, so a visible
                    // list is not replaced by placeholders on later loading states.
                    if ( ResourceUtils.shouldShowPlaceholders( episodeListResource.status, episodeList ) )
                    {
                        if ( getView() != null && getView().getVisibility() != View.VISIBLE )
                        {
                            getView().setVisibility( View.VISIBLE );
                            // The placeholder count comes from a resource, not from limit.
                            int itemsCount = getResources().getInteger( R.integer.number_of_episodes_in_short_list );
                            setTitleAndItems( title, UiUtils.createPlaceholders( itemsCount, DisplayType.LIST ) );
                            UiUtils.startLoadingAnimation( getView() );
                        }
                    }
                    else if ( ResourceUtils.isSuccessful( episodeListResource ) )
                    {
                        // if data is null, we can keep the old view
                        if ( episodeListResource.data != null )
                        {
                            EpisodeList resultList = episodeListResource.data;

                            // only trigger update when there is really new data to show, not when previous data is the same
                            boolean updateNeeded = episodeList == null
                                    || episodeListResource.status == Resource.Status.UPDATED && !episodeList.equals( episodeListResource.data );

                            if ( updateNeeded )
                            {
                                updateScreen5( resultList );
                            }
                        }
                        else if ( episodeList == null )
                        {
                            // no data coming from server, hide the view
                            hideView();
                        }
                    }
                } );

                // Signals again once the observer is in place; the call below runs at once, before
                // the delayed load.
                notifyModuleLoaded();
            }, loadDelay );
        }
        else
        {
            // we don't have the data so hide the entire view
            hideView();
        }

        notifyModuleLoaded();
        initModule();
    }

    /**
     * Switch to the "all episodes" overview
     */
    public final void showFullList( int limit )
    {
        if ( getView() != null )
        {
            // track list on action
            Tracker.trackNavigation( getContext(), TrackingScreen.FULL_LIST.value, getClass().getSimpleName() );
            Bundle args = new Bundle();
            args.putString( "BUNDLE_KEY_TITLE", title );
            args.putStringArrayList( "BUNDLE_KEY_PLAYABLE_IDS", playableIds );

            NavController navigationController = Navigation.findNavController( getView() );
            Bundle listArgs = new Bundle();
            listArgs.putString( "BUNDLE_KEY_TITLE", title );
            // The target list reads the podcast ids under a different key than the one used for
            // this fragment.
            listArgs.putStringArrayList( "BUNDLE_KEY_PODCAST_IDS", playableIds );
            listArgs.putBoolean( "BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false );
            listArgs.putInt( "BUNDLE_KEY_LIST_SCROLLPOSITION", limit );
            navigationController.navigate( R.id.episodesPlayableListFragment,
                    listArgs,
                    ResourceUtils.defaultNavOptions() );
        }
    }

    @Override
    public boolean isListVisible()
    {
        // Matches how the module hides itself: hideView sets the root view to GONE.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFilterChanged( String filter )
    {
        // Nothing happens before a list is loaded; getTitle below relies on episodeList being
        // non-null.
        if ( episodeList != null )
        {
            if ( adapter != null )
            {
                // The filter is stored on the adapter only when a view and adapter exist, yet
                // applyFilter still runs without them.
                adapter.filter = filter;
            }
            String titleHolder = getTitle();

            applyFilter( episodeList.episodes, filter, titleHolder );
        }
    }

    @Override
    public void onMediaDataUpdate2( @NonNull MediaData mediaData )
    {
        s.a.a.a( TAG ).a( "onMediaDataUpdate() called with: mediaData = [%s]", mediaData );
    }

    @Override
    public void onPlaybackStateUpdate2( @NonNull PlaybackStateCompat state, @Nullable String mediaId )
    {
        s.a.a.a( TAG ).a( "onPlaybackStateUpdate() called with: update = [%s], mediaId = [%s]", state, mediaId );
        // Updates without a media id, or while there is no view, are ignored.
        if ( mediaId != null && adapter != null )
        {
            adapter.updatePlaybackState( state, mediaId );
        }
    }

    @Override
    public void onPlayerDataReceived( @NonNull MediaCallback data )
    {
        // we are not concerned here
    }

    @Override
    public void onErrorReceived( String errorMsg )
    {
        // we needn't handle the error
    }

    @Override
    public void onVisibilityChanged( boolean visible )
    {
        // nothing to do
    }

    @Override
    public void onEpisodeSelected( PodcastEpisode episode )
    {
        // Selection is passed straight to the repository.
        episodeRepository.selectEpisode( episode );
    }

    @Override
    public void onEpisodeDeleted( PodcastEpisode episode )
    {
        // Deletion always happens; tracking runs only when an offline controller is present, and
        // checkAutoDownload supplies whether auto-download is already enabled.
        episodeRepository.deleteEpisode( episode, requireContext() );
        if ( offlineController != null )
        {
            boolean isAutoDownloadAlreadyEnabled = offlineController.checkAutoDownload( true, moduleScreen );

            Tracker.trackDownloadDeletion( moduleScreen, getClass().getSimpleName(),
                    episode.id , isAutoDownloadAlreadyEnabled, TriggerType.MANUAL, true );
        }
    }

    public void footerClick()
    {
        s.a.a.a( TAG ).a( "footerClick() called" );
        // Opens the full list scrolled to the position given by limit.
        showFullList( limit );
    }

    public void showAllClick()
    {
        s.a.a.a( TAG ).a( "showAllClick() called" );
        // Opens the full list at position 0.
        showFullList( 0 );
    }

    public void updateScreen5( EpisodeList episodeList )
    {
        s.a.a.a( TAG ).a( "updateScreen() called with: episodeList = [%s]", episodeList );
        // An empty list only hides the view and does not replace the stored episodeList.
        if ( episodeList.episodes.isEmpty() )
        {
            hideList(); // this is the same as hideView() at the moment
        }
        else
        {

            if ( getView() != null ) {
                // track list on action
                Tracker.trackModuleShown( moduleScreen, getClass().getSimpleName(), moduleName );
                if ( getView().getVisibility() != View.VISIBLE ) {
                    getView().setVisibility( View.VISIBLE );
                }
            }

            // The previous list is captured before the field is replaced so the adapter can
            // compare old and new items.
            EpisodeList prevData = this.episodeList;
            List< PodcastEpisode > prevList = prevData == null ? null : prevData.episodes;
            this.episodeList = episodeList;
            List< PodcastEpisode > items = episodeList.episodes;
            String listTitle = episodeList.title;
            int overallCount = episodeList.totalCount;

            if ( useDataTitle )
            {
                title = listTitle;
                mFooter.setVisibility( View.GONE );
                mShowAllButton.setVisibility( View.VISIBLE );
            }
            else
            {
                // Example: totalCount 25 with 5 items gives a title built from 25 and a footer
                // built from 20; when the total is not larger, the item count is used and the
                // footer hidden.
                if ( overallCount > items.size() )
                {
                    title = getString( R.string.episode_list_title, overallCount );
                    mFooter.setText( getString( R.string.show_more_episodes, overallCount - items.size() ) );
                    mFooter.setVisibility( View.VISIBLE );
                }
                else
                {
                    s.a.a.a( TAG ).c( "found [%d] items but backend claims [%d] total, data mismatch?", items.size(), overallCount );
                    title = getString( R.string.episode_list_title, items.size() );
                    mFooter.setVisibility( View.GONE );
                }
                mShowAllButton.setVisibility( View.GONE );
            }

            mListTitle.setText( title );
            // The adapter receives both lists and applies the change itself, unlike
            // setTitleAndItems, which replaces everything.
            adapter.updateItems( prevList, items );
        }
    }

    @Override
    public void showDeleteSnackbar( View.OnClickListener onClickListener, Snackbar.Callback callback )
    {
        // No snackbar is shown without a view; the action label is the undo string and the
        // caller's listener and callback are attached.
        if ( getView() != null )
        {
            String positiveBtnLabel = getString( R.string.undo );
            Snackbar bar = Snackbar.make( getView(),
                    getString( R.string.episodes_downloads_snackbar_delete ),
                    Snackbar.LENGTH_LONG );
            bar.setAction( positiveBtnLabel, onClickListener );
            bar.addCallback( callback );
            bar.show();
        }
    }

    /**
     * Used for placeholders: hides footer and show-all button and replaces the adapter's items
     * wholesale without comparing.
     */
    public void setTitleAndItems( String title, List< ? extends Playable > items )
    {
        this.title = title;
        mFooter.setVisibility( View.GONE );
        mShowAllButton.setVisibility( View.GONE );
        mListTitle.setText( this.title );
        adapter.items.clear();
        adapter.items.addAll( items );
        adapter.notifyDataSetChanged();
    }

    public void hideView()
    {
        // Hides the whole module root, so isListVisible reports false afterwards.
        if ( getView() != null )
        {
            getView().setVisibility( View.GONE );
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

    public void hideList()
    {
        hideView();
    }

    public String getTitle()
    {
        // Falls back to createTitle when the data title is empty; requires a non-null episodeList.
        return TextUtils.isEmpty( episodeList.title ) ? createTitle( episodeList ) : episodeList.title;
    }
}
