/*
 * Hosts the bottom-navigation tabs and routes navigation requests into them. Each tab is an
 * AppPage fragment that is reused from its field when set. Otherwise it is looked up by tag in the
 * support fragment manager, so pages survive activity recreation, and only failing that is it
 * built by AppPageFactory and added in a transaction. The open and play methods build an argument
 * Bundle, select the page's item in the bottom navigation, and then call open on the page with a
 * destination id. createPage maps a navigation item id back to its page, and hidePrimeLayer tears
 * down the prime page and returns to the station tab.
 */
package de.calteto.android.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.a;
import androidx.fragment.app.z;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.consts.StaticPodcastListSystemName;
import de.calteto.android.base.consts.StaticStationListSystemName;
import de.calteto.android.base.models.Tag;
import de.calteto.android.base.models.TagWithSubTags;
import de.calteto.android.tracking.trackables.Screen;

import java.util.ArrayList;

import unnamed.AbstractSearchResultFragment;
import unnamed.AppPage;
import unnamed.AppPageFactory;
import unnamed.Errors;
import unnamed.FavoriteStationsFragment;
import unnamed.ListsHelper;
import unnamed.LiveState;
import unnamed.LogHelper;
import unnamed.MainActivityBase;
import unnamed.NavigationHelper;
import unnamed.NavigationHost;
import unnamed.PlayableType;
import unnamed.PodcastFragment;
import unnamed.PodcastMyFragment;
import unnamed.PrimeLayerAction;
import unnamed.PrimeScreenType;
import unnamed.SearchRecommendationFragment;
import unnamed.SearchResultsFragment;
import unnamed.StationFragment;
import unnamed.StringFormatter;
import unnamed.StringUtils;
import unnamed.SuccessSheetListener;
import unnamed.TagType;

