/*
 * Shows a tabbed list of stations, podcasts, recently listened items or cities, with the set of
 * tabs chosen by a section type passed as an intent extra. The static launchers put the section
 * type's ordinal into the intent, and optionally a facets object and an is_deep_linking flag.
 * getStationType and getFacets read these back on every call. In onCreate, addFragments registers
 * the tabs through TabsActivity.addFragment, and TabsActivity then builds the pager from those
 * registered lists. Each resume reports one screen event chosen by section type, and section types
 * without a case in the switches throw IllegalStateException.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import de.calteto.android.R;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.RecentlyListenedStationsFragment;
import de.calteto.android.fragment.StationsByCityFragment;
import de.calteto.android.fragment.StationsByCountryFragment;
import de.calteto.android.fragment.StationsByGenreFragment;
import de.calteto.android.fragment.StationsByLanguageFragment;
import de.calteto.android.fragment.StationsByTopicFragment;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.MenuUtils;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

public class StationsListWithTabsActivity extends TabsActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
        public static final String TAG = StationsListWithTabsActivity.class.getSimpleName();


        /**
         * Starts the list inside the caller's task, with no facets and no is_deep_linking flag.
         * Only the enum ordinal travels in the intent, and getStationType turns it back with
         * StationSectionType.values()[ordinal].
         */
        public static void show(Context context, StationSectionType stationType) {
                Intent stationListIntent = new Intent(context, StationsListWithTabsActivity.class);
                stationListIntent.putExtra("station_type", stationType.ordinal());
                context.startActivity(stationListIntent);
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity,
         * such as an application or service context. It also sets is_deep_linking to true, which
         * nothing in this class reads.
         */
        public static void showNewTask(Context context, StationSectionType stationType) {
                Intent stationListIntent = new Intent(context, StationsListWithTabsActivity.class);
                stationListIntent.putExtra("station_type", stationType.ordinal());
                stationListIntent.putExtra("is_deep_linking", true);
                stationListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(stationListIntent);
        }


        /**
         * Same as the two-argument showNewTask, but it also stores facets. The genre, topic,
         * country, language and city tab sets hand these facets to each of their fragments.
         */
        public static void showNewTask(Context context, StationSectionType stationType, Facets facets) {

                Timber.tag(TAG).d("showNewTask() called with: context = [" + context + "], stationType = [" + stationType + "], facets = [" + facets + "]");
                Intent stationListIntent = new Intent(context, StationsListWithTabsActivity.class);
                stationListIntent.putExtra("station_type", stationType.ordinal());
                stationListIntent.putExtra("is_deep_linking", true);
                stationListIntent.putExtra("facets", facets);
                stationListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(stationListIntent);
        }



        /**
         * Use this overload for the facet-based section types. The shorter show leaves the facets
         * extra absent, so getFacets then returns null to every fragment that addFragments builds.
         */
        public static void show(Context context, StationSectionType stationType, Facets facets) {
                Intent stationListIntent = new Intent(context, StationsListWithTabsActivity.class);
                stationListIntent.putExtra("station_type", stationType.ordinal());
                stationListIntent.putExtra("facets", facets);
                context.startActivity(stationListIntent);
        }


        @Override
        public void onCreate(Bundle savedInstanceState){

                // fragments must be registered before TabsActivity sets up the pager. On a
                // restore the pager's adapter finds the restored tabs by their tags and shows
                // those; the new instances only fill in mFragments.
                addFragments();
                super.onCreate(savedInstanceState);
                // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The title comes from the section type, so the intent extra must already be
                // readable at this point; otherwise getStationType throws.
                setToolbarTitle(SectionHeaderUtils.getStationSectionHeader(this, getStationType()));

                // Only tablets in landscape call displayFSPFragment. Phones, and tablets in
                // portrait, skip it.
                if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)){
                        displayFSPFragment();
                }
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // Both branches go back through TabsActivity.onBackPressed, which pops the
                // fragment back stack first. Only FAMILY_STATIONS returns true to mark the up item
                // as consumed; every other type returns false.
                if (item.getItemId() == android.R.id.home) {
                        if(getStationType()==StationSectionType.FAMILY_STATIONS) {
                                onBackPressed();
                                return true;
                        }
                        else {
                                onBackPressed();
                                return false;
                        }
                }
                // Other items go to MenuUtils first and fall through to TabsActivity only when it
                // returns false. TabsActivity tries MenuUtils again before its own super.
                return MenuUtils.onOptionsItemSelected(this,item,mTracker) ||super.onOptionsItemSelected(item) ;
        }

        /**
         * The order of the addFragment calls is the tab order. Tab i's fragment, title and screen
         * event all sit at index i of TabsActivity's parallel lists, and onPageSelected uses that
         * index to pick the event it reports. Each case also picks myBannerTag. CITIES sets none,
         * so the field keeps whatever value it already had.
         */
        private void addFragments() {
                switch (getStationType()) {

                        // Both recent types get three tabs from the same fragment class, which
                        // differ only by the RecentlyListenedProvider sort ordinal: all, stations
                        // only, podcasts only.
                        case RECENT:
                        case RECENT_CARD:
                                addFragment(
                                        RecentlyListenedStationsFragment.newInstance(RecentlyListenedProvider.SortType.ALL.ordinal()),
                                        getString(R.string.rde_label_all),
                                        ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_ALL
                                );
                                addFragment(
                                        RecentlyListenedStationsFragment.newInstance(RecentlyListenedProvider.SortType.STATION.ordinal()),
                                        getString(R.string.rde_label_stations),
                                        ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_STATIONS
                                );

                                addFragment(
                                        RecentlyListenedStationsFragment.newInstance(RecentlyListenedProvider.SortType.PODCAST.ordinal()),
                                        getString(R.string.rde_label_podcasts),
                                        ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_PODCASTS
                                );
                                myBannerTag = BannerTag.MY_RADIO_LIST;
                                break;


                        // Podcasts take the sort type as an int ordinal, whereas the facet cases
                        // below pass the RadioDeApi.SortType enum itself.
                        case PODCASTS:
                                addFragment(
                                        PodcastsFragment.newInstance(RadioDeApi.SortType.RANK.ordinal()),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.PODCASTS_MOST_HEARD
                                );
                                addFragment(
                                        PodcastsFragment.newInstance(RadioDeApi.SortType.STATION_NAME.ordinal()),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.PODCASTS_AZ
                                );
                                myBannerTag = BannerTag.DISCOVER_LIST;
                                break;

                        // The rank tab comes first, so it is tab 0 and shows on first open. The
                        // A-Z tab is tab 1. getFacets is read once for each tab.
                        case GENRE_STATIONS:

                                addFragment(
                                        StationsByGenreFragment.newInstance(getFacets(), RadioDeApi.SortType.RANK),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_GENRE_RANK
                                );
                                addFragment(
                                        StationsByGenreFragment.newInstance(getFacets(), RadioDeApi.SortType.STATION_NAME),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_GENRE_AZ
                                );

                                myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                                break;

                        case TOPIC_STATIONS:
                                addFragment(
                                        StationsByTopicFragment.newInstance(getFacets(), RadioDeApi.SortType.RANK),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_TOPIC_RANK
                                );
                                addFragment(
                                        StationsByTopicFragment.newInstance(getFacets(), RadioDeApi.SortType.STATION_NAME),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_TOPIC_AZ
                                );

                                myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                                break;

                        case COUNTRY_STATIONS:

                                addFragment(
                                        StationsByCountryFragment.newInstance(getFacets(), RadioDeApi.SortType.RANK),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_COUNTRY_RANK
                                );
                                addFragment(
                                        StationsByCountryFragment.newInstance(getFacets(), RadioDeApi.SortType.STATION_NAME),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_COUNTRY_AZ
                                );
                                myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                                break;

                        case LANGUAGE_STATIONS:

                                addFragment(
                                        StationsByLanguageFragment.newInstance(getFacets(), RadioDeApi.SortType.RANK),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_LANGUAGE_RANK
                                );
                                addFragment(
                                        StationsByLanguageFragment.newInstance(getFacets(), RadioDeApi.SortType.STATION_NAME),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_LANGUAGE_AZ
                                );
                                myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                                break;

                        case CITY_STATIONS:

                                addFragment(
                                        StationsByCityFragment.newInstance(getFacets(), RadioDeApi.SortType.RANK),
                                        getString(R.string.rde_label_popularity),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_CITY_RANK
                                );
                                addFragment(
                                        StationsByCityFragment.newInstance(getFacets(), RadioDeApi.SortType.STATION_NAME),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CONTENT_OF_CITY_AZ
                                );
                                myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                                break;

                        // Cities need no facets; the two tabs differ only by the CitiesListFilters
                        // ordinal.
                        case CITIES: {
                                addFragment(
                                        CitiesList.newInstance(CitiesList.CitiesListFilters.BY_COUNTRY.ordinal()),
                                        getString(R.string.rde_label_byCountry),
                                        ScreenEvent.ScreenEventTypes.CITIES_BY_COUNTRY
                                );
                                addFragment(
                                        CitiesList.newInstance(CitiesList.CitiesListFilters.ALPHABETICAL.ordinal()),
                                        getString(R.string.rde_label_aZ),
                                        ScreenEvent.ScreenEventTypes.CITIES_AZ
                                );
                                break;
                        }


                        // A section type with no tab layout reaches here, for example one launched
                        // through show with a type not listed above.
                        default:
                                // A section type with no tab layout cannot be shown. The exception
                                // surfaces from onCreate.
                                throw new IllegalStateException("Unexpected station type: " + getStationType());
                }
        }

        /**
         * Picks one event per section type on each resume. This private no-argument method is
         * separate from TabsActivity.trackScreen(ScreenEventTypes), which runs on page changes.
         * The event is not always tab 0's: GENRE_STATIONS reports CONTENT_OF_GENRE_AZ here, while
         * tab 0 was registered with CONTENT_OF_GENRE_RANK.
         */
        private void trackScreen() {
                ScreenEvent event = new ScreenEvent();
                switch (getStationType()) {
                        case GENRE_STATIONS:
                                event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_GENRE_AZ;
                                break;
                        case TOPIC_STATIONS:
                                event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_TOPIC_AZ;
                                break;
                        case COUNTRY_STATIONS:
                                event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_COUNTRY_AZ;
                                break;
                        case LANGUAGE_STATIONS:
                                event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_LANGUAGE_AZ;
                                break;
                        case CITY_STATIONS:
                                event.event = ScreenEvent.ScreenEventTypes.CONTENT_OF_CITY_AZ;
                                break;
                        case RECENT:
                        case RECENT_CARD:
                                event.event = ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_ALL;
                                break;
                        case CITIES:
                                event.event = ScreenEvent.ScreenEventTypes.CITIES_BY_COUNTRY;
                                break;
                        case PODCASTS:
                                event.event = ScreenEvent.ScreenEventTypes.PODCASTS_AZ;
                                break;
                        // Same set of types as addFragments; a type added there also needs a case
                        // here, or every resume throws.
                        default:
                                throw new IllegalStateException("Unexpected station type: " + getStationType());
                        }

                        // When mTracker has not been injected, the event is silently dropped
                        // instead of failing.
                        if (event.event != null && mTracker != null) {
                                mTracker.trackScreen(event,true);
                        }
    }


    /**
     * Returns null when the launcher did not put a facets extra into the intent.
     */
    private Facets getFacets()
    {
        return getIntent().getParcelableExtra("facets");
    }

    /**
     * The intent is read again on every call: from onCreate, addFragments, trackScreen and
     * onOptionsItemSelected. Example: show(ctx, PODCASTS) stores PODCASTS.ordinal(), and
     * values()[that ordinal] yields PODCASTS again. A missing extra gives -1 and throws here,
     * while an ordinal outside the enum's range throws ArrayIndexOutOfBoundsException from the
     * array lookup.
     */
    public StationSectionType getStationType() {
        int pos = getIntent().getIntExtra("station_type", -1);
        if (pos == -1) {
            throw new IllegalStateException("Unknown station type");
        }
        return StationSectionType.values()[pos];
    }

        @Override
        public void onResumeProc() {
                super.onResumeProc();
        }


        @Override
        public void onResume() {
                // The screen is tracked after super.onResume, so every return to the activity,
                // including after rotation, sends one more event.
                super.onResume();
                trackScreen();
        }
}
