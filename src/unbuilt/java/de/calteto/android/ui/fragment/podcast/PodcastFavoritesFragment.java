/*
 * Shows the user's favourite podcasts as a full list with an edit mode. onViewCreated shows any
 * cached favoritePlayables and observes the favourites from playableManager; accepted results go
 * to updateScreen3, which refills the adapter and toggles the empty state. Removing runs through
 * showRemoveSnackbar: undoPending is set while the bar is visible, and a dismissal without undo
 * calls enqueueFavorites, which clears the favourite flag and tracks the change before the list is
 * refreshed.
 */
package de.calteto.android.ui.fragment.podcast;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;

import common.main.ui.activity.MainActivity;

import shared.app.core.data.model.Playable;
import shared.app.core.data.resource.Resource;
import shared.app.core.data.util.ResourceUtils;
import shared.app.core.tracking.Tracker;
import shared.app.core.ui.list.ActionModule;
import shared.app.core.ui.list.FullListFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PodcastFavoritesFragment extends FullListFragment
{
    public static final String TAG = PodcastFavoritesFragment.class.getSimpleName();

    /**
     * Cache of the last shown favourites; shown at once on view recreation and compared in
     * shouldUpdateList.
     */
    public List<Playable> favoritePlayables;

    @Override
    public void updateTitle()
    {
        setTitle( getString( R.string.your_favorites ) );
    }

    @Override
    public void updateSelectionTitle()
    {
        int numSelected = adapter.getSelectedItems().size();

        // Don't show zero
        String title = numSelected == 0
                ? getString( R.string.edit )
                : getResources().getQuantityString( R.plurals.quantity_items_selected, numSelected, numSelected );
        setTitle( title );
        if ( getActivity() != null ) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void playSelection()
    {
        LinkedHashMap<String, Boolean> selection = getSelection();

        Context context = getContext();
        // The same selection map goes to tracking and then, unchanged, to setFavorites for the
        // PODCAST type.
        Tracker.track( context,
                       trackingScreen,
                       PodcastFavoritesFragment.class.getSimpleName(),
                       PlayableType.PODCAST,
                       selection,
                       true );

        playableManager.setFavorites( selection, PlayableType.PODCAST );
    }

    @Override
    public ActionModule createEmptyActionModule()
    {
        final Bundle bundleDiscover = MainActivity.createNavigationBundle( "BUNDLE_KEY_INITIAL_TAB", 1 );
        final Bundle bundleSearch = MainActivity.createNavigationBundle( "BUNDLE_KEY_INITIAL_TAB", 3 );

        if ( TextUtils.isEmpty( "EMPTY_PODCAST_FAVORITE" ) )
        {
            throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
        }

        String text = getString( R.string.podcasts_favourites_action_module_text );
        String textSecondary = getString( R.string.podcasts_favourites_action_module_info );
        String button1Text = getString( R.string.word_discover );
        String button2Text = getString( R.string.word_search_verb );

        Bundle arguments = new Bundle();
        arguments.putString( "ACTION_ID", "EMPTY_PODCAST_FAVORITE" );
        arguments.putString( "ACTION_TEXT", text );
        arguments.putString( "ACTION_TEXT_SECONDARY", textSecondary );
        arguments.putString( "ACTION_BUTTON1_TEXT", button1Text );
        arguments.putString( "ACTION_BUTTON2_TEXT", button2Text );
        arguments.putInt( "ACTION_BUTTON1_DESTINATION", R.id.podcastFragment );
        arguments.putInt( "ACTION_BUTTON2_DESTINATION", R.id.searchFragment );
        arguments.putBundle( "ACTION_NAV_BUNDLE1", bundleDiscover );
        arguments.putBundle( "ACTION_NAV_BUNDLE2", bundleSearch );
        arguments.putInt( "ACTION_ICON", R.drawable.ic_fav_green );

        return ActionModule.newInstance( arguments );
    }

    @Override
    public void showRemoveSnackbar( @NonNull List<String> items )
    {
        if ( getView() != null )
        {
            finishActionMode();

            Snackbar snackbar = Snackbar
                    .make( getView(),
                           getResources()
                                   .getQuantityString( R.plurals.quantity_podcasts_removed_favorites,
                                                       items.size(),
                                                       items.size() ),
                           Snackbar.LENGTH_LONG );

            snackbar.setAction( getString( R.string.undo ), v ->
            {
                fetchItems();
                onUndoRemoval();
            } );

            // undoPending becomes true when the bar appears and is reset only in the non-undo
            // dismissal branch below.
            snackbar.addCallback( new BaseTransientBottomBar.BaseCallback<Snackbar>()
            {
                @Override
                public void onShown( Snackbar transientBottomBar )
                {
                    undoPending = true;
                }
            } );

            snackbar.addCallback( new Snackbar.Callback()
            {
                @Override
                public void onDismissed( Snackbar transientBottomBar, int event )
                {
                    // Changes are applied only when the bar is dismissed by something other than
                    // the undo action; the bar's own context is used, and if the view is gone
                    // refreshList runs instead of fetchItems.
                    if ( event != DISMISS_EVENT_ACTION )
                    {
                        enqueueFavorites( PodcastFavoritesFragment.this, transientBottomBar.getContext(), items );
                        undoPending = false;
                        if ( getView() == null ) refreshList();
                        else fetchItems();
                    }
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
        editButton.setOnClickListener( v -> toggleEditMode() );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setHasOptionsMenu( true );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        updateTitle();
        if ( favoritePlayables != null )
        {
            updateScreen3( favoritePlayables );
        }

        playableManager.getPodcastFavorites().observe( getViewLifecycleOwner(), new Observer<Resource<List<Playable>>>()
        {
            @Override
            public void onChanged( Resource<List<Playable>> p )
            {
                s.a.a.a( TAG ).d( "observe getPodcastFavourites -> [%s]", p );

                if ( ResourceUtils.isSuccess( p ) )
                {
                    List<Playable> result = p.data;

                    // The loading indicator is hidden only when the result is actually applied.
                    if ( shouldUpdateList( favoritePlayables, p.id, false ) )
                    {
                        hideLoading();
                        updateScreen3( result );
                    }
                }
                else
                {
                    // The empty state is shown only when nothing is displayed and no cached
                    // favourites exist.
                    if ( adapter.getItemCount() == 0 && favoritePlayables == null ) showEmptyState();
                }
            }
        } );
    }

    public final void updateScreen3( @NonNull List<Playable> playables )
    {
        s.a.a.a( TAG ).d( "updateScreen() called with: playables = [%s]", playables );

        favoritePlayables = playables;

        // The adapter items are replaced in place and redrawn before showList receives the same
        // list.
        adapter.items.clear();
        adapter.items.addAll( playables );
        adapter.notifyDataSetChanged();

        if ( playables.isEmpty() )
        {
            showEmptyState();
        }
        else
        {
            showList( playables );
        }
    }

    /**
     * The fragment is passed in explicitly, so the snackbar callback can run it; the favourites
     * are cleared first, and only then is the change tracked.
     */
    public static void enqueueFavorites( PodcastFavoritesFragment fragment, Context context, List<String> items )
    {
        fragment.doPerformEditAction( items );
        Tracker.track( context,
                       fragment.trackingScreen,
                       PodcastFavoritesFragment.class.getSimpleName(),
                       PlayableType.PODCAST,
                       items,
                       fragment.getTrackingPage( TAG ),
                       false );
    }

    @Override
    public void doPerformEditAction( @NonNull List<String> items )
    {
        // One id is cleared with setFavorite, several in one setFavorites call, and an empty list
        // does nothing; for example ["a","b"] becomes the map {a=false, b=false}.
        if ( items.size() == 1 )
        {
            playableManager.setFavorite( items.get( 0 ), false, PlayableType.PODCAST );
        }
        else if ( !items.isEmpty() )
        {
            Map<String, Boolean> map = new HashMap<>();
            for ( String id : items ) map.put( id, false );
            playableManager.setFavorites( map, PlayableType.PODCAST );
        }
    }
}
