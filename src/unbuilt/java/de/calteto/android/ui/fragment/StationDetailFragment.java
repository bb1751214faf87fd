/*
 * Builds the detail screen for one station. Arguments supply the station identifier and two flags,
 * inject pulls the media repository, preferences and a header view model from the app component,
 * and onViewCreated observes the full playable for that identifier. Each loaded PlayableFull goes
 * through onPlayableLoaded into showPlayable, which updates the title, the header fragment and the
 * expandable info block, may start playback once, and requests the podcast module when none is
 * registered. initModules walks the station-detail module list, places the content view, the
 * similar-stations module, the family list and the song list, and then moves the podcast module
 * back to its default slot. The playable, podcastBundle and autoPlay fields are shared across
 * these callbacks, and showPlayable dereferences headerFragment, so it relies on the header
 * fragment already being set.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.PlayableFull;
import de.calteto.android.domain.models.pagestates.ListModuleStationDetail;

import common.shared.util.AppUtils;

import core.mobile.app.data.repository.Resource;
import core.mobile.app.di.AppComponent;
import core.mobile.app.di.ComponentProvider;
import core.mobile.app.helper.ModuleHelper;
import core.mobile.app.helper.PreferenceCategory;
import core.mobile.app.helper.PreferenceSection;
import core.mobile.app.helper.PreferenceStore;
import core.mobile.app.viewmodel.HeaderViewModel;

/**
 * Fragment that display station details.
 *
 */
public class StationDetailFragment extends DetailFragment
{
    public static final String TAG = StationDetailFragment.class.getSimpleName();

    /**
     * Station identity, read in parseArguments and passed on to the header fragment, the view
     * model lookup, the preference screen and the arguments of the similar, family, song and
     * podcast modules.
     */
    public PlayableIdentifier playableIdentifier;
    /**
     * True when the argument is absent; handed to the header fragment, which uses it when starting
     * playback.
     */
    public boolean isAdAllowed;

    /**
     * Supplies the full-playable LiveData observed in onViewCreated.
     */
    public HeaderViewModel viewModel;

    /**
     * Cached arguments for the podcast module; loadPodcastModule reuses it until showPlayable
     * clears it so it can be rebuilt with the new station's families.
     */
    public Bundle podcastBundle;

    @Override
    public DetailHeaderFragment createHeaderFragment()
    {
        // Uses whatever playableIdentifier and isAdAllowed hold when called, so the arguments must
        // already be parsed; before that the header gets null and false.
        return StationDetailHeaderFragment.newInstance(playableIdentifier, isAdAllowed);
    }

    @Override
    public void inject( @NonNull ComponentProvider componentProvider )
    {
        // The cast requires the given provider to be the AppComponent; any other provider type
        // throws ClassCastException.
        AppComponent appComponent = (AppComponent)componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        playbackPreferences = appComponent.preferencesProvider.get();
        viewModel = appComponent.headerViewModelProvider.get();
    }

    @Override
    public void parseArguments( @Nullable Bundle arguments )
    {
        // The base class reads its own keys first; the station keys are read only when a bundle
        // exists, so with null arguments the identifier stays null and isAdAllowed keeps false.
        super.parseArguments( arguments );

        if ( arguments != null )
        {
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
            // The no-animation flag is kept in isLoading, which onViewCreated uses to build the
            // modules at once.
            isLoading = arguments.getBoolean( "BUNDLE_KEY_WITHOUT_ANIMATION", false );
            isAdAllowed = arguments.getBoolean( "BUNDLE_KEY_IS_AD_ALLOWED", true );
        }
    }

