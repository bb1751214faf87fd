/*
 * Bundles many unrelated deferred actions into one Runnable. The taskId selects the action, and
 * the untyped target and argument fields carry its receiver and its input, which each branch casts
 * to the types it expects. Instances come from the three-argument constructor, or from the
 * future-holder constructor, which sets the id to 6. Some branches post follow-up instances, as id
 * 16 posts id 17 to a handler, so one action can continue on another thread. If the id and the
 * field types do not match, the casts throw ClassCastException when run() is called.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.os.StrictMode;
import android.util.LongSparseArray;

import androidx.work.impl.WorkDatabase;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.qonversion.android.sdk.internal.AdvertisingProvider;
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent;
import com.urbanairship.webkit.AirshipWebView;

import de.calteto.android.base.models.Playable;
import de.calteto.android.base.models.Podcast;
import de.calteto.android.base.models.Station;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class MultiTaskRunnable implements Runnable {

    /**
     * Receiver of the selected action; its required type depends on taskId.
     */
    public final Object target;
    /**
     * Input for the selected action; run() casts it per branch, so it must match taskId.
     */
    public final Object argument;
    /**
     * Selects the branch in run(); any value not matched by a case, including anything above 28,
     * falls to the date-error default.
     */
    public final int taskId;

    /**
     * Sets taskId to 6 whatever value is passed, so run() hands the future to the holder through
     * setFuture.
     */
    public MultiTaskRunnable(FutureHolder holder, int taskId, ListenableFuture future) {
        this.taskId = 6;
        this.target = holder;
        this.argument = future;
    }
    public MultiTaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Merges the map into the store's current snapshot while holding the store's lock, then marks
     * the snapshot as changed. Concurrent merges into the same store therefore do not interleave.
     */
    private void commitMap() {
        final Session sessionInfo = (Session) this.target;
        Map map = (Map) this.argument;
        Store store = (Store) sessionInfo.holder.manager.store;
        synchronized (store) {
            final Snapshot snapshot = (Snapshot) ((AtomicMarkableReference) store.state).getReference();
            snapshot.putAll(map);

            // Setting the same reference again with mark true records that the snapshot has
            // changes that were not yet flushed.
            final AtomicMarkableReference state = (AtomicMarkableReference) store.state;
            state.set((Snapshot) state.getReference(), true);
        }

        // Runs after the synchronized block ends, so other threads can lock the store while the
        // flush is in progress.
        store.flush();
    }

    @Override
    public void run() {
        final Integer integer = null;
        // Every case returns, so each call to run() performs exactly one action.
        switch (taskId) {
            case 0: {
                final ContinuationCallback continuationCallback = (ContinuationCallback) this.target;
                final CallbackPair pair = (CallbackPair) this.argument;

                // A null callback drops the result, but the pair has already been cast, so a wrong
                // argument type still fails.
                if (continuationCallback != null) {
                    continuationCallback.onResult(pair.first, pair.second);
                }
                return;
            }

            case 1: {
                final ActivityHandler handler = (ActivityHandler) this.target;
                ActivityHandler.U((AdjustThirdPartySharing) this.argument, handler);
                return;
            }

            case 2:
                ActivityHandler.g((ActivityHandler) this.target, (AdjustConfig) this.argument);
                return;

            case 3: {
                final PodcastTracker tracker = (PodcastTracker) this.target;
                final String podcastId = (String) this.argument;
                // Looks the id up as a podcast. Only a Podcast result is tracked as a favorite
                // add; any other result, including null, logs a warning instead.
                final Playable podcastPlayable = ((PlayableRepository) tracker.holder).findById(podcastId, PlayableType.PODCAST);
                if (podcastPlayable instanceof Podcast)
                    MediaIdentifierUtils.track(TrackingEvent.EVENT_ADD_PODCAST_TO_FAVORITE, podcastPlayable, tracker.buildPodcastPayload((Podcast) podcastPlayable));
                else
                    LogHolder.logger.warn("No Podcast found for id [%s], tracking interrupted", podcastId);
                return;
            }

            case 4: {
                final StationTracker tracker2 = (StationTracker) this.target;
                final String stationId = (String) this.argument;
                // Same flow as the podcast case, but the id is looked up as a station and only a
                // Station result is tracked.
                final Playable stationPlayable = ((PlayableRepository) tracker2.holder).findById(stationId, PlayableType.STATION);
                if (stationPlayable instanceof Station)
                    MediaIdentifierUtils.track(TrackingEvent.EVENT_ADD_STATION_TO_FAVORITE, stationPlayable, tracker2.buildStationPayload((Station) stationPlayable));
                else
                    LogHolder.logger.warn("No station found for id [%s], tracking interrupted", stationId);
                return;
            }

            case 5:
                AdvertisingProvider.a((Context) this.target, (AdvertisingProvider.Callback) this.argument);
                return;

            case 6:
                ((FutureHolder) this.target).setFuture((ListenableFuture) this.argument);
                return;

            case 7:
                ((FutureHolder) this.target).setValue((Result) this.argument);
                return;

            case 8:
                AirshipWebView.a((AirshipWebView) this.target, (String) this.argument);
                return;

            case 9:
                Merger.merge((Source) this.target, (LongSparseArray) this.argument);
                return;

            case 10: {
                final Releasable releasable = (Releasable) this.target;
                final Runnable runnable = (Runnable) this.argument;

                // The finally block releases the releasable even when the runnable throws.
                try {
                    runnable.run();
                } finally {
                    releasable.release();
                }
                return;
            }

            case 11: {
                final AppStartTrace appStartTrace = (AppStartTrace) this.target;
                final Provider provider = (ProviderHolder) this.argument;
                appStartTrace.b.c((Event) provider.get(), AppProcessState.FOREGROUND_BACKGROUND);
                return;
            }

            case 12: {
                final Coordinator coordinator = (Coordinator) this.target;
                final Task task = (Task) this.argument;
                final Pool pool = (Pool) coordinator.pool;
                // Drains the pool first. It then releases the guard and runs the task inside the
                // guard's monitor, so the task runs while that lock is held.
                pool.drain();
                Guard guard = (Guard) coordinator.guard;
                synchronized (guard.monitor) {
                    guard.release();
                    task.run();
                }
                return;
            }

            case 13: {
                final Context context = (Context) this.target;
                final Listener listener = (Listener) this.argument;
                // Stores the system AudioManager in a static field before notifying the listener,
                // so the field is already set when onReady runs.
                AudioHolder.audioManager = (AudioManager) context.getSystemService("audio");
                listener.onReady();
                return;
            }

            case 14: {
                final Wrapper wrapper = (Wrapper) this.target;
                // Waits until the monitor is free.
                synchronized ((Monitor) this.argument) {}
                // Runs only after the monitor has been acquired and released. It then sends event
                // 1013, timed against the playback period of the events target's owner.
                Core core = (Core) wrapper.delegate;
                String tag = TimeUtils.TAG;
                final PlayerEventSource events = core.host.events;
                events.sendEvent(events.eventTimeFor((PlaybackPeriod) events.target.owner), 1013, new Action(6));
                return;
            }

            case 15: {
                final Wrapper wrapper2 = (Wrapper) this.target;
                final Request request = (Request) this.argument;
                Core core3 = (Core) wrapper2.delegate;
                String tag = TimeUtils.TAG;
                // Dispatches the request onto the host's queue.
                Dispatcher.dispatch(core3.host.queue, request);
                return;
            }

            case 16: {
                final DatabaseCacheIndex index = (DatabaseCacheIndex) this.target;
                // Reads the output device currently routed. When there is one, it posts id 17 to
                // the index's handler, so the route update runs on that handler's thread; a null
                // device stops here.
                final AudioDeviceInfo deviceInfo = ((AudioRouting) this.argument).getRoutedDevice();
                if (deviceInfo != null) ((Handler) index.handler).post(new MultiTaskRunnable(17, index, deviceInfo));
                return;
            }

            case 17: {
                final DatabaseCacheIndex index2 = (DatabaseCacheIndex) this.target;
                final AudioDeviceInfo deviceInfo2 = (AudioDeviceInfo) this.argument;
                // Updates only when an owner is set, a route exists and the routed device differs
                // from the one stored in the route. An equal device skips the recomputation.
                if ((OwnerType) index2.owner != null) {
                    final Route route = ((RouteHolder) ((Holder) index2.holder).value).route;
                    if (route != null && !deviceInfo2.equals((AudioDeviceInfo) route.device)) {
                        route.device = deviceInfo2;
                        final Context context = (Context) route.context;
                        final Config config = (Config) route.config;
                        final List devices = route.getDevices();
                        MediaItemList mediaItemList = AudioRouter.items;
                        // Calling registerReceiver with a null receiver returns the last sticky
                        // HDMI plug broadcast, which gives the current plug state without
                        // subscribing to future changes.
                        route.update(AudioRouter.computeState(context,
                                context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                config, deviceInfo2, devices));
                    }
                }
                return;
            }

            case 18: {
                final Cache cache = (Cache) this.target;
                // Applies the transform to the cached value and stores the result. A notifier is
                // posted only while the poster's looper thread is still alive.
                final Object value = ((Transform) this.argument).apply(cache.value);
                cache.value = value;

                Poster poster = (Poster) cache.poster;
                Notifier notifier = new Notifier(cache, value, 1);
                if (poster.handler.getLooper().getThread().isAlive()) {
                    poster.post(notifier);
                }
                return;
            }

            case 19: {
                final WorkDatabase workDatabase = (WorkDatabase) this.target;
                final Canceller canceller = (Canceller) this.argument;
                final ubb workSpecDao = workDatabase.z();
                workSpecDao.getClass();
                // Runs the query on the DAO and cancels each returned string through the
                // canceller; an empty result cancels nothing.
                for (final String s : (List<String>) FlowUtils.performQuery(workSpecDao.a, true, false, new tbb(1))) {
                    RecyclerViewSetup.cancel(canceller, s);
                }
                return;
            }

            case 20:
                // Cancels using the UUID's string form, the same kind of key that case 19 passes.
                RecyclerViewSetup.cancel((Canceller) this.target, ((UUID) this.argument).toString());
                return;

            case 21: {
                final SessionState sessionState = (SessionState) this.target;
                final Observer observer = (Observer) this.argument;
                // Wraps the observer together with the session state and registers that wrapper on
                // the state's lifecycle.
                sessionState.getLifecycle().a(new ObserverBridge(0, observer, sessionState));
                return;
            }

            case 22: {
                final Deferred deferred = (Deferred) this.target;
                final Value value2 = (Value) this.argument;
                // A value can be provided only once. The first call takes the handler and stores
                // the value under the lock, then notifies the handler. Once provider is no longer
                // UNSET, any later call reports an illegal state instead.
                if (deferred.provider == Deferred.UNSET) {
                    final Listener2 a2;
                    synchronized (deferred) {
                        a2 = deferred.handler;
                        deferred.handler = null;
                        deferred.provider = value2;
                    }
                    // The handler is notified after the lock is released, so the listener does not
                    // run while holding the monitor of deferred.
                    a2.onProvided(value2);
                } else {
                    CoroutineErrors.illegalState("provide() can be called only once.");
                }
                return;
            }

            case 23: {
                final Collector collector = (Collector) this.target;
                final Value value3 = (Value) this.argument;
                synchronized (collector) {
                    // While values is null, the raw Value is queued in pending. Once values
                    // exists, the result of get() is added to it instead.
                    if (collector.values == null) {
                        collector.pending.add(value3);
                    } else {
                        collector.values.add(value3.get());
                    }
                }
                return;
            }

            case 24: {
                final ConsentClient consentClient = (ConsentClient) this.target;
                final Object[] o = new Object[1];
                // Logs a summary of the consent, keeps the keys of granted purposes only, and
                // looks up each stored preference by a fixed choice id within that list.
                final GDPRConsent consent = ((SPGDPRConsent) this.argument).getConsent();
                final ConsentState stateHolder = consentClient.stateHolder;
                final Logger2 logger2 = LogHolder.logger;
                o[0] = consent.getEuconsent();
                logger2.info("Accepted EuConsent: [%s]", o);
                final List<String> acceptedCategories = consent.getAcceptedCategories();
                logger2.info("Accepted Categories: [%s]",
                        acceptedCategories != null ? Integer.valueOf(acceptedCategories.size()) : integer);
                logger2.info("Accepted TcData: [%s]", consent.getTcData().size());
                logger2.info("Accepted Grants: [%s]", consent.getGrants().size());
                logger2.info("ConsentMode: [%s]", consent.getGoogleConsentMode());
                final Map<String, GDPRPurposeGrants> grants = consent.getGrants();
                // LinkedHashMap keeps the iteration order of the grants. For example, grants {a:
                // granted, b: not granted, c: granted} give the list [a, c].
                final LinkedHashMap<String, GDPRPurposeGrants> linkedHashMap = new LinkedHashMap<>();
                for (final Map.Entry<String, GDPRPurposeGrants> entry : grants.entrySet()) {
                    if (entry.getValue().getGranted()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                final ArrayList<String> list = new ArrayList<>(linkedHashMap.size());
                for (final Map.Entry<String, GDPRPurposeGrants> entry : linkedHashMap.entrySet()) {
                    list.add(entry.getKey());
                }
                ConsentPrefs.recordConsentA(ConsentClient.findChoice(list, "6061aec5b5389c56c59ea31d"));
                final ConsentChoice consentChoice = ConsentClient.findChoice(list, "5f1aada6b8e05c306c0597d7");
                // This flag, read from one choice, is passed to the consent callback below.
                final boolean parseBoolean = ConsentPrefs.readFlag(consentChoice);
                ConsentPrefs.recordMode(ConsentClient.findChoice(list, "5f6123d6c35b51195c3e17be"), consent.getGoogleConsentMode());
                ConsentPrefs.recordChoice(ConsentClient.findChoice(list, "5e68dbdd69e7a93e0b259030"),
                        ConsentClient.findChoice(list, "5f1b2fbeb8e05c306d7249ec"));
                ConsentPrefs.recordEuConsent(ConsentClient.findChoice(list, "5ee15bc7b8e05c16366599cb"), consent.getEuconsent());
                // Records that the user has answered the consent prompt.
                PrefsUtil.putBoolean(((AppPreferences) ConsentPrefs.getPrefs()).app, "KEY_CONSENT_USER", true);
                // Callbacks fire only when the pending callbacks report ready. The rejectedAll
                // flag is then cleared, so it reaches a single notification.
                if (CallbackChecks.isReady((ConsentCallbacks) stateHolder.pending)) {
                    ((ConsentCallbacks) stateHolder.callbacks).onConsent(parseBoolean, consentChoice, consentClient.rejectedAll);
                    consentClient.rejectedAll = false;
                }
                return;
            }

            case 25: {
                final List subscribers = (List) this.target;
                final Feed feed = (Feed) this.argument;

                for (final Subscriber subscriber : (List<Subscriber>) subscribers) {
                    // For each subscriber, tests the feed's current value with that subscriber's
                    // matcher and emits either Found with the matcher's value or NotFound. An
                    // empty list emits nothing.
                    final Object value7 = feed.current;
                    final LookupResult found = subscriber.matcher.test(value7)
                            ? new Found(subscriber.matcher.getValue())
                            : NotFound.INSTANCE;

                    subscriber.sink.emit(found);
                }
                return;
            }

            case 26:
                ((Settings) this.target).set((String) this.argument, Boolean.FALSE);
                return;

            case 27:
                commitMap();
                return;

            case 28: {
                final ThreadConfig threadConfig = (ThreadConfig) this.target;
                final Runnable runnable2 = (Runnable) this.argument;
                // Sets the configured thread priority and, when present, the StrictMode policy on
                // the current thread before the runnable starts, so both apply for the whole run.
                android.os.Process.setThreadPriority(threadConfig.priority);
                final StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            }

            // Builds a three-line error for the input field: a fixed resource string, the rejected
            // input, and the date from Calendars.utc() formatted with the field's DateFormat.
            // Spaces are replaced with non-breaking spaces so the values do not wrap mid-text.
            // Afterwards g.a() is called.
            default: {
                final Object[] objectArray = new Object[1];
                final com.google.android.material.datepicker.g g = (com.google.android.material.datepicker.g) this.target;
                final Object[] argumentArray = new Object[1];
                final String input = (String) this.argument;
                final TextInputLayout textInputLayout = g.a;
                final DateFormat dateFormat = g.c;
                final Context context = textInputLayout.getContext();
                final String string = context.getString(2132017801);
                final String string2 = context.getString(2132017803);
                argumentArray[0] = input.replace(' ', '\u00a0');
                final String format = String.format(string2, argumentArray);
                final String string3 = context.getString(2132017802);
                objectArray[0] = dateFormat.format(new Date(Calendars.utc().getTimeInMillis())).replace(' ', '\u00a0');
                textInputLayout.setError(string + "\n" + format + "\n" + String.format(string3, objectArray));
                g.a();
                return;
            }
        }
    }
}
