/*
 * Answers a media browser: onGetRoot decides whether a calling package may browse, and
 * onLoadChildren sends the items for a tree node. The caller check builds a RequestValidator
 * lazily, gathers the caller's package details, and caches each decision in the validator's
 * callerCache by package name together with the uid it was made for. onGetRoot also writes the
 * static ClientState.mediaControllerClient flag, which onLoadChildren reads later to leave
 * highlights out of the station node. Child items come from the fixed root list, per-type dynamic
 * senders, per-node static senders, or CombinedData that merges favourites and highlights.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.os.Build;
import android.os.Bundle;

import de.calteto.android.AppApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BrowseService extends MediaBrowseBase {

    /**
     * Created lazily by the first onGetRoot; stays null if its constructor throws, and
     * construction is tried again on the next onGetRoot.
     */
    public RequestValidator validator;
    public ComponentProvider browseNodeFetcher;

    public final ComponentProvider getBrowseNodeFetcher() {
        return this.browseNodeFetcher;
    }

    @Override
    public final BundleHolder onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        LogHolder.logger.debug("onGetRoot with: clientPackageName = [%s], clientUid = [%d], rootHints = [%s]", clientPackageName, clientUid, rootHints);
        if (this.validator == null) {
            try {
                RequestValidator validator = new RequestValidator(this);
                this.validator = validator;
            } catch (Exception e) {
                LogHolder.logger.warn(e, "getValidator failed, no checks can be performed", new Object[0]);
            }
        }
        // With no validator the branch below is skipped, so every caller falls through to the
        // denied path.
        RequestValidator requestValidator = this.validator;
        if (requestValidator != null) {
            Context context = requestValidator.context;
            LinkedHashMap callerCache = requestValidator.callerCache;
            // cached entry: uid the decision was made for, and whether it was allowed
            ValuePair cached = (ValuePair) callerCache.get(clientPackageName);
            // A missing entry becomes uid 0 and not allowed, so an unseen package goes through the
            // full check unless clientUid is 0, in which case it is denied without one.
            if (cached == null) {
                cached = new ValuePair(0, Boolean.FALSE);
            }
            int cachedUid = ((Number) cached.first).intValue();
            boolean allowed = (Boolean) cached.second;
            // A stored decision is reused only for the same uid: a cached (10123, true) serves a
            // call with uid 10123, while a call with uid 10200 repeats the check and replaces the
            // entry.
            if (cachedUid != clientUid) {
                HashMap callerTable = CallerTable.table;
                PackageInfo info;
                // permissions plus signing certificates on API 28+, permissions plus signatures before
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info = PlatformCompat.getPackageInfo(134221824, context, clientPackageName);
                } else {
                    info = PlatformCompat.getPackageInfo(4160, context, clientPackageName);
                }
                CallerPackage caller = null;
                if (info != null) {
                    PackageItemInfo itemInfo = info.applicationInfo;
                    // String.valueOf turns a missing label into the text "null" instead of
                    // failing.
                    String label = String.valueOf(itemInfo != null ? itemInfo.loadLabel(requestValidator.packageManager) : null);
                    ApplicationInfo applicationInfo = info.applicationInfo;
                    if (applicationInfo != null) {
                        int uid = applicationInfo.uid;
                        String signature = RequestValidator.signatureOf(info);
                        String[] requestedPermissions = info.requestedPermissions;
                        int[] requestedPermissionsFlags = info.requestedPermissionsFlags;
                        Collection grantedPermissions = new LinkedHashSet<>();
                        // Flags are matched to permissions by index; if either array is null the
                        // caller is treated as having no granted permissions.
                        if (requestedPermissionsFlags != null && requestedPermissions != null) {
                            for (int index = 0; index < requestedPermissions.length; index++) {
                                // flag 2: the permission is granted
                                if ((requestedPermissionsFlags[index] & 2) != 0) {
                                    grantedPermissions.add(requestedPermissions[index]);
                                }
                            }
                        }
                        caller = new CallerPackage(label, clientPackageName, uid, signature, CollectionsHelper.toSet(grantedPermissions));
                    }
                }
                if (caller == null) {
                    // Lookup failures return null without caching, so the package is looked up
                    // again on its next call.
                    StringLog.logJoined(clientPackageName, " wasn't found in the system?", "Caller ");
                    return null;
                }
                // The uid the system reports for the package must equal the caller's uid; a
                // mismatch denies without caching.
                if (caller.uid != clientUid) {
                    Diagnostics.report("Callback's package UID doesn't match caller's actual UID?");
                    return null;
                }
                String callerSignature = caller.signature;
                LogHolder.logger.debug("isKnownCaller checking {%s}", callerSignature);
                KnownCaller knownCaller = (KnownCaller) requestValidator.knownCallers.get(clientPackageName);
                KnownSignature match = null;
                if (knownCaller != null) {
                    // Only signatures listed for this exact package name count, and the first
                    // equal one is taken.
                    for (Object candidate : (Iterable) knownCaller.signatures) {
                        if (((KnownSignature) candidate).signature.equals(callerSignature)) {
                            match = (KnownSignature) candidate;
                            break;
                        }
                    }
                }
                boolean knownSignature = match != null;
                // own uid, known signature, system uid 1000, the validator's own signature or media control permission are trusted
                if (clientUid != android.os.Process.myUid() && !knownSignature && clientUid != 1000
                        && !Checks.areEqual(callerSignature, requestValidator.platformSignature)
                        && !caller.permissions.contains("android.permission.MEDIA_CONTENT_CONTROL")) {
                    // Otherwise the caller is allowed only if its package is among the enabled
                    // listener packages from EnabledListeners, or it is the one fixed controller
                    // package name.
                    Set listenerPackages = EnabledListeners.getPackages(context);
                    allowed = ((HashSet) listenerPackages).contains(caller.packageName)
                            || clientPackageName.equals("com.example.android.mediacontroller");
                } else {
                    allowed = true;
                }
                // Denials are cached as well, so a denied package stays denied under the same uid
                // until its entry is replaced.
                callerCache.put(clientPackageName, new ValuePair(clientUid, allowed));
            }
            if (allowed) {
                // The static flag is written only on allowed calls and later drops highlights in
                // onLoadChildren, so each allowed client overwrites the value left by the previous
                // one.
                boolean mediaController = ClientState.mediaControllerClient = clientPackageName.equals("com.example.android.mediacontroller");
                Logger2 log = LogHolder.logger;
                log.info("onGetRoot allowed client {%s(%s)}", clientPackageName, mediaController);
                // An allowed client gets a root holder built with null; denial is signalled by
                // returning null.
                return new BundleHolder(null);
            }
        }
        LogHolder.logger.warn("onGetRoot denied client", new Object[0]);
        return null;
    }

    @Override
    public final void onLoadChildren(String parentId, StationCallback callback) {
        Logger2 log = LogHolder.logger;
        log.debug("onLoadChildren with: parentId = [%s]", parentId);
        // Root items follow a fixed order: stations unless AppFlavor disables them, podcasts,
        // recents, then downloads unless config_android_auto_compat is true; with stations
        // disabled and the flag true the root holds podcasts and recents only.
        if ("TREE_ID_ROOT".equals(parentId)) {
            ComponentProvider browseNodeFetcher = getBrowseNodeFetcher();
            AppApplication application = browseNodeFetcher.application;
            boolean resources = application.getResources().getBoolean(R.bool.config_android_auto_compat);
            boolean stationsDisabled = AppFlavor.isStationsDisabled();
            List<StationLocal> staticNodes = new ArrayList<>();
            if (!stationsDisabled) {
                staticNodes.add(StationLocal.STATION);
            }
            staticNodes.add(StationLocal.PODCAST);
            staticNodes.add(StationLocal.RECENTS);
            if (!resources) {
                staticNodes.add(StationLocal.DOWNLOADS);
            }
            Iterable iterable = Collections.unmodifiableList(staticNodes);
            List result = new ArrayList<>(IterableUtils.sizeOrDefault(iterable, 10));
            for (StationLocal node : (Iterable<StationLocal>) iterable) {
                ConcurrentHashMap itemCache = MediaItemFactory.cache;
                result.add(MediaItemFactory.forNode(node, application, browseNodeFetcher.authority).build());
            }
            log.debug("sendRootItems result: [%s]", result);
            callback.sendResult(result);
            return;
        }
        ComponentProvider browseNodeFetcher = getBrowseNodeFetcher();
        log.debug("sendItemsByTreeId with: nodeId = [%s]", parentId);
        // Ids missing from StationLocal.byTreeId are handled as dynamic node ids.
        StationLocal node = (StationLocal) StationLocal.byTreeId.get(parentId);
        // detach is called on every non-root path, including those below that answer at once with
        // an empty list.
        callback.detach();
        EmptyResult emptyList = EmptyResult.INSTANCE;
        if (node == null) {
            // dynamic node ids have the form "TYPE#id"
            int separator = StringHelper.indexOf(0, 6, parentId, "#");
            DynamicNode dynamicNode;
            // Without a separator the error is reported and the whole id becomes a STATION node,
            // so "abc" gives node "abc"; with one, the id is the text after it, such as "42" from
            // "PODCAST#42".
            if (separator < 0) {
                ErrorReporter.report(new IllegalArgumentException("Invalid node name: ".concat(parentId)), null);
                dynamicNode = new DynamicNode(parentId, DynamicNodeType.STATION);
            } else {
                String type = StringHelper.take(separator, parentId);
                String id = parentId.substring(separator + 1);
                dynamicNode = new DynamicNode(id, DynamicNodeType.valueOf(type));
            }
            log.debug("sendDynamicChildItemsAsync with: node = [%s]", dynamicNode);
            // Each dynamic node type needs a registered sender; an unregistered type gets an error
            // log and an empty list.
            DynamicSender sender = (DynamicSender) browseNodeFetcher.dynamicSenders.get(dynamicNode.type);
            if (sender != null) {
                sender.send(callback, dynamicNode.id, this);
                return;
            }
            log.error("BrowseNodeFetcher was instructed to send items for [%s] but has no sender", dynamicNode);
            callback.sendResult(emptyList);
            return;
        }
        FavoritesRepository favoritesRepository = browseNodeFetcher.favoritesRepository;
        EnumMap partsReady = browseNodeFetcher.partsReady;
        log.debug("sendStaticChildItemsAsync with: node = [%s]", node);
        // ordinal 2 combines station favourites (and highlights), ordinal 8 podcast favourites
        int ordinal = node.ordinal();
        // Every static node other than these two goes to its entry in staticSenders, or gets an
        // empty list when none is registered.
        if (ordinal != 2) {
            if (ordinal != 8) {
                StaticSender sender = (StaticSender) browseNodeFetcher.staticSenders.get(node);
                if (sender != null) {
                    log.debug("sendWithSender with: sender = [%s]", sender);
                    sender.send(callback, this);
                    return;
                }
                log.error("BrowseNodeFetcher was instructed to send items for [%s] but has no sender", node);
                callback.sendResult(emptyList);
                return;
            }
            // The podcast node starts from a placeholder, marks its favourites part not ready in
            // partsReady, feeds favourite updates through a PartUpdate tagged 0, and lets
            // PodcastResultSender send the combined data to the callback.
            CombinedData combined = new CombinedData(0);
            combined.setData(browseNodeFetcher.placeholderFor(StationLocal.PODCAST));
            partsReady.put(ResultPart.FAVORITES_PODCAST, Boolean.FALSE);
            FavoriteType type = FavoriteType.PODCAST;
            CombinedData favorites = ((FavoritesStore) favoritesRepository).favoritesOf(type);
            PartUpdate update = new PartUpdate(browseNodeFetcher, combined, favorites, 0);
            combined.addInput(favorites, new ObserverAdapter(update, 1));
            combined.watch(new PodcastResultSender(browseNodeFetcher, combined, callback));
            return;
        }
        // The station node is built the same way with station favourites tagged 1, and adds
        // highlights tagged 2 unless the last allowed client was the controller package.
        CombinedData combined = new CombinedData(0);
        combined.setData(browseNodeFetcher.placeholderFor(StationLocal.STATION));
        Boolean notReady = Boolean.FALSE;
        partsReady.put(ResultPart.FAVORITES_STATION, notReady);
        FavoriteType type = FavoriteType.STATION;
        CombinedData favorites = ((FavoritesStore) favoritesRepository).favoritesOf(type);
        PartUpdate update = new PartUpdate(browseNodeFetcher, combined, favorites, 1);
        combined.addInput(favorites, new ObserverAdapter(update, 1));
        if (!ClientState.mediaControllerClient) {
            partsReady.put(ResultPart.HIGHLIGHTS, notReady);
            CombinedData highlights = ((HighlightsStore) browseNodeFetcher.highlightsRepository).getHighlights();
            PartUpdate highlightsUpdate = new PartUpdate(browseNodeFetcher, combined, highlights, 2);
            combined.addInput(highlights, new ObserverAdapter(highlightsUpdate, 1));
        }
        // The result sender is attached only after every input has been added.
        combined.watch(new StationResultSender(browseNodeFetcher, combined, callback));
    }
}
