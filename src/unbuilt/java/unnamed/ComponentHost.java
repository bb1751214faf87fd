/*
 * Gathers many unrelated callbacks in one class. The kind set at construction decides what obj
 * holds, and most methods cast obj to the one type they need, so each instance serves only the
 * methods that match its kind. Constructors either build obj in a switch on kind, take it
 * ready-made, or fix a kind and build it from their arguments. getInstance keeps one Context-built
 * host in the static instance. The header methods need initModuleHeader to have stored the config
 * first. The two fetch methods share one flow: wait on a pending future with a timeout, map each
 * failure to a fixed string, and always close the trace.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class ComponentHost implements Getter, ConnectionCallbacks, LoadCallback, HeaderProvider, Callback, ScrollListener, ValueProvider, LoadStateListener, ResultListener, ComposeHostDelegate {
    /**
     * Fallback second InfoFactory for the default constructor branch, used when the protobuf
     * descriptor factory cannot be obtained.
     */
    public static final EventLog eventLog = new EventLog(1);
    public static final Object lock = new Object();
    /**
     * Shared lookup placed after Registry.DEFAULT in every kind-3 ComponentTable.
     */
    public static final Resolver resolver = new Resolver(3);
    public static ComponentHost defaultInstance;

    /**
     * Set lazily by getInstance and then reused for every later call.
     */
    public static ComponentHost instance;
    public final int kind;
    /**
     * Holds a different type per kind. A method run on an instance of another kind fails at its
     * cast with ClassCastException.
     */
    public Object obj;

    public ComponentHost(int kind) {
        this.kind = kind;
        // Kinds 3, 4, 10, 13, 19, 20 and 21 each get a dedicated object. Any other value falls
        // through to the default branch, which builds an InfoHolder.
        switch (kind) {
            case 3: {
                int lookupVersion = LookupVersion.value;
                ComponentLookup[] lookups = {Registry.DEFAULT, resolver};
                obj = new ComponentTable(lookups, 4);
                break;
            }
            case 4:
                // ApiHelper is used on API 26 (O) and above, LegacyHelper below. Both receive this
                // host.
                obj = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new ApiHelper(this) : new LegacyHelper(this);
                break;
            case 10:
                // Starts a MutableListBuilder over a 16-slot PendingRequest array, which cancelAll
                // and resumeAll later walk.
                obj = new MutableListBuilder(new PendingRequest[16]);
                break;
            case 13:
                obj = new HashSet();
                break;
            case 19:
                obj = new EmptyStateConverter();
                break;
            case 20:
                obj = new RetryPolicy(5, 1.0f, false, 0);
                break;
            case 21:
                obj = new ClassResolver(this);
                break;
            default: {
                InfoFactory descriptorFactory;
                try {
                    // Fetches the protobuf descriptor factory through its static getInstance by
                    // reflection. Any exception, a missing class included, leaves eventLog in its
                    // place.
                    descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    // fall back when the descriptor factory is not on the classpath
                    descriptorFactory = eventLog;
                }
                // EventLog.DEFAULT_INFO always comes first in the array, followed by the
                // descriptor factory or its fallback.
                InfoFactory[] infoFactories = {EventLog.DEFAULT_INFO, descriptorFactory};
                InfoHolder result = new InfoHolder();
                result.infos = infoFactories;
                Charset charset = Charsets.value;
                obj = result;
                break;
            }
        }
    }

    public ComponentHost(Context context) {
        this.kind = 0;
        // Reuses the static ConfigStore.instance and builds it from this context only on first
        // use. Prefs.init still runs for every host built this way.
        if (ConfigStore.instance == null) {
            ConfigStore.instance = new ConfigStore(context);
        }
        obj = ConfigStore.instance;
        Prefs.init(context);
    }

    public ComponentHost(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    public ComponentHost(com.google.android.gms.common.internal.a client) {
        this.kind = 8;
        // Rejects a null client at construction, so onConnectionFailed can use obj without its own
        // check.
        Objects.requireNonNull(client);
        this.obj = client;
    }

    public ComponentHost(Context context, AppConfig appConfig, SessionOptions options) {
        this.kind = 2;
        Builder builder = new Builder(appConfig, context, options);
        // The Builder's client supplies the SessionState that fetchAppSetId, fetchTokenForView and
        // forwardTouchEvent read later.
        obj = (SessionState) ((InstanceProvider) builder.client).get();
    }

    public ComponentHost(DependencyModule module, Getter provider) {
        this.kind = 5;
        // Only the provider is kept. get() pulls a FeatureConfig from it on each call.
        this.obj = provider;
    }

    public ComponentHost(boolean value) {
        this.kind = 7;
        obj = new AtomicBoolean(value);
    }

    public ComponentHost(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Locked on ComponentHost.class, so concurrent first calls create only one host. Later calls
     * return that host and ignore their context.
     */
    public static final ComponentHost getInstance(Context context) {
        ComponentHost result;
        synchronized (ComponentHost.class) {
            if (instance == null) {
                instance = new ComponentHost(context);
            }
            result = instance;
        }
        return result;
    }

    /**
     * obj must be a MediaBrowserService.Result. A List is read as Parcels, each turned into a
     * MediaItem. A single Parcel becomes one MediaItem. Anything else, null included, sends a null
     * result.
     */
    public void sendBrowseResult(Object value) {
        MediaBrowserService.Result result = (MediaBrowserService.Result) obj;
        if (value instanceof List) {
            List list = (List) value;
            ArrayList mediaItems = new ArrayList(list.size());
            for (Parcel parcel : (List<Parcel>) list) {
                // Rewinds the parcel so CREATOR reads from its start. The parcel is recycled right
                // after, so callers must not reuse it.
                parcel.setDataPosition(0);
                mediaItems.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result.sendResult(mediaItems);
            return;
        }
        if (value instanceof Parcel) {
            Parcel parcel = (Parcel) value;
            parcel.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return;
        }
        result.sendResult(null);
    }

    public boolean onTransact(int code, int flags, Bundle bundle) {
        return false;
    }

    /**
     * When preInfo exists and the left or top coordinate changed, the item is animated from the
     * old to the new position, and postInfo must then be non-null. Otherwise any running animation
     * is ended, the view is made fully transparent and queued in pendingRemovals. The follow-up
     * call on the RecyclerView runs only when animationStarted is true.
     */
    public void animateDisappearance(androidx.recyclerview.widget.i holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) obj;
        holder.p(false);
        ItemMotionAnimator itemAnimator = (ItemMotionAnimator) recyclerView.A0;
        boolean animationStarted;
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            animationStarted = itemAnimator.animateChange(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            itemAnimator.endAnimation(holder);
            holder.a.setAlpha(0.0f);
            itemAnimator.pendingRemovals.add(holder);
            animationStarted = true;
        }
        if (animationStarted) {
            recyclerView.W();
        }
    }

    /**
     * preInfo must be non-null. A null postInfo falls back to the view's current left and top.
     * Example: preInfo (0,0), postInfo null, view at (0,120): the view is laid out at (0,120) with
     * its current size and animated from (0,0) to (0,120). This happens only when holder.j() is
     * false. Otherwise the holder is queued in pendingDisappearances instead.
     */
    public void animatePersistence(androidx.recyclerview.widget.i holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) obj;
        recyclerView.c.m(holder);
        recyclerView.g(holder);
        holder.p(false);
        ItemMotionAnimator itemAnimator = (ItemMotionAnimator) recyclerView.A0;
        int left = preInfo.left;
        int top = preInfo.top;
        View view = holder.a;
        int newLeft = postInfo == null ? view.getLeft() : postInfo.left;
        int newTop = postInfo == null ? view.getTop() : postInfo.top;
        boolean animationStarted;
        if (!holder.j() && (left != newLeft || top != newTop)) {
            view.layout(newLeft, newTop, view.getWidth() + newLeft, view.getHeight() + newTop);
            animationStarted = itemAnimator.animateChange(holder, left, top, newLeft, newTop);
        } else {
            itemAnimator.endAnimation(holder);
            itemAnimator.pendingDisappearances.add(holder);
            animationStarted = true;
        }
        if (animationStarted) {
            recyclerView.W();
        }
    }

    public void clearVendorScopedIds() {
        // Uses the same class lock as getInstance, so both removals happen together and cannot
        // interleave with singleton creation.
        synchronized (ComponentHost.class) {
            ConfigStore store = (ConfigStore) obj;
            store.remove("vendor_scoped_gpid_v2_id");
            store.remove("vendor_scoped_gpid_v2_creation_time");
        }
    }

    /**
     * The cache counts as valid only when caching is enabled and no more than cacheTtlMillis have
     * passed since fetchStartTimeMillis. Example: TTL 60000 with 30000 ms elapsed is valid, so
     * cachedTimeoutMillis bounds the wait instead of timeoutMillis.
     */
    public String fetchAppSetId(Context context) {
        SessionState sessionState = (SessionState) obj;
        Logger logger = sessionState.logger;
        Scheduler scheduler = sessionState.scheduler;
        long fetchStartTimeMillis = sessionState.fetchStartTimeMillis;
        boolean cacheEnabled = sessionState.cacheEnabled;
        boolean hasValidCache = false;
        if (cacheEnabled && System.currentTimeMillis() - fetchStartTimeMillis <= sessionState.cacheTtlMillis) {
            hasValidCache = true;
        }
        Trace trace = scheduler.startTrace(3);
        String fetchedId;
        try {
            trace.begin();
            FutureRegistry registry = sessionState.registry;
            PendingFuture future;
            // The pending future is read under the registry's lock. A null future throws
            // NullPointerException, which the Throwable catch records on the trace and rethrows.
            synchronized (registry) {
                future = registry.pending;
                if (future == null) {
                    throw new NullPointerException();
                }
            }
            fetchedId = (String) FutureUtils.transform(future, new Fetcher(15, sessionState, context), DirectExecutor.INSTANCE)
                    .get(hasValidCache ? sessionState.cachedTimeoutMillis : sessionState.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // On timeout, a valid cache answers from the fallback source, keyed by
            // fetchStartTimeMillis. Without one, report(56) is sent and the string "17" is
            // returned.
            if (hasValidCache) {
                fetchedId = ((CachedIdSource) sessionState.fallback.get()).lookup(fetchStartTimeMillis);
            } else {
                scheduler.report(56);
                fetchedId = Integer.toString(17);
            }
        } catch (ExecutionException e) {
            // Traces the underlying cause when the failure wraps one, and returns the string "3".
            Throwable cause = e.getCause();
            trace.fail(cause != null ? cause : e);
            fetchedId = Integer.toString(3);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see the interruption, and returns an
            // empty string.
            Thread.currentThread().interrupt();
            trace.fail(e);
            fetchedId = "";
        } catch (Throwable e) {
            trace.fail(e);
            throw e;
        } finally {
            // Runs on every exit, the rethrow included, so each call closes its trace and releases
            // the logger exactly once.
            trace.end();
            logger.release();
        }
        return fetchedId;
    }

    /**
     * Follows the same flow as fetchAppSetId but with no cache. The wait is always bounded by
     * timeoutMillis, and a timeout reports 58 and returns "17".
     */
    public String fetchTokenForView(Context context, String str, View view) {
        SessionState sessionState = (SessionState) obj;
        Logger logger = sessionState.logger;
        Scheduler scheduler = sessionState.scheduler;
        Trace trace = scheduler.startTrace(5);
        String tokenForView;
        try {
            trace.begin();
            FutureRegistry registry = sessionState.registry;
            PendingFuture future;
            synchronized (registry) {
                future = registry.pending;
                if (future == null) {
                    throw new NullPointerException();
                }
            }
            tokenForView = (String) FutureUtils.transform(future, new TokenFetcher(sessionState, context, str, view, 8), DirectExecutor.INSTANCE)
                    .get(sessionState.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            scheduler.report(58);
            tokenForView = Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            trace.fail(cause != null ? cause : e);
            tokenForView = Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            trace.fail(e);
            tokenForView = "";
        } catch (Throwable e) {
            trace.fail(e);
            throw e;
        } finally {
            trace.end();
            logger.release();
        }
        return tokenForView;
    }

    public void forwardTouchEvent(MotionEvent event) {
        Controller controller = ((SessionState) obj).controller;
        // When the controller's touchTargetRef yields no target, the event is dropped and 54 is
        // reported instead.
        TouchTarget target = (TouchTarget) controller.touchTargetRef.get();
        if (target == null) {
            controller.scheduler.report(54);
            return;
        }
        target.onTouch(event);
    }

    public PageState getDefaultPageState(int reason) {
        return null;
    }

    public PageState getPendingPageState(int reason) {
        return null;
    }

    @Override
    public void markReady(boolean ready) {
        // Only ever sets the flag. Passing false leaves a ready flag that is already set
        // unchanged.
        if (ready) {
            ((ReadyFlag) obj).ready = true;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        boolean success = connectionResult.isSuccess();
        com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) obj;
        // A successful result requests the remote service with the client's scopes rather than
        // reporting a failure. A failed one goes to the zzl() listener only when one is present.
        if (success) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        if (client.zzl() != null) {
            client.zzl().onConnectionFailed(connectionResult);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public Object provide() {
        DependencyPair pair = (DependencyPair) obj;
        // Builds a new PairedComponent from the pair's two values on every call. Nothing is
        // cached.
        return new PairedComponent((FirstDependency) pair.first, (SecondDependency) pair.second);
    }

    /**
     * requireNonNull makes a null result or item list throw before anything reaches the sink.
     */
    @Override
    public void onLoaded(LoadResult result, List items) {
        ((ResultSink) obj).offer(new LoadOutcome(Objects.requireNonNull(result), Objects.requireNonNull(items)));
    }

    @Override
    public Object get() {
        // Kind 5 adds the default primary and secondary handlers to the HandlerSet only when the
        // feature config is enabled. Every other kind gets a fresh ViewStateModel in the initial
        // view state.
        switch (kind) {
            case 5: {
                FeatureConfig config = (FeatureConfig) ((Getter) obj).get();
                HandlerListBuilder builder = new HandlerListBuilder();
                if (((FeatureConfigImpl) config).isEnabled()) {
                    HandlerEntry primary = DefaultHandlers.primary;
                    builder.primaryHandlers.add(primary);
                    HandlerEntry secondary = DefaultHandlers.secondary;
                    builder.secondaryHandlers.add(secondary);
                }
                return new HandlerSet(builder);
            }
            default: {
                ViewStateModel model = new ViewStateModel();
                model.state = StateHolders.create(ViewState.initial);
                return model;
            }
        }
    }

    public void onCustomAction(int action, PageState pageState, String name, Bundle bundle) {
    }

    public void cancelAll(CancellationException cause) {
        MutableListBuilder requests = (MutableListBuilder) obj;
        int size = requests.size;
        PendingContinuation[] continuations = new PendingContinuation[size];
        int index = 0;
        // Copies every continuation into a separate array first, so the cancel loop does not read
        // requests.items while cancellations run.
        for (int position = 0; position < size; position++) {
            continuations[position] = ((PendingRequest) requests.items[position]).continuation;
        }
        for (; index < size; index++) {
            continuations[index].cancel(cause);
        }
        // After cancelling, a builder that still reports a nonzero size goes to Invariants.fail.
        if (requests.size == 0) {
            return;
        }
        Invariants.fail("uncancelled requests present");
    }

    public String toJson(Object value) {
        StringWriter writer = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) obj;
            // Builds a fresh encoder context per call from the config's object encoders, value
            // encoders, fallback encoder and null-handling flag, so calls share no encoding state.
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            context.add(value);
            context.finish();
            // Flushing after finish pushes any buffered output into the StringWriter before it is
            // read.
            context.writer.flush();
        } catch (IOException e) {
            // writing to a StringWriter does not fail
        }
        return writer.toString();
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        ((Completion) obj).completeExceptionally(th);
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((Completion) obj).complete(response);
    }

    @Override
    public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        // impl is taken from the incoming insets, so the child loop below is skipped when those
        // original insets are already consumed.
        InsetsImpl impl = insets.impl;
        CoordinatorLayout layout = (CoordinatorLayout) obj;
        if (!Objects.equals(layout.b0, insets)) {
            layout.b0 = insets;
            int top = insets.topInset();
            int index = 0;
            boolean willNotDraw = true;
            boolean drawStatusBar;
            if (top > 0) {
                drawStatusBar = true;
            } else {
                drawStatusBar = false;
            }
            layout.c0 = drawStatusBar;
            // A positive top inset makes the layout draw. With no top inset it draws only if it
            // has a background. Example: top 0 and no background leads to setWillNotDraw(true).
            layout.setWillNotDraw(drawStatusBar || layout.getBackground() != null ? false : willNotDraw);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; index < childCount; index++) {
                    View child = layout.getChildAt(index);
                    WeakHashMap registry = ViewHelpers.registry;
                    // Only children that fit system windows and have a behavior are offered the
                    // insets, in child order. Each child receives what the previous behavior
                    // returned, and the loop stops as soon as the insets are consumed.
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null) {
                        insets = ((ChildLayoutParams) child.getLayoutParams()).behavior.onApplyWindowInsets(layout, child, insets);
                        if (insets.impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            layout.requestLayout();
        }
        // The insets are returned as the children's behaviors left them.
        return insets;
    }

    @Override
    public HeaderController createHeaderController() {
        // obj must already hold the config from initModuleHeader. throwUninitialized reports the
        // missing config, and the throw null stops the method even if that call returns.
        MutableStateHolder config = (MutableStateHolder) obj;
        if (config == null) {
            NullChecks.throwUninitialized("config");
            throw null;
        }
        return new HeaderController(config);
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    public void resetLoadStates(LoadType loadType, LoadState state) {
        if (loadType != LoadType.PREPEND && loadType != LoadType.APPEND) {
            // Only PREPEND and APPEND can be reset. Any other type goes to Checks.require, and the
            // method returns without touching either tracker.
            Checks.require(loadType, "invalid load type for reset: ");
            return;
        }
        ClassResolver loadStates = (ClassResolver) obj;
        // The tracker is set while holding the StateLock, so it is never changed outside that
        // lock.
        synchronized ((StateLock) loadStates.lock) {
            LoadStateTracker prepend = (LoadStateTracker) loadStates.prependState;
            LoadStateTracker append = (LoadStateTracker) loadStates.appendState;
            if (loadType == LoadType.PREPEND) {
                prepend.set(state);
            } else {
                append.set(state);
            }
        }
    }

    public static void startInitialization(Context context, Request request, Listener listener) {
        // Flag definitions are initialized before either flag is read. When init is enabled and
        // the asyncStart flag is set, a StartTask runs on Executors.pool and the call returns at
        // once. Otherwise the IntentBuilder starts on the calling thread.
        FlagDefinitions.init(context);
        if ((Boolean) Switches.initEnabled.get()) {
            Flag flag = FlagDefinitions.asyncStart;
            if ((Boolean) Settings.flags.store.get(flag)) {
                Executors.pool.execute(new StartTask(context, request, listener, 5, false));
                return;
            }
        }
        new IntentBuilder(context, request.buildSpec()).start(listener);
    }

    @Override
    public void initModuleHeader(ComposeView view, CompositionOwner owner, Integer trailingIcon, Integer secondaryValue, Integer tertiaryValue, ClickAction onClick) {
        DebugLog.tree.debug("initModuleHeader called with ComposeView");
        // Replaces obj with a new state holder for the header config, then binds HeaderContent
        // into the view. This must run before createHeaderController or any update method.
        obj = StateHolders.create(new HeaderConfig(null, onClick, null, trailingIcon, secondaryValue, tertiaryValue, null));
        HeaderContent content = new HeaderContent(this, 8);
        ComposeBinder.bind(view, owner, new ComposableBlock(484348852, true, content));
    }

    public void updateModuleHeaderTitle(String title) {
        DebugLog.tree.debug("updateModuleHeaderTitle called with title = %s", title);
        MutableStateHolder config = (MutableStateHolder) obj;
        if (config == null) {
            NullChecks.throwUninitialized("config");
            throw null;
        }
        // Builds a new HeaderConfig through HeaderConfig.copy from the current value and the new
        // title, then stores it with update.
        config.update(null, HeaderConfig.copy((HeaderConfig) config.getValue(), title, null, null, null, null, 126));
    }

    public void updateModuleHeaderTrailingContent(ComposableContent content) {
        DebugLog.tree.debug("updateModuleHeaderTrailingContent called");
        MutableStateHolder config = (MutableStateHolder) obj;
        if (config == null) {
            NullChecks.throwUninitialized("config");
            throw null;
        }
        config.update(null, HeaderConfig.copy((HeaderConfig) config.getValue(), null, null, null, null, content, 63));
    }

    public void updateModuleHeaderTrailingIcon(Integer iconRes) {
        DebugLog.tree.debug("updateModuleHeaderTrailingIcon called with iconRes = %s", iconRes);
        MutableStateHolder config = (MutableStateHolder) obj;
        if (config == null) {
            NullChecks.throwUninitialized("config");
            throw null;
        }
        config.update(null, HeaderConfig.copy((HeaderConfig) config.getValue(), null, null, null, iconRes, null, 119));
    }

    public void updateModuleHeaderClick(ClickAction onClick) {
        DebugLog.tree.debug("updateModuleHeaderClick called");
        MutableStateHolder config = (MutableStateHolder) obj;
        if (config == null) {
            NullChecks.throwUninitialized("config");
            throw null;
        }
        config.update(null, HeaderConfig.copy((HeaderConfig) config.getValue(), null, onClick, null, null, null, 125));
    }

    public void dispatch(StateEvent event) {
        // Converts the event with the EmptyStateConverter and passes the result to
        // ResultChecks.check.
        ResultChecks.check(((EmptyStateConverter) obj).convert(event));
    }

    public void resumeAll() {
        MutableListBuilder requests = (MutableListBuilder) obj;
        // Resumes each request over the span that Ranges.until gives, in index order, and stops
        // after last. An empty span skips the loop, so only clear runs.
        IntSpan indices = Ranges.until(0, requests.size);
        int index = indices.first;
        int last = indices.last;
        if (index <= last) {
            while (true) {
                ((PendingRequest) requests.items[index]).continuation.resumeWith(Completed.value);
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        requests.clear();
    }

    @Override
    public String toString() {
        // Kind 24 prints the holder followed by the key set of its delegated entries map. Every
        // other kind uses Object's toString.
        if (kind == 24) {
            Holder holder = (Holder) obj;
            return holder + ": " + ((Map) Delegates.getValue(holder.entriesDelegate, Holder.delegatedProperties[0])).keySet();
        } else {
            return super.toString();
        }
    }
}
