/*
 * Runs one of twelve short suspend bodies, picked by the variant number, against the captured
 * target. The caller invokes it with an argument and a continuation. invoke then calls create to
 * build a fresh instance with the same variant and target, and runs that instance's invokeSuspend
 * with kpa.a. invokeSuspend first checks the incoming result, then does its variant's work, which
 * ranges from journal-cache upkeep to the app-start sequence of billing, analytics,
 * install-referrer and widget setup. invoke returns kpa.a, except for variant 4 and the default
 * case, which pass on what invokeSuspend returns.
 */
package unnamed;

import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.QonversionConfig;
import com.qonversion.android.sdk.dto.QEnvironment;
import com.qonversion.android.sdk.dto.QLaunchMode;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;

import de.calteto.android.AppApplication;
import de.calteto.android.base.models.SubscriptionStoreType;
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.widget.RadioWidgetProvider;

import java.io.IOException;
import java.util.Objects;

/**
 * Suspend block shared by several callers: {@link #variant} selects the work,
 * {@link #target} holds the captured receiver.
 */
public final class StartupCoroutine extends bx9 implements ez3 {

    public final int variant;
    public final Object target;

    public StartupCoroutine(Object object, Continuation2 continuation2, int variant) {
        // Passes 2 and the continuation to the base constructor; variant and target stay fixed for
        // the instance's lifetime, so create can copy them.
        super(2, continuation2);
        this.variant = variant;
        this.target = object;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        // The object argument is ignored and a new instance is built from this target and variant.
        // Each cast checks that the target has the type its variant expects, so a mismatched
        // target fails here with ClassCastException.
        int n = this.variant;
        Object object2 = this.target;
        switch (n) {
            default: {
                // Any variant outside 0 to 10 comes back as variant 11, so every unlisted number
                // runs the default body.
                return new StartupCoroutine((EmittedState)object2, continuation2, 11);
            }
            case 10: {
                return new StartupCoroutine((ComposableFunction)object2, continuation2, 10);
            }
            case 9: {
                return new StartupCoroutine((BasePlaybackService)object2, continuation2, 9);
            }
            case 8: {
                return new StartupCoroutine((PagerPresenter)object2, continuation2, 8);
            }
            case 7: {
                return new StartupCoroutine((CollectTarget)object2, continuation2, 7);
            }
            case 6: {
                return new StartupCoroutine((ResultLoader)object2, continuation2, 6);
            }
            case 5: {
                return new StartupCoroutine((DownloadMonitor)object2, continuation2, 5);
            }
            case 4: {
                return new StartupCoroutine((JournalCache)object2, continuation2, 4);
            }
            case 3: {
                return new StartupCoroutine((WorkEntry)object2, continuation2, 3);
            }
            case 2: {
                return new StartupCoroutine((ModuleBuilder)object2, continuation2, 2);
            }
            case 1: {
                return new StartupCoroutine((ListOwner)object2, continuation2, 1);
            }
            case 0: 
        }
        // Case 0 falls out of the switch to this AppApplication construction.
        return new StartupCoroutine((AppApplication)object2, continuation2, 0);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each branch casts the first argument only as a type check, because create ignores it;
        // the fresh instance then runs.
        int n = this.variant;
        kpa unit = kpa.a;
        switch (n) {
            default: {
                // Here and in variant 4 the result of invokeSuspend is returned; all other
                // branches drop it and return kpa.a.
                return ((StartupCoroutine)this.create((EmittedState)object, (Continuation2)object2)).invokeSuspend(unit);
            }
            case 10: {
                Continuation2 continuation2 = this.create((ix1)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                Continuation2 continuation2 = this.create((UserState)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                Continuation2 continuation2 = this.create((ix1)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                Continuation2 continuation2 = this.create((FlowCollector2)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                ((Boolean)object).booleanValue();
                // The unboxing above checks that the argument is a non-null Boolean before the
                // instance is created.
                Continuation2 continuation2 = this.create(object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                Continuation2 continuation2 = this.create((ix1)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                return ((StartupCoroutine)this.create((ix1)object, (Continuation2)object2)).invokeSuspend(unit);
            }
            case 3: {
                Continuation2 continuation2 = this.create((ConstraintUpdate)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                Continuation2 continuation2 = this.create((FlowCollector2)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                Continuation2 continuation2 = this.create((ix1)object, (Continuation2)object2);
                ((StartupCoroutine)continuation2).invokeSuspend(unit);
                return unit;
            }
            case 0: 
        }
        Continuation2 continuation2 = this.create((ix1)object, (Continuation2)object2);
        ((StartupCoroutine)continuation2).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Every branch passes its incoming result to MediaIdentifierUtils.checkResult before doing
        // its own work.
        int n = this.variant;
        switch (n) {
            default: {
                MediaIdentifierUtils.checkResult(object);
                // The default body does no work beyond the check and returns its target as the
                // result.
                return (EmittedState)this.target;
            }
            case 10: {
                MediaIdentifierUtils.checkResult(object);
                ((ComposableFunction)this.target).invoke();
                return kpa.a;
            }
            case 9: {
                MediaIdentifierUtils.checkResult(object);
                // Variant 9 requires the service's userController to be set and suppresses ads
                // through it. It then stops the player when the player's state is 2 or 3; a null
                // playback controller skips only the stop.
                BasePlaybackService service = (BasePlaybackService)this.target;
                SignInDelegateImpl userController = service.userController;
                if (userController == null) {
                    // An unset required field goes to Checks.throwUninitialized, and the path ends
                    // in throw null; rawResult, adapter, episodeDomain and preferences below
                    // follow the same pattern.
                    Checks.throwUninitialized("userController");
                    throw null;
                }
                userController.suppressAds();
                BasePlaybackCallback playbackController = service.playbackController;
                if (playbackController != null) {
                    SessionBridge bridge = playbackController.bridge;
                    PlaybackEngine engine = (PlaybackEngine)((PlayerHolder)bridge.playerHolder).player;
                    int state = engine.getState();
                    // Any state other than 2 or 3 leaves the engine untouched.
                    if (state == 3 || state == 2) {
                        engine.stop();
                    }
                }
                return kpa.a;
            }
            case 8: {
                MediaIdentifierUtils.checkResult(object);
                // Variant 8 does nothing when the presenter has no holder. Otherwise it submits
                // the pager model's selected item to the station adapter, which must already be
                // set.
                PagerHolder holder = (PagerHolder)((PagerPresenter)this.target).holder;
                if (holder != null) {
                    PagerView pagerView = holder.parent.pagerView;
                    StationAdapter adapter = pagerView.adapter;
                    if (adapter == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    adapter.submit(pagerView.model.selectedItem);
                }
                return kpa.a;
            }
            case 7: {
                // Variant 7 does no work beyond the result check.
                MediaIdentifierUtils.checkResult(object);
                return kpa.a;
            }
            case 6: {
                MediaIdentifierUtils.checkResult(object);
                ResultLoader resultLoader = (ResultLoader)this.target;
                // Variant 6 acts only when shouldLoad is true. It then registers rawResult as a
                // loader source, with a ResultCallback wrapped in a CallbackAdapter; rawResult
                // must be set by then.
                if (resultLoader.shouldLoad()) {
                    PagerLoader loader = resultLoader.loader;
                    RawResult rawResult = resultLoader.rawResult;
                    if (rawResult == null) {
                        Checks.throwUninitialized("rawResult");
                        throw null;
                    }
                    ResultCallback callback = new ResultCallback(resultLoader, 3);
                    loader.addSource(rawResult, new CallbackAdapter(callback, 7));
                }
                return kpa.a;
            }
            case 5: {
                MediaIdentifierUtils.checkResult(object);
                // Variant 5 needs episodeDomain set and starts an EpisodeDomainTask through
                // CoroutineLauncher.launch in that domain's own scope.
                ScopedRepository episodeDomain = ((DownloadMonitor)this.target).episodeDomain;
                if (episodeDomain == null) {
                    Checks.throwUninitialized("episodeDomain");
                    throw null;
                }
                CoroutineLauncher.launch((LaunchScope)episodeDomain.scope, null, null, new EpisodeDomainTask(episodeDomain, null, 0), 3);
                return kpa.a;
            }
            case 4: {
                MediaIdentifierUtils.checkResult(object);
                JournalCache cache = (JournalCache)this.target;
                // Variant 4 holds the cache lock for the whole maintenance step and leaves an
                // uninitialised or closed cache alone.
                synchronized (cache.lock) {
                    if (!cache.initialized || cache.closed) {
                        return kpa.a;
                    }
                    try {
                        // keeps the IOException handler valid when the callee declares no checked exception
                        if (false) {
                            throw (IOException) null;
                        }
                        // A failed trim only sets trimFailed; the rebuild check below still runs.
                        cache.trim();
                    }
                    catch (IOException iOException) {
                        cache.trimFailed = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // The journal is rebuilt only once operationCount reaches 2000; with 1999
                        // operations the rebuild is skipped.
                        if (cache.operationCount >= 2000) {
                            cache.rebuild();
                        }
                    }
                    catch (IOException iOException) {
                        // When the rebuild fails, rebuildFailed is set and the writer is replaced
                        // by a BufferedOutput over a new DiscardingSink.
                        cache.rebuildFailed = true;
                        DiscardingSink sink = new DiscardingSink();
                        cache.writer = new BufferedOutput(sink);
                    }
                }
                return kpa.a;
            }
            case 3: {
                MediaIdentifierUtils.checkResult(object);
                // Variant 3 only writes a debug line naming the work entry, under the worker
                // util's tag.
                String tag = ConstraintWorkerUtil.TAG;
                WorkEntry workEntry = (WorkEntry)this.target;
                Log2.get().debug(tag, "Constraints changed for " + workEntry);
                return kpa.a;
            }
            case 2: {
                MediaIdentifierUtils.checkResult(object);
                ModuleBuilder builder = (ModuleBuilder)this.target;
                d05 job = (LaunchedJob)builder.refreshJob;
                // Variant 2 launches a new refresh job only when none is stored or the stored one
                // is no longer active, and stores the new job. A trigger that arrives while a job
                // is active therefore starts nothing.
                if (job == null || !job.isActive()) {
                    builder.refreshJob = CoroutineLauncher.launch((LaunchScope)builder.scope, null, null, new ContinuationWorker(builder, null, 6), 3);
                }
                return kpa.a;
            }
            case 1: {
                MediaIdentifierUtils.checkResult(object);
                // Variant 1 hands the owner's entries and a MatchPredicate to
                // CollectionOps.removeMatching.
                CollectionOps.removeMatching(((ListOwner)this.target).entries, new MatchPredicate(13));
                return kpa.a;
            }
            case 0: 
        }
        // Variant 0 runs the app-start sequence in this order: widget broadcast, subscription
        // state, billing client, analytics SDK with advertising ID, install referrer, lifecycle
        // callbacks.
        MediaIdentifierUtils.checkResult(object);
        AppApplication application = (AppApplication)this.target;
        int mode = AppApplication.DEFAULT_MODE;
        Intent intent = new Intent(application, RadioWidgetProvider.class);
        intent.setAction("de.calteto.android.widget.WIDGET_INIT");
        // The broadcast is explicit, aimed at RadioWidgetProvider with its widget init action.
        application.sendBroadcast(intent);
        Logger2 log = LogHolder.logger;
        log.info("init: setting up Billing and Tracking for free user");
        PurchaseManager purchaseManager = PurchaseManager.INSTANCE;
        AppPreferences preferences = PurchaseManager.preferences;
        // PurchaseManager.preferences must be set before startup reaches this point.
        if (preferences == null) {
            Checks.throwUninitialized("preferences");
            throw null;
        }
        Object[] stateArgs = new Object[1];
        SubscriptionStoreType storeType = ((AppPreferencesImpl)preferences).getUserLastSubscriptionState();
        stateArgs[0] = storeType;
        log.debug("firstCreate with userLastSubscriptionState = {%s}", stateArgs);
        int mapped;
        // A missing store type becomes -1, which the next line turns into null.
        if (storeType == null) {
            mapped = -1;
        } else {
            mapped = StoreTypeMappings.$SwitchMap$de$radio$android$base$models$SubscriptionStoreType[storeType.ordinal()];
        }
        // Mapped values 1, 2 and 3 pass TRUE and 4 passes FALSE; anything else, such as -1, passes
        // null. For example, a store type mapping to 4 calls setSubscribed(FALSE).
        PurchaseManager.setSubscribed(mapped != 1 && mapped != 2 && mapped != 3 ? mapped != 4 ? null : Boolean.FALSE : Boolean.TRUE);
        log.verbose("createAndConnect called");
        // The store client gets the shared purchases listener, StoreOptions(false, 6) and enabled
        // set. It is kept in PurchaseManager.billingClient before connect is called with null.
        StoreClientBuilder clientBuilder = new StoreClientBuilder(application);
        clientBuilder.listener = PurchaseManager.purchasesListener;
        clientBuilder.options = new StoreOptions(false, 6);
        clientBuilder.enabled = true;
        PurchaseManager.billingClient = clientBuilder.build();
        PurchaseManager.connect(null);
        // Qonversion is configured in Analytics launch mode against the Production environment,
        // with a project key read from a string resource; requireNonNull fails at once if that
        // lookup returns null.
        QonversionConfig config = new QonversionConfig.Builder(application,
                Objects.requireNonNull(application.getString(2132017975)), QLaunchMode.Analytics)
                .setEnvironment(QEnvironment.Production).build();
        Qonversion.Companion companion = Qonversion.Companion;
        companion.initialize(config);
        // The flag is set right after initialize returns and before the shared instance is first
        // used.
        QonversionState.initialized = true;
        companion.getSharedInstance().userInfo(new UserInfoCallback());
        // Looking up the advertising ID may throw. Any exception is logged as a warning, and
        // startup goes on to the referrer setup.
        try {
            Object[] idArgs = new Object[1];
            String advertisingId = AdvertisingIds.getAdvertisingId(application);
            idArgs[0] = advertisingId;
            log.info("setAdvertisingId with {%s}", idArgs);
            // A null ID is logged but never sent as a user property.
            if (advertisingId != null) {
                companion.getSharedInstance().setUserProperty(QUserPropertyKey.AdvertisingId, advertisingId);
            }
        }
        catch (Exception exception) {
            LogHolder.logger.warn(exception, "AdId not available");
        }
        InstallReferrerClient client = InstallReferrerClient.newBuilder(application).build();
        // startConnection is asynchronous; its outcome is delivered to the ReferrerListener.
        client.startConnection(new ReferrerListener(6));
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(application, 0));
        return kpa.a;
    }
}
