/*
 * Full list of the stations in a family, keyed by the slug of the identifier passed in the
 * arguments. onViewCreated asks the family view model's repository for that list in LIST display,
 * observes it with the view lifecycle and hands each resource to onListLoaded. A play request
 * turns the loaded items into a playlist that starts at the chosen item, with ads allowed.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;

import core.mobile.app.di.AppComponent;
import core.mobile.app.di.ComponentProvider;
import core.mobile.app.ui.list.BaseListFragment;
import core.mobile.app.util.PlayableListMapper;

public class StationFamilyFullListFragment extends BaseListFragment {

    public static final String TAG = StationFamilyFullListFragment.class.getSimpleName();

    public PlayableIdentifier playableIdentifier;

    @Override
    public void inject( @NonNull ComponentProvider componentProvider )
    {
        AppComponent appComponent = (AppComponent)componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        viewModel = appComponent.familyViewModelProvider.get();
    }

    @Override
    public void parseArguments( @Nullable Bundle arguments )
    {
        super.parseArguments( arguments );

        if ( arguments != null )
        {
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
        }
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // Retains the instance across configuration changes, so fields such as items outlive the
        // view and must be reset in onViewCreated.
        setRetainInstance( true );

        return inflater.inflate( R.layout.fragment_full_list, container, false );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Items kept from a retained instance are cleared before the new observation refills them.
        if ( items != null )
        {
            resetItems();
        }

        // The identifier argument is required here, since its slug selects the family.
        String slug = playableIdentifier.getSlug();
        r.a.a.a( "f" ).k( "getFamilyStationFullList() called with: playableId = [%s]", slug );
        listLiveData = viewModel.repository.getFamilyStationFullList( slug, DisplayType.LIST );

        // Observer that refreshes the list
        observer = resource -> {
            r.a.a.a( TAG ).k( "observe getFamilyStationFullList -> [%s]", resource );
            onListLoaded( resource );
        };

        listLiveData.observe( getViewLifecycleOwner(), observer );
        updateViewState();
    }

    @Override
    public void playMediaIdentifier( @NonNull MediaIdentifier mediaIdentifier )
    {
        // Marks the chosen item on the adapter when present; the title falls back to the default
        // family title when empty, and items must be loaded because the playlist is built from
        // them.
        if ( adapter != null ) adapter.mediaIdentifier = mediaIdentifier;
        String listTitle = TextUtils.isEmpty( title ) ?
                getString( R.string.list_title_default_stations_of_family ) : title;
        playPlaylist( PlayableListMapper.toPlayables( items.getItems() ), mediaIdentifier, listTitle, true );
    }
}
