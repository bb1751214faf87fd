/*
 * Builds the podcast discover page as a vertical sequence of modules, each given a bundle that
 * carries its position on the page. The module list comes from a preset pageState when one is set;
 * otherwise the stored discover screen state is observed and handed to a DiscoverObserver.
 * addModules turns each Module into a carousel, list or tag module. For the recommendations module
 * it observes a recommendations request that is fetched once and then reused. showRecommendations
 * inserts one carousel per entry of recommendationModules, placed after the category module, or
 * after the playlists module when there is no category module.
 */
package de.calteto.android.appbase.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.DynamicPodcastListSystemName;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.pagestates.Module;
import de.calteto.android.domain.models.pagestates.PodcastDiscoverState;
import de.calteto.android.prime.R;

import java.util.List;
import java.util.Map;

import cf.ListItem;
import df.DiscoverObserver;
import ef.BasePageFragment;
import ef.RecommendationsObserver;
import lg.Devices;
import p7.ModuleBundles;
import ph.PageType;
import tf.Provider;
import tf.Repositories;
import ze.AppComponent;
import ze.BaseComponent;

/**
 * repositories must be set by injectDependencies before onViewCreated takes the fallback path,
 * because that path and the recommendations module both dereference it.
 */
public class PodcastDiscoverFragment extends BasePageFragment
{
    public static final int ZERO = 0;

    // note: page state is optional
    @Nullable
    public PodcastDiscoverState pageState;
    /**
     * Assigned in injectDependencies and read for the stored page state and for the
     * recommendations request.
     */
    public Repositories repositories;

    @Override
    public PageType getPageType() {
        return PageType.PODCAST_DISCOVER;
    }

    @Override
    public void injectDependencies( @NonNull BaseComponent baseComponent ) {
        // The cast assumes the component passed in is an AppComponent; any other BaseComponent
        // fails here with a ClassCastException.
        AppComponent appComponent = ( AppComponent ) baseComponent;
        this.helper = appComponent.pageHelper.get();
        this.tracker = appComponent.tracker.get();

        Provider provider = appComponent.providerFactory.get();
        this.repositories = appComponent.repositories
                                        .get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        ym.a_2.a.q( "PodcastDiscoverFragment" );
        ym.a_2.a.l( "onViewCreated() called: view = [%s], savedInstanceState = [%s]", view, savedInstanceState );

        // use a given page state, else observe the stored one
        PodcastDiscoverState screenState = pageState;
        if ( screenState != null )
        {
            List< Module > modules = screenState.getModules();

            addModules( modules );
            
            // indexOf returns -1 when the preset state lists no recommendations module.
            int startingPosition = modules.indexOf( Module.PODCAST_RECOMMENDATIONS );
            showRecommendations( startingPosition );
        }
        else
        {
            // Without a preset state, the page is filled only when the stored discover state
            // reaches the observer, which is tied to the view's lifecycle owner rather than to the
            // fragment.
            repositories.pageRepository
                    .getDiscoverPodcastScreenState()
                    .observe( getViewLifecycleOwner(), new DiscoverObserver( this, 5 ) );
        }

    }

    @Override
    public void refreshContent() {
        loadPage( 1, false );
    }

    @Override
    public void showRecommendations( int position ) {
        // Example: modules [TAGS_LANGUAGES, TAGS_CATEGORIES] give a start of 1. If neither a
        // category nor a playlists module has been placed, -1 + 1 makes the start 0, the top of
        // the page.
        int startingPosition = indexOfModule( Module.TAGS_CATEGORIES );

        // without a category module, the recommendations follow the podcast playlists
        if ( startingPosition == -1 ) {
            startingPosition = indexOfModule( Module.PODCAST_PLAYLISTS ) + 1;
        }

        ym.a_2.a.q( "PodcastDiscoverFragment" );
        ym.a_2.a.l( "showRecommendations with: startingPosition = [%d]", startingPosition );

        Resources resources = getResources();
        // Every recommendation carousel requests the same number of podcasts as the other podcast
        // carousels.
        int count = getInteger( R.integer.number_of_podcasts_in_a_carousel );
        int desired = startingPosition;
        int currentPosition;

        // trending recommendations go to the top, or right below a trending module
        for ( Map.Entry< String, Integer > recommendationModule : recommendationModules.entrySet() ) {
            boolean trendingExists = "TRENDING_PODCASTS".equals( recommendationModule.getKey() );

            if ( trendingExists ) {
                boolean isPresent = false;

                // Only the presence of a TrendingItem matters, so the scan stops at the first one
                // it finds.
                for ( ListItem moduleItem : moduleItems ) {
                    if ( moduleItem instanceof TrendingItem ) {
                        isPresent = true;
                        break;
                    }
                }

                currentPosition = desired;
                desired = isPresent ? 1 : 0;
            }
            else {
                currentPosition = desired + 1;
            }

            ym.a_2.a.q( "PodcastDiscoverFragment" );
            ym.a_2.a.a( "recommendation module (name: [%s], viewId: [%s]) with start [%d], desired [%d]",
                          recommendationModule.getKey(),
                          recommendationModule.getValue(),
                          startingPosition,
                          desired );

            // Each carousel's bundle carries its computed position, and the entry's key becomes
            // the list's system name; the title is passed as null.
            Bundle args = ModuleBundles.createBundle( Module.PODCAST_RECOMMENDATIONS, desired, resources, PageType.PODCAST_DISCOVER );

            ModuleBundles.putListArgs( args,
                                         new DynamicPodcastListSystemName( recommendationModule.getKey() ),
                                         count,
                                         null,
                                         DisplayType.CAROUSEL );

            addListModule( args );

            desired = currentPosition;
        }
    }

