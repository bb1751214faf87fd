/*
 * Shows the downloaded podcasts as a full list with an edit mode. onViewCreated observes the
 * download list from playableManager; each accepted success goes to fillScreen2, which caches it
 * in podcastResult and shows either the list or the empty state. Removal runs through
 * showRemoveSnackbar: action mode ends, and downloads are deleted in doPerformEditAction only when
 * the snackbar is dismissed without undo. createEmptyActionModule builds the empty-state panel,
 * whose two buttons lead to discovery and search.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;

import common.main.ui.activity.MainActivity;

import shared.app.core.data.model.Playable;
import shared.app.core.data.model.PodcastResult;
import shared.app.core.data.resource.Resource;
import shared.app.core.data.util.ResourceUtils;
import shared.app.core.ui.list.ActionModule;
import shared.app.core.ui.list.FullListFragment;

import java.util.List;

public class PodcastDownloadsFragment extends FullListFragment
{
    public static final String TAG = PodcastDownloadsFragment.class.getSimpleName();

    @Override
    public void updateTitle()
    {
        setTitle( getString( R.string.podcasts_downloads_title ) );
    }

    @Override
    public void updateSelectionTitle()
    {
        // With no selection the title reads as the edit label instead of "0 selected"; with 3
        // selected it becomes the plural string formatted with 3.
        int numSelected = adapter.getSelectedItems().size();

        // Don't show zero
        String title = numSelected == 0
                ? getString( R.string.edit )
                : getResources().getQuantityString( R.plurals.quantity_items_selected, numSelected, numSelected );
        setTitle( title );
        // Rebuilds the options menu so it matches the new selection state.
        if ( getActivity() != null ) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void playSelection()
    {
        playableManager.playItems( getSelection() );
    }

    @Override
    public ActionModule createEmptyActionModule()
    {
        // Each button gets its own navigation bundle, which sets the initial tab to open.
        final Bundle bundleDiscover = MainActivity.createNavigationBundle( "BUNDLE_KEY_INITIAL_TAB", 1 );
        final Bundle bundleSearch = MainActivity.createNavigationBundle( "BUNDLE_KEY_INITIAL_TAB", 3 );

        if ( TextUtils.isEmpty( "EMPTY_DOWNLOAD_PODCAST" ) )
        {
            throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
        }

        String text = getString( R.string.podcasts_downloads_action_module_text );
        String textSecondary = getString( R.string.podcasts_downloads_action_module_info );
        String button1Text = getString( R.string.word_discover );
        String button2Text = getString( R.string.word_search_verb );

        Bundle arguments = new Bundle();
        // ACTION_ID identifies this module for tracking, as the exception message above demands.
        arguments.putString( "ACTION_ID", "EMPTY_DOWNLOAD_PODCAST" );
        arguments.putString( "ACTION_TEXT", text );
        arguments.putString( "ACTION_TEXT_SECONDARY", textSecondary );
        arguments.putString( "ACTION_BUTTON1_TEXT", button1Text );
        arguments.putString( "ACTION_BUTTON2_TEXT", button2Text );
        arguments.putInt( "ACTION_BUTTON1_DESTINATION", R.id.podcastFragment );
        arguments.putInt( "ACTION_BUTTON2_DESTINATION", R.id.searchFragment );
        arguments.putBundle( "ACTION_NAV_BUNDLE1", bundleDiscover );
        arguments.putBundle( "ACTION_NAV_BUNDLE2", bundleSearch );
        arguments.putInt( "ACTION_ICON", R.drawable.ic_downloaded_true_24dp );

        return ActionModule.newInstance( arguments );
    }

    @Override
    public void showRemoveSnackbar( @NonNull List<String> items )
    {
        if ( getView() != null )
        {
            finishActionMode();

            Snackbar snackbar = Snackbar
                    .make( getView(), getString( R.string.podcasts_downloads_snackbar_delete ), Snackbar.LENGTH_LONG );

            // Undo refetches the items and restores them through onUndoRemoval; the dismissal that
            // follows carries DISMISS_EVENT_ACTION, so nothing is deleted.
            snackbar.setAction( getString( R.string.undo ), v ->
            {
                fetchItems();
                onUndoRemoval();
            } );

            snackbar.addCallback( new Snackbar.Callback()
            {
                @Override
                public void onDismissed( Snackbar transientBottomBar, int event )
                {
                    // Every dismissal refetches, but only dismissals other than the undo action,
                    // such as a timeout or a swipe, delete the downloads.
                    fetchItems();
                    if ( event != DISMISS_EVENT_ACTION ) doPerformEditAction( items );
                }
            } );

            snackbar.show();
        }
    }

    @Override
    public void updateHeader( int size )
    {
        setHeader( getResources().getQuantityString( R.plurals.quantity_podcasts_numbered, size, size ),
                   getString( R.string.edit ) );
        // The listener is set again on each header update, replacing the previous one.
        editButton.setOnClickListener( v -> toggleEditMode() );
    }

    @Override
    public void playItem( @NonNull String id )
    {
        // Same call as enqueueItem, differing only in the false flag.
        playableManager.playItem( id, false );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setHasOptionsMenu( true );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Retaining the instance keeps fields such as podcastResult across configuration changes,
        // so onViewCreated can show the last result at once.
        setRetainInstance( true );
        View view = inflater.inflate( R.layout.fragment_full_list_downloads, container, false );
        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        s.a.a.a( TAG ).d( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );

        super.onViewCreated( view, savedInstanceState );

        updateTitle();

        // A cached result is shown before the observed data arrives.
        if ( podcastResult != null )
        {
            fillScreen2( podcastResult );
        }

        downloadsLiveData = playableManager.getPodcastDownloads();

        downloadsObserver = new Observer<Resource<PodcastResult>>()
        {
            @Override
            public void onChanged( Resource<PodcastResult> playableResource )
            {
                s.a.a.a( TAG ).a( "observe getPodcastDownloadList -> [%s]", playableResource );

                if ( ResourceUtils.isSuccess( playableResource ) )
                {
                    PodcastResult result = playableResource.data;

                    // The first result is always shown; later ones only when shouldUpdateList
                    // accepts them.
                    if ( podcastResult == null || shouldUpdateList( result, playableResource.id, false ) )
                        fillScreen2( result );
                }
                else
                {
                    // On a non-success result the empty state appears only if the adapter holds
                    // nothing, so a shown list is not replaced.
                    if ( adapter.getItemCount() == 0 ) showEmptyState();
                }
            }
        };

        downloadsLiveData.observe( getViewLifecycleOwner(), downloadsObserver );
    }

    @Override
    public void enqueueItem( @NonNull String id )
    {
        playableManager.playItem( id, true );
    }

    /**
     * Expects a non-null result with a non-null playables list; an empty list shows the empty
     * state, otherwise the list is shown.
     */
    public final void fillScreen2( PodcastResult result )
    {
        s.a.a.a( TAG ).d( "fillScreen() called with: playableList = [%s]", result );

        podcastResult = result;
        List<Playable> listdata = podcastResult.playables;
        if ( listdata.isEmpty() )
        {
            showEmptyState();
        }
        else
        {
            showList( listdata );
        }
    }

    @Override
    public void doPerformEditAction (@NonNull List<String> items )
    {
        s.a.a.a( TAG ).a( "doPerformEditAction" );

        // Only downloads present in the cached result and named in items are deleted; other ids
        // are ignored, and with no cached result nothing happens.
        if ( podcastResult != null )
        {
            for ( Playable p : podcastResult.playables )
            {
                if ( items.contains( p.id ) )
                {
                    downloadManager.deleteDownload( p );
                }
            }
        }
    }
}
