/*
 * Routes in-app navigation requests to the bottom-bar pages. Each page is a NavigationPageFragment
 * kept in a nullable field. Its getter reuses the field first, then looks for a fragment already
 * in the fragment manager under the page's tag, and only then builds a new page and adds it to
 * nav_host_fragment. Most open* methods do the same four steps in order: build a Bundle, resolve
 * the page, select that page's item in the bottom navigation, then ask the page to navigate to a
 * destination. getPageById maps bottom-bar item ids to pages, and the station page serves as the
 * default and fallback page.
 */
package de.calteto.android

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ch.AppNavigator
import de.calteto.android.appbase.ui.activities.PrimeActivity
import de.calteto.android.domain.consts.DynamicPodcastListSystemName
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.StaticPodcastListSystemName
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.consts.TagType
import de.calteto.android.domain.models.Tag
import de.calteto.android.prime.BuildConfig
import de.calteto.android.prime.R
import go.Logger
import lh.NavArgs
import vg.BaseActivity
import wg.NavigationPageFragment
import wg.PageContentFragment
import yf.FavoritesArgs
import yf.PodcastArgs
import yf.PrimeArgs
import yf.SearchArgs
import yg.DetailFragment
import yg.ListFragment
import de.calteto.android.data.R as DataR

class AppActivity : BaseActivity(), AppNavigator {

    /**
     * Cache for the favorites page. It stays null until favoritesPage is first read, then holds
     * either the fragment found under "TAG_PAGE_FAVORITES" or a newly built one. The other four
     * page fields follow the same pattern with their own tags.
     */
    @JvmField
    var favoritesPageField: NavigationPageFragment? = null

    @JvmField
    var stationPageField: NavigationPageFragment? = null

    @JvmField
    var podcastPageField: NavigationPageFragment? = null

    @JvmField
    var searchPageField: NavigationPageFragment? = null

    /**
     * Holds the prime page once primePage has resolved it. closePrimeLayer reads this field
     * directly instead of the getter, so it never creates a prime page just to remove it.
     */
    @JvmField
    var primePageField: NavigationPageFragment? = null

