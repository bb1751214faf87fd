/*
 * Runs one deferred action, chosen from many unrelated ones by an integer type, on a target
 * object. The general constructor takes the type directly. The other two fix it at 1 (state holder
 * target) or at 2 (player message target). run switches on type, casts target to the class that
 * case expects, does the work and returns. Any type outside 0 to 28 reaches the billing call in
 * the default branch. Type 5 goes through loadFonts, which builds an emoji metadata repository
 * from a fetched font and reports the outcome to the loader's callback under the loader's lock.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.support.v4.media.session.MediaControllerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.qonversion.android.sdk.internal.QUserPropertiesManager;
import com.qonversion.android.sdk.internal.billing.QonversionBillingService;
import com.qonversion.android.sdk.internal.logger.QExceptionManager;
import com.urbanairship.iam.adapter.html.HtmlActivity;

import de.calteto.android.AppApplication;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

public final class DispatchRunnable implements Runnable {
    /**
     * Its class must match what the case for type expects; a mismatched pair fails in run with
     * ClassCastException.
     */
    public final Object target;
    /**
     * Chooses the branch in run; values 0 to 28 have their own cases and every other value falls
     * to the default branch.
     */
    public final int type;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type at 1, so run fires event 1034 on the holder's event dispatcher; the int argument
     * is not used.
     */
    public DispatchRunnable(PlayerStateHolder stateHolder, int i) {
        this.type = 1;
        this.target = stateHolder;
    }

    /**
     * Fixes type at 2 and stores only the message as target; the state holder argument is not
     * kept.
     */
    public DispatchRunnable(PlayerStateHolder stateHolder, PlayerMessage playerMessage) {
        this.type = 2;
        this.target = playerMessage;
    }

    /**
     * Handles type 5. It fetches font info, builds a typeface from it, maps the font file and
     * parses its metadata into a repository, then passes that to the callback's onLoaded. Any
     * Throwable along the way goes to onFailed instead. Both outcomes end with cleanUp.
     */
    private final void loadFonts() {
        FontLoader fontLoader = (FontLoader) this.target;
        synchronized (fontLoader.lock) {
            // With no callback registered, nothing is fetched and cleanUp is not called either.
            if (fontLoader.callback == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = fontLoader.retrieveFontInfo();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (fontLoader.lock) {
                }
            }
            // Any nonzero code, including 2, becomes a RuntimeException that the outer catch
            // routes to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            ClassResolver metadataRepo;
            try {
                Method method = EmojiCompatConfig.traceMethod;
                // Each beginSection is matched by exactly one endSection on both the normal and
                // the throwing path. For example, an error inside createFromFontInfo ends its own
                // section at the inner catch and the buildTypeface section at the outer catch
                // before reaching onFailed.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                EmptyState emptyState = fontLoader.fontProviderHelper;
                Context context = fontLoader.context;
                emptyState.getClass();
                FontInfo[] fontInfos = new FontInfo[]{fontInfo};
                TypefaceFactory typefaceFactory = TypefaceCompat.impl;
                Trace.beginSection(MapUtils.traceSectionName("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.impl.createFromFontInfo(context, fontInfos, 0);
                } catch (Throwable createError) {
                    Trace.endSection();
                    throw createError;
                }
                Trace.endSection();
                Context context2 = fontLoader.context;
                MappedByteBuffer buffer = ViewUtils.mapFile(fontInfo.uri, context2);
                // Both the mapped buffer and the typeface are needed; if either is null the whole
                // load is reported as failed.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // The repository pairs the typeface with metadata parsed from the same mapped
                    // font file.
                    metadataRepo = new ClassResolver(typeface, MetadataParser.parse(buffer));
                } catch (Throwable repoError) {
                    Method method2 = EmojiCompatConfig.traceMethod;
                    Trace.endSection();
                    throw repoError;
                }
                Trace.endSection();
            } catch (Throwable buildError) {
                Method method3 = EmojiCompatConfig.traceMethod;
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // The callback is read again under the lock rather than reused from the first check.
            // If it is null by now, the repository is dropped but cleanUp still runs.
            synchronized (fontLoader.lock) {
                LoadCallback loadCallback = fontLoader.callback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(metadataRepo);
                }
            }
            fontLoader.cleanUp();
        } catch (Throwable error) {
            synchronized (fontLoader.lock) {
                LoadCallback loadCallback = fontLoader.callback;
                if (loadCallback != null) {
                    loadCallback.onFailed(error);
                }
            }
            fontLoader.cleanUp();
        }
    }

    /**
     * Each case returns on its own. playerScreen is only assigned and read by case 22.
     */
    @Override
    public final void run() {
        int type = this.type;
        PlayerScreen playerScreen = null;
        switch (type) {
            case 0:
                {
                    PlayerImpl player = (PlayerImpl) this.target;
                    ThreadStateHolder audioSessionIdState = player.audioSessionIdState;
                    Context context = player.applicationContext;
                    String deviceInfo = DeviceUtil.info;
                    // A generated id of -1 is stored as 0, so that value never reaches the state
                    // holder or the renderers.
                    int audioSessionId = AudioManagerHolder.getAudioManager(context).generateAudioSessionId();
                    if (audioSessionId == -1) {
                        audioSessionId = 0;
                    }
                    audioSessionIdState.getClass();
                    Looper looper = Looper.myLooper();
                    Object currentValue;
                    // The current id is read from the copy owned by the calling thread. On the
                    // worker looper it is the worker copy, otherwise the caller copy. checkState
                    // rejects a thread that matches neither looper.
                    if (looper == ((HandlerWrapper) audioSessionIdState.workerHandler).handler.getLooper()) {
                        currentValue = audioSessionIdState.workerValue;
                    } else {
                        ViewUtils.checkState(looper == ((HandlerWrapper) audioSessionIdState.callerHandler).handler.getLooper());
                        currentValue = audioSessionIdState.callerValue;
                    }
                    // Only a changed id is published. The caller copy is set at once and the
                    // worker copy through a posted task. Renderer types 1 and 2 each get message
                    // 10 carrying the new id.
                    if (((Integer) currentValue).intValue() != audioSessionId) {
                        Integer newValue = (Integer) (audioSessionIdState.callerValue = audioSessionId);
                        StateChangeTask task = new StateChangeTask(audioSessionIdState, newValue, 0);
                        HandlerWrapper workerHandler = (HandlerWrapper) audioSessionIdState.workerHandler;
                        // If the worker thread has died the task is not posted, but the renderers
                        // are still sent the new id.
                        if (workerHandler.handler.getLooper().getThread().isAlive()) {
                            workerHandler.post(task);
                        }
                        player.sendRendererMessage(1, 10, audioSessionId);
                        player.sendRendererMessage(2, 10, audioSessionId);
                    }
                    return;
                }
            case 1:
                {
                    EventDispatcher eventDispatcher = ((PlayerStateHolder) this.target).eventDispatcher;
                    // The event is stamped with the dispatcher's current event time and built with
                    // invoker argument 25.
                    eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1034, new EventInvoker(25));
                    return;
                }
            case 2:
                {
                    PlayerMessage message = (PlayerMessage) this.target;
                    try {
                        synchronized (message) {
                        }
                        try {
                            // markAsProcessed(true) sits in finally, so the message counts as
                            // processed even when the handler throws. An ExoPlaybackException is
                            // then logged and handed to ErrorUtil.propagate.
                            message.target.handleMessage(message.type, message.payload);
                        } finally {
                            message.markAsProcessed(true);
                        }
                    } catch (ExoPlaybackException e) {
                        LogUtil.error(e, "ExoPlayerImplInternal", "Unexpected error delivering message on external thread.");
                        ErrorUtil.propagate(e);
                    }
                    return;
                }
            case 3:
                ((ResultConsumer) this.target).accept(new ValueResult(EmptyValue.INSTANCE));
                return;
            case 4:
                ((Toggleable) this.target).setEnabled(false);
                return;
            case 5:
                loadFonts();
                return;
            case 6:
                // Each listener in the manager's listener list is told, in list order, that the
                // back-stack change was cancelled.
                for (BackStackChangedListener listener : (ArrayList<BackStackChangedListener>) ((FragmentManager) this.target).o) {
                    listener.onBackStackChangeCancelled();
                }
                return;
            case 7:
                {
                    PlaybackControlsFragment fragment = (PlaybackControlsFragment) this.target;
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    // Skipping happens only when the activity has a media controller with
                    // transport controls. The queue is logged first, and fragment.onSkipToNext
                    // runs in every case.
                    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
                    if (mediaController != null && mediaController.getTransportControls() != null) {
                        LogHolder.logger.info("skipToNext called with: queue = %s}", mediaController.getQueue());
                        mediaController.getTransportControls().skipToNext();
                    }
                    fragment.onSkipToNext();
                    return;
                }
            case 8:
                {
                    LoadingController controller = (LoadingController) this.target;
                    // Clears the pending flag, publishes false to loadingState and cancels the
                    // scheduled timeout task. After this the timeout no longer runs for this load.
                    controller.pending = false;
                    ObservableState loadingState = controller.loadingState;
                    Boolean value = Boolean.FALSE;
                    loadingState.getClass();
                    loadingState.updateState(null, value);
                    controller.scheduler.cancel(controller.timeoutTask);
                    return;
                }
            case 9:
                ((ContentPresenter) this.target).refresh();
                return;
            case 10:
                ((ListPresenter) this.target).reload();
                return;
            case 11:
                {
                    HtmlActivity activity = (HtmlActivity) this.target;
                    int flag = HtmlActivity.Y;
                    activity.x(0L);
                    return;
                }
            case 12:
                {
                    PendingResult result = (PendingResult) this.target;
                    // A null target is accepted here and does nothing; otherwise the result is
                    // completed with null.
                    if (result != null) {
                        result.setResult(null);
                    }
                    return;
                }
            case 13:
                {
                    CastOverlayController controller = (CastOverlayController) this.target;
                    HostActivity activity = controller.activity;
                    PreferenceSource preferenceSource = controller.preferenceSource;
                    // The overlay needs cast to be available, the cast_overlay_shown preference
                    // still false, and a cast menu item that is both enabled and visible. If any
                    // check fails, nothing happens.
                    if (AppUtils.isCastAvailable(activity)) {
                        AppPreferenceSource appPreferences = (AppPreferenceSource) preferenceSource;
                        AppApplication application = appPreferences.application;
                        if (!AppUtils.getPreferences(application).getBoolean("cast_overlay_shown", false)) {
                            Logger logger = LogHolder.logger;
                            logger.debug("onReadyForCastOverlay called");
                            MenuItem castMenuItem = controller.castMenuItem;
                            if (castMenuItem != null && (castMenuItem.isEnabled() && castMenuItem.isVisible())) {
                                Object systemService = activity.getSystemService("activity");
                                systemService.getClass();
                                ActivityManager manager = (ActivityManager) systemService;
                                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                                manager.getMemoryInfo(info);
                                // Low memory stops the overlay from showing. In debug mode a toast
                                // also reports it, and the result is logged either way.
                                boolean lowMemory = info.lowMemory;
                                if (lowMemory && appPreferences.isDebugEnabled()) {
                                    Toast.makeText(activity, "Low Memory detected", Toast.LENGTH_LONG).show();
                                }
                                logger.debug("isLowMemoryNow returned: [%s]", lowMemory);
                                if (!lowMemory) {
                                    // setSingleTime and the stored cast_overlay_shown flag keep
                                    // the overlay from coming back. apply writes the flag
                                    // asynchronously.
                                    new IntroductoryOverlay.Builder(activity, castMenuItem).setOverlayColor(2131100668)
                                            .setTitleText(2132017278).setSingleTime().build().show();
                                    logger.debug("onReadyForCastOverlay showing");
                                    SharedPreferences preferences = AppUtils.getPreferences(application);
                                    preferences.getClass();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.getClass();
                                    editor.putBoolean("cast_overlay_shown", true);
                                    editor.apply();
                                }
                            }
                        }
                    }
                    return;
                }
            case 14:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 15:
                MaterialCalendarGridView.a((MaterialCalendarGridView) this.target);
                return;
            case 16:
                ((PositionTracker) this.target).pendingPosition = -1;
                return;
            case 17:
                ((UpdateController) this.target).onUpdate();
                return;
            case 18:
                {
                    NetworkTypeNotifier notifier = (NetworkTypeNotifier) this.target;
                    // The listener is held weakly. Once it is cleared, the network type is not
                    // even read.
                    NetworkTypeListener listener = (NetworkTypeListener) notifier.listenerRef.get();
                    if (listener != null) {
                        int networkType = notifier.networkTypeSource.getNetworkType();
                        BandwidthEstimator estimator = listener.estimator;
                        synchronized (estimator) {
                            int previousNetworkType = estimator.networkType;
                            // The estimator reacts only if its type is still 0 or it resets on
                            // type changes, and the type differs or no country is known. For
                            // example, previous type 2 with resetOnNetworkTypeChange false leaves
                            // it untouched.
                            if ((previousNetworkType == 0 || estimator.resetOnNetworkTypeChange)
                                    && (previousNetworkType != networkType || estimator.country == null)) {
                                estimator.networkType = networkType;
                                // Types 0, 1 and 8 only record the new type. Every other type also
                                // resolves the country if needed and resets the estimate and the
                                // sample state.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (estimator.country == null) {
                                        Context context = estimator.context;
                                        String deviceInfo = DeviceUtil.info;
                                        String country;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        // The country comes from the telephony network ISO code
                                        // when a context and a telephony service give a non-empty
                                        // one. Otherwise it comes from the default locale, and
                                        // either way it is upper-cased.
                                        if (context != null
                                                && (telephonyManager = (TelephonyManager) context.getSystemService("phone"))
                                                != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            country = StringUtil.toUpperInvariant(networkCountryIso);
                                        } else {
                                            country = StringUtil.toUpperInvariant(Locale.getDefault().getCountry());
                                        }
                                        estimator.country = country;
                                    }
                                    estimator.bitrateEstimate = estimator.initialBitrateEstimate(networkType);
                                    estimator.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // Time for the closing sample counts only while streams are
                                    // open. For example, a sample start of 1000 with now at 1500
                                    // and one stream gives 500 ms; with no streams it gives 0. The
                                    // pending bytes and the new initial estimate are reported
                                    // before every counter is zeroed.
                                    int sampleElapsedTimeMs = estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTimeMs) : 0;
                                    estimator.notifyBandwidthSample(estimator.sampleBytesTransferred, sampleElapsedTimeMs, estimator.bitrateEstimate);
                                    estimator.sampleStartTimeMs = elapsedRealtime;
                                    estimator.sampleBytesTransferred = 0L;
                                    estimator.totalElapsedTimeMs = 0L;
                                    estimator.totalBytesTransferred = 0L;
                                    // Clearing the samples and resetting sort order, index and
                                    // weight means later percentiles use only samples taken after
                                    // this type change.
                                    WeightedSampleWindow slidingPercentile = estimator.slidingPercentile;
                                    ((ArrayList) slidingPercentile.samples).clear();
                                    slidingPercentile.currentSortOrder = -1;
                                    slidingPercentile.nextSampleIndex = 0;
                                    slidingPercentile.totalWeight = 0;
                                }
                            }
                        }
                    }
                    return;
                }
            case 19:
                {
                    View view = ((InsetsRequest) this.target).view;
                    WeakHashMap animators = ViewCompatHolder.viewPropertyAnimators;
                    // Asks the view to have window insets dispatched to it again.
                    view.requestApplyInsets();
                    return;
                }
            case 20:
                {
                    ListScreen listScreen = (ListScreen) this.target;
                    // Reports state 0 for this screen to its own state listener.
                    listScreen.stateListener.onStateChanged(listScreen, 0);
                    return;
                }
            case 21:
                ((PermissionResultCallback) this.target).accept(new PermissionResult(PermissionStatus.GRANTED, false));
                return;
            case 22:
                {
                    PlayerHostFragment fragment = (PlayerHostFragment) this.target;
                    // Runs at most once per pending request. It needs a view and collapsePending,
                    // clears the flag, and then calls setState(1, false) on the bottom sheet only
                    // if the host's current screen is a PlayerScreen.
                    if (fragment.getView() != null && fragment.collapsePending) {
                        fragment.collapsePending = false;
                        ScreenHost screenHost = fragment.screenHost;
                        Screen screen;
                        if (screenHost != null) {
                            screen = screenHost.getCurrentScreen();
                        } else {
                            screen = null;
                        }
                        if (screen instanceof PlayerScreen) {
                            playerScreen = (PlayerScreen) screen;
                        }
                        if (playerScreen != null) {
                            playerScreen.getBottomSheet().setState(1, false);
                        }
                    }
                    return;
                }
            case 23:
                ((OverlayFragment) this.target).isShowing = false;
                return;
            case 24:
                ((PendingCounter) this.target).pendingCount--;
                return;
            case 25:
                {
                    AppLifecycleOwner owner = (AppLifecycleOwner) this.target;
                    LifecycleTracker registry = owner.registry;
                    // ON_PAUSE is sent when resumedCounter is 0. ON_STOP also needs startedCounter
                    // at 0 and a pause already sent, so stop is never sent before pause.
                    if (owner.resumedCounter == 0) {
                        owner.pauseSent = true;
                        registry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (owner.startedCounter == 0 && owner.pauseSent) {
                        registry.handleEvent(LifecycleEvent.ON_STOP);
                        owner.stopSent = true;
                    }
                    return;
                }
            case 26:
                ((com.urbanairship.push.a) this.target).g.j();
                return;
            case 27:
                QExceptionManager.a((QExceptionManager) this.target);
                return;
            case 28:
                QUserPropertiesManager.a((QUserPropertiesManager) this.target);
                return;
            default:
                // The target must be a BillingCall here, because every unlisted type value lands
                // in this branch.
                QonversionBillingService.b((BillingCall) this.target);
                return;
        }
    }
}
