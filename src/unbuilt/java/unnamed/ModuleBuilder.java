/*
 * Serves several unrelated setups through one class, and the constructor chosen decides which one.
 * For screens, populateModule turns a module type into bundle arguments and a factory. addModule
 * records the module key and passes a new fragment to the object held by eventFlow's delegate when
 * no fragment exists under that key. commitModules then drops fragments and views with unrecorded
 * keys, attaches the queued views and calls e on that object. For app-open ads, showAd builds an
 * AdOverlayInfoParcel from the stored spec, request config, web view and volume state, and
 * launches it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzl;

import de.calteto.android.base.consts.DisplayType;
import de.calteto.android.base.consts.ListSystemName;
import de.calteto.android.base.consts.StaticPodcastListSystemName;
import de.calteto.android.base.consts.StaticStationListSystemName;
import de.calteto.android.tracking.trackables.Screen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ModuleBuilder implements AdOverlayPresenter {
    // The fields are shared by several unrelated setups; each constructor decides what they hold.
    public final Object host;
    public final Object controller;
    public final Object fragmentManager;
    public final Object scope;
    public final Object eventFlow;
    public final Object extraViews;
    /**
     * In the screen setup this is the ArrayList of keys recorded by addModule and by case 19, read
     * by commitModules; in the ad setup it is the OverlayExtras passed to the overlay.
     */
    public Object moduleKeys;
    /**
     * commitModules removes unrecorded modules only when this is true; showAd uses it to decide
     * whether the volume state is read at all.
     */
    public boolean checkDisjoint;
    /**
     * Holds a FlowSubscription in the startup setup and the OverlayCallback in the ad setup;
     * addModule casts it to FavoriteStationPodcastsFragment, and the ViewGroup constructor leaves
     * it null.
     */
    public Object callback;

    public ModuleBuilder(ScreenHost host, ScreenController controller, NavigationHelper fragmentManager,
            ScreenCallback scope, boolean checkDisjoint, EventSource eventFlow, ViewStore extraViews,
            ScreenCallback moduleKeys, ResultHandler callback) {
        this.host = host;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.scope = scope;
        this.checkDisjoint = checkDisjoint;
        this.eventFlow = eventFlow;
        this.extraViews = extraViews;
        this.moduleKeys = moduleKeys;
        this.callback = callback;
    }

    /**
     * Startup setup: the scope runs on the background dispatcher combined with a new job,
     * eventFlow is a shared flow, extraViews is a state flow that starts from an empty
     * UpdateState, and callback subscribes a StartupCoroutine to eventFlow.
     */
    public ModuleBuilder(AppVersionTracker host, Scope3 controller, StartupConfig fragmentManager) {
        TaskDispatcher dispatcher = AppDispatchers.background;
        // Rejects a null config or a null dispatcher before any field is set.
        fragmentManager.getClass();
        dispatcher.getClass();
        this.host = host;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.scope = ScopeFactory.create(ContextCombiner.combine(dispatcher, DrawableUtils.newJob()));
        this.eventFlow = SharedFlowFactory.create(0, 7);
        this.extraViews = StateFlowFactory.create(new UpdateState(null, null));
        StartupCoroutine finalizer = new StartupCoroutine(this, null, 2);
        // Must come after the eventFlow assignment, because the subscription reads the field's
        // current value, which is still null before that line.
        this.callback = new FlowSubscription((EventFlow) eventFlow, finalizer);
    }

    /**
     * Ad setup: stores every value as given; showAd and zzb read them later.
     */
    public ModuleBuilder(VersionInfoParcel host, AdComponentHolder controller, AppOpenAdSpec fragmentManager,
            AdWebView scope, AdRequestConfig eventFlow, boolean checkDisjoint, VolumeState extraViews,
            OverlayExtras moduleKeys, OverlayCallback callback) {
        this.host = host;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.scope = scope;
        this.eventFlow = eventFlow;
        this.checkDisjoint = checkDisjoint;
        this.extraViews = extraViews;
        this.moduleKeys = moduleKeys;
        this.callback = callback;
    }

    /**
     * Screen setup: host is the container ViewGroup, and checkDisjoint stays false unless it is
     * set from outside.
     */
    public ModuleBuilder(ViewGroup host, ModuleFragment controller,
            androidx.fragment.app.z fragmentManager, UserSessionManager scope) {
        this.host = host;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.scope = scope;
        // getValue on this delegate gives the object that addModule passes fragments to and that
        // commitModules finishes with e.
        this.eventFlow = new BooleanArgumentDelegate(new SwitchingProvider(this, 19));
        // getValue on this delegate gives the List of views that case 19 fills and commitModules
        // attaches.
        this.extraViews = new BooleanArgumentDelegate(new DefaultValueFactory(23));
        // Starts empty; every successful addModule call appends one key, even for a module that
        // already exists.
        this.moduleKeys = new ArrayList();
    }

    public void addModule(Bundle bundle, Action4 creator) {
        bundle.getClass();
        // A bundle without BUNDLE_KEY_MODULE_KEY is reported below and adds nothing.
        String moduleKey = bundle.getString("BUNDLE_KEY_MODULE_KEY");
        if (moduleKey != null) {
            ((ArrayList) this.moduleKeys).add(moduleKey);
            androidx.fragment.app.z fm = (androidx.fragment.app.z) this.fragmentManager;
            if (fm != null) {
                // The creator is called only when E returns null for this key, so an existing
                // module is not built a second time.
                if (fm.E(moduleKey) == null) {
                    BaseModuleFragment module = (BaseModuleFragment) creator.invoke(bundle);
                    // A favorites host gets the fragment stored in callback as its favorites
                    // module.
                    if (module instanceof FavoritesHostFragment) {
                        ((FavoritesHostFragment) module).favoritesModule = (FavoriteStationPodcastsFragment) this.callback;
                    }
                    ((androidx.fragment.app.d0) ((BooleanArgumentDelegate) this.eventFlow).getValue())
                            .f(R.id.fragment_module_container, module, moduleKey, 1);
                }
            } else {
                // Reported when the builder has no manager; the key has already been recorded.
                CoroutineErrors.reportError("This builder was made without a manager, it can't handle complex fragment modules");
            }
        } else {
            CoroutineErrors.reportError("A module must have a module key to identify it");
        }
    }

    public void addSystemList(Context context, ListSystemName systemName, Bundle bundle, String title) {
        systemName.getClass();
        // The same display type goes into the bundle and into the factory, so the two cannot
        // disagree.
        DisplayType displayType = systemName.getDefaultDisplayType();
        // The title comes from getDefaultTitle, which receives the passed title, for example the
        // screen name from populateModule.
        RecyclerViewSetup.putListArgs(bundle, systemName, systemName.getDefaultCount(context),
                systemName.getDefaultTitle(context, title), displayType);
        addModule(bundle, new SwitchLambda2(13, displayType, systemName, bundle));
    }

    public void populateModule(Context context, ComposeOwner moduleKey, String screenName, ModuleType moduleType, Bundle bundle) {
        UserSessionManager sessionManager = (UserSessionManager) this.scope;
        moduleKey.getClass();
        moduleType.getClass();
        // The switch uses the enum's position, so reordering ModuleType constants changes which
        // case each type hits.
        int ordinal = moduleType.ordinal();
        TagModulesFragmentCompanion companion = TagModulesFragment.Companion;
        RecommendationsContainerFragmentCompanion recommendationsCompanion = RecommendationsContainerFragment.Companion;

        switch (ordinal) {
            case 0:
                // Types 0 and 3 only call suppressAds on the session manager; they add no module
                // and record no key.
                sessionManager.suppressAds();
                return;

            case 3:
                sessionManager.suppressAds();
                return;

            case 5:
                // Each FragmentFactoryRef names the companion whose newInstance builds the
                // fragment from the bundle that addModule hands to the creator.
                addModule(bundle, new FragmentFactoryRef(1, ExpandableInfoFragment.Companion,
                        ExpandableInfoFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ExpandableInfoFragment;", 0, 5));
                return;

            case 6:
                addModule(bundle, new FragmentFactoryRef(1, EpisodeFragment.DEFAULT_FACTORY,
                        EpisodeFragmentFactory.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ContinueEpisodeFragment;", 0, 2));
                return;

            case 7:
                addModule(bundle, new FragmentFactoryRef(1, TeaserCarouselFragmentPodcasts.Companion,
                        TeaserCarouselFragmentPodcastsCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/teasercarousel/TeaserCarouselFragmentPodcasts;", 0, 12));
                return;

            case 8:
                StaticStationListSystemName stationListName = StaticStationListSystemName.STATIONS_LOCAL;
                // Station list cases 8, 17 and 18 first store their list name's default count and
                // title, so the fragment can read them from the bundle.
                RecyclerViewSetup.putListArgsWithDefaults(bundle, stationListName, stationListName.getDefaultCount(context),
                        stationListName.getDefaultTitle(context), null, 8);
                addModule(bundle, new FragmentFactoryRef(1, StationsLocalShortListFragment.Companion,
                        StationsLocalShortListFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationsLocalShortListFragment;", 0, 8));
                return;

            case 9:
                addModule(bundle, new FragmentFactoryRef(1, StationPlayerFragment.Companion,
                        StationPlayerFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationDetailPlayerFragment;", 0, 19));
                return;

            case 10:
                RecyclerViewSetup.putListArgsWithDefaults(bundle, null,
                        context.getResources().getInteger(2131427426),
                        context.getString(2132017594),
                        DisplayType.CAROUSEL, 1);
                // Cases 10, 11, 17, 21, 29 and 30 write false under this key before adding the
                // module.
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                // BundleModuleFactory gets the bundle itself; cases 10, 29 and 21 use it with
                // first arguments 1, 2 and 3.
                addModule(bundle, new BundleModuleFactory(1, bundle));
                return;

            case 11:
                RecyclerViewSetup.putListArgsWithDefaults(bundle, null,
                        context.getResources().getInteger(2131427425),
                        context.getString(2132017603),
                        DisplayType.LIST, 1);
                bundle.putString("BUNDLE_KEY_FOOTER_TEXT", context.getString(2132018094));
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                addModule(bundle, new FragmentFactoryRef(1, ResultCountFragment.Companion,
                        ResultCountFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationFavoritesShortListFragment;", 0, 6));
                return;

            case 12:
                // The module ordinal is stored so the shared recommendations factory gets 12 here
                // and 27 in case 27.
                bundle.putInt("BUNDLE_KEY_MODULE", 12);
                addModule(bundle, new FragmentFactoryRef(1, recommendationsCompanion,
                        RecommendationsContainerFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/RecommendationsContainerFragment;", 0, 15));
                return;

            case 14:
                // Cases 14 and 15 use the same factory and differ only in this playable type,
                // "station" or "podcast".
                bundle.putString("BUNDLE_KEY_PLAYABLE_TYPE", "station");
                addModule(bundle, new FragmentFactoryRef(1, companion,
                        TagModulesFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/OnboardingSelectionContainerFragment;", 0, 9));
                return;

            case 15:
                bundle.putString("BUNDLE_KEY_PLAYABLE_TYPE", "podcast");
                addModule(bundle, new FragmentFactoryRef(1, companion,
                        TagModulesFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/OnboardingSelectionContainerFragment;", 0, 9));
                return;

            case 16:
                // Cases 16, 22, 23 and 24 go through addSystemList with their list name and pass
                // the screen name as the title.
                addSystemList(context, StaticStationListSystemName.STATIONS_TOP, bundle, screenName);
                return;

            case 17:
                StaticStationListSystemName familyStationsName = StaticStationListSystemName.STATIONS_IN_FAMILY;
                RecyclerViewSetup.putListArgsWithDefaults(bundle, familyStationsName, familyStationsName.getDefaultCount(context),
                        familyStationsName.getDefaultTitle(context), null, 8);
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                addModule(bundle, new FragmentFactoryRef(1, StationFamilyShortListFragment.Companion,
                        StationFamilyShortListFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationFamilyShortListFragment;", 0, 20));
                return;

            case 18:
                StaticStationListSystemName similarName = StaticStationListSystemName.STATIONS_SIMILAR;
                RecyclerViewSetup.putListArgsWithDefaults(bundle, similarName, similarName.getDefaultCount(context),
                        similarName.getDefaultTitle(context), null, 8);
                addModule(bundle, new FragmentFactoryRef(1, SimilarStationsListFragment.Companion,
                        SimilarStationsListFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationSimilarShortListFragment;", 0, 17));
                return;

            case 19: {
                // The podcast buttons are a Compose view added straight to the container, not a fragment.
                int childCount = getContainerView().getChildCount();
                View buttonsView = null;
                for (int i = 0; i < childCount; i++) {
                    View child = getContainerView().getChildAt(i);
                    child.getClass();
                    if (Objects2.areEqual(child.getTag(R.id.bundle_key_module_key), "podcast_buttons")) {
                        buttonsView = child;
                        break;
                    }
                }
                // The key is recorded either way; the view is built only when no such child was found.
                ((ArrayList) this.moduleKeys).add("podcast_buttons");
                if (buttonsView == null) {
                    ComposeView composeView = new ComposeView(context, null, 0, 6, null);
                    PodcastButtonsContent content = new PodcastButtonsContent(composeView, 10);
                    // Binds the Compose content to the new view, using the ComposeOwner passed in
                    // as moduleKey.
                    ComposeViewBinder.bind(composeView, moduleKey, new ComposableBlock(-125761301, true, content));
                    composeView.setTag(R.id.bundle_key_module_key, "podcast_buttons");
                    int bottomMargin = composeView.getResources().getDimensionPixelSize(2131165501);
                    android.view.ViewGroup.LayoutParams lp = composeView.getLayoutParams();
                    // The bottom margin is applied only when the view already has margin layout
                    // params; otherwise the view keeps no margin.
                    if (lp instanceof android.view.ViewGroup.MarginLayoutParams) {
                        ((android.view.ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, bottomMargin);
                        composeView.setLayoutParams(lp);
                    }
                    ((List) ((BooleanArgumentDelegate) this.extraViews).getValue()).add(composeView);
                    ModuleVisibilityListener listener = (ModuleFragment) this.controller;
                    ModuleDisplayState visibility = ModuleDisplayState.CONTENT;
                    // Reports the buttons module to the controller in the CONTENT state as soon as
                    // the view is queued.
                    listener.onModuleState(ModuleType.PODCAST_BUTTONS, visibility);
                }
                return;
            }

            case 20:
                addModule(bundle, new FragmentFactoryRef(1, PodcastDetailPlayerFragment.companion,
                        PodcastDetailPlayerFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/DetailPlayerFragment;", 0, 11));
                return;

            case 21:
                RecyclerViewSetup.putListArgsWithDefaults(bundle, null,
                        context.getResources().getInteger(2131427420),
                        context.getString(2132017600), null, 9);
                // Cases 11 and 21 add a footer text from the same string resource.
                bundle.putString("BUNDLE_KEY_FOOTER_TEXT", context.getString(2132018094));
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                addModule(bundle, new BundleModuleFactory(3, bundle));
                return;

            case 22:
                addSystemList(context, StaticPodcastListSystemName.PODCASTS_TRENDING, bundle, screenName);
                return;

            case 23:
                addSystemList(context, StaticPodcastListSystemName.PODCASTS_TOP, bundle, screenName);
                return;

            case 24:
                addSystemList(context, StaticPodcastListSystemName.PODCASTS_NEWCOMERS, bundle, screenName);
                return;

            case 25:
                RecyclerViewSetup.putListArgs(bundle, null,
                        context.getResources().getInteger(2131427417),
                        context.getString(2132017582), DisplayType.LIST);
                addModule(bundle, new FragmentFactoryRef(1, EpisodesOfFavoritePodcastsShortFragment.Companion,
                        EpisodesOfFavoritePodcastsShortFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodesOfFavoritePodcastsShortFragment;", 0, 4));
                return;

            case 26:
                addModule(bundle, new FragmentFactoryRef(1, FavoriteStationPodcastsFragment.Companion,
                        FavoriteStationPodcastsFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ModuleFragment;", 0, 14));
                return;

            case 27:
                bundle.putInt("BUNDLE_KEY_MODULE", 27);
                // Case 27 also stores the ordinal of Screen.PODCAST_DISCOVER; case 12 stores no
                // screen.
                bundle.putInt("BUNDLE_KEY_SCREEN", Screen.PODCAST_DISCOVER.ordinal());
                addModule(bundle, new FragmentFactoryRef(1, recommendationsCompanion,
                        RecommendationsContainerFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/RecommendationsContainerFragment;", 0, 15));
                return;

            case 29:
                RecyclerViewSetup.putListArgsWithDefaults(bundle, null,
                        context.getResources().getInteger(2131427417),
                        context.getString(2132017581), DisplayType.LIST, 1);
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                addModule(bundle, new BundleModuleFactory(2, bundle));
                return;

            case 30:
                bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false);
                addModule(bundle, new FragmentFactoryRef(1, PodcastFamilyListFragment.companion,
                        PodcastFamilyListFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastsOfFamiliesShortListFragment;", 0, 13));
                return;

            case 31:
                addModule(bundle, new FragmentFactoryRef(1, PodcastFragment.Companion,
                        PodcastFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodeShortListFragment;", 0, 3));
                return;

            case 32:
                addModule(bundle, new FragmentFactoryRef(1, EpisodeParentPodcastFragment.Companion,
                        EpisodeParentPodcastFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodeParentPodcastFragment;", 0, 10));
                return;

            case 34:
                addModule(bundle, new FragmentFactoryRef(1, ActionModuleFragment.Companion,
                        ActionModuleFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ActionModuleFragment;", 0, 1));
                return;

            case 35:
                addModule(bundle, new FragmentFactoryRef(1, HighlightsContainerFragment.Companion,
                        HighlightsContainerFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/HighlightsContainerFragment;", 0, 7));
                return;

            case 36:
                // Station tag cases 36 to 40 let putTagArgs write the tag type and limit; cases 36
                // to 38 share one limit resource, and 39 and 40 share another.
                RecyclerViewSetup.putTagArgs(bundle, TagType.STATION_TOPIC,
                        context.getResources().getInteger(2131427428));
                addTagModule(bundle);
                return;

            case 37:
                RecyclerViewSetup.putTagArgs(bundle, TagType.STATION_GENRE,
                        context.getResources().getInteger(2131427428));
                addTagModule(bundle);
                return;

            case 38:
                RecyclerViewSetup.putTagArgs(bundle, TagType.STATION_CITY,
                        context.getResources().getInteger(2131427428));
                addTagModule(bundle);
                return;

            case 39:
                RecyclerViewSetup.putTagArgs(bundle, TagType.STATION_COUNTRY,
                        context.getResources().getInteger(2131427429));
                addTagModule(bundle);
                return;

            case 40:
                RecyclerViewSetup.putTagArgs(bundle, TagType.STATION_LANGUAGE,
                        context.getResources().getInteger(2131427429));
                addTagModule(bundle);
                return;

            case 41: {
                TagType podcastLanguage = TagType.PODCAST_LANGUAGE;
                int count = context.getResources().getInteger(2131427429);
                // getClass only checks that the constant is non-null; the enum itself is not
                // written to the bundle.
                podcastLanguage.getClass();
                // The podcast tag cases write their type as a plain int, 3 here and 6 in case 42,
                // together with the limit.
                bundle.putInt("BUNDLE_KEY_TAG_TYPE", 3);
                bundle.putInt("BUNDLE_KEY_TAG_LIMIT", count);
                addTagModule(bundle);
                return;
            }

            case 42: {
                TagType podcastCategory = TagType.PODCAST_CATEGORY;
                int count = context.getResources().getInteger(2131427428);
                podcastCategory.getClass();
                bundle.putInt("BUNDLE_KEY_TAG_TYPE", 6);
                bundle.putInt("BUNDLE_KEY_TAG_LIMIT", count);
                addTagModule(bundle);
                return;
            }

            case 44:
                // Recent search terms are added with no list; popular terms come with the list
                // parsed in case 45.
                addModule(bundle, new WatchListener(19, SearchTermSource.RECENT, null));
                return;

            case 45: {
                Type popularTermsType = RemoteConfigValues.valueType;
                String json = RemoteConfigValues.getString(StringConfigKey.SEARCH_POPULAR_TERMS);
                com.google.gson.a gson = RemoteConfigValues.gson;
                Type termsListType = RemoteConfigValues.termsType;
                termsListType.getClass();
                // Parses the remote-config JSON string with gson into a List of the terms type.
                List terms = (List) FieldType.parse(gson, json, termsListType);
                addModule(bundle, new WatchListener(19, SearchTermSource.POPULAR, terms));
                return;
            }

            case 52:
                // The song limit and the title come from resources and are read by the song
                // short-list fragment through the bundle.
                bundle.putInt("BUNDLE_KEY_SONG_LIMIT", context.getResources().getInteger(2131427423));
                bundle.putString("BUNDLE_KEY_TITLE", context.getString(2132017590));
                addModule(bundle, new FragmentFactoryRef(1, SongShortListFragment.Companion,
                        SongShortListFragmentCompanion.class, "newInstance",
                        "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/SongShortListFragment;", 0, 18));
                return;

            default:
                // Any ordinal without a case, such as 1, 13 or 28, is reported using the type's
                // id; no key is recorded.
                CoroutineErrors.reportError("Unknown module ".concat(moduleType.id));
                return;
        }
    }

    @Override
    public void showAd(boolean loadNow, Context context, OverlayListener listener) {
        AdRequestConfig requestConfig = (AdRequestConfig) this.eventFlow;
        VolumeState volumeState = (VolumeState) this.extraViews;
        AdComponent component = (AdComponent) ComponentResolver.resolve((AdComponentHolder) this.controller);
        AdWebView webView = (AdWebView) this.scope;
        // The web view is marked as showing before anything else is built.
        webView.setShowing(true);
        boolean checkDisjoint = this.checkDisjoint;
        // With checkDisjoint false the ad starts muted, with no custom volume and volume 0; with
        // it true, all three come from volumeState.
        boolean muted = checkDisjoint ? volumeState.isMuted(true) : true;

        boolean readVolume = false;
        boolean customVolume;
        if (checkDisjoint) {
            boolean hasCustomVolume;
            // Each volume field is read under volumeState's monitor.
            synchronized (volumeState) {
                hasCustomVolume = volumeState.hasCustomVolume;
            }
            readVolume = true;
            customVolume = hasCustomVolume;
        } else {
            customVolume = readVolume;
        }

        float volume = 0.0F;
        if (readVolume) {
            synchronized (volumeState) {
                volume = volumeState.volume;
            }
        }

        AppOpenAdSpec spec = (AppOpenAdSpec) this.fragmentManager;
        boolean immersiveMode = spec.immersiveMode;

        // The zzl options take the mute, custom-volume and volume values, loadNow and the spec's
        // immersive flag; the other three arguments are fixed.
        zzl videoOptions = new zzl(muted, true, customVolume, volume, -1, loadNow, immersiveMode, false);
        if (listener != null) {
            // The listener, when given, is told before the parcel is built and launched.
            listener.onOverlayOpening();
        }

        OverlayLauncher oreHandler = AdRuntime.INSTANCE.overlayLauncher;
        Object oreContext = AdOverlayInfoParcel.CREATOR;
        OverlayAdapter adResponse = (OverlayAdapter) component.overlayAdapterProvider.zzb();

        int requestedOrientation = spec.orientation;
        // -1 means the spec sets no orientation. The targeting value then decides it: 1 becomes 7,
        // 2 becomes 6, and anything else, or no targeting, is logged and stays -1. For example,
        // spec -1 with zza 2 gives 6.
        if (requestedOrientation == -1) {
            zzx sessionTargeting = requestConfig.targeting;
            if (sessionTargeting != null) {
                int targetOrientation = sessionTargeting.zza;
                if (targetOrientation == 1) {
                    requestedOrientation = 7;
                } else if (targetOrientation == 2) {
                    requestedOrientation = 6;
                } else {
                    int logId = AdLogger.level;
                    AdLogger.warn("Error setting app open orientation; no targeting orientation available.");
                }
            } else {
                int logId = AdLogger.level;
                AdLogger.warn("Error setting app open orientation; no targeting orientation available.");
            }
        }

        VersionInfoParcel version = (VersionInfoParcel) this.host;
        String slotId = spec.adSlotId;
        AdUnitIds unitIds = spec.unitIds;
        String appId = unitIds.secondaryId;
        String fullId = unitIds.primaryId;
        // Extras go into the parcel only when the spec enables them; otherwise the parcel gets
        // null.
        OverlayExtras extras = spec.isExtrasEnabled() ? (OverlayExtras) this.moduleKeys : null;
        String appKey = requestConfig.requestKey;
        String adUnitId = webView.zzn();

        AdOverlayInfoParcel infoParcel = new AdOverlayInfoParcel(
                null, adResponse, null, webView, requestedOrientation,
                version, slotId, videoOptions, appId, fullId, appKey,
                listener, extras, adUnitId);
        // Launches with the parcel and the stored OverlayCallback; the third argument is always
        // true.
        OverlayLauncher.launch(context, infoParcel, true, (OverlayCallback) this.callback);
    }

    public void addTagModule(Bundle bundle) {
        // All tag modules share this factory; only the bundle's tag type and limit tell them
        // apart.
        addModule(bundle, new FragmentFactoryRef(1, TagShortListFragment.factory,
                TagShortListFragmentFactory.class, "newInstance",
                "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/tag/TagShortListFragment;", 0, 21));
    }

    /**
     * Finishes a screen pass. With checkDisjoint set, it removes fragments and container children
     * whose keys were not recorded, returning early without a manager. It then attaches the queued
     * views and calls e on the eventFlow delegate's value.
     */
    public void commitModules() {
        BooleanArgumentDelegate lazyDelegate = (BooleanArgumentDelegate) this.eventFlow;
        if (this.checkDisjoint) {
            Logger2 logger = LogHolder.logger;
            Object[] args = new Object[1];
            ArrayList keys = (ArrayList) this.moduleKeys;
            args[0] = keys;
            logger.debug("Checking for disjoint: %s", args);
            androidx.fragment.app.z fm = (androidx.fragment.app.z) this.fragmentManager;
            if (fm == null) {
                CoroutineErrors.reportError("This builder was made without a manager, it can't handle complex fragment modules");
                return;
            }
            // Each fragment from c.f() whose tag is not among the recorded keys is passed to g.
            for (androidx.fragment.app.n fragment : (List<androidx.fragment.app.n>) fm.c.f()) {
                if (!CollectionsHelper.contains(keys, fragment.getTag())) {
                    LogHolder.logger.info("Removing disjoint module %s", fragment.getTag());
                    ((androidx.fragment.app.d0) lazyDelegate.getValue()).g(fragment);
                }
            }
            ViewGroup container = this.getContainerView();
            int idx = 0;
            // idx advances only when a child is kept, because removing a child shifts later ones
            // down. For children a, b, c with b unrecorded, b is removed at idx 1, and c moves to
            // 1 and is checked next.
            while (idx < container.getChildCount()) {
                int next = idx + 1;
                View child = container.getChildAt(idx);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                Object tag = child.getTag(R.id.bundle_key_module_key);
                if (!CollectionsHelper.contains(keys, tag)) {
                    LogHolder.logger.info("Removing disjoint module %s", tag);
                    this.getContainerView().removeView(child);
                    continue;
                }
                idx = next;
            }
        }
        // Queued views are added after the removal pass, at the end of the container in queue
        // order.
        for (View view : (List<View>) ((BooleanArgumentDelegate) this.extraViews).getValue()) {
            this.getContainerView().addView(view);
        }
        ((androidx.fragment.app.d0) lazyDelegate.getValue()).e();
    }

    /**
     * Returns host as the container; in setups where host is null this is reported and null is
     * returned.
     */
    public ViewGroup getContainerView() {
        ViewGroup container = (ViewGroup) this.host;
        if (container != null) {
            return container;
        }
        CoroutineErrors.reportError("This builder was made without a ViewGroup, it can't handle simple modules");
        return null;
    }

    @Override
    public AppOpenAdSpec zzb() {
        return (AppOpenAdSpec) this.fragmentManager;
    }
}
