/*
 * Reads remote configuration values through the client registered as "firebase" and turns them
 * into typed values and cached observable states for the app. When the class first loads, the
 * static block fills that client's defaults cache from an XML resource, notes whether an earlier
 * fetch exists, starts a fetch and activation, and registers a realtime listener. Getters return
 * built-in defaults until hasFetchedConfig is set; after that they read fetched values. The
 * refresh methods refill each cached state only when it is empty or expired, choosing success,
 * in-progress or error from the parsed result and isFetchInProgress.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import de.calteto.android.base.data.entities.firebase.HighlightsEntityKt;
import de.calteto.android.base.data.entities.firebase.TeaserCarouselConfig;
import de.calteto.android.base.models.StationUserAgentBlockedData;
import de.calteto.android.base.models.firebase.OnboardingConfig;
import de.calteto.android.base.models.firebase.SelectionDefault;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_HIGHLIGHTS$1;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_MAP_STRING_STRING$1;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_POPULAR_SEARCH_TERMS$1;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_PREBID_CONFIG$1;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_SEARCH_FILTER_LANGUAGES$1;
import de.calteto.android.data.datasources.RemoteConfigManager$TOKEN_SELECTION_DEFAULT$1;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helper class for the Firebase based remote config.
 */
public final class RemoteConfigHelper {
    public static final Type highlightsType = new RemoteConfigManager$TOKEN_HIGHLIGHTS$1().getType();
    public static final Type selectionDefaultType = new RemoteConfigManager$TOKEN_SELECTION_DEFAULT$1().getType();
    public static final Type popularSearchTermsType = new RemoteConfigManager$TOKEN_POPULAR_SEARCH_TERMS$1().getType();
    public static final Type searchFilterLanguagesType = new RemoteConfigManager$TOKEN_SEARCH_FILTER_LANGUAGES$1().getType();
    public static final Type mapStringStringType = new RemoteConfigManager$TOKEN_MAP_STRING_STRING$1().getType();
    public static final Type prebidConfigType = new RemoteConfigManager$TOKEN_PREBID_CONFIG$1().getType();
    public static final com.google.gson.a gson = new com.google.gson.a(GsonSettings.DEFAULT);
    public static final LiveState highlightsData = new LiveState();
    public static final LiveState stationSelectionData = new LiveState();
    public static final LiveState podcastSelectionData = new LiveState();
    public static final LiveState onboardingData = new LiveState();

    /**
     * Static field initializers run in textual order before the static block, so hasFetchedConfig
     * is still false here and getSafeBoolean returns true whatever the key.
     */
    public static final sn9 cmpActiveRemote = tn9.a(getSafeBoolean(BooleanConfigKey.CMP_ACTIVE_REMOTE));
    public static final sn9 teaserCarouselConfig = tn9.a(null);
    /**
     * For the same reason getString returns null at this point, so this starts from a null list
     * until refreshRemoteConfig is called with refreshUserAgentBlockedData set.
     */
    public static final sn9 userAgentBlockedData = tn9.a(getUserAgentBlockedStations());

    // Set once remote values have been fetched at least once; until then the defaults are used
    public static boolean hasFetchedConfig;
    /**
     * Set to true just before fetchAndActivate; while it is true, an empty or unparsable result is
     * published as in progress instead of as an error.
     */
    public static boolean isFetchInProgress;