    val favoritesPage: NavigationPageFragment
        get() {
            if (favoritesPageField == null) {
                // The tag lookup comes before building, so a page the fragment manager already
                // holds under this tag is reused. Without it, the activity could add a second
                // favorites page.
                favoritesPageField = supportFragmentManager.findFragmentByTag("TAG_PAGE_FAVORITES") as NavigationPageFragment?
                if (favoritesPageField == null) {
                    favoritesPageField = NavigationPageFragment.Builder.create(
                        R.navigation.nav_graph_favorites,
                        R.id.nav_fragment_favorites_host,
                        R.id.host_item_favorites,
                        FavoritesArgs()
                    )
                    // commit() only schedules the add, so a tag lookup right after this would not
                    // yet find the page. Within one activity instance, the cached field is what
                    // stops a second add.
                    supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.nav_host_fragment, favoritesPageField!!, "TAG_PAGE_FAVORITES")
                        .commit()
                }
            }
            return favoritesPageField!!
        }

    /**
     * Uses the name of the topmost back-stack entry as a fragment tag. If the top entry is named
     * "TAG_PAGE_PODCAST" and that fragment is a NavigationPageFragment, the result is the podcast
     * page. An empty back stack, or a name that resolves to nothing of that type, falls back to
     * the station page.
     */
    override val currentPage: NavigationPageFragment
        get() {
            return if (supportFragmentManager.backStackEntryCount > 0) {
                val backStackEntry =
                    supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
                val currentFragment =
                    supportFragmentManager.findFragmentByTag(backStackEntry.name) as? NavigationPageFragment
                currentFragment ?: stationPage
            } else {
                stationPage
            }
        }

    override fun openFavoriteStations() {
        val args = NavArgs.listArgs(
            StaticStationListSystemName.STATIONS_MY_FAVOURITES,
            true,
            getString(R.string.action_my_favorites)
        )
        // Tab index 0 goes with the station-favorites list. openNewEpisodesOfFavorites passes 1
        // under the same key.
        args.putInt(
            "BUNDLE_KEY_INITIAL_TAB",
            0
        )

        val page = favoritesPage
        // Selects the bottom-bar item before navigating, so the bar matches the page that is about
        // to change.
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_station_favorites_full, args, false)
    }

    override fun openFavorites() {
        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        // openFavoritesRoot goes to the same start destination. The only difference is that it
        // passes defaultArgs(0) instead of 1.
        val args = NavArgs.defaultArgs(1)
        page.navigate(page.startDestinationId, args, false)
    }

    val podcastPage: NavigationPageFragment
        get() {
            if (podcastPageField == null) {
                podcastPageField = supportFragmentManager.findFragmentByTag("TAG_PAGE_PODCAST") as NavigationPageFragment?
                if (podcastPageField == null) {
                    podcastPageField = NavigationPageFragment.Builder.create(
                        R.navigation.nav_graph_podcast,
                        R.id.nav_fragment_podcast_host,
                        R.id.host_item_podcast,
                        PodcastArgs()
                    )
                    supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.nav_host_fragment, podcastPageField!!, "TAG_PAGE_PODCAST")
                        .commit()
                }
            }
            return podcastPageField!!
        }

    val primePage: NavigationPageFragment
        get() {
            if (primePageField == null) {
                primePageField = supportFragmentManager.findFragmentByTag("TAG_PAGE_PRIME") as NavigationPageFragment?
                if (primePageField == null) {
                    primePageField = NavigationPageFragment.Builder.create(
                        R.navigation.nav_graph_prime,
                        R.id.nav_fragment_prime_host,
                        R.id.host_item_prime,
                        PrimeArgs()
                    )
                    supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.nav_host_fragment, primePageField!!, "TAG_PAGE_PRIME")
                        .commit()
                }
            }
            return primePageField!!
        }

    /**
     * First switches to the station page through showHome, then removes the prime page fragment.
     * Nothing is removed if primePageField was never filled.
     */
    override fun closePrimeLayer() {
        showHome()
        val pageToRemove = primePageField
        if (pageToRemove != null) {
            supportFragmentManager.beginTransaction().let { fragmentTransaction ->
                fragmentTransaction.remove(pageToRemove)
                fragmentTransaction.commit()
            }
        }
    }

    val searchPage: NavigationPageFragment
        get() {
            if (searchPageField == null) {
                searchPageField = supportFragmentManager.findFragmentByTag("TAG_PAGE_SEARCH") as NavigationPageFragment?
                if (searchPageField == null) {
                    searchPageField = NavigationPageFragment.Builder.create(
                        R.navigation.nav_graph_search,
                        R.id.nav_fragment_search_host,
                        R.id.host_item_search,
                        SearchArgs()
                    )
                    supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.nav_host_fragment, searchPageField!!, "TAG_PAGE_SEARCH")
                        .commit()
                }
            }
            return searchPageField!!
        }

    /**
     * Calls loadStationPage only while the field is null. Later reads return the cached fragment
     * without a lookup.
     */
    val stationPage: NavigationPageFragment
        get() = if (stationPageField == null) loadStationPage() else stationPageField!!

    // Looks the station page up again on every call and creates it if it is missing.
    private fun loadStationPage(): NavigationPageFragment {
        // The field is overwritten with the tag lookup result before the null check.
        // getDefaultPage calls this method directly, so on each such call the cached station page
        // is replaced by whatever the manager holds under "TAG_PAGE_STATION".
        stationPageField = supportFragmentManager.findFragmentByTag("TAG_PAGE_STATION") as NavigationPageFragment?
        if (stationPageField == null) {
            stationPageField = NavigationPageFragment.Builder.create(
                R.navigation.nav_graph_station,
                R.id.nav_fragment_station_host,
                R.id.host_item_station,
                FragmentPredicate()
            )
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.nav_host_fragment, stationPageField!!, "TAG_PAGE_STATION")
                .commit()
        }
        return stationPageField!!
    }

    /**
     * The title string is formatted with 100 and the radio app name as its two format arguments.
     * The same pattern is used for the top podcasts list.
     */
    override fun openTopStations() {
        val args = NavArgs.listArgs(
            StaticStationListSystemName.STATIONS_TOP,
            true,
            getString(
                DataR.string.list_title_default_stations_top,
                100,
                getString(R.string.app_name_radio)
            )
        )

        val page = stationPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_station_default_full, args, false)
    }

    override fun openFavoritePodcasts() {
        val args =
            NavArgs.defaultArgs(1)

        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_podcast_favorites_full, args, false)
    }

    override fun openTopPodcasts() {
        val args = NavArgs.listArgs(
            StaticPodcastListSystemName.PODCASTS_TOP,
            true,
            getString(
                DataR.string.list_title_default_podcast_top,
                100,
                getString(R.string.app_name_radio)
            )
        )
        val page = podcastPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_podcast_default_full, args, false)
    }

    override fun showHome() {
        openDefaultPage()
    }

    override fun openPrime() {
        // Marks the prime screen as seen before the flavor check. This happens even on builds
        // where nothing is opened.
        this.appPrefs.setUserSeenPrimeScreen()

        // The flavor match ignores case, so "PRIME" or "atprime" also count. On those flavors the
        // call only logs a message; any other flavor starts PrimeActivity.
        if (BuildConfig.FLAVOR.equals(
                "prime",
                ignoreCase = true
            ) || BuildConfig.FLAVOR.equals("atPrime", ignoreCase = true)
        ) {
            Logger.log("Trying to open prime layer on prime build")
        } else {
            startActivity(Intent(this, PrimeActivity::class.java))
        }
    }

    override fun openPlayableDetail(
        id: String?,
        type: PlayableType?,
        autoStart: Boolean,
        isAdAllowed: Boolean,
        isDownloaded: Boolean
    ) {
        // Does nothing unless there is an id and a type. This check uses isNullOrEmpty, so an id
        // of " " passes here, although openStationDetail and openEpisodeDetail reject it as blank.
        if (!id.isNullOrEmpty() && type != null) {
            val page = podcastPage
            binding.bottomNavigation.selectedItemId = page.menuItemId
            page.navigate(
                R.id.nav_fragment_podcast_detail,
                NavArgs.playableArgs(
                    PlayableIdentifier(
                        id,
                        type
                    ),
                    autoStart,
                    isAdAllowed,
                    isDownloaded
                ),
                false
            )
        }
    }

    override fun openStationDetail(id: String?, autoStart: Boolean, isAdAllowed: Boolean) {
        if (!id.isNullOrBlank()) {
            // Station detail opens on whichever page is currently selected, not always the station
            // page. A selected id of 0 resolves to the station page. An id that getPageById does
            // not know makes it throw.
            val page =
                getPageById(binding.bottomNavigation.selectedItemId)
            binding.bottomNavigation.selectedItemId = page.menuItemId
            page.navigate(
                R.id.nav_fragment_station_detail,
                NavArgs.playableArgs(PlayableIdentifier(id, PlayableType.STATION), autoStart, isAdAllowed, false),
                false
            )
        }
    }

    override fun openPodcastCategories() {
        val title = getString(DataR.string.list_title_tag_podcast_category)
        val type = TagType.PODCAST_CATEGORY
        val args = Bundle()
        args.putString("BUNDLE_KEY_TITLE", title)
        // The tag type is stored by its ordinal, so whoever reads the bundle must map it back with
        // the same TagType order. Reordering the enum changes which type an old value means.
        args.putInt("BUNDLE_KEY_TAG_TYPE", type.ordinal)
        val page = podcastPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_tag_full, args, false)
    }

    override fun openEpisodePlaylist() {
        val args =
            NavArgs.defaultArgs(1)

        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_episode_playlist_full, args, false)
    }

    override fun openLocalStations() {
        val args = NavArgs.listArgs(
            StaticStationListSystemName.STATIONS_LOCAL,
            true,
            getString(DataR.string.list_title_default_stations_local)
        )
        val page = stationPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_station_local_full, args, false)
    }

    override fun openDefaultPage() {
        val page = stationPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(page.startDestinationId, null, false)
    }

    override fun getBottomMenuResId(prime: Boolean): Int {
        return if (prime) R.menu.menu_bottombar_app_prime
        else R.menu.menu_bottombar_app
    }

    /**
     * Maps bottom-bar item ids to pages and resolves each page lazily through its getter. Any id
     * not listed throws IllegalArgumentException.
     */
    override fun getPageById(id: Int): NavigationPageFragment {
        return when (id) {
            R.id.host_item_favorites -> favoritesPage
            R.id.host_item_podcast -> podcastPage
            R.id.host_item_prime -> primePage
            R.id.host_item_search -> searchPage
            // Id 0 is treated like the station item. For example, getPageById(0) returns
            // stationPage, which is what openStationDetail gets when no item is selected.
            R.id.host_item_station, 0 -> stationPage
            else -> throw IllegalArgumentException("Unknown navigation id $id")
        }
    }

    override fun openEpisodeDownloads() {
        val args =
            NavArgs.defaultArgs(1)

        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_episode_downloads_full, args, false)
    }

    override fun openEpisodeDetail(
        id: String?,
        autoStart: Boolean,
        isAdAllowed: Boolean
    ) {
        if (!id.isNullOrBlank()) {
            val page = podcastPage
            binding.bottomNavigation.selectedItemId = page.menuItemId

            val args = Bundle()
            // The episode detail gets an empty title and is identified only by the episode id plus
            // the playback flags.
            args.putString("BUNDLE_KEY_TITLE", "")
            args.putString("BUNDLE_KEY_PODCAST_EPISODE_ID", id)
            args.putBoolean("BUNDLE_KEY_AUTOSTART", autoStart)
            args.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed)
            page.navigate(R.id.nav_fragment_episode_detail, args, false)
        }
    }

    /**
     * Uses false for the second listArgs argument, while the other listArgs calls in this class
     * pass true.
     */
    override fun openNewEpisodesOfFavorites() {
        val args = NavArgs.listArgs(
            StaticPodcastListSystemName.PODCASTS_MY_NEW_EPISODES,
            false,
            getString(DataR.string.list_title_default_episodes_of_favorites)
        )
        // Tab index 1, unlike the 0 that openFavoriteStations puts under the same key.
        args.putInt(
            "BUNDLE_KEY_INITIAL_TAB",
            1
        )

        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_episodes_of_favorite_podcasts_full, args, false)
    }

    override fun openFavoritesRoot() {
        val page = favoritesPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        val args = NavArgs.defaultArgs(0)
        page.navigate(page.startDestinationId, args, false)
    }

    override fun openPodcastRoot() {
        val page = podcastPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(page.startDestinationId, null, false)
    }

    override fun openSearch(args: Bundle?) {
        val page = searchPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        // This is the only navigate call here that passes true as the third argument. Every other
        // call passes false. A null args is passed through unchanged.
        page.navigate(page.startDestinationId, args, true)
    }

    /**
     * Forwards the selection to the page's top destination. If the page has no top destination,
     * only the debug log is written.
     */
    override fun onPageSelected(page: NavigationPageFragment) {
        val topDestination = page.topDestination
        Logger.tag("NavigationPageFragment")
        Logger.debug("onPageSelectedByUser with topmost: [%s]", topDestination)
        topDestination?.notifyPageSelected()
    }

    /**
     * Goes through loadStationPage rather than stationPage, so every call repeats the tag lookup;
     * see the note there.
     */
    override fun getDefaultPage(): NavigationPageFragment = loadStationPage()

    override fun openTaggedPlayables(type: TagType, tagSystemName: String, name: String?) {
        // The tag is built only from the given type, system name and display name. Its other two
        // constructor arguments are an empty string and null.
        val tag = Tag(tagSystemName, name, type, "", null)
        val args = NavArgs.tagArgs(tag)

        // Only PlayableType.STATION routes to the station page. Any other playable type of the tag
        // goes to the podcast page, and both use the same playables-by-tag destination.
        if (tag.type.playableType == PlayableType.STATION) {
            val page = stationPage
            binding.bottomNavigation.selectedItemId = page.menuItemId
            page.navigate(R.id.nav_fragment_playables_by_tag_full, args, false)
        } else {
            val page = podcastPage
            binding.bottomNavigation.selectedItemId = page.menuItemId
            page.navigate(R.id.nav_fragment_playables_by_tag_full, args, false)
        }
    }

    override fun openPodcastList(systemName: String) {
        // A blank system name such as "  " is logged as a warning and nothing is opened.
        if (systemName.isBlank()) {
            Logger.tag("AppActivity")
            Logger.warn("openPodcastListBySystemName: invalid systemName [%s], aborting", systemName)
            return
        }
        val listSystemName = DynamicPodcastListSystemName(systemName)
        val args = Bundle()
        // The title is explicitly null. The list is identified only by the serializable system
        // name put under "BUNDLE_KEY_SYSTEM_NAME".
        args.putString("BUNDLE_KEY_TITLE", null)
        args.putSerializable("BUNDLE_KEY_SYSTEM_NAME", listSystemName)
        val page = podcastPage
        binding.bottomNavigation.selectedItemId = page.menuItemId
        page.navigate(R.id.nav_fragment_podcast_default_full, args, false)
    }

    /**
     * Filter given to the station page builder. It accepts a fragment only if it is a
     * PageContentFragment, ListFragment or DetailFragment, and rejects every other Fragment.
     */
    class FragmentPredicate : NavigationPageFragment.FragmentFilter {
        override fun accepts(fragment: Fragment): Boolean {
            return fragment is PageContentFragment
                    || fragment is ListFragment
                    || fragment is DetailFragment
        }
    }

}
