/*
 * Builds the station discover page from the ListModuleStationsDiscover entries of the discover
 * state. The state is cached in a field and bound again whenever the view is recreated, and the
 * page view model's discover state is observed for updates. Recommendations are loaded as a
 * LiveData of list system names whose successful results are handed to addRecommendationModules.
 * The overridden setupSubNavigation adds one station carousel for each entry of shortModuleViewIds
 * at consecutive positions. The other modules are station lists, a nearby module or tag modules,
 * each configured through its bundle.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.pagestates.DiscoverStationState;
import de.calteto.android.domain.models.pagestates.ListModuleStationsDiscover;
import de.calteto.android.ui.MainActivity;

import app.shared.core.data.resource.Resource;
import app.shared.core.data.systemname.CustomListSystemName;
import app.shared.core.data.systemname.StationListSystemName;
import app.shared.core.di.AppComponent;
import app.shared.core.di.AppComponentImpl;
import app.shared.core.tracking.ScreenName;
import app.shared.core.tracking.ScreenTracker;
import app.shared.core.tracking.TrackingSources;
import app.shared.core.ui.module.helper.UiHelper;
import app.shared.core.viewmodel.PageViewModel;

import java.util.List;
import java.util.Map;

import s.a.a;

/**
 * <p>
 * Page that shows all relevant info to the user to discover stations.
 */
public class StationDiscoverFragment extends DiscoverFragment {

    public static final String TAG = StationDiscoverFragment.class.getSimpleName();

    // ViewModel
    public PageViewModel viewModel;

    /**
     * Last non-null discover state received; it outlives the view so a recreated view can bind it
     * at once.
     */
    public DiscoverStationState state = null;