    /**
     * Bundles are created with each module's index i in the given list, so list order becomes page
     * order. A module without a case in the switch still gets a bundle, but nothing is added for
     * it.
     */
    public final void addModules( @NonNull List< Module > modules ) {
        for ( int i = 0; i < modules.size(); i++ )
        {
            Module module = modules.get( i );

            ym.a_2.a.q( "PodcastDiscoverFragment" );
            ym.a_2.a.a( "addModuleByType module [%s]", module.name() );

            Bundle bundle = ModuleBundles.createBundle( module, i, getResources(), PageType.PODCAST_DISCOVER );
            switch ( module ) {
                case PODCASTS_OF_LOCAL_STATIONS:
                    // On tablets the local stations module is skipped and nothing is added for its
                    // index.
                    if ( !Devices.isTablet() ) {
                        ModuleBundles.putListArgs( bundle,
                                               StaticPodcastListSystemName.PODCASTS_OF_LOCAL_STATIONS,
                                               getInteger( R.integer.number_of_podcasts_in_a_carousel ),
                                               getString( de.calteto.android.data.R.string.list_title_default_podcast_of_local_stations ),
                                               DisplayType.CAROUSEL );

                        addCarouselModule( bundle );
                    }
                    break;
                case PODCASTS_TOP:
                    // The title string is formatted with 100 and regionName as its arguments.
                    ModuleBundles.putListArgs( bundle,
                                           StaticPodcastListSystemName.PODCASTS_TOP,
                                           getInteger( R.integer.number_of_podcasts_in_short_list ),
                                           getString( de.calteto.android.data.R.string.list_title_default_podcast_top, 100, regionName ),
                                           DisplayType.NUMBERED_LIST );

                    addListModule( bundle );
                    break;
                case PODCAST_RECOMMENDATIONS:
                    ym.a_2.a.q( "PodcastDiscoverFragment" );
                    ym.a_2.a.l( "getRecommendations() with: startingPosition = [%d]", i );

                    // The request is fetched only while the field is still null, so later calls,
                    // such as for a recreated view, reuse the same request instead of fetching
                    // again.
                    if ( recommendations == null ) {
                        recommendations = repositories.recommendationRepository.fetchRecommendations();
                    }
                    else {
                        // reuse the existing request, dropping its old observers
                        recommendations.removeObservers( getViewLifecycleOwner() );
                    }

                    // The observer receives the module's index i, which is where the
                    // recommendations module sits in the list.
                    recommendations.observe( getViewLifecycleOwner(),
                                             new RecommendationsObserver( this, i, 0 ) );
                    break;
                case PODCAST_PLAYLISTS:
                    ModuleBundles.putListArgs( bundle,
                                           StaticPodcastListSystemName.PODCAST_PLAYLIST,
                                           getInteger( R.integer.number_of_stations_in_short_list ),
                                           getString( R.string.list_title_default_podcast_playlists ),
                                           DisplayType.LIST );

                    addListModule( bundle );
                    break;
                case TAGS_CATEGORIES:
                    // The category and language tag modules differ only in tag type and in how
                    // many tags they request.
                    ModuleBundles.putTagArgs( bundle,
                                           TagType.PODCAST_CATEGORY,
                                           getInteger( R.integer.number_of_tags_in_grid ) );

                    addTagModule( bundle );
                    break;
                case TAGS_LANGUAGES:
                    ModuleBundles.putTagArgs( bundle,
                                           TagType.PODCAST_LANGUAGE,
                                           getInteger( R.integer.number_of_tags_in_list ) );

                    addTagModule( bundle );
                    break;
            }
        }
    }
}
