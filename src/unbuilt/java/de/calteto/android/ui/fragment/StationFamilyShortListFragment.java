/*
 * Short list of stations in the same family, shown as a module of the station detail screen with a
 * limit taken from its arguments. After the view is created it waits moduleDelay, then, if the
 * view still exists, subscribes to the short family list and sets the default family title. The
 * observer kept in dataSource is removed in onDestroyView before the base teardown.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;

import core.mobile.app.di.AppComponent;
import core.mobile.app.di.ComponentProvider;

import r.a.a;

/**
 * Fragment for use inside {@link StationDetailFragment}.
 *
 */
public class StationFamilyShortListFragment extends PlayableShortListFragment
{
    public static final String TAG = StationFamilyShortListFragment.class.getSimpleName();

    public PlayableIdentifier playableIdentifier;

    @Override
    public void inject( @NonNull ComponentProvider componentProvider )
    {
        AppComponent appComponent = (AppComponent)componentProvider;
        appComponent.inject( this );
    }

    @Override
    public void parseArguments( @Nullable Bundle arguments )
    {
        super.parseArguments( arguments );

        if ( arguments != null )
        {
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
            // onViewCreated later passes the default family title to updateTitle whatever this
            // value holds.
            title = arguments.getString( "BUNDLE_KEY_TITLE" );
        }
    }

    @Override
    public void onDestroyView()
    {
        // Both must be set, because the view may be destroyed before the delayed observeShortList
        // has run.
        if ( listLiveData != null && dataSource != null )
            listLiveData.removeObserver( dataSource);
        super.onDestroyView();
    }

    public final void observeShortList()
    {
        String slug = playableIdentifier.getSlug();
        a.a( "l" ).k( "getShortStationFamilyList() with: playableId = [%s], limit = [%d]", slug, limit );
        // Queries with a null second argument and the limit from the arguments; each result goes
        // to onListDataChanged with false.
        listLiveData = viewModel.repository.getShortStationFamilyList( slug, null, limit );

        // Observer that refreshes the list
        dataSource = stationListResource -> {

            a.a( TAG ).k( "observe getShortStationFamilyList -> [%s]", stationListResource );

            onListDataChanged( stationListResource, false );
        };

        listLiveData.observe( getViewLifecycleOwner(), dataSource );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );

        // Loading waits for the module delay, and the view check inside guards against the view
        // being destroyed meanwhile.
        requireView().postDelayed( () -> {
            // Check that the view still exists
            if ( getView() != null )
            {
                observeShortList();

                String title = getString( R.string.list_title_default_stations_of_family );

                updateTitle( title );

            }
        }, moduleDelay);

    }
}