    @Override
    public void inject( AppComponent component ) {
        // The cast requires an AppComponentImpl; any other implementation throws
        // ClassCastException.
        AppComponentImpl daggerComponent = ( AppComponentImpl ) component;

        viewModel = daggerComponent.pageViewModelProvider.get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        a.a( TAG ).d( "onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );

        // Only this path, for a recreated view with a cached state, also calls setupSubNavigation,
        // starting at the default position of RECOMMENDATIONS; the observer below only binds.
        if ( state != null ) {
            bindModules( state.getModules() );
            setupSubNavigation( ListModuleStationsDiscover.RECOMMENDATIONS.getDefaultPosition() );
        }

        // Tied to the view lifecycle owner; updates that arrive while no view exists are skipped.
        viewModel.getDiscoverStationState().observe( getViewLifecycleOwner(), discoverStationState -> {
            if ( discoverStationState != null && getView() != null ) {
                state = discoverStationState;

                bindModules( state.getModules() );
            }
        } );
    }

    @Override
    public void onPageSelected() {
        updateModules(1, false);
    }

    /**
     * Entries are handled in list order; each module is placed by its own default position.
     */
    public final void bindModules( final List<ListModuleStationsDiscover> modules ) {
        for ( int i = 0; i < modules.size(); i++ ) {
            ListModuleStationsDiscover moduleItem = modules.get( i );
            int defaultPosition = moduleItem.getDefaultPosition();

            @SuppressWarnings( "ConstantConditions" )
            Bundle bundle = UiHelper.createModuleBundle( defaultPosition, getRequestId( defaultPosition ), TrackingSources.of( this ) );

            switch ( moduleItem ) {
                case RECOMMENDATIONS:
                    if ( viewModel != null ) {
                        // recommendations is fetched from the view model only on the first bind;
                        // later binds reuse the same LiveData.
                        LiveData<Resource<List<String>>> modulesData = this.recommendations;
                        if ( modulesData == null ) {
                            this.recommendations = viewModel.getRecommendations();
                        } else {
                            // avoid stacking observers when the modules are bound again
                            modulesData.removeObservers( getViewLifecycleOwner() );
                        }

                        // removeObservers above clears every observer this view lifecycle owner
                        // had on the LiveData, so after a rebind only this one is left.
                        this.recommendations.observe( getViewLifecycleOwner(), data -> {
                            a.a( TAG ).d( "observe getRecommendations() -> [%s]", data );

                            // Only a successful resource with non-null data adds modules; loading
                            // or error results are just logged.
                            if ( UiHelper.isSuccess( data ) && data.data != null) {
                                a.a( TAG ).a( "getRecommendations() system names = [%s] ", data.data );

                                // Insert position is 0 when the container is empty and 1
                                // otherwise: with 0 children min(1, 0) is 0, with 5 children
                                // min(1, 5) is 1.
                                addRecommendationModules( data.data, Math.min( 1, mModulesContainer.getChildCount() ) );
                            }
                        } );
                    }

                    break;
                case TOP:
                    // The top list title is formatted with 100 and the app name, and the display
                    // type is passed as null.
                    UiHelper.putListModuleArgs( bundle, StationListSystemName.STATIONS_TOP, getIntegerResource( R.integer.number_of_stations_in_short_list ), getString( R.string.list_title_default_stations_top, 100, getString( R.string.app_name ) ), null);
                    addStationListModule( moduleItem, R.id.module_top, bundle );
                    break;

                case NEARBY:
                    addNearbyModule( moduleItem, bundle );
                    break;

                case LANGUAGES:
                    // Tag modules take a TagType and an item limit; languages and countries use
                    // the list-sized limit, while genres, cities and topics use the grid-sized
                    // limit.
                    bundle.putSerializable( "BUNDLE_KEY_TAG", TagType.STATION_LANGUAGE );
                    bundle.putInt( "BUNDLE_KEY_TAG_LIMIT", getIntegerResource( R.integer.number_of_tags_in_list ) );
                    addTagModule( moduleItem, R.id.module_tag_languages, bundle );
                    break;

                case GENRES:
                    bundle.putSerializable( "BUNDLE_KEY_TAG", TagType.STATION_GENRE );
                    bundle.putInt( "BUNDLE_KEY_TAG_LIMIT", getIntegerResource( R.integer.number_of_tags_in_grid ) );
                    addTagModule( moduleItem, R.id.module_tag_genres, bundle );
                    break;

                case COUNTRIES:
                    bundle.putSerializable( "BUNDLE_KEY_TAG", TagType.STATION_COUNTRY );
                    bundle.putInt( "BUNDLE_KEY_TAG_LIMIT", getIntegerResource( R.integer.number_of_tags_in_list ) );
                    addTagModule( moduleItem, R.id.module_tag_countries, bundle );
                    break;

                case CITIES:
                    bundle.putSerializable( "BUNDLE_KEY_TAG", TagType.STATION_CITY );
                    bundle.putInt( "BUNDLE_KEY_TAG_LIMIT", getIntegerResource( R.integer.number_of_tags_in_grid ) );
                    addTagModule( moduleItem, R.id.module_tag_cities, bundle );
                    break;

                case TOPICS:
                    bundle.putSerializable( "BUNDLE_KEY_TAG", TagType.STATION_TOPIC );
                    bundle.putInt( "BUNDLE_KEY_TAG_LIMIT", getIntegerResource( R.integer.number_of_tags_in_grid ) );
                    addTagModule( moduleItem, R.id.module_tag_topics, bundle );
                    break;
            }
        }
    }

    @Override
    public void setupSubNavigation( int position ) {
        // Every carousel added here shares the request id of the starting position; the row count
        // comes from an integer resource, or 10 when the fragment has no context.
        int baseRequestId = getRequestId( position );
        int moduleRows = getContext() != null ? getContext().getResources().getInteger( R.integer.number_of_stations_in_a_carousel ) : 10;

        // one carousel per recommendation, placed at consecutive positions
        for ( Map.Entry<String, Integer> entry : shortModuleViewIds.entrySet() ) {
            a.a( TAG ).a( "add shortModule for name [%s] with view id [%s]", entry.getKey(), entry.getValue() );
            Bundle bundle = UiHelper.createModuleBundle( position, baseRequestId, TrackingSources.of( this ) );
            // Each map key becomes a CustomListSystemName, and the title is left null.
            UiHelper.putListModuleArgs( bundle, new CustomListSystemName( entry.getKey() ), moduleRows, null, DisplayType.CAROUSEL );
            addStationListModule( ListModuleStationsDiscover.RECOMMENDATIONS, entry.getValue(), bundle );
            // Positions are consecutive: starting at 1 with three entries, the carousels go to
            // positions 1, 2 and 3.
            position++;
        }
    }

    @Override
    public void trackScreen() {
        // Tracks only while resumed and while the activity's current section is STATION; the cast
        // requires a MainActivity host.
        if ( isResumed() && ( ( MainActivity ) requireActivity() ).getCurrentSection() == SubHostFragment.Section.STATION ) {
            ScreenTracker.track( requireActivity(), ScreenName.STATION_DISCOVER, StationDiscoverFragment.class.getSimpleName(), false );
        }
    }
}