public final class AppActivity
        extends MainActivityBase
        implements NavigationHost, SuccessSheetListener {

    /**
     * createPage treats this id like the station item, so 0 falls through to the station page.
     */
    public static final int HOME_NAVIGATION_ID = 0;

    // Represents the tab pages
    @Nullable
    public AppPage stationPage;

    @Nullable
    public AppPage podcastPage;

    @Nullable
    public AppPage favoritesPage;

    @Nullable
    public AppPage searchPage;

    @Nullable
    public AppPage primePage;

    @Nullable
    public LiveState primeLayerObserver;

    @Nullable
    public LiveState subscriptionObserver;

    /**
     * Builds list arguments for the STATIONS_TOP system name, with a title formatted from a string
     * resource given 100 and a second string resource, then shows them in the station tab.
     */
    public void openStationsTop() {
        Bundle bundle = NavigationHelper.createArgs(
                StaticStationListSystemName.STATIONS_TOP,
                getString(2132017596, 100, getString(2132017225)),
                null,
                null, 28);
        // Reuses the cached station page; only when the field is null does getStationPage look the
        // page up by tag or create and add it.
        AppPage page = this.stationPage;
        if (page == null) {
            page = getStationPage();
        }

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(bundle, 2131362518, false);
    }

    @Override
    public void openPrimeScreen() {
        // Delegates with the CMP_PUR screen type and no conversion source.
        openPrimeScreen(PrimeScreenType.CMP_PUR, null);
    }

    @Override
    public void openPrimeScreen(@NonNull PrimeScreenType screenType,
                                @Nullable String conversionSource) {
        LogHelper.logger.info("openPrimeScreen with type = {%s}, buySubscription = {%s}",
                screenType, conversionSource);

        LogHelper.logger.debug("Trying to open prime layer on prime build");
    }

    /**
     * Opens a station in whichever tab is currently selected rather than switching to the station
     * tab: the selected item id is mapped back through createPage, and that page receives the play
     * arguments.
     */
    public void playStation(String stationId, boolean autoplay, boolean toggle) {
        // The null test comes first so isBlank never receives null; a null or blank id does
        // nothing.
        if (stationId == null || StringUtils.isBlank(stationId)) {
            return;
        }

        // For example, with the search item 2131362247 selected, createPage returns the search
        // page and the station opens inside the search tab.
        final int itemId = ((BottomNavigationView) super.getBinding().bottomNavigation).getSelectedItemId();
        final AppPage currentPage = createPage(itemId);
        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(currentPage.getNavigationId());

        PlayableIdentifier item = new PlayableIdentifier(stationId, PlayableType.STATION);
        Bundle args = new Bundle();
        // toggle is stored under the ad-allowed key and autoplay under the autostart key, while
        // auto-favorite is always false.
        args.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", toggle);
        args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", item);
        args.putBoolean("BUNDLE_KEY_AUTOSTART", autoplay);
        args.putBoolean("BUNDLE_KEY_AUTO_FAVORITE", false);

        currentPage.open(args, 2131362519, false);
    }

    /**
     * Wraps the name and type in a tag whose slug comes from Tag.Companion.systemNameToSlug, then
     * routes by the type's playable type. STATION tags open in the station tab and every other
     * type opens in the podcast tab, each at its own destination id.
     */
    public void openTagPage(@NonNull final String name,
                            @NonNull final TagType tagType,
                            @Nullable final String title) {
        final TagWithSubTags tag = new TagWithSubTags(new Tag(
                name,
                tagType,
                title,
                Tag.Companion.systemNameToSlug(name, tagType),
                null));
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_TAG", tag);

        // Anything that is not exactly STATION, including a null playableType, takes the podcast
        // branch.
        if (tagType.playableType == PlayableType.STATION) {
            AppPage page = this.stationPage;
            if (page == null) {
                page = getStationPage();
            }
            BottomNavigationView bottomNav = (BottomNavigationView) getBinding().bottomNavigation;

            bottomNav.setSelectedItemId(page.getNavigationId());
            page.open(args, 2131362526, false);
        } else {
            // getPodcastPage checks its own field first, so no null test is needed here.
            AppPage page = getPodcastPage();
            BottomNavigationView bottomNav = (BottomNavigationView) super.getBinding().bottomNavigation;
            bottomNav.setSelectedItemId(page.getNavigationId());
            page.open(args, 2131362512, false);
        }
    }

    /**
     * Opens the favorites page with an initial-tab bundle from StringFormatter.createIntBundle;
     * openFavoriteStationsFullList starts from the same kind of bundle.
     */
    public void openFavoritesTab() {
        Bundle args = StringFormatter.createIntBundle(1, "BUNDLE_KEY_INITIAL_TAB");
        final AppPage page = this.getFavoritesPage();

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(args, 2131362501, false);
    }

    /**
     * Opens favorite podcasts in the favorites tab with initial tab 0; openPodcastsFullList uses
     * the same page with initial tab 1 and a different destination id.
     */
    public void openFavoritePodcastsTab() {
        Bundle args = NavigationHelper.createArgs(
                null,
                getString(2132017603),
                null,
                null, 29);
        args.putInt("BUNDLE_KEY_INITIAL_TAB", 0);
        final AppPage page = this.getFavoritesPage();

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(args, 2131362521, false);
    }

    /**
     * The full podcast list opens inside the favorites page, not the podcast page, with initial
     * tab 1.
     */
    public void openPodcastsFullList() {
        Bundle args = NavigationHelper.createArgs(
                null,
                getString(2132017600),
                null,
                null, 29);
        args.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        final AppPage page = this.getFavoritesPage();

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(args, 2131362510, false);
    }

    /**
     * Mirrors openStationsTop with the PODCASTS_TOP system name and a different string resource,
     * shown in the podcast tab.
     */
    public void openPodcastsTop() {
        Bundle bundle = NavigationHelper.createArgs(
                StaticPodcastListSystemName.PODCASTS_TOP,
                getString(2132017588, 100, getString(2132017225)),
                null,
                null, 28);
        final AppPage page = this.getPodcastPage();

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(bundle, 2131362508, false);
    }

    public void openFavoriteStationsFullList() {
        Bundle args = StringFormatter.createIntBundle(1, "BUNDLE_KEY_INITIAL_TAB");
        // Adds the FULL_LIST tracking name and a title on top of the initial-tab bundle, so the
        // favorites page receives them alongside the initial-tab entry.
        args.putString("BUNDLE_KEY_SCREEN_NAME", Screen.FULL_LIST.getTrackingName());
        args.putString("BUNDLE_KEY_TITLE", getString(2132017599));
        final AppPage page = this.getFavoritesPage();

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(args, 2131362499, false);
    }

    /**
     * Whatever tab was selected before, this selects the station tab and reopens the station page
     * at its own page id with null arguments.
     */
    public void refreshCurrentPage() {
        AppPage page = this.stationPage;
        if (page == null) {
            page = getStationPage();
        }

        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(page.getNavigationId());
        page.open(null, page.getPageId(), false);
    }

    @NonNull
    public AppPage getPodcastPage() {
        if (podcastPage == null) {
            // Try retrieving the fragment for the page in case of activity recreation
            podcastPage = (AppPage) getSupportFragmentManager().E("TAG_PAGE_PODCAST");
            if (podcastPage == null) {
                // Navigation graph, start destination, bottom navigation item and the page's fragments
                podcastPage = AppPageFactory.make(
                        2131820545,
                        2131362511,
                        2131362245,
                        ListsHelper.listOf(new String[]{
                                PodcastFragment.class.getName(),
                                AbstractSearchResultFragment.class.getName(),
                                SearchResultsFragment.class.getName()
                        })
                );
                // The tag given here is the one the lookup above searches for, so a recreated
                // activity finds this page again instead of adding a second one.
                final z fragmentManager = getSupportFragmentManager();
                final a transaction = new a(fragmentManager);
                transaction.p = true;
                transaction.f(2131361874, podcastPage, "TAG_PAGE_PODCAST", 1);
                transaction.d();
            }
        }
        return podcastPage;
    }

    /**
     * Unlike the other page getters, this one skips the field check and runs the tag lookup on
     * every call; its callers test stationPage for null first.
     */
    @NonNull
    public AppPage getStationPage() {
        // Try retrieving the fragment for the page in case of activity recreation
        stationPage = (AppPage) getSupportFragmentManager().E("TAG_PAGE_STATION");
        if (stationPage == null) {
            // The third argument, 2131362248, is the value createPage matches for this page, which
            // keeps the bottom navigation item and the page paired.
            stationPage = AppPageFactory.make(
                    2131820549,
                    2131362522,
                    2131362248,
                    ListsHelper.listOf(new String[]{
                            StationFragment.class.getName(),
                            AbstractSearchResultFragment.class.getName(),
                            SearchResultsFragment.class.getName()
                    })
            );
            final z fragmentManager = getSupportFragmentManager();
            final a transaction = new a(fragmentManager);
            transaction.p = true;
            transaction.f(2131361874, stationPage, "TAG_PAGE_STATION", 1);
            transaction.d();
        }
        return stationPage;
    }

    @NonNull
    public AppPage getFavoritesPage() {
        if (favoritesPage == null) {
            // Try retrieving the fragment for the page in case of activity recreation
            favoritesPage = (AppPage) getSupportFragmentManager().E("TAG_PAGE_FAVORITES");
            if (favoritesPage == null) {
                // The favorites page registers four fragment classes, one more than the station
                // and podcast pages, because it holds both the podcast and the station favorites
                // fragments.
                favoritesPage = AppPageFactory.make(
                        2131820544,
                        2131362505,
                        2131362244,
                        ListsHelper.listOf(new String[]{
                                PodcastMyFragment.class.getName(),
                                FavoriteStationsFragment.class.getName(),
                                AbstractSearchResultFragment.class.getName(),
                                SearchResultsFragment.class.getName()
                        })
                );
                final z fragmentManager = getSupportFragmentManager();
                final a transaction = new a(fragmentManager);
                transaction.p = true;
                transaction.f(2131361874, favoritesPage, "TAG_PAGE_FAVORITES", 1);
                transaction.d();
            }
        }
        return favoritesPage;
    }

    /**
     * Maps a bottom navigation item id to its page, building and adding the page on first use.
     * Each case value equals the third argument that page is built with. An unknown id is reported
     * through Errors and yields null.
     */
    @Nullable
    @Override
    public AppPage createPage(int itemId) {
        switch (itemId) {
            case HOME_NAVIGATION_ID:
                // Intentional fall-through
            case 2131362248:
                AppPage page = this.stationPage;
                if (page == null) {
                    page = getStationPage();
                }
                return page;
            case 2131362245:
                return getPodcastPage();
            case 2131362244:
                return getFavoritesPage();
            // The search page has no separate getter; it is built and cached only here.
            case 2131362247:
                if (this.searchPage == null) {
                    // Try retrieving the fragment for the page in case of activity recreation
                    searchPage = (AppPage) getSupportFragmentManager().E("TAG_PAGE_SEARCH");
                    if (searchPage == null) {
                        searchPage = AppPageFactory.make(
                                2131820547,
                                2131362515,
                                2131362247,
                                ListsHelper.listOf(new String[]{
                                        SearchRecommendationFragment.class.getName(),
                                        AbstractSearchResultFragment.class.getName(),
                                        SearchResultsFragment.class.getName()
                                })
                        );
                        final z fragmentManager = getSupportFragmentManager();
                        final a transaction = new a(fragmentManager);
                        transaction.p = true;
                        transaction.f(2131361874, searchPage, "TAG_PAGE_SEARCH", 1);
                        transaction.d();
                    }
                }
                return searchPage;
            // The prime page is built with an empty fragment list and, like the search page, only
            // here.
            case 2131362246:
                if (this.primePage == null) {
                    // Try retrieving the fragment for the page in case of activity recreation
                    primePage = (AppPage) getSupportFragmentManager().E("TAG_PAGE_PRIME");
                    if (primePage == null) {
                        primePage = AppPageFactory.make(
                                2131820546,
                                2131362514,
                                2131362246,
                                new ArrayList<>()
                        );
                        final z fragmentManager = getSupportFragmentManager();
                        final a transaction = new a(fragmentManager);
                        transaction.p = true;
                        transaction.f(2131361874, primePage, "TAG_PAGE_PRIME", 1);
                        transaction.d();
                    }
                }
                return primePage;
            default:
                // Reports the problem and returns null instead of throwing, so callers get null
                // for an unknown id.
                Errors.report(StringFormatter.format(itemId, "Unknown navigation id "));
                return null;
        }
    }

    /**
     * Posts a PrimeLayerAction through postOnUi, switches back to the station tab, runs a fragment
     * transaction on the prime page if one exists, and calls closePrimeLayer only when animate is
     * true.
     */
    public void hidePrimeLayer(boolean animate) {
        postOnUi(new PrimeLayerAction(this, 0));
        refreshCurrentPage();

        // primePage stays set after the transaction, so createPage returns this same instance when
        // the prime item is selected again.
        AppPage page = this.primePage;
        if (page != null) {
            final z fragmentManager = getSupportFragmentManager();
            final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.l(page);
            transaction.d();
        }
        if (animate) {
            closePrimeLayer();
        }
    }

    /**
     * A cancel hides the layer without the closing animation; a dismissal in onPrimeDismissed
     * animates it.
     */
    @Override
    public void onPrimeCancelled() {
        hidePrimeLayer(false);
    }

    @Override
    public void onPrimeDismissed() {
        hidePrimeLayer(true);
    }

    /**
     * Each observer that is set is unregistered from this activity before super.onDestroy runs;
     * null observers are skipped.
     */
    @Override
    public void onDestroy() {
        if (null != subscriptionObserver) {
            subscriptionObserver.unregister(this);
        }
        if (null != primeLayerObserver) {
            primeLayerObserver.unregister(this);
        }
        super.onDestroy();
    }

}