    /**
     * Each module's arguments carry its default screen position and a loading delay derived from
     * that position by getLoadingDelay.
     */
    public final void initModules()
    {
        for ( ListModuleStationDetail moduleInStationDetails : ListModuleStationDetail.values() )
        {
            int screenPosition = moduleInStationDetails.getDefaultPosition();
            int delay = getLoadingDelay( screenPosition );
            Bundle moduleArguments = AppUtils.createModuleArguments( screenPosition, delay, ModuleHelper.forFragment( this ) );
            // Branches on the enum ordinal rather than the constant, so the order of
            // ListModuleStationDetail decides which branch a module takes; only ordinals 0, 2, 5
            // and 6 do work here.
            switch ( moduleInStationDetails.ordinal() )
            {
                case 0:
                {
                    // The view is checked before scheduling and again inside the runnable, because
                    // it can be destroyed during the delay.
                    if ( getView() != null )
                    {
                        getView().postDelayed( () -> {
                            if ( getView() != null )
                            {
                                addContentViewAt( screenPosition );

                                // If the playable arrives later, showPlayable fills the info block
                                // instead.
                                if ( playable != null )
                                {
                                    updateExpandableInfo( playable );
                                }
                            }
                        }, delay );
                    }
                    break;
                }
                case 2:
                {
                    moduleArguments.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );
                    // Similar stations are capped at three entries.
                    moduleArguments.putInt( "BUNDLE_KEY_LIMIT", 3 );
                    String title = getString( R.string.list_title_default_stations_similar );
                    moduleArguments.putString( "BUNDLE_KEY_TITLE", title );
                    addSimilarModule( moduleInStationDetails, moduleArguments, PlayableType.STATION );
                    break;
                }
                case 5:
                {
                    moduleArguments.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );

                    String title = getString( R.string.list_title_default_stations_of_family );
                    moduleArguments.putString( "BUNDLE_KEY_TITLE", title );

                    moduleArguments.putInt( "BUNDLE_KEY_LIMIT", 3 );

                    // A detached fragment adds no module; the arguments built above are simply
                    // dropped.
                    if ( getContext() == null ) break;

                    if ( mModulesContainer.findViewById( R.id.module_familiar_stations ) != null )
                    {
                        // We already have this fragment attached
                        break;
                    }

                    Fragment fragment;
                    // When the module is not absent, addModule gets null instead of a new
                    // fragment, together with the container id and position.
                    if ( isModuleAbsent( R.id.module_familiar_stations ) )
                    {
                        fragment = new StationFamilyShortListFragment();
                        fragment.setArguments( moduleArguments );
                    }
                    else fragment = null;
                    addModule( fragment,
                            R.id.module_familiar_stations,
                            moduleArguments.getInt( "BUNDLE_KEY_SCREEN_POSITION" ), moduleInStationDetails );
                    break;
                }

                case 6: {
                    moduleArguments.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );
                    // The song count comes from an integer resource and goes under the song-limit
                    // key, unlike the fixed limit of three used for stations.
                    int numberOfSongs = getInteger( R.integer.number_of_songs_in_short_list );
                    moduleArguments.putInt( "BUNDLE_KEY_SONG_LIMIT", numberOfSongs );
                    String title = getString( R.string.list_title_default_songs );
                    moduleArguments.putString( "BUNDLE_KEY_TITLE", title );

                    if ( getContext() == null ) break;

                    if ( mModulesContainer.findViewById( R.id.module_songs_list ) != null )
                    {
                        // We already have this fragment attached
                        break;
                    }

                    Fragment fragment;
                    if ( isModuleAbsent( R.id.module_songs_list ) )
                    {
                        fragment = new SongShortListFragment();
                        fragment.setArguments( moduleArguments );
                    }
                    else fragment = null;
                    addModule( fragment, R.id.module_songs_list,
                            moduleArguments.getInt( "BUNDLE_KEY_SCREEN_POSITION" ), moduleInStationDetails );
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        // Move the ad view back to its default position if it is elsewhere

        View adView = mModulesContainer.findViewById( R.id.module_podcast_of_station );
        if ( adView != null )
        {
            int position = mModulesContainer.indexOfChild( adView );

            int adPosition = ListModuleStationDetail.PODCASTS_OF_FAMILY.getDefaultPosition();

            if ( position != adPosition )
            {
                mModulesContainer.removeView( adView );

                // Clamps to the child count left after removal so addView never gets an index past
                // the end; with a default position of 7 and 5 remaining children the view is
                // inserted at index 5, the end.
                int fixedAdPosition = Math.min( adPosition, mModulesContainer.getChildCount() );

                r.a.a.a( ModuleListFragment.TAG )
                        .a( "updateAdPosition from [%d] to [%d]", position, fixedAdPosition );

                mModulesContainer.addView( adView, fixedAdPosition );
            }
        }
    }

    @Override
    public void openCategory( @NonNull PreferenceCategory category )
    {
        // Opens the preference screen keyed by the station slug; playableIdentifier must be
        // non-null here.
        PreferenceStore.show( requireActivity(), category, StationDetailFragment.class.getSimpleName(),
                playableIdentifier.getSlug(), PreferenceSection.STATION.key, false );
    }

    @Override
    public void onModulesReady()
    {
        // Modules need a view to attach to, so the callback is ignored before onViewCreated or
        // after the view is gone.
        if (getView() == null) return;

        initModules();
    }

