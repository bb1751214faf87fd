/*
 * A single function object whose behavior is chosen by caseId and which applies the argument to a
 * target held as Object. Each case casts the target and the argument to the types that case
 * expects. It then does one small job, such as updating player or UI state, mapping a Resource,
 * changing pagination or scroll state, or registering a listener. It returns the unit value or a
 * computed result. The pager constructor fixes case 4, and the general constructor takes any case.
 * flag and result are locals that some cases read back as defaults.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView$1;

import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
import de.calteto.android.appbase.ui.fragment.tag.PodcastsByTagFullListFragment;
import de.calteto.android.appbase.ui.views.RadioNetGradient;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.Playable;
import de.calteto.android.base.models.Podcast;
import de.calteto.android.base.models.StrikingColors;
import de.calteto.android.base.models.TagWithSubTags;
import de.calteto.android.ui_base.compose.ChipData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class SwitchLambda implements ValueFunction {
    /**
     * Picks the branch in invoke; it is fixed at construction together with target, which is the
     * object that branch casts and acts on.
     */
    public final int caseId;
    public final Object target;

    public SwitchLambda(PagerDragHandler dragHandler, DragSettings dragSettings) {
        // This constructor always selects case 4, the pager drag branch.
        this.caseId = 4;
        this.target = dragHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean flag = true;
        Object result = null;
        switch (this.caseId) {
            case 0:
                ((ChipRowCallbacks) this.target).onChipClick.invoke((ChipData) obj);
                return UnitResult.INSTANCE;
            case 1:
                ProgressClock clock = (PlaybackProgressClock) this.target;
                PlayerUiState uiState = (PlayerUiState) obj;
                // Percent is elapsed time times 100 over duration, with time since startedAt added
                // while the clock runs. For example, elapsed 30000 plus 15000 running over
                // duration 90000 gives 50.
                long duration = clock.duration;
                int percent = 0;
                // A zero duration leaves percent at 0 instead of dividing by zero.
                if (duration != 0) {
                    boolean running = clock.running;
                    long elapsed = clock.elapsed;
                    if (running) {
                        elapsed += SystemClock.elapsedRealtime() - clock.startedAt;
                    }
                    percent = (int) ((elapsed * 100) / duration);
                }
                return PlayerUiState.copy(uiState, 0, 0, false, null, null, percent, null, false, false, false, false, 8127);
            case 2:
                AbstractElementView viewModel = (ActionItemViewModel) this.target;
                ActionItem item = (ActionItem) obj;
                // Hands the item to an ActionItemTask launched in the view model's scope and
                // returns the unit value without waiting for it.
                order.launch(viewModel.scope, null, null, new ActionItemTask(viewModel, item, null, 0), 3);
                return UnitResult.INSTANCE;
            case 3:
                ListItemView listItemView = (ListItemView) this.target;
                ListEntry entry = (ListEntry) obj;
                ItemListener listener = listItemView.itemListener;
                // With no listener set, the entry is dropped and nothing is reported.
                if (listener != null) {
                    ((ItemHandler) ((ItemListenerAdapter) listener).delegate).onItem(entry);
                }
                return UnitResult.INSTANCE;
            case 4:
                PagerDragHandler dragHandler = (PagerDragHandler) this.target;
                float delta = (Float) obj;
                PageTracker tracker = dragHandler.pagerState;
                // The drag delta becomes a whole-page offset. For example, delta 230 with page
                // size 100 gives 2.3, rounded to 2. A page size of 0 yields an offset of 0 instead
                // of dividing.
                int pageDelta = order.roundToInt(tracker.pageSize() != 0 ? delta / tracker.pageSize() : 0.0f);
                // The target page is clamped by coercePage before it is stored in the pager's page
                // state.
                int page = tracker.coercePage(tracker.currentPage() + pageDelta);
                tracker.currentPageState.setIntValue(page);
                return UnitResult.INSTANCE;
            case 5:
                PlayableIdentifier playableIdentifier = (PlayableIdentifier) this.target;
                Resource resource = (Resource) obj;
                // Maps a list Resource to a Resource holding the single playable that matches
                // playableIdentifier. An error is wrapped again with the same error, and the
                // loading and empty instances pass through unchanged.
                if (resource instanceof ResourceError) {
                    return new ResourceError(((ResourceError) resource).error);
                }
                Resource loading = ResourceLoading.INSTANCE;
                if (resource.equals(loading)) {
                    return loading;
                }
                Resource empty = ResourceEmpty.INSTANCE;
                if (resource.equals(empty)) {
                    return empty;
                }
                if (!(resource instanceof ResourceSuccess)) {
                    BranchErrors.noBranchMatched();
                    return null;
                }
                // The first match wins: the loop stops as soon as an identifier equals
                // playableIdentifier.
                Iterator it = ((Iterable) ((ResourceSuccess) resource).data).iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (StringsEqual.areEqual(((Playable) next).getIdentifier(), playableIdentifier)) {
                        result = next;
                        break;
                    }
                }
                Playable playable = (Playable) result;
                // Nothing in the list matches the identifier: report an empty result
                return playable != null ? new ResourceSuccess(playable) : empty;
            case 6:
                ContentType contentType = (ContentType) this.target;
                Integer count = (Integer) obj;
                int intValue = count;
                LogTree logTree = LogHelper.TREE;
                logTree.trace("getFavoriteCount for {%s} -> {%s}", contentType, Integer.valueOf(intValue));
                // Any count above zero maps to true; a count of zero or below maps to false.
                if (intValue <= 0) {
                    flag = false;
                }
                return new ResourceSuccess(Boolean.valueOf(flag));
            case 7:
                TitledFragment tagFragment = (TagFullListFragment) this.target;
                Resource tagResource = (Resource) obj;
                // Only a successful tag load updates the title; loading, empty and error states
                // leave it as it is.
                if (tagResource instanceof ResourceSuccess) {
                    tagFragment.updateTitle(((TagWithSubTags) ((ResourceSuccess) tagResource).data).getTag().getName());
                }
                return UnitResult.INSTANCE;
            case 8:
                PlaybackSpeedSheet speedSheet = (PlaybackSpeedSheet) this.target;
                Float f = (Float) obj;
                float speed = f;
                // The sheet is dismissed first, whatever happens after. The chosen speed is then
                // applied to the current media in three ways: it is stored in local state, saved
                // per slug by SavePlaybackSpeedTask, and sent to the media controller as a custom
                // action with speedMultiplier.
                speedSheet.dismiss();
                BottomSheetClickListener clickListener = speedSheet.bottomSheetClickListener;
                // If the listener was never assigned, an uninitialized-property error is thrown;
                // throw null only ends this path.
                if (clickListener == null) {
                    StringsEqual.throwUninitializedProperty("bottomSheetClickListener");
                    throw null;
                }
                FullScreenPlayerFragment fullScreenPlayerFragment = (FullScreenPlayerFragment) clickListener;
                MediaIdentifier identifier = fullScreenPlayerFragment.getCurrentIdentifier();
                // With no current identifier, nothing happens beyond the dismiss.
                if (identifier != null) {
                    LogTree speedLog = LogHelper.TREE;
                    speedLog.debug("playbackSpeedSelected: newValue = %s, identifier = %s", f, identifier);
                    StateCell speedState = fullScreenPlayerFragment.playbackSpeed;
                    speedState.getClass();
                    speedState.update(null, f);
                    PlayerViewModel playerViewModel = fullScreenPlayerFragment.getPlayerViewModel();
                    String slug = identifier.getSlug();
                    slug.getClass();
                    PlaybackSpeedStore speedStore = playerViewModel.speedStore;
                    order.launch((TaskScope) speedStore.scope, null, null, new SavePlaybackSpeedTask(speedStore, slug, speed, null), 3);
                    androidx.fragment.app.FragmentActivity activity = fullScreenPlayerFragment.requireActivity();
                    activity.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("speedMultiplier", speed);
                    CustomActionType customActionType = CustomActionType.SET_PLAYBACK_SPEED;
                    Resources resources = activity.getResources();
                    resources.getClass();
                    PlaybackStateCompat.CustomAction customAction = customActionType.toCustomAction(resources);
                    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
                    // If the activity has no media controller or transport controls yet, the
                    // action is only logged as a warning and is not retried.
                    if (mediaController == null || mediaController.getTransportControls() == null) {
                        speedLog.warn("Trying to send action [%s] for activity [%s] but controller was not ready: [%s]", customAction, activity, mediaController);
                    } else {
                        mediaController.getTransportControls().sendCustomAction(customAction, bundle);
                    }
                }
                return UnitResult.INSTANCE;
            case 9:
                PlayerViewModel progressViewModel = (PlayerViewModel) this.target;
                ValuePair selected = (ValuePair) obj;
                selected.getClass();
                // Computes playback progress as a fraction for the selected item, or returns null
                // when no fraction applies.
                MediaSessionCompat.QueueItem queueItem = progressViewModel.getCurrentQueueItem();
                if (queueItem != null) {
                    MediaDescriptionCompat description = queueItem.getDescription();
                    if (description != null) {
                        ValuePair progress = (ValuePair) progressViewModel.getProgress().currentValue();
                        // If there is no progress value yet, the result is 0. Live streams, and
                        // items whose media id differs from selected.first, leave the result null.
                        if (progress == null) {
                            result = Float.valueOf(0.0f);
                        } else if (!MediaDescriptions.isLiveStream(description) && StringsEqual.areEqual(MediaDescriptions.getMediaId(description), selected.first)) {
                            // The ratio is progress.second over the duration in milliseconds. For
                            // example, 30000 over 120000 gives 0.25. A NaN ratio, as from 0 over
                            // 0, also leaves the result null.
                            float ratio = (float) (((double) ((Number) progress.second).longValue()) / DurationMath.inMillis(MediaDescriptions.getDuration(description)));
                            if (!Float.isNaN(ratio)) {
                                result = Float.valueOf(ratio);
                            }
                        }
                    }
                }
                return result;
            case 10:
                ElementDescriptor descriptor = (ElementDescriptor) this.target;
                int index = (Integer) obj;
                // Describes an element as its name, a colon and its descriptor's serial name. For
                // example, an element named id whose serial name is Int gives "id: Int".
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
            case 11:
                PodcastDetailFragment podcastDetailFragment = (PodcastDetailFragment) this.target;
                Podcast podcast = (Podcast) obj;
                podcast.getClass();
                // Binds the podcast to the detail view, then recolors the header gradient from the
                // podcast's striking colors.
                podcastDetailFragment.bindPodcast(podcast);
                PodcastDetailBinding binding = podcastDetailFragment.binding;
                ((RadioNetGradient) ((PodcastHeaderBinding) binding.header).gradient).applyColors(podcast.getStrikingColors());
                return UnitResult.INSTANCE;
            case 12:
                TitledListFragment listFragment = (PodcastsByTagFullListFragment) this.target;
                Resource tagBySystemName = (Resource) obj;
                LogHelper.TREE.trace("observe getTagBySystemName -> [%s]", tagBySystemName);
                // As in case 7, only a successful tag load sets the title; here every observed
                // value is logged first.
                if (tagBySystemName instanceof ResourceSuccess) {
                    listFragment.setTitle(((TagWithSubTags) ((ResourceSuccess) tagBySystemName).data).getTag().getName());
                }
                return UnitResult.INSTANCE;
            case 13:
                PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) this.target;
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                builder.getClass();
                // Describes a polymorphic value as two elements: a string type name and a
                // contextual value. The value's serial name includes the base class's simple name,
                // for example Polymorphic<Shape>.
                builder.element("type", StringTypeDescriptor.INSTANCE);
                builder.element("value", DescriptorFactory.build("kotlinx.serialization.Polymorphic<" + serializer.baseClass.getSimpleName() + ">", SerialKinds.CONTEXTUAL, new ElementDescriptor[0]));
                builder.annotations = EmptyItems.INSTANCE;
                return UnitResult.INSTANCE;
            case 14:
                ((RadioNetGradient) obj).applyColors((StrikingColors) this.target);
                return UnitResult.INSTANCE;
            case 15:
                ((ValueReceiver) this.target).receive(obj);
                return UnitResult.INSTANCE;
            case 16:
                CompositionScheduler scheduler = (CompositionScheduler) this.target;
                Throwable cause = (Throwable) obj;
                // cause may be null. The shutdown runs under stateLock, so the state, the runner
                // job and closeCause change together.
                CancellationException cancellation = Cancellations.create("Recomposer effect job completed", cause);
                synchronized (scheduler.stateLock) {
                    JobHandle runnerJob = scheduler.runnerJob;
                    // If a runner job exists, the state becomes ShuttingDown, the job is cancelled
                    // and a CompletionLambda receives the cause when the job completes. Otherwise
                    // the scheduler goes straight to ShutDown and keeps the cancellation as
                    // closeCause.
                    if (runnerJob != null) {
                        StateCell shuttingDownState = scheduler.state;
                        shuttingDownState.update(null, SchedulerState.ShuttingDown);
                        runnerJob.cancel(cancellation);
                        scheduler.workContinuation = null;
                        runnerJob.invokeOnCompletion(new CompletionLambda(16, scheduler, cause));
                    } else {
                        scheduler.closeCause = cancellation;
                        StateCell shutDownState = scheduler.state;
                        shutDownState.update(null, SchedulerState.ShutDown);
                    }
                }
                return UnitResult.INSTANCE;
            case 17:
                PageLoadType append = PageLoadType.APPEND;
                PageLoadType prepend = PageLoadType.PREPEND;
                LoadSuccessResult successResult = (LoadSuccessResult) this.target;
                LoadAccessState accessState = (LoadAccessState) obj;
                PageLoadType refresh = PageLoadType.REFRESH;
                // A successful refresh clears its own pending request. At the end of pagination,
                // all three load types become COMPLETED and every pending request is dropped;
                // otherwise prepend and append are unblocked.
                accessState.clearPendingRequest(refresh);
                if (successResult.endOfPaginationReached) {
                    BlockState completed = BlockState.COMPLETED;
                    accessState.setBlockState(refresh, completed);
                    accessState.setBlockState(prepend, completed);
                    accessState.setBlockState(append, completed);
                    accessState.pendingRequests.clear();
                } else {
                    BlockState unblocked = BlockState.UNBLOCKED;
                    accessState.setBlockState(prepend, unblocked);
                    accessState.setBlockState(append, unblocked);
                }
                // Prepend and append errors are cleared in both branches.
                accessState.setError(prepend, null);
                accessState.setError(append, null);
                // Returns whether another pending request is still waiting to be served.
                if (accessState.nextPendingRequest() == null) {
                    flag = false;
                }
                return Boolean.valueOf(flag);
            case 18:
                LoadErrorResult errorResult = (LoadErrorResult) this.target;
                LoadAccessState refreshState = (LoadAccessState) obj;
                PageLoadType refreshType = PageLoadType.REFRESH;
                // A failed refresh clears its pending request and records the error on REFRESH
                // only, so prepend and append keep their state. The result again says whether any
                // request is still pending.
                refreshState.clearPendingRequest(refreshType);
                refreshState.setError(refreshType, new ErrorLoadState(errorResult.error));
                if (refreshState.nextPendingRequest() == null) {
                    flag = false;
                }
                return Boolean.valueOf(flag);
            case 19:
                ((HandlerHolder) this.target).handler = (EventHandler) obj;
                return UnitResult.INSTANCE;
            case 20:
                NodeVisitor visitor = (NodeVisitor) this.target;
                TreeNode node = (TreeNode) obj;
                // Runs the visitor action on the node first, then returns the node's place order,
                // or 0 if the node is not placed.
                visitor.action.invoke(node);
                if (node.isPlaced()) {
                    return Integer.valueOf(node.getPlaceOrder());
                }
                return 0;
            case 21:
                return SPConsentWebView$1.a((SPConsentWebView) this.target, (String) obj);
            case 22:
                ItemPredicate predicate = ((PredicateHolder) this.target).predicate;
                // With no predicate every item passes, because flag is still true.
                return predicate != null ? predicate.test(obj) : flag;
            case 23:
                ScrollPosition scrollPosition = (ScrollPosition) this.target;
                float scrollDelta = (Float) obj;
                IntCounter intCounter = scrollPosition.value;
                // The fractional remainder from earlier calls is added, so small deltas add up
                // instead of being lost to rounding.
                float desired = intCounter.getIntValue() + scrollDelta + scrollPosition.accumulator;
                float clamped = RangeMath.coerceIn(desired, 0.0f, (float) scrollPosition.maxValue.getIntValue());
                // flag stays true only when clamping changed the desired position. For example,
                // value 10, delta 5 and max 12 clamp to 12, so 2 is consumed.
                if (desired == clamped) {
                    flag = false;
                }
                float consumed = clamped - intCounter.getIntValue();
                int round = Math.round(consumed);
                intCounter.setIntValue(intCounter.getIntValue() + round);
                // Keeps the rounding remainder for the next call. For example, consumed 2.4 moves
                // the value by 2 and stores 0.4.
                scrollPosition.accumulator = consumed - round;
                // Only a clamped scroll reports the reduced amount
                if (flag) {
                    return Float.valueOf(consumed);
                }
                return Float.valueOf(scrollDelta);
            case 24:
                OffsetTransformer transformer = (OffsetTransformer) this.target;
                PackedOffset offset = (PackedOffset) obj;
                // Applies the transformer's axis and direction to the packed offset and wraps the
                // transformed value in a new PackedOffset.
                long transformed = transformer.transform(transformer.axis, offset.packedValue, transformer.direction);
                return new PackedOffset(transformed);
            case 25:
                BaseSearchFragment baseSearchFragment = (BaseSearchFragment) this.target;
                Resource tagsResource = (Resource) obj;
                baseSearchFragment.getSearchViewModel().remoteConfig.getClass();
                Type defaultType = RemoteConfigHelper.DEFAULT_TYPE;
                com.google.gson.a gson = RemoteConfigHelper.GSON;
                // Language chips come from the remote-config list of language ids, in config
                // order. Only ids that match a loaded tag with a non-empty name are kept.
                String languagesJson = RemoteConfigHelper.getString(RemoteConfigKey.SEARCH_FILTER_LANGUAGES);
                Type listType = RemoteConfigHelper.LANGUAGE_LIST_TYPE;
                listType.getClass();
                List languages = (List) JsonParsing.fromJson(gson, languagesJson, listType);
                // A null parse result is treated as an empty list, which produces no language
                // chips.
                Iterable languageIds = languages == null ? EmptyItems.INSTANCE : languages;
                ArrayList languageChips = new ArrayList();
                for (String tagId : (Iterable<String>) languageIds) {
                    // tagsResource must be a ResourceSuccess or this cast fails. For each language
                    // id, the tag list is scanned from the start until the first tag with that id.
                    Iterator it2 = ((List) ((ResourceSuccess) tagsResource).data).iterator();
                    String name = null;
                    while (it2.hasNext()) {
                        TagWithSubTags tagWithSubTags = (TagWithSubTags) it2.next();
                        if (StringsEqual.areEqual(tagWithSubTags.getTag().getTagId(), tagId)) {
                            name = tagWithSubTags.getTag().getName();
                            break;
                        }
                    }
                    ChipData chipData = null;
                    if (name != null && name.length() > 0) {
                        chipData = new ChipData(tagId, name);
                    }
                    if (chipData != null) {
                        languageChips.add(chipData);
                    }
                }
                baseSearchFragment.languageChips = languageChips;
                EntryList entries = SearchFilterOption.ENTRIES;
                // Adds one filter chip per SearchFilterOption, labeled with the text of its string
                // resource.
                ArrayList filterChips = new ArrayList(CollectionSizes.sizeOrDefault(entries, 10));
                for (SearchFilterOption option : (Iterable<SearchFilterOption>) entries) {
                    filterChips.add(new ChipData(option.key, baseSearchFragment.requireContext().getString(option.labelRes)));
                }
                baseSearchFragment.filterChips = filterChips;
                androidx.fragment.app.FragmentManager supportFragmentManager = baseSearchFragment.requireActivity().getSupportFragmentManager();
                LifecycleSource viewLifecycleOwner = baseSearchFragment.getViewLifecycleOwner();
                SearchFilterResultListener resultListener = new SearchFilterResultListener(baseSearchFragment, 0);
                supportFragmentManager.getClass();
                LifecycleHandle lifecycle = viewLifecycleOwner.getLifecycle();
                // The result listener is registered under SearchFilterBottomSheetResult only while
                // the view lifecycle is not destroyed. If a listener was already stored under that
                // key, its observer is removed, so only the newest registration stays observed.
                if (((LifecycleHandleRegistry) lifecycle).currentState != LifecycleStage.DESTROYED) {
                    ResultLifecycleObserver observer = new ResultLifecycleObserver(supportFragmentManager, resultListener, lifecycle);
                    LifecycleResultListener previous = (LifecycleResultListener) supportFragmentManager.n.put("SearchFilterBottomSheetResult", new LifecycleResultListener(lifecycle, resultListener, observer));
                    if (previous != null) {
                        previous.lifecycle.removeObserver(previous.observer);
                    }
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "Setting FragmentResultListener with key SearchFilterBottomSheetResult lifecycleOwner " + lifecycle + " and listener " + resultListener);
                    }
                    lifecycle.addObserver(observer);
                }
                return UnitResult.INSTANCE;
            case 26:
                SnapshotSubscriptionManager manager = (SnapshotSubscriptionManager) this.target;
                SubscriptionHandle subscription = manager.subscription;
                subscription.getClass();
                if (!StringsEqual.areEqual(manager.subscription, subscription)) {
                    RuntimeChecks.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                }
                ObjectSet watchSet = manager.workingWatchSet;
                Object soleWatched = manager.workingSoleWatchedObject;
                // Watched objects are kept as a single object until a second one arrives and are
                // then moved into a set. The workingWatchSet branch checks that the sole field is
                // null when the set exists.
                if (watchSet == null) {
                    if (soleWatched == null) {
                        manager.workingSoleWatchedObject = obj;
                    } else {
                        ObjectSet emptySet = ObjectSets.EMPTY;
                        ObjectSet newSet = new ObjectSet();
                        // The second object turns the sole object into a two-element set. For
                        // example, watching a and then b leaves the set holding a and b and the
                        // sole field null.
                        newSet.add(soleWatched);
                        newSet.add(obj);
                        manager.workingWatchSet = newSet;
                        manager.workingSoleWatchedObject = null;
                    }
                } else {
                    if (soleWatched != null) {
                        RuntimeChecks.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                    }
                    watchSet.add(obj);
                }
                return UnitResult.INSTANCE;
            // The remaining cases store the argument in a typed state holder: a double for case
            // 27, an int for case 28 and a long for any other case.
            case 27:
                ((DoubleState) this.target).setDoubleValue((Double) obj);
                return UnitResult.INSTANCE;
            case 28:
                ((IntCounter) this.target).setIntValue((Integer) obj);
                return UnitResult.INSTANCE;
            default:
                ((LongState) this.target).setLongValue((Long) obj);
                return UnitResult.INSTANCE;
        }
    }

    /**
     * caseId must match the target type that its branch in invoke casts to, or that cast fails
     * when invoke runs.
     */
    public SwitchLambda(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
