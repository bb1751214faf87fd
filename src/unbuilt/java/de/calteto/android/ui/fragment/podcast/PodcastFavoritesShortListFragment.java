/*
 * Shows a horizontal short carousel of favourite podcasts. onViewCreated shows the cached
 * favorites or hides the module, then observes playbackListener's favourites for the current
 * limit; the observer is removed explicitly in onDestroyView. updateScreen4 hides the module for
 * an empty list; otherwise it stores the list, updates the title and shows a footer when the list
 * exceeds the limit. The show-all handlers open the full favourites screen, scrolled to the first
 * or the last item.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import shared.app.core.data.model.Playable;
import shared.app.core.data.resource.Resource;
import shared.app.core.data.util.ResourceUtils;
import shared.app.core.component.Injector;
import shared.app.core.component.FragmentComponent;
import shared.app.core.tracking.TrackingScreen;
import shared.app.core.tracking.Tracker;

import java.util.List;

public class PodcastFavoritesShortListFragment extends ShortPlayableListFragment
{
    public static final String TAG4 = PodcastFavoritesShortListFragment.class.getSimpleName();
    /**
     * Kept across view recreation and reused by onRefresh, setFilter and the footer scroll
     * position.
     */
    public List<Playable> favorites;
    public Observer<Resource<List<Playable>>> favoritesObserver;
    public LiveData<Resource<List<Playable>>> favoritesLiveData;

    @Override
    public void inject( Injector injector )
    {
        FragmentComponent component = (FragmentComponent) injector;
        component.inject( this );
    }

    @Override
    public void onRefresh( @NonNull String filter )
    {
        // Refresh only reapplies the cached favorites and title; nothing happens before the first
        // load.
        if ( favorites != null )
        {
            playableHelper.setPlayables( favorites );
            playableHelper.setTitle( title );
        }
    }

    public final void openFullList( int scrollPosition )
    {
        if ( getView() != null )
        {
            Tracker.track( getContext(),
                           TrackingScreen.FULL_LIST.value,
                           PodcastFavoritesShortListFragment.class.getSimpleName() );

            // The bundle carries systemName and title, plus the position the full list should
            // scroll to.
            Bundle bundle = ResourceUtils.createBundle( systemName, true, title );
            bundle.putInt( "BUNDLE_KEY_LIST_SCROLLPOSITION", scrollPosition );
            Navigation.findNavController( getView() ).navigate( R.id.podcastFavouritesFragment, bundle, ResourceUtils.createNavOptions() );
        }
    }

    @Override
    public void onDestroyView()
    {
        // The observer is removed before super; the null checks cover a view destroyed before
        // onViewCreated assigned either field.
        if ( favoritesLiveData != null && favoritesObserver != null )
        {
            favoritesLiveData.removeObserver( favoritesObserver );
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        if ( favorites != null )
        {
            updateScreen4( favorites );
        }
        else
        {
            hide();
        }

        favoritesObserver = new Observer<Resource<List<Playable>>>()
        {
            @Override
            public void onChanged( @Nullable Resource<List<Playable>> playablesResource )
            {
                s.a.a.a( TAG4 ).a( "observe getPodcastFavourites -> [%s]", playablesResource );

                // Failure, loading or null data hides the module.
                if ( ResourceUtils.isSuccess( playablesResource ) && playablesResource.data != null )
                {
                    if ( shouldUpdateList( favorites, playablesResource.id ) )
                    {
                        loaded = true;
                        List<Playable> playableList = playablesResource.data;
                        // && binds tighter than ||, so an empty new list still goes to
                        // updateScreen4 if the cached favorites were non-empty; for example 3
                        // cached and 0 new leads to updateScreen4, which hides the module.
                        if ( favorites != null && !favorites.isEmpty() || !playableList.isEmpty() )
                        {
                            updateScreen4( playableList );
                        }
                        else
                        {
                            hide();
                        }
                    }
                }
                else
                {
                    hide();
                }
            }
        };

        // The limit is passed to the source, so it controls how many favourites are requested.
        favoritesLiveData = playbackListener.getFavorites( limit );
        favoritesLiveData.observe( getViewLifecycleOwner(), favoritesObserver );
    }

    public void showAllClicked()
    {
        s.a.a.a( TAG4 ).a( "openAll() called" );
        openFullList( 0 );
    }

    public void showAllFooterClicked()
    {
        s.a.a.a( TAG4 ).a( "footerClick() called" );
        // Scrolls the full list to the last cached favourite; 12 favourites give position 11.
        openFullList( favorites.size() - 1 );
    }

    public final void updateScreen4( List<Playable> playables )
    {
        if ( playables.isEmpty() )
        {
            hide();
            return;
        }

        show();

        s.a.a.a( TAG4 ).d( "updateScreen() called with: playables = [%s]", playables );

        setHorizontalScroll( true );

        // The previous list is kept so updateTitle sees both the old and the new favourites.
        List<Playable> originalFavorites = favorites;
        favorites = playables;

        updateTitle( title, playables, originalFavorites );

        // The footer appears only when the list is longer than the limit; with a limit of 10, 11
        // items show it and 10 hide it.
        if ( playables.size() > limit )
        {
            showFooter();
        }
        else
        {
            hideFooter();
        }
    }

    @Override
    public void setFilter( String filter )
    {
        // The adapter may not exist yet; the filter is still applied to the cached favorites.
        if ( adapter != null ) adapter.filter = filter;
        applyFilter( favorites, filter, title, true );
    }
}
