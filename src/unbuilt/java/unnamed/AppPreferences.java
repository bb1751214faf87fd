/*
 * Reads and writes the app's settings, mostly in the application's default SharedPreferences, with
 * one flag taken from remote config and one check made against the package manager. Each time it
 * is constructed while KEY_LAST_BUILD_CODE is below the build threshold, it deletes every
 * KEY_LAST_FETCH entry. Most getters open the default preferences afresh and return a fixed
 * default for an absent key, so no state is held beyond the app and Gson references. Stored user
 * interests are parsed with Gson, with a lenient field-by-field parse as the fallback. The
 * debug-app check is memoized in a shared static map.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.calteto.android.AppApplication;
import de.calteto.android.base.models.SubscriptionStoreType;
import de.calteto.android.base.models.Tag;
import de.calteto.android.data.repositories.PreferenceRepository$userInterests$1;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class AppPreferences implements AppSettings {
    public final AppApplication app;
    public final Gson gson;

    public AppPreferences(AppApplication app, Gson gson) {
        this.app = app;
        this.gson = gson;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        // clear the last-fetch entries stored by older builds
        if (100263 > pref.getInt("KEY_LAST_BUILD_CODE", 0)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.getClass();
            // Removals are only staged in the editor until apply below, so removing keys while
            // walking the key set from getAll does not disturb the loop.
            for (final String key : pref.getAll().keySet()) {
                key.getClass();
                if (StringUtils.startsWith(key, "KEY_LAST_FETCH", false)) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /**
     * Maps a stored boolean to a selection paired with its setting. The setting's default value
     * must be a Boolean or the cast throws. Example: an inverted setting storing true gives true
     * != true, so SELECTION_NO, while any other setting storing true gives SELECTION_YES.
     */
    public static LayoutPair readSelection(SharedPreferences preferences, BooleanSetting setting) {
        boolean stored = preferences.getBoolean(setting.getKey(), (Boolean) setting.getDefaultValue());
        // these two settings store the opposite of the selection
        SelectionState selection = (setting == FirstInvertedSetting.INSTANCE || setting == SecondInvertedSetting.INSTANCE) != stored
                ? SelectionState.SELECTION_YES
                : SelectionState.SELECTION_NO;
        return new LayoutPair(setting, selection);
    }

    /**
     * Returns null when the consent key was never written, so callers can tell an absent answer
     * from a stored false.
     */
    public final Boolean getGoogleConsent() {
        final String PREF_CONSENT_KEY = "KEY_CONSENT_GOOGLE";
        if (PreferenceManager.getDefaultSharedPreferences(app).contains(PREF_CONSENT_KEY)) {
            return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PREF_CONSENT_KEY, false);
        } else {
            return null;
        }
    }

    public final boolean isCmpUsed() {
        final String USE_CMP = "KEY_CMP_USED";
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(USE_CMP, false);
    }

    /**
     * Picks a string resource by the ordinals of the stored API mode and the given duration type,
     * so reordering the constants of either enum changes which label is shown. Mode ordinal 0
     * ignores the type. For example, mode ordinal 2 with type ordinal 1 returns the string with ID
     * 2132017219. Any other ordinal goes to Assertions.unreachable.
     */
    public final String getDurationLabel(final DurationType type) {
        switch (getApiMode().ordinal()) {
            case 1:
                switch (type.ordinal()) {
                    case 0:

                        final String string2 = app.getString(2132017217);
                        string2.getClass();
                        return string2;
                    case 1:

                        final String string3 = app.getString(2132017218);
                        string3.getClass();
                        return string3;
                    case 2:

                        final String string4 = app.getString(2132017221);
                        string4.getClass();
                        return string4;
                    default:
                        Assertions.unreachable();
                        return null;
                }
            case 2:
                switch (type.ordinal()) {
                    case 0:

                        final String string5 = app.getString(2132017220);
                        string5.getClass();
                        return string5;
                    case 1:

                        final String string6 = app.getString(2132017219);
                        string6.getClass();
                        return string6;
                    case 2:

                        final String string7 = app.getString(2132017222);
                        string7.getClass();
                        return string7;
                    default:
                        Assertions.unreachable();
                        return null;
                }
            case 0:

                final String string = app.getString(2132017223);
                string.getClass();
                return string;
            default:
                Assertions.unreachable();
                return null;
        }
    }

    /**
     * Falls back to PROD when nothing is stored. ApiMode.valueOf throws IllegalArgumentException
     * for a stored name that matches no constant, so renaming a constant breaks values already
     * saved.
     */
    public final ApiMode getApiMode() {
        final String name = PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_API_MODE", "PROD");
        name.getClass();
        return ApiMode.valueOf(name);
    }

    public final boolean isDebugAdTesting() {
        final String KEY_DEBUG_AD_TESTING = "KEY_DEBUG_AD_TESTING";
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        return preferences.getBoolean(KEY_DEBUG_AD_TESTING, false);
    }

    /**
     * Defaults to 48 when the key has never been written.
     */
    public final int getAutoDeleteHours() {
        final String KEY_AUTO_DELETE_HOURS = "KEY_AUTO_DELETE_HOURS";
        return PreferenceManager.getDefaultSharedPreferences(app).getInt(KEY_AUTO_DELETE_HOURS, 48);
    }

    /**
     * Returns 1 when no count has been stored.
     */
    public final int getAutoDownloadCount() {
        final String KEY_AUTO_DOWNLOAD_COUNT = "KEY_AUTO_DOWNLOAD_COUNT";
        final int def = 1;
        return PreferenceManager.getDefaultSharedPreferences(app).getInt(KEY_AUTO_DOWNLOAD_COUNT, def);
    }

    /**
     * Looks the internal package up only when the shared cache has no entry for it, then stores
     * the answer, so later calls return the cached Boolean without touching the package manager. A
     * lookup failure, whether NameNotFoundException, NoSuchMethodError or any RuntimeException, is
     * logged and cached as false.
     */
    public final boolean isDebugAppInstalled() {
        final HashMap cache = DebugAppCache.cache;
        final AppApplication ctx = app;
        final Boolean cached = (Boolean) cache.get("de.calteto.android.internal");
        if (cached == null) {
            boolean installed = false;
            try {
                // lets the checked NameNotFoundException be caught below
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                if (PackageCompat.getPackageInfo(0, ctx, "de.calteto.android.internal") != null) {
                    installed = true;
                }
            } catch (final PackageManager.NameNotFoundException e) {
                LogHolder.logger.info(e, "Package not found, user does not have debug app, ignore exception");
            } catch (final NoSuchMethodError e) {
                LogHolder.logger.info(e, "Package not found, user does not have debug app, ignore exception");
            } catch (final RuntimeException e) {
                LogHolder.logger.info(e, "Package not found, user does not have debug app, ignore exception");
            }
            cache.put("de.calteto.android.internal", installed);
            return installed;
        }
        return cached;
    }

    public final boolean isDebugPopupsEnabled() {
        // The stored popup flag is ignored unless the debug app is present, so all other users get
        // false.
        if (isDebugAppInstalled()) {
            final String KEY_DEBUG_POPUPS = "KEY_DEBUG_POPUPS";
            return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(KEY_DEBUG_POPUPS, false);
        } else {
            return false;
        }
    }

    public final boolean isMeteredDownloadAllowed() {
        final String KEY_METERED_DOWNLOAD_ALLOWED = "KEY_METERED_DOWNLOAD_ALLOWED";
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        return preferences.getBoolean(KEY_METERED_DOWNLOAD_ALLOWED, false);
    }

    /**
     * The value comes from remote configuration through getSafeBoolean2, not from the local
     * preferences.
     */
    public final boolean isPrimePurchaseActive() {
        final Type configType = RemoteConfigHelper.instance;
        return RemoteConfigHelper.getSafeBoolean2(BooleanConfigKey.PRIME_PUR_ACTIVE);
    }

    /**
     * Migrates the legacy boolean. When KEY_USER_PRIME is true, it is removed and replaced by the
     * GOOGLE identifier under KEY_USER_SUBSCRIPTION_TYPE, so this branch runs once and later calls
     * read the stored type. Returns null when no subscription is stored under either key.
     */
    public final SubscriptionStoreType getSubscriptionType() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        if ((prefs.getBoolean("KEY_USER_PRIME", false))) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.remove("KEY_USER_PRIME");
            editor.putString("KEY_USER_SUBSCRIPTION_TYPE", SubscriptionStoreType.GOOGLE.getIdentifier());
            editor.apply();
            return SubscriptionStoreType.GOOGLE;
        } else {
            return prefs.contains("KEY_USER_SUBSCRIPTION_TYPE") ? SubscriptionStoreType.Companion.of(prefs.getString("KEY_USER_SUBSCRIPTION_TYPE", null)) : null;
        }
    }

    /**
     * A missing key yields the empty set. Otherwise Gson parses the JSON into a set of tags. A
     * null result makes getClass throw NullPointerException, which, like a syntax or state error,
     * sends the raw JSON to parseTagsManually.
     */
    public final Set getUserInterests() {
        Set ret;
        final String jsonTags = PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_USER_INTERESTS", null);
        if (jsonTags == null) {
            ret = EmptySet.INSTANCE;
        } else {
            Set tags;
            try {
                // The type token supplies the generic set Type that Gson needs at runtime.
                final Type interestsType = new PreferenceRepository$userInterests$1().getType();
                final Object parsed = this.gson.fromJson(jsonTags, interestsType);
                parsed.getClass();
                tags = (Set) parsed;
            } catch (JsonSyntaxException | IllegalStateException | NullPointerException ex) {
                tags = parseTagsManually(ex, jsonTags);
            }
            ret = tags;
        }
        return ret;
    }

    /**
     * Absent keys read as true, so a preference counts as enabled until disablePreference writes
     * false for its key.
     */
    public final boolean isPreferenceEnabled(final BooleanPreference pref) {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(pref.key, true);
    }

    public final void disablePreference(final BooleanPreference pref) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.getClass();
        SharedPreferences.Editor editor = preferences.edit();
        editor.getClass();
        editor.putBoolean(pref.key, false);
        editor.apply();
    }

    /**
     * A null identifier goes to CoroutineErrors.throwIllegalState with a message saying to call
     * only once the ID is known. Otherwise the ID is saved under KEY_AIRSHIP_CHANNEL, and a debug
     * line of the form "[setUserProperty] called with: [key, id]" is logged. The ID is then passed
     * to AnalyticsTracker as the airship_channel_id string event.
     */
    public final void setAirshipChannelId(final String identifier) {
        if (null != identifier) {
            final String key = "KEY_AIRSHIP_CHANNEL";
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
            pref.getClass();
            SharedPreferences.Editor editor = pref.edit();
            editor.getClass();
            editor.putString(key, identifier);
            editor.apply();
            final Object[] args = new Object[2];
            final String name = "setUserProperty";
            args[0] = name;
            final Object[] values = new Object[]{DataKey.AIRSHIP_CHANNEL_ID, identifier};
            final Logger2 logger = LogHolder.logger;
            args[1] = Arrays.toString(values);
            args[1].getClass();
            logger.debug("[%s] called with: %s", args);
            AnalyticsTracker.logStringEvent(app, "airship_channel_id", identifier);
        } else {

            CoroutineErrors.throwIllegalState("Only call this setter once the ID is definitively known");
        }
    }

    /**
     * Logs the original failure, reads the JSON as a TagListJson, and returns the empty set if
     * that parse fails too. Each element must be a JSON object or the cast throws
     * ClassCastException. Tags go into a HashSet, so elements producing equal Tags appear once.
     */
    public final Set parseTagsManually(final RuntimeException failure, final String jsonTags) {
        final Gson gson = this.gson;

        LogHolder.logger.warn(failure, "Tag deserialization failed, falling back to manual parsing");

        final Set ret = new HashSet();
        final TagListJson tagListJson;
        try {
            final Object parsed = gson.fromJson(jsonTags, TypeToken.get(TagListJson.class));
            parsed.getClass();
            tagListJson = (TagListJson) parsed;
        } catch (JsonSyntaxException | IllegalStateException | NullPointerException ex) {
            return EmptySet.INSTANCE;
        }
        final Iterator iterator = tagListJson.elements.iterator();
        iterator.getClass();
        while ((iterator.hasNext())) {
            JsonElementNode node = (JsonElementNode) iterator.next();
            node.getClass();
            final JsonObjectElement element = (JsonObjectElement) node;
            final JsonElementNode idElement = element.getMember("id");
            String parentId = null;
            Tag tag = null;
            // an element without an id or a tag type is skipped
            parse:
            {
                // Id, type and name each accept a current key or an older one, tried in order. For
                // example, an element holding only mSystemName and mTagType still yields a Tag,
                // with a null name and a slug derived from the id.
                String eleId = idElement != null ? idElement.asString() : null;
                if (eleId == null) {
                    final JsonElementNode tagSystemName = element.getMember("systemName");
                    eleId = tagSystemName != null ? tagSystemName.asString() : null;
                    if (eleId == null) {
                        final JsonElementNode mSystemNameObj = element.getMember("mSystemName");
                        eleId = mSystemNameObj != null ? mSystemNameObj.asString() : null;
                        if (eleId == null) {
                            break parse;
                        }
                    }
                }

                final JsonElementNode tagTypeElement = element.getMember("type");
                String tagTypeStr = tagTypeElement != null ? tagTypeElement.asString() : null;
                if (tagTypeStr == null) {
                    final JsonElementNode mTagType = element.getMember("mTagType");
                    tagTypeStr = mTagType != null ? mTagType.asString() : null;
                    if (tagTypeStr == null) {
                        break parse;
                    }
                }
                // The type text is handed to Gson as JSON for TagType. A null result makes
                // Objects.requireNonNull below throw NullPointerException, which propagates out of
                // this method.
                final TagType tagType = gson.fromJson(tagTypeStr, TypeToken.get(TagType.class));

                final JsonElementNode tagNEle = element.getMember("name");
                String name = tagNEle != null ? tagNEle.asString() : null;
                if (name == null) {
                    final JsonElementNode tagNEle2 = element.getMember("mName");
                    name = tagNEle2 != null ? tagNEle2.asString() : null;
                }

                final JsonElementNode tagSlugEle = element.getMember("slug");
                String slug = tagSlugEle != null ? tagSlugEle.asString() : null;
                if (slug == null) {
                    // Without a slug field, the slug is derived from the id and the tag type.
                    slug = Tag.Companion.systemNameToSlug(eleId, tagType);
                }

                final JsonElementNode parentElement = element.getMember("parentId");
                if (parentElement != null) {
                    parentId = parentElement.asString();
                }
                tag = new Tag(eleId, Objects.requireNonNull(tagType), name, slug, parentId);
            }
            if (tag != null) {
                ret.add(tag);
            }
        }
        return ret;
    }

}