    static {
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) AppRegistry.getDefault()
                .getComponent(RemoteConfigRegistry.class)).get("firebase");
        Context context = remoteConfig.context;
        // The defaults map is built even when parsing stops early, so entries read before an error
        // still reach the defaults cache.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // XML resource holding the remote config defaults as key/value entries
                XmlPullParser xml = resources.getXml(2132279307);
                int eventType = xml.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // Expects entries shaped like <entry><key>k</key><value>v</value></entry>, which
                // adds k=v to defaults; a repeated key overwrites the earlier value because
                // HashMap.put replaces it.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or value tag is logged and dropped, and
                            // both are reset so a stray key cannot pair with the next entry's
                            // value.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag means text between elements, such as
                        // whitespace inside an entry, is not taken as a key or value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        if (currentTag.equals("key")) {
                            key = xml.getText();
                        } else if (currentTag.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // The labelled block lets a JSON failure skip the defaults cache update while the fetch
        // and listener setup below still run.
        setDefaults: {
            ConfigContainer container;
            try {
                ConfigContainerBuilder builder = ConfigContainer.newBuilder();
                builder.configsJson = new JSONObject(defaults);
                container = builder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                TaskFactory.completed(null);
                break setDefaults;
            }
            remoteConfig.defaultsCache.put(container)
                    .continueOnSuccess(ImmediateExecutor.INSTANCE, new TaskContinuation(18));
        }
        // A positive fetch time means an earlier fetch was recorded, so stored values can be used
        // right away instead of the defaults.
        if (remoteConfig.getInfo().fetchTimeMillis > 0L) {
            hasFetchedConfig = true;
        }
        isFetchInProgress = true;
        remoteConfig.fetchAndActivate().addCompletionListener(new TaskListener(26));
        ConfigListener listener = new ConfigListener(remoteConfig, 1);
        RealtimeHandler realtimeHandler = remoteConfig.realtimeHandler;
        // The listener is added while holding the handler's lock, so no other thread that
        // synchronizes on the handler sees the set half-updated when listening starts.
        synchronized (realtimeHandler) {
            ((LinkedHashSet) realtimeHandler.listeners).add(listener);
            realtimeHandler.startListening();
        }
    }

    /**
     * Returns null when nothing has been fetched yet (getString gives null), when the value is
     * blank, including the "" used for a missing key, or when converting the string throws; the
     * failure is logged with the raw string.
     */
    public static OnboardingConfig getOnboardingConfig() {
        String configString = getString(StringConfigKey.ONBOARDING);
        Object config = null;
        if (configString != null) {
            try {
                if (!StringChecks.isBlank(configString)) {
                    config = gson.a(configString, TypeToken.get(OnboardingConfig.class));
                }
            } catch (Exception e) {
                Logger.TREE.warn(e, "Failed to parse JSON: ".concat(configString));
            }
        }
        return (OnboardingConfig) config;
    }

    /**
     * Before the first fetch every key yields true; after it, the fetched value is used only when
     * its source is non-zero, and true is kept otherwise.
     */
    public static boolean getSafeBoolean(BooleanConfigKey configKey) {
        boolean value = true;
        if (!hasFetchedConfig) {
            return true;
        }
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) AppRegistry.getDefault()
                .getComponent(RemoteConfigRegistry.class)).get("firebase");
        String key = configKey.key;
        ConfigValue configValue = remoteConfig.valueHandler.getValue(key);
        if (configValue.source != 0) {
            value = configValue.asBoolean();
        }
        Logger.TREE.debug("getSafeBoolean(%s) -> %s", configKey, value);
        return value;
    }

    /**
     * Same pattern as getSafeBoolean, but the fallback is the key's own defaultValue, both before
     * the first fetch and when the source is zero.
     */
    public static long getSafeLong(LongConfigKey configKey) {
        long value = configKey.defaultValue;
        if (!hasFetchedConfig) {
            return value;
        }
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) AppRegistry.getDefault()
                .getComponent(RemoteConfigRegistry.class)).get("firebase");
        String key = configKey.key;
        ConfigValue configValue = remoteConfig.valueHandler.getValue(key);
        if (configValue.source != 0) {
            value = configValue.asLong();
        }
        Logger.TREE.debug("getSafeLong(%s) -> %s", configKey, value);
        return value;
    }

    /**
     * Unlike getString, this never returns null before a fetch: it falls back to the key's
     * defaultValue, so callers always get that default or a fetched string.
     */
    public static String getSafeString(SafeStringKey configKey) {
        if (!hasFetchedConfig) {
            return configKey.defaultValue;
        }
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) AppRegistry.getDefault()
                .getComponent(RemoteConfigRegistry.class)).get("firebase");
        String key = configKey.key;
        ConfigValue configValue = remoteConfig.valueHandler.getValue(key);
        String value;
        if (configValue.source == 0) {
            value = configKey.defaultValue;
        } else {
            value = configValue.asString();
        }
        Logger.TREE.debug("getSafeString(%s) -> %s", configKey, value);
        return value;
    }

    /**
     * Any content type other than STATION reads the podcast key. A null string before the first
     * fetch gives EmptyItems.INSTANCE.
     */
    public static List getSelectionDefaults(ContentType contentType) {
        String selectionString = getString(contentType == ContentType.STATION
                ? StringConfigKey.SELECTION_DEFAULTS_STATION_DISCOVER
                : StringConfigKey.SELECTION_DEFAULTS_PODCAST_DISCOVER);
        if (selectionString != null) {
            List selectionDefaults = (List) JsonUtils.parse(gson, selectionString, selectionDefaultType);
            Logger.TREE.info("getSelectionDefaults, isRefreshing = [%s] will return [%s]", isFetchInProgress,
                    selectionDefaults != null ? Integer.valueOf(selectionDefaults.size()) : "null");
            // A parsed list is always passed to validate; a null parse result is passed too while
            // a fetch is running, and otherwise the empty result is returned.
            if (selectionDefaults != null || isFetchInProgress) {
                return SelectionDefault.Companion.validate(selectionDefaults, contentType);
            }
        }
        return EmptyItems.INSTANCE;
    }

    /**
     * Returns null only when nothing has been fetched yet; otherwise it tries the activated cache,
     * then the defaults cache, and finally "" after logging the missing key, so callers can tell
     * "not fetched" (null) apart from "missing" ("").
     */
    public static String getString(StringConfigKey configKey) {
        if (!hasFetchedConfig) {
            return null;
        }
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) AppRegistry.getDefault()
                .getComponent(RemoteConfigRegistry.class)).get("firebase");
        String key = configKey.key;
        ConfigValueHandler handler = remoteConfig.valueHandler;
        ConfigCache activatedCache = handler.activatedCache;
        String value = ConfigValueHandler.getFromCache(activatedCache, key);
        if (value != null) {
            // Listeners are notified only for values found in the activated cache, not for
            // defaults or the empty fallback.
            handler.notifyListeners(key, activatedCache.getCurrent());
        } else {
            value = ConfigValueHandler.getFromCache(handler.defaultsCache, key);
            if (value == null) {
                ConfigValueHandler.logMissingValue(key, "String");
                value = "";
            }
        }
        Logger.TREE.debug("getString(%s) -> %s", configKey, value);
        return value;
    }

    /**
     * Returns null when nothing is fetched, when the string is blank or when converting it throws;
     * otherwise it returns one StationUserAgentBlockedData per element of the parsed list, in list
     * order.
     */
    public static ArrayList<StationUserAgentBlockedData> getUserAgentBlockedStations() {
        String blockedString = getString(StringConfigKey.USER_AGENT_STATIONS_NEUTRAL);
        ArrayList<StationUserAgentBlockedData> blockedStations = null;
        Object parsed;
        if (blockedString != null) {
            try {
                if (!StringChecks.isBlank(blockedString)) {
                    parsed = gson.a(blockedString, TypeToken.get(List.class));
                } else {
                    parsed = null;
                }
            } catch (Exception e) {
                Logger.TREE.warn(e, "Failed to parse JSON: ".concat(blockedString));
                parsed = null;
            }
        } else {
            parsed = null;
        }
        Iterable userAgents = (List) parsed;
        if (userAgents != null) {
            blockedStations = new ArrayList<>(CollectionSizes.sizeOrDefault(userAgents, 10));
            for (String userAgent : (Iterable<String>) userAgents) {
                blockedStations.add(new StationUserAgentBlockedData(userAgent));
            }
        }
        return blockedStations;
    }

    /**
     * Refreshes onboarding, highlights, podcast selection and station selection in that order,
     * each only if its cached state is empty or expired; the three flags decide whether the
     * remaining holders are recomputed.
     */
    public static void refreshRemoteConfig(boolean refreshCmpActiveRemote,
                                           boolean refreshTeaserCarouselConfig,
                                           boolean refreshUserAgentBlockedData) {
        refreshOnboardingConfig();
        refreshHighlightsStation();
        ExpiringLiveData podcastSelection = podcastSelectionData;
        // Same logic as refreshSelectionDefaultsStation, applied to the podcast selection state.
        if (podcastSelection.getValue() == null || podcastSelection.isExpired()) {
            Collection selectionDefaultsPodcasts = getSelectionDefaults(ContentType.PODCAST);
            Logger.TREE.info("refreshSelectionDefaultsPodcast resulted in [%s]", selectionDefaultsPodcasts);
            if (!selectionDefaultsPodcasts.isEmpty()) {
                podcastSelection.setValue(new ResourceSuccess(selectionDefaultsPodcasts));
            } else if (isFetchInProgress) {
                podcastSelection.setValue(ResourceInProgress.INSTANCE);
            } else {
                podcastSelection.setValue(ResourceError.INSTANCE);
            }
        }
        refreshSelectionDefaultsStation();
        Object parsed = null;
        if (refreshCmpActiveRemote) {
            Boolean newCmpActive = getSafeBoolean(BooleanConfigKey.CMP_ACTIVE_REMOTE);
            cmpActiveRemote.l(null, newCmpActive);
        }
        // parsed stays null when the string is null, blank or fails to convert, and that null is
        // still passed to teaserCarouselConfig.
        if (refreshTeaserCarouselConfig) {
            String configString = getString(StringConfigKey.TEASER_CAROUSEL_PODCAST);
            if (configString != null) {
                try {
                    if (!StringChecks.isBlank(configString)) {
                        parsed = gson.a(configString, TypeToken.get(TeaserCarouselConfig.class));
                    }
                } catch (Exception e) {
                    Logger.TREE.warn(e, "Failed to parse JSON: ".concat(configString));
                }
            }
            TeaserCarouselConfig config = (TeaserCarouselConfig) parsed;
            teaserCarouselConfig.k(config);
        }
        if (refreshUserAgentBlockedData) {
            userAgentBlockedData.k(getUserAgentBlockedStations());
        }
    }

    /**
     * Uses getSafeString, so before the first fetch the key's default highlights string is parsed
     * rather than being skipped.
     */
    public static void refreshHighlightsStation() {
        ExpiringLiveData highlights = highlightsData;
        if (highlights.getValue() != null && !highlights.isExpired()) {
            return;
        }
        String highlightsString = getSafeString(SafeStringKey.HIGHLIGHTS_STATION);
        List highlightsReceived = (List) JsonUtils.parse(gson, highlightsString, highlightsType);
        LogTree log = Logger.TREE;
        log.info("getHighlights will return [%s]",
                highlightsReceived != null ? Integer.valueOf(highlightsReceived.size()) : "null");
        Collection highlightsReceivedValidated;
        // A null parse result and a null from validate both become the empty list, so the state
        // below becomes in progress or error, never success with nothing in it.
        if (highlightsReceived == null
                || (highlightsReceivedValidated = HighlightsEntityKt.validate(highlightsReceived)) == null) {
            highlightsReceivedValidated = EmptyItems.INSTANCE;
        }
        log.info("refreshHighlightsStation resulted in [%s]", highlightsReceivedValidated);
        if (!highlightsReceivedValidated.isEmpty()) {
            highlights.setValue(new ResourceSuccess(highlightsReceivedValidated));
            return;
        }
        if (isFetchInProgress) {
            highlights.setValue(ResourceInProgress.INSTANCE);
            return;
        }
        highlights.setValue(ResourceError.INSTANCE);
    }

    /**
     * With a valid config the state becomes success; without one it becomes in progress while a
     * fetch runs, and error otherwise.
     */
    public static void refreshOnboardingConfig() {
        ExpiringLiveData onboarding = onboardingData;
        if (onboarding.getValue() != null && !onboarding.isExpired()) {
            return;
        }
        OnboardingConfig onboardingConfig = getOnboardingConfig();
        Logger.TREE.info("refreshOnboardingConfig resulted in [%s]", onboardingConfig);
        if (onboardingConfig != null) {
            onboarding.setValue(new ResourceSuccess(onboardingConfig));
            return;
        }
        if (isFetchInProgress) {
            onboarding.setValue(ResourceInProgress.INSTANCE);
            return;
        }
        onboarding.setValue(ResourceError.INSTANCE);
    }

    /**
     * Skips work while a non-expired value is present; an empty list of defaults becomes in
     * progress during a fetch and error after it.
     */
    public static void refreshSelectionDefaultsStation() {
        ExpiringLiveData stationSelection = stationSelectionData;
        if (stationSelection.getValue() != null && !stationSelection.isExpired()) {
            return;
        }
        Collection selectionDefaultsStations = getSelectionDefaults(ContentType.STATION);
        Logger.TREE.info("refreshSelectionDefaultsStation resulted in [%s]", selectionDefaultsStations);
        if (!selectionDefaultsStations.isEmpty()) {
            stationSelection.setValue(new ResourceSuccess(selectionDefaultsStations));
            return;
        }
        if (isFetchInProgress) {
            stationSelection.setValue(ResourceInProgress.INSTANCE);
            return;
        }
        stationSelection.setValue(ResourceError.INSTANCE);
    }
}