    public final void loadPodcastModule()
    {
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();

        // A cached bundle is shown as is; otherwise one is built only when the station has
        // families or a podcast fragment is already registered under the container id as tag,
        // since && binds tighter than || in the condition.
        if ( podcastBundle != null )
        {
            showModule( podcastBundle );
        }
        else if ( playable != null && !playable.getFamilies().isEmpty() ||
                fragmentManager.findFragmentByTag( String.valueOf( R.id.module_podcast_of_station ) ) != null )
        {
            // The podcast module gets its default position and no loading delay.
            podcastBundle = AppUtils.createModuleArguments(
                    ListModuleStationDetail.PODCASTS_OF_FAMILY.getDefaultPosition(),
                    0,
                    ModuleHelper.forFragment( this )
            );

            podcastBundle.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );

            // Families and title are added only when families exist, so a bundle rebuilt just for
            // an existing fragment carries the identifier and limit without them.
            if ( playable != null && !playable.getFamilies().isEmpty() )
            {
                podcastBundle.putStringArray( "BUNDLE_KEY_PLAYABLE_FAMILIES",
                        playable.getFamilies().toArray( new String[0] ) );
                podcastBundle.putString( "BUNDLE_KEY_TITLE",
                        getString( R.string.list_title_default_podcast_of_stations ) );
            }

            podcastBundle.putInt( "BUNDLE_KEY_LIMIT", getInteger( R.integer.number_of_podcasts_in_a_carousel ) );
            showModule( podcastBundle );
        }
    }

    public void onPlayableLoaded( Resource< PlayableFull > resource )
    {
        // Resources without data are ignored; shouldUpdatePlayable compares the current playable
        // with the resource status to decide whether to redraw.
        if ( AppUtils.hasData( resource ) )
        {
            r.a.a.a( TAG ).k( "observe getFullPlayableById -> [%s] + status= [%s]", resource, resource.status );
            if ( shouldUpdatePlayable( playable, resource.status, false ) )
            {
                r.a.a.a( TAG ).k( "update StationDetailFragment with new data update" );
                showPlayable( resource.data );
            }
        }
    }

    /**
     * Requires the playable field to be set, because the title is read from it while the
     * description and homepage link come from the argument.
     */
    public final void updateExpandableInfo( PlayableFull station )
    {
        if ( contentView != null )
        {
            String displayTitle = playable.getTitle();
            String displayBody = station.getDescription();
            String displayExpandableButton = getResources().getString( R.string.expandable_info_link_station );
            String displayLink = station.getHomepageUrl();
            contentView.setInfo(displayTitle, displayBody, displayExpandableButton, displayLink);
        }
    }

    public final void showPlayable( PlayableFull p )
    {
        // The field is set first because updateExpandableInfo reads the title from it.
        this.playable = p;

        setTitle( p.getTitle() );
        headerFragment.setPlayable( playable );
        updateExpandableInfo( playable );

        if ( autoPlay && getView() != null )
        {
            // makes sure we only call this once in this lifecycle
            autoPlay = false;

            // Playback starts one second later, and only if the view still exists by then.
            getView().postDelayed( () -> {

                if ( getView() != null )
                {
                    headerFragment.playMediaIdentifier( p.getMediaIdentifier() );
                }
            }, 1000L);
        }

        // update other module
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        // Without a registered podcast fragment the cached bundle is dropped, so loadPodcastModule
        // rebuilds it with this playable's families.
        if (fragmentManager.findFragmentByTag( String.valueOf( R.id.module_podcast_of_station ) ) == null)
        {
            podcastBundle = null;
            loadPodcastModule();
        }
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();

        // A playable kept on the fragment from an earlier view is shown at once, before the new
        // observation delivers data.
        if (this.playable != null)
        {
            r.a.a.a( TAG ).k( "update StationDetailFragment with existing data" );
            showPlayable( this.playable );
        }

        // Removes any earlier observation, then observes the playable bound to the view lifecycle
        // so it stops with the view.
        unobserveData();
        playableLiveData = viewModel.getFullPlayableById( playableIdentifier );
        playableLiveData.observe( getViewLifecycleOwner(), this::onPlayableLoaded );

        // Modules are built right away when a similar-stations fragment is already registered or
        // the no-animation flag was passed; otherwise they wait for onModulesReady.
        if ( fragmentManager.findFragmentByTag( String.valueOf( R.id.module_similar_stations ) ) != null || isLoading )
        {
            initModules();

            loadPodcastModule();
        }
    }
}
