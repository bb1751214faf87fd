/*
 * Packs many unrelated one-argument callbacks into one class: the int given at construction picks
 * a branch in invoke, which casts its argument and returns either a computed value or
 * Unit.INSTANCE. The branches cover consent-builder setup, deep-link routing, key/value and
 * version-string formatting, drawable choice by download status, and small SQL reads and deletes
 * run on a connection passed in. Any type outside 0 to 28, negative ones included, falls to the
 * default branch, which counts bookmark rows. The episode view model passes type 29 as a query
 * callback and so reaches that default branch.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;
import com.sourcepoint.cmplibrary.model.CampaignsEnv;
import com.sourcepoint.cmplibrary.model.MessageLanguage;
import com.urbanairship.Airship;
import com.urbanairship.UALog;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.json.JsonValue;

import de.calteto.android.appbase.ui.views.buttons.DownloadButton;
import de.calteto.android.base.models.EpisodeBookmarkUserData;
import de.calteto.android.base.models.FavoriteUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single function object whose behavior is picked by type, which is fixed at construction. Each
 * case casts obj to the type it expects, so a mismatched argument fails with ClassCastException.
 * The bare getClass() calls act as null checks: a null argument throws NullPointerException there.
 */
public final class ActionDispatcher implements Action4 {
    /**
     * Selects the branch in invoke. It is final and set once, so a given instance always takes the
     * same branch.
     */
    public final int type;

    public ActionDispatcher(int type) {
        this.type = type;
    }

    /**
     * obj is ignored; only the type selects the behavior.
     */
    public ActionDispatcher(Object obj, int type) {
        this.type = type;
    }

