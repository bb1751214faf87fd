/*
 * Turns an incoming Android intent's data URI into a navigation step inside the app.
 * handleDeepLink reads the URI and three boolean extras. selectAction and its helpers parse
 * scheme, host and path into a CacheEntry triple of action, identifier and extra. handle then
 * sends that triple to playback, category, podcast, episode or page screens. The two public fields
 * are the shared state: mainActivity must be assigned before a link arrives or handle drops it,
 * and prime-layer targets need consentCallbacks. Switches over DeepLinkAction, ListType and
 * PromoTarget use ordinals, so reordering those enums changes the behavior.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.calteto.android.appbase.ui.activities.WebViewActivity;
import de.calteto.android.base.consts.DynamicPodcastListSystemName;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.consts.StaticStationListSystemName;
import de.calteto.android.ui.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DeepLinkHandler {

    /**
     * Host activity that every navigation call goes through; most calls cast it to AppActivity, so
     * at runtime it must be one or the cast throws.
     */
    public MainActivityBase mainActivity;
    /**
     * Receiver for the prime layer; when null, ListType ordinal 1 does nothing and PromoTarget
     * ordinals 8 and 9 end with a warning.
     */
    public ConsentCallbacks consentCallbacks;

    /**
     * The extras default to false for auto-favorite and autostart but true for ads, so a link
     * carrying no extras allows ads and starts nothing automatically.
     */
    public final void handleDeepLink(final Intent intent) {
        final Uri uri = intent.getData();
        final boolean autoFavorite = intent.getBooleanExtra("BUNDLE_KEY_AUTO_FAVORITE", false);
        final boolean autoStart = intent.getBooleanExtra("BUNDLE_KEY_AUTOSTART", false);
        final boolean isAdAllowed = intent.getBooleanExtra("BUNDLE_KEY_IS_AD_ALLOWED", true);

        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        final String path = uri.getPath();

        final CacheEntry actionEntry = selectAction(scheme, host, path);

        LogHelper.logger.verbose("actionSelector scheme = [%s], host = [%s], path = [%s] returned [%s]", scheme, host, path, actionEntry);
        LogHelper.logger.debug("handleExternalAction: uri = [%s], autoFavorite = [%s], autoStart = [%s], adAllowed = [%s] --> action = %s", uri, autoFavorite, autoStart, isAdAllowed, actionEntry);

        // The casts rely on each entry holding action, identifier and extra in first, second and
        // third, as every CacheEntry built in this class does.
        final DeepLinkAction action = (DeepLinkAction) actionEntry.first;
        final String identifier = (String) actionEntry.second;
        final String extra = (String) actionEntry.third;
        handle(action, identifier, extra, autoStart, isAdAllowed, autoFavorite);
    }

    private CacheEntry selectAction(final String scheme, final String host, final String path) {
        if (scheme == null || StringUtils.isBlank(scheme) || host == null || StringUtils.isBlank(host)) {
            return DeepLinkDefaults.DEFAULT_ACTION;
        }
        if ("http".equals(scheme) || "https".equals(scheme) || "rdefreeapp".equals(scheme)) {
            return getExternalDeepLinkAction(host, path);
        }
        // The check against "/" is needed because a root path ends in a slash and would reach
        // substring(1, 0), which throws.
        if ("radiode".equals(scheme) && !StringUtils.isBlank(host) && path != null && !StringUtils.isBlank(path)
                && !"/".equals(path)) {
            // strip the leading slash and a trailing one, if present
            final String identifier = StringMatchUtils.endsWith(path, "/", false)
                    ? path.substring(1, path.length() - 1)
                    : path.substring(1);
            final DeepLinkAction action;
            // An unrecognized host still yields an entry with ACTION_UNSUPPORTED rather than the
            // default entry, so handle receives the path as identifier.
            switch (host) {
                case "station":
                    action = DeepLinkAction.ACTION_STATION_DETAIL_APP_INDEXING;
                    break;
                case "go_to_page":
                    action = DeepLinkAction.ACTION_PAGE;
                    break;
                case "samsung.bixby.station":
                    action = DeepLinkAction.ACTION_STATION_DETAIL_SAMSUNG_BIXBY;
                    break;
                default:
                    action = DeepLinkAction.ACTION_UNSUPPORTED;
                    break;
            }
            return new CacheEntry(action, identifier, null);
        }
        return DeepLinkDefaults.DEFAULT_ACTION;
    }

    private CacheEntry getExternalDeepLinkAction(final String host, final String path) {
        LogHelper.logger.verbose("getExternalDeepLinkAction called with host = {%s}, path = {%s}", host, path);

        String domain = StringUtils.trim(host).toString().toLowerCase(Locale.ROOT);
        if (StringMatchUtils.startsWith(domain, "www.", false)) {
            domain = domain.substring(4);
        }

        // The matched marker is remembered because getpodcast. domains reject station links, both
        // here and in getDeepLinkActionFromPath.
        String target = "radio.";
        int index = StringUtils.indexOf(0, 6, domain, "radio.");
        if (index <= -1) {
            index = StringUtils.indexOf(0, 6, domain, "getpodcast.");
            if (index <= -1) {
                return DeepLinkDefaults.DEFAULT_ACTION;
            }
            target = "getpodcast.";
        }

        if (index > 0) {
            // a subdomain in front of the target names a station
            if (!target.equals("getpodcast.")) {
                // index - 1 drops the dot that joins the subdomain to the marker.
                return new CacheEntry(DeepLinkAction.ACTION_STATION_DETAIL, domain.substring(0, index - 1), null);
            }
            return DeepLinkDefaults.DEFAULT_ACTION;
        }

        if (path != null && !StringUtils.isBlank(path) && !Checks.areEqual(StringUtils.trim(path).toString(), "/")) {
            return getDeepLinkActionFromPath(target, path.substring(1));
        }

        return new CacheEntry(DeepLinkAction.ACTION_OPEN_HOME, null, null);
    }

    /**
     * Segments before the first type marker are dropped, so a leading segment like de in
     * de/station/x is ignored. The keyword action is not in the marker pattern, so it is handled
     * only when it is already first and no later segment is a marker; in action/p/x the segments
     * become [p, x].
     */
    private CacheEntry getDeepLinkActionFromPath(final String target, final String relativePath) {
        String[] segments = splitPath(relativePath);

        // drop leading segments up to the first known type marker
        final Pattern pattern = Pattern.compile("(p|e|s|podcast|station|episode)");
        // length is read once; reassigning segments inside the loop does no harm because the loop
        // breaks right after.
        final int length = segments.length;
        for (int i = 0; i < length; i++) {
            // matches() needs the whole segment to equal one alternative, so stations or podcasts
            // do not count as markers.
            if (pattern.matcher(segments[i]).matches()) {
                if (i != 0) {
                    segments = Arrays.copyOfRange(segments, i, length);
                }
                break;
            }
        }

        // Every branch below reads segments[1], so fewer than two segments fall back to the
        // default entry.
        if (segments.length < 2) {
            return DeepLinkDefaults.DEFAULT_ACTION;
        }

        LogHelper.logger.verbose("getDeepLinkActionFromPath with target = {%s}, segments = %s", target, Arrays.toString(segments));

        // Example: [podcast, foo, bar] gives an episode id built from foo and bar with "_" between
        // them, while [podcast, foo] gives podcast detail foo. The short markers differ: e takes
        // the second segment as the whole episode id, and p with three segments uses only the
        // third.
        switch (segments[0]) {
            case "station":
            case "s":
                if (!target.equals("getpodcast.")) {
                    return new CacheEntry(DeepLinkAction.ACTION_STATION_DETAIL, segments[1], null);
                }
                return DeepLinkDefaults.DEFAULT_ACTION;
            case "episode":
                // episode needs both parts for its joined id and falls back to the default with
                // only two segments, unlike podcast.
                if (segments.length < 3) {
                    return DeepLinkDefaults.DEFAULT_ACTION;
                }
                return new CacheEntry(DeepLinkAction.ACTION_EPISODE_DETAIL, TextJoiner.join(segments[1], "_", segments[2]), null);
            case "action":
                return getActionFromHardcoded(segments);
            case "podcast":
                if (segments.length >= 3) {
                    return new CacheEntry(DeepLinkAction.ACTION_EPISODE_DETAIL, TextJoiner.join(segments[1], "_", segments[2]), null);
                }
                return new CacheEntry(DeepLinkAction.ACTION_PODCAST_DETAIL, segments[1], null);
            case "e":
                return new CacheEntry(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[1], null);
            case "p":
                if (segments.length >= 3) {
                    return new CacheEntry(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[2], null);
                }
                return new CacheEntry(DeepLinkAction.ACTION_PODCAST_DETAIL, segments[1], null);
            default:
                return DeepLinkDefaults.DEFAULT_ACTION;
        }
    }

    /**
     * Accepts the second segment only when it equals the key of one of the four listed promo
     * targets. It returns a page action with that key and the optional third segment as extra.
     * Example: action/<key>/x yields ACTION_PAGE with extra x. This is the only place in the class
     * where an entry's extra is filled.
     */
    private CacheEntry getActionFromHardcoded(final String[] segments) {
        LogHelper.logger.verbose("getActionFromHardcoded with segments = {%s}", Arrays.toString(segments));

        // At least two segments are guaranteed here by the length check in
        // getDeepLinkActionFromPath.
        final String page = segments[1];
        final String extra = segments.length > 2 ? segments[2] : null;

        final Iterable targets = ListFactory.listOf(new PromoTarget[]{PromoTarget.PRIME_PROMO, PromoTarget.PRIME_BUY,
                PromoTarget.ACCOUNT_REGISTER, PromoTarget.ACCOUNT_LOGIN});
        final ArrayList keys = new ArrayList<>(IterableUtils.sizeOrDefault(targets, 10));
        for (PromoTarget promoTarget : (Iterable<PromoTarget>) targets) {
            keys.add(promoTarget.key);
        }

        // contains compares with equals, so the page must match a key exactly.
        if (keys.contains(page)) {
            return new CacheEntry(DeepLinkAction.ACTION_PAGE, page, extra);
        }
        return DeepLinkDefaults.DEFAULT_ACTION;
    }

    /**
     * Splits the given text at "/" and drops trailing empty parts.
     */
    private static String[] splitPath(final String input) {
        // Trailing empty parts are removed by walking backward to the last non-empty part; leading
        // empty parts stay. Example: if a/b// splits into [a, b, "", ""], previous() reaches b at
        // index 1, nextIndex() is then 1, and take(list, 2) keeps [a, b].
        final List list = new StringSplitter("/").split(input, 0);
        Collection collection = EmptyCollections.EMPTY;
        if (!list.isEmpty()) {
            final ListIterator iterator = list.listIterator(list.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    collection = ListUtils.take(list, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        // When the list is empty or every part is empty, the empty collection remains and a
        // zero-length array is returned.
        return (String[]) collection.toArray(new String[0]);
    }

    /**
     * Opens a list screen chosen by ListType ordinal. Each branch null-checks its receiver, so an
     * unset activity or consent callback makes the call do nothing. Ordinal 0 makes the same
     * navigation call as PromoTarget ordinal 17 in showPageWithTarget, and ordinal 9 opens the
     * news topic tag page with extra as its sub-item.
     */
    public final void handleListRequest(final ListType listType, final String extra) {
        switch (listType.ordinal()) {
            case 0:
                if (mainActivity != null) {
                    mainActivity.navigateToAndSelect(2131362515, 2131362247, null);
                }
                break;
            case 1:
                if (consentCallbacks != null) {
                    consentCallbacks.showPrimeLayer(UiLayer.LAYER_FULL, null);
                }
                break;
            case 2:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openStationsTop();
                }
                break;
            case 3:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openAllStations();
                }
                break;
            case 4:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openPromotedStations();
                }
                break;
            case 5:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openStationFavorites();
                }
                break;
            case 6:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openPodcastFavorites();
                }
                break;
            case 7:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openDownloads();
                }
                break;
            case 8:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openPodcastPlaylist();
                }
                break;
            case 9:
                if (mainActivity != null) {
                    ((AppActivity) mainActivity).openTagPage("news", TagType.STATION_TOPIC, extra);
                }
                break;
            default:
                ErrorHandler.noWhenBranchMatched();
        }
    }

    /**
     * Dispatches on the DeepLinkAction ordinal. Station playback uses the intent's autostart and
     * ad flags only in case 2. Case 3 fixes autostart on with ads off, and case 4 autostart off
     * with ads on. Cases 5 and 11 share showPageWithTarget, and cases 6 to 10 differ only in tag
     * type. autoFavorite reaches only case 12.
     */
    private void handle(final DeepLinkAction action, final String identifier, final String extra, final boolean autoStart, final boolean adAllowed, final boolean autoFavorite) {
        LogHelper.logger.verbose("handle(): action = [%s], identifier = [%s], autoStart = [%s], adAllowed = [%s]", action, identifier, autoStart, adAllowed);

        // Without an activity nothing can be shown, so after the log line the link is dropped
        // silently.
        if (mainActivity == null) {
            return;
        }

        switch (action.ordinal()) {
            case 0:
                LogHelper.logger.info("Cannot evaluate DeepLink, action = [%s], identifier = [%s]", action, identifier);
                break;
            case 1:
                break;
            case 2:
                ((AppActivity) mainActivity).playStation(identifier, autoStart, adAllowed);
                break;
            case 3:
                ((AppActivity) mainActivity).playStation(identifier, true, false);
                break;
            case 4:
                ((AppActivity) mainActivity).playStation(identifier, false, true);
                break;
            case 5:
            case 11:
                showPageWithTarget(identifier, extra);
                break;
            case 6:
                showCategory(identifier, TagType.STATION_GENRE);
                break;
            case 7:
                showCategory(identifier, TagType.STATION_COUNTRY);
                break;
            case 8:
                showCategory(identifier, TagType.STATION_CITY);
                break;
            case 9:
                showCategory(identifier, TagType.STATION_LANGUAGE);
                break;
            case 10:
                showCategory(identifier, TagType.STATION_TOPIC);
                break;
            case 12:
                analyzePodcast(identifier, autoStart, adAllowed, autoFavorite);
                break;
            case 13:
                // older deep links carry the episode id as the second path segment
                String identifierNew = identifier;

                // Example: identifier abc/123 contains a slash and splits into [abc, 123], so 123
                // is used; an id without a slash passes through unchanged.
                if (identifier != null && StringUtils.contains(identifier, "/", false)) {
                    identifierNew = splitPath(identifier)[1];
                }

                analyzePodcastNew(identifierNew, autoStart, adAllowed);
                break;
            default:
                ErrorHandler.noWhenBranchMatched();
        }
    }

    /**
     * Splits identifier at "/". The first part, with its first character upper-cased in the
     * default locale, names the tag page, and the second part is its sub-item. Example:
     * rock/classic opens Rock with sub-item classic. The identifier must have two parts and a
     * non-empty first part, or the indexing and substring calls fail.
     */
    public final void showCategory(final String identifier, final TagType type) {
        LogHelper.logger.debug("showCategory called with: identifier = [%s], type = [%s]", identifier, type);

        if (mainActivity != null && identifier != null) {
            final String[] segments = splitPath(identifier);

            final String locationCity = segments[0];
            final String subItem = segments[1];

            final String cTypeStartingUpper = locationCity.substring(0, 1).toUpperCase(Locale.getDefault())
                    .concat(locationCity.substring(1));

            if (mainActivity != null) {
                ((AppActivity) mainActivity).openTagPage(cTypeStartingUpper, type, subItem);
            }
        }
    }

    /**
     * Looks up an episode by id through the activity's episodes view model and observes the result
     * with the activity as owner. Nothing is played within this call; the autostart and ad flags
     * travel in the EpisodeCallback attached to the request.
     */
    private void analyzePodcastNew(String identifier, final boolean autoStart, final boolean adAllowed) {
        if (mainActivity == null) {
            return;
        }

        final AppActivity activity = (AppActivity) this.mainActivity;

        // A null or blank id returns before the view model is touched.
        if (identifier == null || StringUtils.isBlank(identifier)) {
            return;
        }

        final EpisodesViewModel viewModel = activity.episodesViewModel;
        // An unset view model is reported through Checks.throwUninitialized, and throw null ends
        // the method even if that call returns.
        if (viewModel == null) {
            Checks.throwUninitialized("episodesViewModel");
            throw null;
        }
        final ObservableData liveData = viewModel.getEpisodeById(identifier);
        final EpisodeCallback callback = new EpisodeCallback(activity, autoStart, adAllowed);
        final DeepLinkRequest request = new DeepLinkRequest("getEpisodeById", callback, false, liveData, activity);

        liveData.observe(activity, new ResultObserver(request, 10));
    }

    /**
     * Selects the podcast tab, then navigates its page with a bundle. The bundle holds a
     * PODCAST-typed PlayableIdentifier and the three flags, under the same keys handleDeepLink
     * read from the intent. A null or empty identifier does nothing.
     */
    private void analyzePodcast(final String identifier, final boolean autoStart, final boolean adAllowed, final boolean autoFavorite) {
        if (mainActivity == null) {
            return;
        }

        final AppActivity activity = (AppActivity) this.mainActivity;

        if (identifier != null && identifier.length() != 0) {
            final Page page = activity.getPodcastPage();
            ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());

            final PlayableIdentifier playableIdentifier = new PlayableIdentifier(identifier, PlayableType.PODCAST);
            final Bundle bundle = new Bundle();
            bundle.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", adAllowed);
            bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
            bundle.putBoolean("BUNDLE_KEY_AUTOSTART", autoStart);
            bundle.putBoolean("BUNDLE_KEY_AUTO_FAVORITE", autoFavorite);
            page.navigate(bundle, 2131362509, false);
        }
    }

    /**
     * Resolves identifier to a PromoTarget plus an optional sub-target and opens the matching
     * screen by target ordinal. Three cases end in the same warning: a target that is not found, a
     * missing consent callback for ordinals 8 and 9, and a rejected web URL for ordinal 18. The
     * default branch returns without it.
     */
    private void showPageWithTarget(final String identifier, String extra) {

        LogHelper.logger.debug("showPageWithTarget called with: identifier = {%s}, extra = {%s}", identifier, extra);

        final MainActivityBase activityBase = mainActivity;
        if (activityBase == null) {
            return;
        }

        final TargetPair targetPair;
        if (identifier == null) {
            targetPair = new TargetPair(null, null);
        } else {
            // identifier has the form "<target>" or "<target>.<subTarget>"
            final String[] parts = (String[]) new StringSplitter("\\.").split(identifier, 2).toArray(new String[0]);
            // A split with limit 2 on an escaped dot keeps later dots in the sub-target: a.b.c
            // gives key a and sub-target b.c.
            final PromoTarget promoTarget = (PromoTarget) PromoTarget.BY_KEY.get(parts[0]);
            final String sub = parts.length > 1 ? parts[1] : null;
            targetPair = new TargetPair(promoTarget, sub);
        }
        final PromoTarget target = targetPair.target;
        final String subTarget = targetPair.subTarget;

        if (target == null) {
            LogHelper.logger.warn("showPageWithTarget: no target found for identifier [%s], aborting", identifier);
            return;
        }

        // Only the cases that give up set this to false, so the shared warning after the switch
        // fires for them alone.
        boolean handled = true;

        switch (target.ordinal()) {
            case 0:
                showFavoritePage((AppActivity) activityBase, subTarget);
                break;
            case 1:
                ((AppActivity) activityBase).openStationsTop();
                break;
            // Opens the local stations list; the stations page is created on demand when the
            // activity has none yet.
            case 2: {
                final AppActivity activity = (AppActivity) activityBase;
                final Bundle bundle = BundleFactory.createListBundle(StaticStationListSystemName.STATIONS_LOCAL,
                        activity.getString(2132017591), null, null, 28);
                Page page = activity.stationsPage;
                if (page == null) {
                    page = activity.createStationsPage();
                }
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                page.navigate(bundle, 2131362523, false);
                break;
            }
            case 3:
                ((AppActivity) activityBase).openAllStations();
                break;
            case 4:
                ((AppActivity) activityBase).openPromotedStations();
                break;
            case 5:
                ((AppActivity) activityBase).openStationsTop();
                break;
            case 6: {
                final AppActivity activity = (AppActivity) activityBase;
                final Page page = activity.getPodcastPage();
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                page.navigate(null, page.getStartDestination(), false);
                break;
            }
            // With no sub-target, a titled list with tag type 6 opens. A CATEGORY_ prefix opens a
            // podcast category tag page, and a blank sub-target is only logged. Anything else
            // becomes a dynamic podcast list named by the sub-target.
            case 7: {
                final AppActivity activity = (AppActivity) activityBase;
                if (subTarget == null) {
                    final String title = activity.getString(2132017604);

                    final Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TITLE", title);
                    bundle.putInt("BUNDLE_KEY_TAG_TYPE", 6);

                    final Page page = activity.getPodcastPage();
                    ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                    page.navigate(bundle, 2131362527, false);
                    break;
                }
                if (StringMatchUtils.startsWith(subTarget, "CATEGORY_", false)) {
                    activity.openTagPage(subTarget, TagType.PODCAST_CATEGORY, null);
                    break;
                }
                if (StringUtils.isBlank(subTarget)) {
                    LogHelper.logger.warn("openPodcastListBySystemName: invalid systemName [%s], aborting", subTarget);
                    break;
                }
                final Page page = activity.getPodcastPage();
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                page.navigate(BundleFactory.createPodcastListBundle(null, null, new DynamicPodcastListSystemName(subTarget, null, 2, null), 11),
                        2131362508, false);
                break;
            }
            // These two targets show the prime layer with extra, which only action links parsed in
            // getActionFromHardcoded fill; all other links pass null.
            case 8:
            case 9:
                if (this.consentCallbacks != null) {
                    this.consentCallbacks.showPrimeLayer(UiLayer.LAYER_FULL, extra);
                } else {
                    handled = false;
                }
                break;
            // Cases 10 to 14 open a tag page of a fixed type named by the sub-target, which is
            // null when the identifier had no dot.
            case 10:
                ((AppActivity) activityBase).openTagPage(subTarget, TagType.STATION_COUNTRY, null);
                break;
            case 11:
                ((AppActivity) activityBase).openTagPage(subTarget, TagType.STATION_CITY, null);
                break;
            case 12:
                ((AppActivity) activityBase).openTagPage(subTarget, TagType.STATION_GENRE, null);
                break;
            case 13:
                ((AppActivity) activityBase).openTagPage(subTarget, TagType.STATION_LANGUAGE, null);
                break;
            case 14:
                ((AppActivity) activityBase).openTagPage(subTarget, TagType.STATION_TOPIC, null);
                break;
            case 15:
                ((AppActivity) activityBase).openLogin();
                break;
            case 16:
                ((AppActivity) activityBase).openRegistration();
                break;
            case 17:
                activityBase.navigateToAndSelect(2131362515, 2131362247, null);
                break;
            case 18: {
                final String title = activityBase.getString(2132018130);
                LogHelper.logger.verbose("launch called with: url = [%s], title = [%s]", subTarget, title);
                // A blank URL is logged as an error and skipped without the shared warning.
                if (StringUtils.isBlank(subTarget)) {
                    LogHelper.logger.error("Cannot launch WebView with empty URL, aborting");
                    break;
                }
                // only the app's own sites, and the survey host the web view runs scripts for,
                // open in the in-app web view
                if (!Pattern.compile("https?://([a-z0-9-]+\\.)*((radio|getpodcast)\\.[a-z]+|maze\\.co)([/?#].*)?",
                        Pattern.CASE_INSENSITIVE).matcher(subTarget).matches()) {
                    handled = false;
                    break;
                }
                final Intent intent = new Intent(activityBase, WebViewActivity.class);
                intent.putExtra("url", subTarget);
                intent.putExtra("title", title);
                activityBase.startActivity(intent);
                break;
            }
            default:
                ErrorHandler.noWhenBranchMatched();
                return;
        }
        if (!handled) {
            LogHelper.logger.warn("showPageWithTarget: no target found for identifier [%s], aborting", identifier);
        }
    }

    /**
     * Maps a favorites sub-target name to a screen. podcasts and stations both open the favorites
     * page at its start destination and differ only in initial tab, 1 or 0.
     * newest_podcast_episodes opens a titled list on the favorites page. A null or unrecognized
     * name only logs a warning.
     */
    private void showFavoritePage(final AppActivity activity, final String subTarget) {
        if (subTarget == null) {
            LogHelper.logger.warn("showFavoritePage: unable to go to subTarget = [%s]", subTarget);
            return;
        }
        switch (subTarget) {
            case "podcast_playlist":
                activity.openPodcastPlaylist();
                return;
            case "newest_podcast_episodes": {
                final Page page = activity.getFavoritesPage();
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                page.navigate(BundleFactory.createListBundle(null, activity.getString(2132017582), null, null, 13),
                        2131362504, false);
                return;
            }
            case "podcasts": {
                final Page page = activity.getFavoritesPage();
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                final int destination = page.getStartDestination();
                final Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
                page.navigate(bundle, destination, false);
                return;
            }
            case "podcast_favorites":
                activity.openPodcastFavorites();
                return;
            case "station_favorites":
                activity.openStationFavorites();
                return;
            case "downloads":
                activity.openDownloads();
                return;
            case "stations": {
                final Page page = activity.getFavoritesPage();
                ((BottomNavigationView) activity.getBinding().bottomNavigation).setSelectedItemId(page.getMenuItemId());
                final int destination = page.getStartDestination();
                final Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_INITIAL_TAB", 0);
                page.navigate(bundle, destination, false);
                return;
            }
            default:
                break;
        }
        LogHelper.logger.warn("showFavoritePage unknown subTarget = [%s]", subTarget);
    }
}
