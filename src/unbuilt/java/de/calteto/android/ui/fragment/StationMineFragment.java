/*
 * Builds the "my stations" page: a recents carousel, a favourites list with a footer and a
 * self-promo action module. The state is cached and bound again on view creation, and updates come
 * from observing the page view model's my-station state. After each observed update, and whenever
 * the page is selected, updateEmptyViewVisibility shows the self-promo module only while the
 * favourites module reports no content.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.pagestates.ListModuleMyStations;
import de.calteto.android.domain.models.pagestates.MyStationState;
import de.calteto.android.ui.MainActivity;

import app.shared.core.data.systemname.StationListSystemName;
import app.shared.core.di.AppComponent;
import app.shared.core.di.AppComponentImpl;
import app.shared.core.tracking.ScreenName;
import app.shared.core.tracking.ScreenTracker;
import app.shared.core.tracking.TrackingSources;
import app.shared.core.ui.module.helper.UiHelper;
import app.shared.core.view.ContentModule;
import app.shared.core.viewmodel.PageViewModel;

import java.util.List;

import s.a.a;

/**
 * A view-pager page whose module set comes from MyStationState; the self-promo module's visibility
 * follows the favourites module's content.
 */
public class StationMineFragment extends ViewPagerScreenFragment {

    public PageViewModel viewModel;

    public MyStationState state = null;

    @Override
    public void inject( AppComponent component ) {
        // The cast requires an AppComponentImpl; any other implementation throws
        // ClassCastException.
        AppComponentImpl daggerComponent = ( AppComponentImpl ) component;

        viewModel = daggerComponent.pageViewModelProvider.get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        a.a( ModuleListFragment.TAG ).d( "onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );

        // Binds the state cached from an earlier view at once; visibility is only updated after
        // the observer below delivers a state or the page is selected.
        if ( state != null ) {
            bindModules( state.getModules() );
        }

        // Tied to the view lifecycle owner; binding happens before the visibility update so the
        // self-promo view can already exist when it is looked up.
        viewModel.getMyStationState().observe( getViewLifecycleOwner(), state -> {
            if ( state != null && getView() != null ) {
                this.state = state;
                bindModules( state.getModules() );

                updateEmptyViewVisibility();
            }
        } );
    }

    @Override
    public void onPageSelected() {
        updateEmptyViewVisibility();
    }

    public final void bindModules( @NonNull List<ListModuleMyStations> modules ) {
        for ( int i = 0; i < modules.size(); i++ ) {
            ListModuleMyStations moduleItem = modules.get( i );
            int defaultPosition = moduleItem.getDefaultPosition();

            @SuppressWarnings( "ConstantConditions" )
            Bundle bundle = UiHelper.createModuleBundle( defaultPosition, getRequestId( defaultPosition ), TrackingSources.of( this ) );

            switch ( moduleItem ) {
                case RECENTS:
                    // Recents is a carousel named STATIONS_MY_RECENTS whose item count comes from
                    // an integer resource.
                    UiHelper.putListModuleArgs( bundle, StationListSystemName.STATIONS_MY_RECENTS, getIntegerResource( R.integer.number_of_stations_in_a_carousel ), getString( R.string.list_title_default_stations_recents ), DisplayType.CAROUSEL );
                    addStationListModule( moduleItem, R.id.module_station_recent, bundle );
                    break;

                case FAVOURITES:
                    UiHelper.putListModuleArgs( bundle, StationListSystemName.STATIONS_MY_FAVOURITES, getIntegerResource( R.integer.number_of_station_favorites_in_short_list ), getString( R.string.your_favorites ), DisplayType.LIST );
                    // Favourites is a short list with a show-all footer text under
                    // BUNDLE_KEY_FOOTER_TEXT.
                    bundle.putString( "BUNDLE_KEY_FOOTER_TEXT", getString( R.string.show_all_footer ) );
                    addStationFavouritesModule( moduleItem, bundle );
                    break;

                case SELF_PROMO:
                    // Added only when no view with this id is in the container; if a module
                    // fragment with this id already exists, fragment stays null and that null is
                    // passed to addModuleFragment.
                    if ( getContext() != null && mModulesContainer.findViewById( R.id.module_no_station_favourites ) == null ) {
                        ActionModuleFragment fragment = null;

                        if ( findModuleFragment( R.id.module_no_station_favourites ) == null ) {
                            Bundle navBundle1 = new Bundle();
                            // Both buttons get the same navigation bundle content, initial tab 1.
                            navBundle1.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );

                            Bundle navBundle2 = new Bundle();
                            navBundle2.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );

                            // The action id is the resource id written as a decimal string.
                            String actionId = String.valueOf( R.id.module_no_station_favourites );
                            if ( TextUtils.isEmpty( actionId ) ) {
                                throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
                            }

                            Bundle actionBundle = new Bundle();
                            actionBundle.putString( "ACTION_ID", actionId );
                            actionBundle.putString( "ACTION_TEXT", getString( R.string.action_no_station_text ) );
                            actionBundle.putString( "ACTION_TEXT_SECONDARY", getString( R.string.action_no_station_text_info ) );
                            actionBundle.putString( "ACTION_BUTTON1_TEXT", getString( R.string.word_discover ) );
                            actionBundle.putString( "ACTION_BUTTON2_TEXT", getString( R.string.word_search_verb ) );
                            actionBundle.putInt( "ACTION_BUTTON1_DESTINATION", -1 );
                            actionBundle.putInt( "ACTION_BUTTON2_DESTINATION", R.id.searchFragment );
                            actionBundle.putBundle( "ACTION_NAV_BUNDLE1", navBundle1 );
                            actionBundle.putBundle( "ACTION_NAV_BUNDLE2", navBundle2 );
                            actionBundle.putInt( "ACTION_ICON", R.drawable.ic_fav_green );
                            fragment = ActionModuleFragment.newInstance( actionBundle );
                        }

                        addModuleFragment( fragment, R.id.module_no_station_favourites, defaultPosition, moduleItem );
                    }
                    break;
            }
        }
    }

    @Override
    public void trackScreen() {
        if ( isResumed() && ( ( MainActivity ) requireActivity() ).getCurrentSection() == SubHostFragment.Section.STATION ) {
            ScreenTracker.track( requireActivity(), ScreenName.STATION_MY, StationMineFragment.class.getSimpleName(), false );
        }
    }

    /**
     * Looks up the favourites module fragment by its tag and hides the self-promo view while it
     * has content and shows it otherwise; nothing changes when no such fragment is found.
     */
    public final void updateEmptyViewVisibility() {
        View emptyView = mModulesContainer.findViewById( R.id.module_no_station_favourites );

        // The tag is R.id.module_station_favourites as a decimal string, so only a child fragment
        // added under that tag is found; a found fragment must implement ContentModule.
        Fragment actionModuleFragment = getChildFragmentManager().findFragmentByTag( String.valueOf( R.id.module_station_favourites ) );
        if ( actionModuleFragment != null ) {
            // Precondition: when the favourites fragment exists, the self-promo view must already
            // be in the container, or emptyView is null here.
            if ( ( ( ContentModule ) actionModuleFragment ).hasContent() ) {
                emptyView.setVisibility( View.GONE );
            }
            else {
                emptyView.setVisibility( View.VISIBLE );
            }
        }
    }
}