    /**
     * Returns Unit.INSTANCE for branches that act only through side effects, and the computed
     * value otherwise. Type 7 and the default branch can return null.
     */
    @Override // unnamed.Action4
    public final Object invoke(Object obj) {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow below.
        try {
            int i = this.type;
            // Only the deep-link branch, type 14, ever clears this flag; every other branch leaves
            // it unused.
            boolean handled = true;
            Unit unit = Unit.INSTANCE;
            switch (i) {
                case 0:
                    // Types 0 and 1 forward to the same helper and differ only in the int they
                    // pass along.
                    ActionUtils.apply((ActionTarget) obj, 0);
                    return unit;
                case 1:
                    ActionUtils.apply((ActionTarget) obj, 1);
                    return unit;
                case 2:
                    JsonValue jsonValue = (JsonValue) obj;
                    jsonValue.getClass();
                    // Types 2 and 3 both take a JsonValue but hand it to two different parsers,
                    // returning whatever each produces.
                    return ThreadPool.fromJson(jsonValue);
                case 3:
                    JsonValue jsonValue2 = (JsonValue) obj;
                    jsonValue2.getClass();
                    return ContentParser.parse(jsonValue2);
                case 4:
                    SpConfigDataBuilder spConfigDataBuilder = (SpConfigDataBuilder) obj;
                    spConfigDataBuilder.getClass();
                    AppSettings appSettings = AppSettingsHolder.preferences;
                    // Preferences must be initialized before this case runs; otherwise it throws
                    // instead of configuring the builder.
                    if (appSettings == null) {
                        StringsEqual.throwUninitialized("preferences");
                        throw null;
                    }
                    ((AppPreferences) appSettings).refresh();
                    String consentName = ConsentConfig.NAME;
                    // The account and property IDs are fixed literals. The property ID and the
                    // property name switch together on FeatureFlags.isPodcastFlavor(), so the two
                    // always describe the same flavor.
                    spConfigDataBuilder.setAccountId(1281);
                    spConfigDataBuilder.setPropertyId(FeatureFlags.isPodcastFlavor() ? 30667 : 30665);
                    spConfigDataBuilder.setPropertyName(FeatureFlags.isPodcastFlavor() ? "Android.getpodcast" : "Android.radio.prime");
                    // Picks the first message language whose value equals the current locale's
                    // language code. With no match, English is used.
                    Iterator it = MessageLanguage.getEntries().iterator();
                    MessageLanguage messageLanguage = null;
                    while (it.hasNext()) {
                        MessageLanguage next = (MessageLanguage) it.next();
                        String value = next.getValue();
                        String language = LocaleHelper.getLocale(null).getLanguage();
                        language.getClass();
                        if (StringsEqual.areEqual(value, language)) {
                            messageLanguage = next;
                            break;
                        }
                    }
                    spConfigDataBuilder.setMessLanguage(messageLanguage == null ? MessageLanguage.ENGLISH : messageLanguage);
                    // The preferences are fetched from the static holder again rather than reusing
                    // appSettings, and the same uninitialized check guards this second read.
                    AppSettings appSettings2 = AppSettingsHolder.preferences;
                    if (appSettings2 == null) {
                        StringsEqual.throwUninitialized("preferences");
                        throw null;
                    }
                    // Staging campaigns are used only when KEY_CONSENT_STAGING is set. A missing
                    // key counts as false and selects the public environment.
                    spConfigDataBuilder.setCampaignsEnv(PreferenceHelper.getPreferences(((AppPreferences) appSettings2).app).getBoolean("KEY_CONSENT_STAGING", false) ? CampaignsEnv.STAGE : CampaignsEnv.PUBLIC);
                    return unit;
                case 5:
                    ActionHost actionHost = (ActionHost) obj;
                    actionHost.getClass();
                    // The host's state is cast to ActionState, so a host carrying any other state
                    // type fails here with ClassCastException.
                    ActionState actionState = (ActionState) actionHost.state;
                    ArrayList items = actionState.items;
                    Set keys = actionState.keys;
                    // The runner and the observer share the same item list and key set taken from
                    // the state.
                    actionHost.register(RunKey.KEY, new SuspendWorkRunner(actionHost, null, items, keys));
                    actionHost.register(ObserveKey.KEY, new SuspendWorkObserver(actionHost, null, arrayList, set));
                    return unit;
                case 6:
                    NamedItem namedItem = (NamedItem) obj;
                    namedItem.getClass();
                    // Returns name.toString(); a null name throws NullPointerException here.
                    return namedItem.name.toString();
                case 7:
                    Element element = (Element) obj;
                    // Narrows an Element to ElementGroup. Any other subtype gives null, and so
                    // does a null argument, because there is no getClass check here and instanceof
                    // is false on null.
                    return element instanceof ElementGroup ? (ElementGroup) element : null;
                case 8:
                    Map.Entry entry = (Map.Entry) obj;
                    entry.getClass();
                    String key = (String) entry.getKey();
                    Object value2 = entry.getValue();
                    // Builds "key : value". Object arrays are expanded, so a key "tags" with value
                    // {"a","b"} gives "tags : [a, b]".
                    StringBuilder builder = StringFormatter.builderOf(key, " : ");
                    // Only Object arrays are expanded. A primitive array such as an int[] is not
                    // an Object[], so it is appended through its default toString.
                    if (value2 instanceof Object[]) {
                        value2 = Arrays.toString((Object[]) value2);
                        value2.getClass();
                    }
                    // A null value is appended as the text "null", since
                    // StringBuilder.append(Object) writes that for null.
                    return builder.append(value2).toString();
                case 9:
                    // Types 9 and 10 are identical, and so are 11 and 12. Each returns the
                    // favorite ID of a bookmark or favorite record, and a null argument throws on
                    // the method call.
                    return ((EpisodeBookmarkUserData) obj).getFavoriteId();
                case 10:
                    return ((EpisodeBookmarkUserData) obj).getFavoriteId();
                case 11:
                    return ((FavoriteUserData) obj).getFavoriteId();
                case 12:
                    return ((FavoriteUserData) obj).getFavoriteId();
                case 13:
                    ParsedVersion parsedVersion = (ParsedVersion) obj;
                    parsedVersion.getClass();
                    // Joins group 1 and group 2 with a dot. Group 2 is cut or right-padded with
                    // zeros to exactly three characters: groups "5" and "7" give "5.700", and "5"
                    // and "1234" give "5.123".
                    String group2 = (String) ((GroupList) parsedVersion.groups()).get(2);
                    String padded;
                    if (group2.length() >= 3) {
                        padded = group2.substring(0, 3);
                    } else {
                        CharSequence sequence;
                        if (3 <= group2.length()) {
                            sequence = group2.subSequence(0, group2.length());
                        } else {
                            StringBuilder sb = new StringBuilder(3);
                            sb.append((CharSequence) group2);
                            // This is the number of zeros still needed. For group "7" it is 3 - 1
                            // = 2, so the loop below appends two zeros and gives "700".
                            int length = 3 - group2.length();
                            if (1 <= length) {
                                int zerosAppended = 1;
                                while (true) {
                                    sb.append('0');
                                    if (zerosAppended == length) {
                                        break;
                                    }
                                    zerosAppended++;
                                }
                            }
                            sequence = sb;
                        }
                        padded = sequence.toString();
                    }
                    // Group 1 is joined unchanged, with no cutting or padding, so groups "12" and
                    // "3" give "12.300".
                    return ((GroupList) parsedVersion.groups()).get(1) + "." + padded;
                case 14:
                    // Returns Boolean true when the link was consumed. It returns false only for a
                    // link outside the uairship scheme that no listener accepts.
                    String deepLink = (String) obj;
                    Set deepLinkSet = DeepLinkAction.c;
                    deepLink.getClass();
                    Airship.a.getClass();
                    // The shared context supplies the Application, which starts the activities for
                    // the two built-in authorities below.
                    AirshipContext airshipContext = Airship.l();
                    Application application = airshipContext.application;
                    Uri uri = Uri.parse(deepLink);
                    if (StringsEqual.areEqual(uri.getScheme(), "uairship")) {
                        String encodedAuthority = uri.getEncodedAuthority();
                        if (encodedAuthority != null) {
                            // The hash codes only preselect a branch. equals confirms the
                            // authority, so a colliding string falls through to the listener
                            // below.
                            int hashCode = encodedAuthority.hashCode();
                            if (hashCode != 1231505537) {
                                if (hashCode == 1842542915 && encodedAuthority.equals("app_store")) {
                                    // The store page comes from the configured app store URI.
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from the Application context rather than from an
                                    // activity.
                                    Intent appStoreIntent = ResourceHelper.createAppStoreIntent(application, airshipContext.config().appStoreUri(), airshipContext.platform()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    appStoreIntent.getClass();
                                    application.startActivity(appStoreIntent);
                                    return true;
                                }
                            } else if (encodedAuthority.equals("app_settings")) {
                                // The package URI for this app makes the system settings screen
                                // open on this app's own details page.
                                Uri packageUri = Uri.fromParts("package", application.getPackageName(), null);
                                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                settingsIntent.getClass();
                                application.startActivity(settingsIntent);
                                return true;
                            }
                        }
                        // uairship links with any other authority, or none, end here. They return
                        // true even when no listener takes them; only a warning is logged.
                        Iterable iterable = (Iterable) airshipContext.deepLinkHandlers.getValue();
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            Iterator it2 = iterable.iterator();
                            while (it2.hasNext()) {
                                DeepLinkHandler deepLinkHandler = (DeepLinkHandler) it2.next();
                                deepLinkHandler.getClass();
                            }
                        }
                        DeepLinkListener deepLinkListener = airshipContext.deepLinkListener;
                        if (deepLinkListener == null || !deepLinkListener.onDeepLink(deepLink)) {
                            UALog.w("Airship deep link not handled: %s", deepLink);
                        }
                    } else {
                        // Other schemes count as handled only if a listener accepts them.
                        DeepLinkListener deepLinkListener2 = airshipContext.deepLinkListener;
                        if (deepLinkListener2 == null || !deepLinkListener2.onDeepLink(deepLink)) {
                            handled = false;
                        }
                    }
                    return Boolean.valueOf(handled);
                case 15:
                    List list = (List) obj;
                    Object defaultOffsetState = IndexOffsetState.DEFAULT;
                    // The list must hold at least two elements: an Integer index at 0 and a Float
                    // offset at 1.
                    Object indexItem = list.get(0);
                    indexItem.getClass();
                    // These unboxing casts throw ClassCastException if index 0 is not an Integer
                    // or index 1 is not a Float.
                    int index = (Integer) indexItem;
                    Object offsetItem = list.get(1);
                    offsetItem.getClass();
                    float offset = (Float) offsetItem;
                    return new IndexOffsetState(index, offset, new ListFunction(list, 1));
                case 16:
                    NavigatorStateRegistry navigatorStateRegistry = (NavigatorStateRegistry) obj;
                    navigatorStateRegistry.getClass();
                    // Marks the registry inactive before adding the new state.
                    navigatorStateRegistry.active = false;
                    // Each call appends one new NavigatorState, so repeated calls keep growing the
                    // registry's list.
                    NavigatorState navigatorState = new NavigatorState(2, null);
                    navigatorStateRegistry.states.add(navigatorState);
                    return unit;
                case 17:
                    ActionHost actionHost2 = (ActionHost) obj;
                    actionHost2.getClass();
                    actionHost2.host.listeners.put(ListenerKeys.DEFAULT, new ListenerCallback(3, null));
                    return unit;
                case 18:
                    // Types 18 to 20 each map a download status to one of two drawable resource
                    // IDs, each type with its own pair. The choice goes through the switch-map
                    // array, indexed by the status ordinal.
                    DownloadStatus downloadStatus = (DownloadStatus) obj;
                    int i3 = DownloadButton.defaultState;
                    downloadStatus.getClass();
                    // Chooses between two drawables: the first when the status maps to 1 in the
                    // switch table, the second for every other status.
                    return Integer.valueOf(DownloadStatusMappings.$SwitchMap$unnamed$DownloadStatus[downloadStatus.ordinal()] == 1 ? 2131231099 : 2131231095);
                case 19:
                    DownloadStatus downloadStatus2 = (DownloadStatus) obj;
                    int i4 = DownloadButton.defaultState;
                    downloadStatus2.getClass();
                    return Integer.valueOf(DownloadStatusMappings.$SwitchMap$unnamed$DownloadStatus[downloadStatus2.ordinal()] == 1 ? 2131231098 : 2131231097);
                case 20:
                    DownloadStatus downloadStatus3 = (DownloadStatus) obj;
                    int i5 = DownloadButton.defaultState;
                    downloadStatus3.getClass();
                    return Integer.valueOf(DownloadStatusMappings.$SwitchMap$unnamed$DownloadStatus[downloadStatus3.ordinal()] == 1 ? 2131231101 : 2131231100);
                case 21:
                    Resource resource = (Resource) obj;
                    resource.getClass();
                    // Types 21 and 24 behave the same and return whatever ResourceHelper.unwrap
                    // gives for the Resource.
                    return ResourceHelper.unwrap(resource);
                case 22:
                    LayoutScope layoutScope = (LayoutScope) obj;
                    float f = DefaultDimension.DEFAULT;
                    // Type 22 returns Unit for any argument, null included, because casting null
                    // succeeds and nothing else is read from it.
                    return unit;
                case 23:
                    FilterItem filterItem = (FilterItem) obj;
                    // Type 23 returns TRUE for every argument, null included, so used as a
                    // predicate it keeps every item.
                    return Boolean.TRUE;
                case 24:
                    Resource resource2 = (Resource) obj;
                    resource2.getClass();
                    return ResourceHelper.unwrap(resource2);
                case 25:
                    SqlConnection connection = (SqlConnection) obj;
                    connection.getClass();
                    // One step runs the DELETE and removes every row of EpisodeBookmarkUserData;
                    // no rows are returned.
                    SqlStatement statement = connection.prepare("DELETE FROM EpisodeBookmarkUserData");
                    try {
                        // finally closes the statement even if stepping throws.
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                case 26:
                    SqlConnection connection2 = (SqlConnection) obj;
                    connection2.getClass();
                    // No ORDER BY is given, so the rows, and therefore the list, come in whatever
                    // order SQLite returns them.
                    SqlStatement statement2 = connection2.prepare("SELECT * FROM DownloadState");
                    ArrayList downloadStates;
                    try {
                        // Column indices are looked up by name once, before the loop. A missing
                        // column throws before any row is read.
                        int episodeIdIndex = ComposeUtils.columnIndexOrThrow(statement2, "episodeId");
                        int downloadRequestedIndex = ComposeUtils.columnIndexOrThrow(statement2, "downloadRequested");
                        int downloadDoneIndex = ComposeUtils.columnIndexOrThrow(statement2, "downloadDone");
                        int episodeTitleIndex = ComposeUtils.columnIndexOrThrow(statement2, "episodeTitle");
                        // An empty table yields an empty list, never null.
                        downloadStates = new ArrayList();
                        while (statement2.step()) {
                            String episodeId = statement2.getText(episodeIdIndex);
                            // Nullable integer columns become nullable Booleans: NULL stays null,
                            // 0 is false, and any other value is true.
                            Integer downloadRequestedValue = statement2.isNull(downloadRequestedIndex) ? null : Integer.valueOf((int) statement2.getLong(downloadRequestedIndex));
                            Boolean downloadRequested = downloadRequestedValue == null ? null : Boolean.valueOf(downloadRequestedValue.intValue() != 0);
                            Integer downloadDoneValue = statement2.isNull(downloadDoneIndex) ? null : Integer.valueOf((int) statement2.getLong(downloadDoneIndex));
                            Boolean downloadDone = downloadDoneValue == null ? null : Boolean.valueOf(downloadDoneValue.intValue() != 0);
                            String episodeTitle = statement2.getText(episodeTitleIndex);
                            downloadStates.add(new DownloadStateEntity(episodeId, downloadRequested, downloadDone, episodeTitle));
                        }
                    } finally {
                        // The statement is closed before the list is returned. If any read throws,
                        // the exception propagates and no partial list reaches the caller.
                        statement2.close();
                    }
                    return downloadStates;
                case 27:
                    SqlConnection connection3 = (SqlConnection) obj;
                    connection3.getClass();
                    // Clears EpisodeRecentUserDataRaw the same way type 25 clears the bookmarks:
                    // one step, then close.
                    SqlStatement statement3 = connection3.prepare("DELETE FROM EpisodeRecentUserDataRaw");
                    try {
                        statement3.step();
                    } finally {
                        statement3.close();
                    }
                    return unit;
                case 28:
                    SqlConnection connection4 = (SqlConnection) obj;
                    connection4.getClass();
                    // Ordered by favoriteRank; only column 0, favoriteId, is read.
                    SqlStatement statement4 = connection4.prepare("SELECT favoriteId FROM EpisodeBookmarkUserData ORDER BY favoriteRank");
                    ArrayList favoriteIds;
                    try {
                        favoriteIds = new ArrayList();
                        while (statement4.step()) {
                            // Each row adds the text of column 0. An empty table gives an empty
                            // list.
                            favoriteIds.add(statement4.getText(0));
                        }
                    } finally {
                        statement4.close();
                    }
                    return favoriteIds;
                default:
                    SqlConnection connection5 = (SqlConnection) obj;
                    connection5.getClass();
                    // Every type not matched above, including 29 as used by the episode view
                    // model, runs this count.
                    SqlStatement statement5 = connection5.prepare("SELECT COUNT(favoriteId) FROM EpisodeBookmarkUserData");
                    try {
                        // Returns null if the query yields no row or a NULL count. The long count
                        // is narrowed to int.
                        return (statement5.step() && !statement5.isNull(0)) ? Integer.valueOf((int) statement5.getLong(0)) : null;
                    } finally {
                        statement5.close();
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only ends the catch
            // block without needing a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown unchanged.
        throw (T) thrown;
    }
}
